package com.zalveren.miaolive.model;

import java.io.Serializable;

/**
 * A picked image: its file path and name, byte size and pixel size. Passed between screens in
 * Serializable lists. Two items are the same image when their paths are equal, so a selection
 * still matches the items of a later scan.
 */
public class ImageItem implements Serializable {

    public String name;

    public String path;

    public long size;

    public int width;

    public int height;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ImageItem)) {
            return false;
        }
        ImageItem other = (ImageItem) o;
        return path != null && path.equals(other.path);
    }

    @Override
    public int hashCode() {
        return path != null ? path.hashCode() : 0;
    }
}
