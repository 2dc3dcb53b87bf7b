/*
 * Stand-in for the TT ad network's dislike callback holder (com.bytedance.sdk.openadsdk), written
 * from its callers in this project. Not the network's code.
 */
package com.bytedance.sdk.openadsdk;

/** Dislike of an express ad. */
public interface TTAdDislike {

    interface DislikeInteractionCallback {
        /** The user picked the reason at position (its name is value): the ad should go. */
        void onSelected(int position, String value);

        void onCancel();

        void onRefuse();
    }
}
