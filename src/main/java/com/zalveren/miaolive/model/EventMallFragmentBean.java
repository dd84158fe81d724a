package com.zalveren.miaolive.model;

/**
 *Event Mall fragment info
 */
public class EventMallFragmentBean {
}
