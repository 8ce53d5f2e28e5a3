// Stand-in for the channel SDK's login result.
package com.ss.unifysdk.common.cp.bean;

public class LoginResult {

    public final String openId;
    public final String secret;
    public final String access_token;

    public LoginResult(String openId, String secret, String access_token) {
        this.openId = openId;
        this.secret = secret;
        this.access_token = access_token;
    }

    @Override
    public String toString() {
        return "LoginResult{openId=" + openId + ", secret=" + secret + ", access_token=" + access_token + "}";
    }
}
