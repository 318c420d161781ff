/*
 * ReaderSkin_2 fills the slots of AbsReaderSkin with the _2 color resources for each reader
 * element, plus the _2_p set for protect mode; callers reach them only through the base class
 * getters.
 */
package com.lordetra.reader.utils;

import com.lordetra.reader.R;

public class ReaderSkin_2 extends AbsReaderSkin {

    @Override
    protected int fontColorResource() {
        return R.color.read_font_2;
    }

    @Override
    protected int bgColorResource() {
        return R.color.read_bg_2;
    }

    @Override
    protected int chapterTitleColorResource() {
        return R.color.read_book_name_2;
    }

    /**
     * getFtClrRs returns this instead of read_font_2 when protect mode was on at construction.
     */
    @Override
    protected int protectFtClrRs() {
        return R.color.read_font_2_p;
    }

    @Override
    protected int protectBgClrRs() {
        return R.color.read_bg_2_p;
    }

    @Override
    protected int protectCptTlClrRs() {
        return R.color.read_book_name_2_p;
    }

    @Override
    protected int adBgClrRs() {
        return R.color.read_ad_bg_2;
    }

    @Override
    protected int protectAdBgClrRs() {
        return R.color.read_ad_bg_2_p;
    }
}
