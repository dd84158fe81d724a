package com.zalveren.miaolive.model;

/**
 * Security question that CheckMobile asks for (code 117), carried along in PhoneAction.
 */
public class Question {
}
