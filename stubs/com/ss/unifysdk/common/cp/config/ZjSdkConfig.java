// Stand-in for the channel SDK's configuration; the plug-in sets nothing in it.
package com.ss.unifysdk.common.cp.config;

public class ZjSdkConfig {

    public static class Builder {

        public ZjSdkConfig build() {
            return new ZjSdkConfig();
        }
    }
}
