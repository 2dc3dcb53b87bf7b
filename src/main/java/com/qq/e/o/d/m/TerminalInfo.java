/*
 * Gson bean sent inside ad requests, game list requests and reports. TInfoUtil.getTInfo fills it
 * field by field. Only ch and cid can be read back; the other fields exist to be serialized.
 */
package com.qq.e.o.d.m;

/**
 * What the SDK tells the ad server about this app and device.
 */
public class TerminalInfo {

    /** channel and client id of this app on the ad server */
    private String ch;
    private String cid;
    /** ad position kind of a request (the apt; 8 in novel mode, 9 for the game component) */
    private int aps;
    private String packageName;
    private String appName;
    /**
     * versionName of the package; it stays null when the package lookup in TInfoUtil fails.
     */
    private String appVersion;
    private String osVersion;
    private String model;
    /**
     * Pixels, taken from widthPixels of the display metrics, so the value follows the orientation
     * at the moment the info is built.
     */
    private int screenWidth;
    private int screenHeight;

    public String getCh() {
        return ch;
    }

    public void setCh(String ch) {
        this.ch = ch;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setAps(int aps) {
        this.aps = aps;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }
}
