// Stand-in for Tencent MTA's com.tencent.stat.StatConfig (analytics, not served by Maven Central):
// the debug flag is only kept.
package com.tencent.stat;

public class StatConfig {
    private static boolean debugEnable;

    public static void setDebugEnable(boolean enable) {
        debugEnable = enable;
    }
}
