/*
 * Reports the outcome of a photo upload batch as a count of successes plus a list of failed file
 * entries, with no check that the two agree.
 */
package com.zalveren.miaolive.model;

import java.util.List;

public class PhotoUploadSuccess {

    private int successNum;
    private List<String> failFile;

    public List<String> getFailFile() {
        return failFile;
    }

    public int getSuccessNum() {
        return successNum;
    }

    public void setFailFile(List<String> failFile) {
        this.failFile = failFile;
    }

    public void setSuccessNum(int successNum) {
        this.successNum = successNum;
    }
}
