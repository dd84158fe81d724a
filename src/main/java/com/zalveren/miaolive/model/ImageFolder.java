/*
 * Groups images under one folder with its name, path and cover image. equals matches folders by
 * path and name, ignoring case. Any argument that is not an ImageFolder falls back to
 * Object.equals after the cast fails.
 */
package com.zalveren.miaolive.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ImageFolder implements Serializable
{
    public String name; //当前文件夹的名字
    public String path; //当前文件夹的路径
    public ImageItem cover; //当前文件夹需要显示的缩略图
    public ArrayList<ImageItem> images; //当前文件夹下所有图片的集合

    @Override
    public boolean equals(Object o)
    {
        try
        {
            ImageFolder other = (ImageFolder) o;
            return path.equalsIgnoreCase(other.path) && name.equalsIgnoreCase(other.name);
        }
        catch (ClassCastException e)
        {
            e.printStackTrace();
        }
        return super.equals(o);
    }
}
