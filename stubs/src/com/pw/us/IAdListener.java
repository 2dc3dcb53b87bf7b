/*
 * Stand-in for the PLB ad network's common ad listener (com.pw.us), written from its callers in
 * this project. Not the network's code.
 */
package com.pw.us;

/** Events every PLB ad kind reports. Placeholder ads start no download or install. */
public interface IAdListener {

    void onDownloadStarted(String url);

    void onInstalled(String packageName, String appName);

    void onDownloadFinished(String url, String path);

    void onShowed();

    void onClicked();

    void onError(String message);
}
