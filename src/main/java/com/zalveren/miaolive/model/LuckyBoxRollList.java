/*
 * Wraps a list of lucky-box wins and keeps the given list reference as it is, including null.
 */
package com.zalveren.miaolive.model;

import java.util.List;

public class LuckyBoxRollList {
    private List<LuckyBoxWin> luckyBoxWins;

    public LuckyBoxRollList(List<LuckyBoxWin> luckyBoxWins) {
        this.luckyBoxWins = luckyBoxWins;
    }

    public List<LuckyBoxWin> getLuckyBoxWins() {
        return luckyBoxWins;
    }
}
