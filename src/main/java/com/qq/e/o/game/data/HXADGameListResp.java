/*
 * Read-only Gson bean of the game list answer; either list is null when its key is missing from
 * the JSON.
 */
package com.qq.e.o.game.data;

import java.util.List;

/**
 * Game list answer: the game groups and the ad kind for each ad position.
 */
public class HXADGameListResp {

    private List<Hxms> hxms;
    private List<Glas> glas;

    public List<Hxms> getHxms() {
        return hxms;
    }

    public List<Glas> getGlas() {
        return glas;
    }
}
