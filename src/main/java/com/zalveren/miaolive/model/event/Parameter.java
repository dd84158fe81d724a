package com.zalveren.miaolive.model.event;

/**
 * A pair of values carried by a room message; what each one is (and its boxed type) depends on
 * the message type.
 */
public class Parameter {

    private Object first;

    private Object second;

    public Parameter(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    public Object getFirst() {
        return first;
    }

    public Object getSecond() {
        return second;
    }
}
