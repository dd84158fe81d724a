/*
 * Carries a dialog line's title text, its color as a String and an int text size. The constructor
 * sets all three and the setters can change them, without checking the color format or the size
 * range.
 */
package com.zalveren.miaolive.model;

public class DialogDataBean {

    private String title;
    private String color;
    private int textSize;

    public DialogDataBean(String title, String color, int textSize) {
        this.title = title;
        this.color = color;
        this.textSize = textSize;
    }

    public String getColor() {
        return color;
    }

    public int getTextSize() {
        return textSize;
    }

    public String getTitle() {
        return title;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
