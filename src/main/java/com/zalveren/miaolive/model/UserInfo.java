/*
 * Groups a user's profile as Gson parses it: otherInfo goes into UserOther and baseInfo into
 * UserBase, while familyInfo and userLabel are read under their own field names. Parts missing
 * from the JSON stay null, so callers should check each getter's result.
 */
package com.zalveren.miaolive.model;

import com.google.gson.annotations.SerializedName;

public class UserInfo {

    @SerializedName(value = "otherInfo")
    private UserOther userOther;
    @SerializedName(value = "baseInfo")
    private UserBase userBase;
    private FamilyInfo familyInfo;
    private String userLabel;

    public FamilyInfo getFamilyInfo() {
        return familyInfo;
    }

    public UserBase getUserBase() {
        return userBase;
    }

    public String getUserLabel() {
        return userLabel;
    }

    public UserOther getUserOther() {
        return userOther;
    }

    public void setFamilyInfo(FamilyInfo familyInfo) {
        this.familyInfo = familyInfo;
    }

    public void setUserBase(UserBase userBase) {
        this.userBase = userBase;
    }

    public void setUserLabel(String userLabel) {
        this.userLabel = userLabel;
    }

    public void setUserOther(UserOther userOther) {
        this.userOther = userOther;
    }

}
