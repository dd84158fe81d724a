/*
 * Gathers the inputs of a phone-number operation, such as the action name, phone, country,
 * captcha, password and a step counter, into one mutable holder that callers fill and read through
 * plain accessors. It does no validation: every field starts as null, 0 or false until set. The
 * class never links the step value, the needCheckQuestion flag and the Question object to each
 * other.
 */
package com.zalveren.miaolive.model;

/**
 * 手机相关操作
 */
public class PhoneAction {

    private String action;
    private String captcha;
    private String country;
    private String gloalRoam;
    private String phone;
    private String password;
    /**
     * step has no bounds; any int is stored as given.
     */
    private int step;
    private boolean needCheckQuestion;
    private Question question;


    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getGloalRoam() {
        return gloalRoam;
    }

    public void setGloalRoam(String gloalRoam) {
        this.gloalRoam = gloalRoam;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }


    public boolean isNeedCheckQuestion() {
        return needCheckQuestion;
    }

    public void setNeedCheckQuestion(boolean needCheckQuestion) {
        this.needCheckQuestion = needCheckQuestion;
    }

    public Question getQuestion() {
        return question;
    }

    public void setQuestion(Question question) {
        this.question = question;
    }

}
