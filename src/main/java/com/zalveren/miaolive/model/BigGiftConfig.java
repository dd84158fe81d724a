package com.zalveren.miaolive.model;

/**
 * Big-gift settings of AppConfig.
 */
public class BigGiftConfig {
}
