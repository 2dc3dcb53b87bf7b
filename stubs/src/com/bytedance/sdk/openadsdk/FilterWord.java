/*
 * Stand-in for the TT ad network's dislike reason (com.bytedance.sdk.openadsdk), written from its
 * callers in this project. Not the network's code.
 */
package com.bytedance.sdk.openadsdk;

/** One reason a user can give for not wanting an ad. */
public class FilterWord {

    private final String name;

    public FilterWord(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
