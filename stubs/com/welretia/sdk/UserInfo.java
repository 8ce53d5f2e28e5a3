// Stand-in for the host's logged-in channel user.
package com.welretia.sdk;

public class UserInfo {

    private final String openId;
    private final String secret;
    private final String token;

    public UserInfo(String openId, String secret, String token) {
        this.openId = openId;
        this.secret = secret;
        this.token = token;
    }

    @Override
    public String toString() {
        return "UserInfo{openId=" + openId + ", secret=" + secret + ", token=" + token + "}";
    }
}
