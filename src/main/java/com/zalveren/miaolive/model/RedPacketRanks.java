package com.zalveren.miaolive.model;

import java.util.ArrayList;

/**
 * Result of a red packet: my place in the ranking, the cash I got, and the ranking itself.
 */
public class RedPacketRanks {

    private int index;

    private int ownCash;

    private ArrayList<RedPacketRank> ranks;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getOwnCash() {
        return ownCash;
    }

    public void setOwnCash(int ownCash) {
        this.ownCash = ownCash;
    }

    public ArrayList<RedPacketRank> getRanks() {
        return ranks;
    }

    public void setRanks(ArrayList<RedPacketRank> ranks) {
        this.ranks = ranks;
    }
}
