/*
 * Decodes a step number from a buffer and maps steps 1 to 6 to fixed connection-failure texts.
 */
package com.zalveren.miaolive.model.event;

import app.util3.ByteUtil;

public class EventStepInfo {
    private int step;
    private String desc;

    public EventStepInfo() {

    }

    /**
     * Step 3, for example, gives "ipv6 connectSock fail". Any step outside 1 to 6 leaves desc as
     * it was: null on a fresh object, or the previous text if the object is reused.
     */
    public void fillBuffer(byte[] buffer) {
        step = ByteUtil.readMedium(buffer, 0);
        if (step == 1) {
            desc = "getaddrinfo fail";
        } else if (step == 2) {
            desc = "ipv4 connectSock fail";
        } else if (step == 3) {
            desc = "ipv6 connectSock fail";
        } else if (step == 4) {
            desc = "connectSock create sock fail";
        } else if (step == 5) {
            desc = "connectSock select fail";
        } else if (step == 6) {
            desc = "connectSock getsockopt fail";
        }
    }

    public String getDesc() {
        return desc;
    }

}
