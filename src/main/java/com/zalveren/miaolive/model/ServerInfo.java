package com.zalveren.miaolive.model;

/**
 * One room-socket server from GetServerInfo: its address and port.
 */
public class ServerInfo {

    private String ip;

    private int port;

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }
}
