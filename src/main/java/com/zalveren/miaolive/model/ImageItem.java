package com.zalveren.miaolive.model;

import java.io.Serializable;

/**
 * A picked image: its file path and name, byte size and pixel size. Passed between screens in
 * Serializable lists.
 */
public class ImageItem implements Serializable {

    public String name;

    public String path;

    public long size;

    public int width;

    public int height;
}
