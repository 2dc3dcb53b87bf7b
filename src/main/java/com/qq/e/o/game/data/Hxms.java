/*
 * Gson bean for one game group. The setters also let code build a group by hand. gs must not be
 * null, because both the adapter and the recent-game lookup iterate it.
 */
package com.qq.e.o.game.data;

import com.qq.e.o.d.m.gi;

import java.util.List;

/**
 * A group of games: its title (mn), its style (st, 0 for "recently played") and its games (gs).
 */
public class Hxms {

    private String mn;
    private int st;
    private List<gi> gs;

    public String getMn() {
        return mn;
    }

    public void setMn(String mn) {
        this.mn = mn;
    }

    public void setSt(int st) {
        this.st = st;
    }

    public List<gi> getGs() {
        return gs;
    }

    public void setGs(List<gi> gs) {
        this.gs = gs;
    }
}
