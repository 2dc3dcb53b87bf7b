/*
 * Helpers for generating random order ids and for looking up resources by name.
 */
package com.qq.e.o.utils;

import android.content.Context;

import java.util.UUID;

public class Utils {

    /** A new order id for one ad request. */
    public static String getUuid() {
        // A random UUID with its hyphens removed, which leaves 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** A resource id of the app looked up by name and type ("layout", "id", ...); 0 if none. */
    public static int getIdByName(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
