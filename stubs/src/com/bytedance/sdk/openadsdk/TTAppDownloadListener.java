/*
 * Stand-in for the TT ad network's app-download listener (com.bytedance.sdk.openadsdk), written
 * from its callers in this project. Not the network's code.
 */
package com.bytedance.sdk.openadsdk;

/** Progress of an app download started by an ad. Placeholder ads start no download. */
public interface TTAppDownloadListener {

    void onIdle();

    void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadFinished(long totalBytes, String fileName, String appName);

    void onInstalled(String fileName, String appName);
}
