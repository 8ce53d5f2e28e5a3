// Stand-in for the channel SDK callback ZjExitCallBack.
package com.ss.unifysdk.common.cp.callback;

public interface ZjExitCallBack {

    /** The channel handled exit: the game ends at once. */
    void onChannelExit();

    /** The game asks the player itself. */
    void onGameExit();
}
