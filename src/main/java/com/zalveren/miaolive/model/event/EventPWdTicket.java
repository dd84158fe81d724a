/*
 * Carries no data. Only the type of an instance conveys anything.
 */
package com.zalveren.miaolive.model.event;

public class EventPWdTicket {

    public EventPWdTicket() {
    }
}
