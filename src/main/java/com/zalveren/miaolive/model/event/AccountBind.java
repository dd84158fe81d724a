package com.zalveren.miaolive.model.event;

/**
 * Posted when an account was bound.
 */
public class AccountBind {
}
