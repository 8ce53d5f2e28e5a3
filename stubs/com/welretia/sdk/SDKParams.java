// Stand-in for the host's SDKParams: the channel's parameters as the host read them.
package com.welretia.sdk;

import java.util.Properties;

public class SDKParams {

    private final Properties properties;

    public SDKParams(Properties properties) {
        this.properties = properties;
    }

    /** "true" in any case is true; anything else, or a missing key, is false. */
    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(properties.getProperty(key));
    }
}
