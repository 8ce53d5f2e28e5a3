// Stand-in for the host's interface of extra channel methods.
package com.welretia.sdk;

public interface IExtraUser {

    void extMethodOne();

    void extMethodTwo();

    void extMethodThree();

    void extMethodFour();

    void extMethodFive();
}
