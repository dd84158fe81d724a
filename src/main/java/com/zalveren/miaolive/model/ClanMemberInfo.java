/*
 * Holds one clan member's record as strings: a date, the trunover figure, the user id and a charm
 * value. Callers must parse any numbers themselves.
 */
package com.zalveren.miaolive.model;

public class ClanMemberInfo {

    private String date;
    private String trunover;
    /**
     * The user id is a String here, while the other models in this package keep user ids as longs.
     */
    private String useridx;
    private String charm;

    public String getCharm() {
        return charm;
    }

    public String getDate() {
        return date;
    }

    public String getTrunover() {
        return trunover;
    }

    public String getUseridx() {
        return useridx;
    }

    public void setCharm(String charm) {
        this.charm = charm;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setTrunover(String trunover) {
        this.trunover = trunover;
    }

    public void setUseridx(String useridx) {
        this.useridx = useridx;
    }
}
