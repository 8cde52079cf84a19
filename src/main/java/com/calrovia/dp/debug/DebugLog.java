/*
 * Static debug switch set through setDebug, plus a log entry point.
 */
package com.calrovia.dp.debug;

public class DebugLog {
    private static boolean debug = false;
    public static void setDebug(boolean debug) {
        DebugLog.debug = debug;
    }

    public static void log(String msg) {
    }
}
