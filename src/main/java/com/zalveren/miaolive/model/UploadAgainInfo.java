/*
 * Pairs a file name with a name and a selected flag for one entry. The three-argument constructor
 * sets all three at once. The empty one leaves both strings null and isSel false until setters
 * fill them.
 */
package com.zalveren.miaolive.model;

public class UploadAgainInfo {
    private String fileName;
    private String name;
    private boolean isSel;

    public UploadAgainInfo() {
    }

    public UploadAgainInfo(String fileName, String name, boolean isSel) {
        this.fileName = fileName;
        this.name = name;
        this.isSel = isSel;
    }

    public String getFileName() {
        return fileName;
    }

    public String getName() {
        return name;
    }

    public boolean isSel() {
        return isSel;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSel(boolean sel) {
        isSel = sel;
    }
}
