package com.zalveren.miaolive.model;

/**
 * Switch entry of the hot list (key hotswitch2).
 */
public class HotSwitch {
}
