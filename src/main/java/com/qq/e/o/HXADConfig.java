/*
 * Holds the SDK's shared state as public mutable statics: the init state, three lists of slot
 * configurations chosen by mode, a server error code with its message, and a log flag. The two
 * static helpers turn numeric ad types and ad states into text labels, with a generic fallback for
 * values they do not list.
 */
package com.qq.e.o;

import com.qq.e.o.d.m.AdConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad configuration the SDK got from the ad server at init (see HXSdk.initSDK), and its state.
 */
public class HXADConfig {

    /** 0 not initialised, 1 init running, 2 done, -1 init failed. */
    public static int INIT_STATE = 0;

    /** Slot configurations: normal, novel mode, game component (componentType 2). Never null. */
    public static List<AdConfig> aicsList = new ArrayList<>();
    public static List<AdConfig> nadsList = new ArrayList<>();
    public static List<AdConfig> gadsList = new ArrayList<>();

    /** Novel mode: requests use nadsList. */
    public static boolean IS_NOVEL = false;

    /** A non-zero code from the server makes every ad request fail with it. */
    public static int ERR_CODE = 0;
    public static String ERR_MSG = "";

    /** Debug output of the ad networks. */
    public static boolean IS_LOG = false;

    /**
     * Type 6 has no case, so it falls to the default like any unknown value; 6 gives "ad type 6".
     */
    public static String getADTypeMsg(int adType) {
        switch (adType) {
            case 1:
                return "banner";
            case 2:
                return "interstitial";
            case 3:
                return "splash";
            case 4:
                return "native";
            case 5:
                return "reward video";
            case 7:
                return "full-screen video";
            default:
                return "ad type " + adType;
        }
    }

    /**
     * Unlisted states read as "ad state N"; 9 gives "ad state 9".
     */
    public static String getADStateMsg(int adState) {
        switch (adState) {
            case 0:
                return "success";
            case 1:
                return "failed";
            case 2:
                return "clicked";
            case 3:
                return "closed";
            case 4:
                return "reward";
            default:
                return "ad state " + adState;
        }
    }
}
