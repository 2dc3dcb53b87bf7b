/*
 * Gson body of the game list request; its single field becomes the "terminalInfo" JSON key.
 */
package com.qq.e.o.game.data;

import com.qq.e.o.d.m.TerminalInfo;

/**
 * Game list request body (POST "gamelist"): the terminal info.
 */
public class HXADGameListReq {

    private TerminalInfo terminalInfo;

    public void setTerminalInfo(TerminalInfo terminalInfo) {
        this.terminalInfo = terminalInfo;
    }
}
