/*
 * Wraps one tab id, fixed at construction because the class has no setter.
 */
package com.zalveren.miaolive.model.event;

public class EventTab {

    private int tabId;

    public EventTab(int tabId) {
        this.tabId = tabId;
    }

    public int getTabId() {
        return tabId;
    }

}
