/*
 * Carries no data. Only the type of an instance conveys anything.
 */
package com.zalveren.miaolive.model.event;

/**
 * 被踢出登录
 */
public class EventKickLogin{

    public EventKickLogin() {
    }
}
