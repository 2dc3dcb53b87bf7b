/*
 * Gson bean naming one ad source, with plain getters and setters and no checks, so any field is
 * null or 0 when it is missing from the JSON.
 */
package com.qq.e.o.d.m;

/**
 * One ad source: sdt (the network: 2 Baidu, 3 TT, 5 OneWay, 6 SigMob, 11 JT, 12 InMobi, 15 PLB),
 * ai (app id on that network), adpi (placement id), ak (app key, SigMob only).
 */
public class AdInfo {

    private int sdt;
    private String ai;
    private String adpi;
    private String ak;

    public int getSdt() {
        return sdt;
    }

    public void setSdt(int sdt) {
        this.sdt = sdt;
    }

    public String getAi() {
        return ai;
    }

    public void setAi(String ai) {
        this.ai = ai;
    }

    public String getAdpi() {
        return adpi;
    }

    public void setAdpi(String adpi) {
        this.adpi = adpi;
    }

    public String getAk() {
        return ak;
    }

    public void setAk(String ak) {
        this.ak = ak;
    }

    @Override
    public String toString() {
        // Prints every field for logs, ak included; an unset string prints as 'null', e.g.
        // AdInfo{sdt=3, ai='a', adpi='p', ak='null'}.
        return "AdInfo{sdt=" + sdt + ", ai='" + ai + "', adpi='" + adpi + "', ak='" + ak + "'}";
    }
}
