/*
 * Pairs an OrderType with an untyped order object. Both are null until set, and getOrder returns
 * whatever Object was stored.
 */
package com.zalveren.miaolive.model.event;

import order.OrderType;

public class EventOrder {
    private OrderType type;
    private Object order;
    public OrderType getType() {
        return type;
    }

    public Object getOrder() {
        return order;
    }

    public void setOrder(Object order) {
        this.order = order;
    }

    public void setType(OrderType type) {
        this.type = type;
    }
}
