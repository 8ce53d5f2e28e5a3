// Stand-in for the host's user plug-in interface.
package com.welretia.sdk;

public interface IUser {

    boolean isSupportMethod(String method);

    void submitExtraData(UserExtraData userExtraData);

    void login();

    void logout();

    void queryAntiAddiction();

    void realNameRegister();

    void switchLogin();

    void exit();

    void loginCustom(String json);

    void postGiftCode(String code);

    boolean showAccountCenter();
}
