/*
 * Contract for any object that can report a content width as a float.
 */
package com.zalveren.miaolive.ui.view;

public interface  ContentWidthProvider {

    float getContentWidth();

}
