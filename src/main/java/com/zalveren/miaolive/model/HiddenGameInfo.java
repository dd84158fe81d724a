package com.zalveren.miaolive.model;

/**
 * Answer of isHidden: the audit status of this version for the channel.
 */
public class HiddenGameInfo {

    private int auditStatus;

    public int getAuditStatus() {
        return auditStatus;
    }
}
