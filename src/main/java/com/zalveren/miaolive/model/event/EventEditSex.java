package com.zalveren.miaolive.model.event;

/**
 * The gender the server now holds for me (0 or 1).
 */
public class EventEditSex {

    private int sex;

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
