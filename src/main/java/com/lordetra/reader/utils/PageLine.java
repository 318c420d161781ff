/*
 * Holds one laid-out line of page text with its vertical position and title flag.
 */
package com.lordetra.reader.utils;

public class PageLine {

    /**
     * 某一行文字
     */
    public String line;

    /**
     * 当前行文字距离顶部的距离
     */
    public float y;

    /**
     * 是否是标题
     */
    public boolean isTitle = false;
}
