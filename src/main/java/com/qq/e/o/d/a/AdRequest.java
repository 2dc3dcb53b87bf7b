/*
 * Serialized by Gson into the POST body, so the field names become the JSON keys; it has only
 * setters because it is only ever written out.
 */
package com.qq.e.o.d.a;

import com.qq.e.o.d.m.TerminalInfo;

/**
 * Ad request report (POST "adreq"): the terminal info and the order id of one request.
 */
public class AdRequest {

    private TerminalInfo terminalInfo;
    private String oid;

    public void setTerminalInfo(TerminalInfo terminalInfo) {
        this.terminalInfo = terminalInfo;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }
}
