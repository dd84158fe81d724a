package com.zalveren.miaolive.model;

/**
 * City of GetCity.txt: its name and pinyin, stored for search suggestions.
 */
public class CityInfo {

    private String name;

    private String pinyin;

    public String getName() {
        return name;
    }

    public String getPinyin() {
        return pinyin;
    }
}
