/*
 * Describes one recharge option as plain fields: an id, a platform code, a cash amount with its
 * display string and currency codes, a virtual cash amount with its own display string, plus
 * contents and a channel string. Each numeric value and its View string are set separately and
 * never derived from each other, so callers that change one must update the other themselves. No
 * field is validated or converted.
 */
package com.zalveren.miaolive.model;

public class Recharge {

    private String cashView;
    private String currencyCodes;
    private int cash;
    private int virtualCash;
    private String virtualCashView;
    private String contents;
    private String channelStr;
    private int id;
    /**
     * platform takes any int; the class gives its values no meaning.
     */
    private int platform;

    public int getCash() {
        return cash;
    }

    public String getCashView() {
        return cashView;
    }

    public String getChannelStr() {
        return channelStr;
    }

    public String getContents() {
        return contents;
    }

    public String getCurrencyCodes() {
        return currencyCodes;
    }

    public int getId() {
        return id;
    }

    public int getPlatform() {
        return platform;
    }

    public int getVirtualCash() {
        return virtualCash;
    }

    public String getVirtualCashView() {
        return virtualCashView;
    }

    public void setCash(int cash) {
        this.cash = cash;
    }

    public void setCashView(String cashView) {
        this.cashView = cashView;
    }

    public void setChannelStr(String channelStr) {
        this.channelStr = channelStr;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public void setCurrencyCodes(String currencyCodes) {
        this.currencyCodes = currencyCodes;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPlatform(int platform) {
        this.platform = platform;

    }

    public void setVirtualCash(int virtualCash) {
        this.virtualCash = virtualCash;
    }

    public void setVirtualCashView(String virtualCashView) {
        this.virtualCashView = virtualCashView;
    }
}
