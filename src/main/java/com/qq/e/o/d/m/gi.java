/*
 * Read-only Gson bean for one game, filled only from JSON. gid is the value the game centre uses
 * to match a stored recent game against the list the server sent, and to set the current game.
 */
package com.qq.e.o.d.m;

/**
 * A game of the game centre (a Gson bean, as served in the game list and kept by the recently
 * played store).
 */
public class gi {

    /** id */
    private int gid;
    /** name */
    private String gn;
    /** short description */
    private String gd;
    /** icon colour, "#RRGGBB" */
    private String gc;
    /** H5 page url (opened by a game page host) */
    private String gu;

    public int getGid() {
        return gid;
    }

    public String getGn() {
        return gn;
    }

    public String getGd() {
        return gd;
    }

    public String getGc() {
        return gc;
    }

    public String getGu() {
        return gu;
    }
}
