/*
 * Outcome of loading the game list: the groups as one JSON string, or a failure without any
 * detail.
 */
package com.qq.e.o.game.interfaces;

/**
 * Result of loading the game list (HXADGameH5.init).
 */
public interface HXInterfaceGameInit {

    /** @param miniDataListJson the game groups as JSON */
    void initSuccess(String miniDataListJson);

    void initFail();
}
