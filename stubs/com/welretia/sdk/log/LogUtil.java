// Stand-in for the host's log helper: a tag and a module name, written to android.util.Log.
package com.welretia.sdk.log;

import android.util.Log;

public class LogUtil {

    private final String tag;
    private final String module;

    private LogUtil(String tag, String module) {
        this.tag = tag;
        this.module = module;
    }

    public static LogUtil of(String tag, String module) {
        return new LogUtil(tag, module);
    }

    private void write(int priority, String msg) {
        Log.println(priority, tag, "[" + module + "] " + msg);
    }

    public void parameter(String msg) {
        write(Log.DEBUG, msg);
    }

    public void invocation(String msg) {
        write(Log.DEBUG, msg);
    }

    public void d(String msg) {
        write(Log.DEBUG, msg);
    }

    public void progress(String msg) {
        write(Log.INFO, msg);
    }

    public void i(String msg) {
        write(Log.INFO, msg);
    }

    public void e(String msg) {
        write(Log.ERROR, msg);
    }
}
