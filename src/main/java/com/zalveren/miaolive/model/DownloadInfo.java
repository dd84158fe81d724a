package com.zalveren.miaolive.model;

/**
 * State of one file download: the url, the final and temporary file paths, and the bytes done out
 * of the total (-1 when the size is unknown).
 */
public class DownloadInfo {

    private final String url;

    private String fileName;

    private String fileTempName;

    private long progress;

    private long total;

    public DownloadInfo(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileTempName() {
        return fileTempName;
    }

    public void setFileTempName(String fileTempName) {
        this.fileTempName = fileTempName;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }
}
