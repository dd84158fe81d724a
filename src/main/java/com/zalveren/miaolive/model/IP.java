/*
 * Decodes one address record from bytes: type at offset 0 and port at 24 through
 * ByteUtil.readMedium. The address text comes from ByteUtil.readString with arguments 4 and 20.
 */
package com.zalveren.miaolive.model;

import app.util3.ByteUtil;

public class IP {
    private int ipType;
    private String ip;
    private int ipPort;

    public IP(byte[] bytes) {
        ipType = ByteUtil.readMedium(bytes, 0);
        ip = ByteUtil.readString(bytes, 4, 20);
        ipPort = ByteUtil.readMedium(bytes, 24);
    }

    public String getIp() {
        return ip;
    }

    public int getIpPort() {
        return ipPort;
    }

    public int getIpType() {
        return ipType;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setIpPort(int ipPort) {
        this.ipPort = ipPort;
    }

    public void setIpType(int ipType) {
        this.ipType = ipType;
    }
}
