/*
 * Lets outside code write to the SDK's error log under the "HXAD" tag.
 */
package com.qq.e.o.tools;

import com.qq.e.o.utils.ILog;

public class HXADTool {

    public static void logE(String msg) {
        ILog.e(msg);
    }
}
