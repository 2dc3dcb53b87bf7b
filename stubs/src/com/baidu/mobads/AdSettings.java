/*
 * Stand-in for the Baidu ad network's settings (com.baidu.mobads), written from its callers in
 * this project. Not the network's code.
 */
package com.baidu.mobads;

/** SDK-wide settings. */
public class AdSettings {

    /** Whether ad content may only come over https; placeholders fetch nothing, so it is kept only. */
    static boolean supportHttps;

    public static void setSupportHttps(boolean support) {
        supportHttps = support;
    }
}
