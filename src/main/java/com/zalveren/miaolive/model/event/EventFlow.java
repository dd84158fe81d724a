package com.zalveren.miaolive.model.event;

/**
 * Posted when the splash ad has ended; the start-up flow then goes on to log in.
 */
public class EventFlow {
}
