/*
 * Gson bean for the configuration of one ad kind. acls is a list of groups, each itself a list of
 * sources, and both the outer and the inner order come straight from the JSON. Any field missing
 * from the JSON stays null or 0.
 */
package com.qq.e.o.d.m;

import java.util.List;

/**
 * Configuration of one ad kind: apt (1 banner, 2 interstitial, 3 splash, 4 native, 5 reward
 * video, 7 full-screen video), iat (native sub-type) and the ad sources, in groups, in the order
 * they are tried.
 */
public class AdConfig {

    private int apt;
    private int iat;
    private List<List<AdInfo>> acls;

    public int getApt() {
        return apt;
    }

    public void setApt(int apt) {
        this.apt = apt;
    }

    public int getIat() {
        return iat;
    }

    public void setIat(int iat) {
        this.iat = iat;
    }

    public List<List<AdInfo>> getAcls() {
        return acls;
    }

    public void setAcls(List<List<AdInfo>> acls) {
        this.acls = acls;
    }
}
