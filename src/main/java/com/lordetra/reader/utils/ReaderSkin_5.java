/*
 * Binds each reader element to a _5 color resource, with _5_p counterparts for protect mode, so
 * that the getters in AbsReaderSkin can switch sets from one flag.
 */
package com.lordetra.reader.utils;

import com.lordetra.reader.R;

public class ReaderSkin_5 extends AbsReaderSkin {

    @Override
    protected int fontColorResource() {
        return R.color.read_font_5;
    }

    @Override
    protected int bgColorResource() {
        return R.color.read_bg_5;
    }

    @Override
    protected int chapterTitleColorResource() {
        return R.color.read_book_name_5;
    }

    @Override
    protected int protectFtClrRs() {
        return R.color.read_font_5_p;
    }

    @Override
    protected int protectBgClrRs() {
        return R.color.read_bg_5_p;
    }

    @Override
    protected int protectCptTlClrRs() {
        return R.color.read_book_name_5_p;
    }

    @Override
    protected int adBgClrRs() {
        return R.color.read_ad_bg_5;
    }

    /**
     * The ad background also has a protect variant; getAdBgClrRs returns it instead of
     * read_ad_bg_5 when the flag is set.
     */
    @Override
    protected int protectAdBgClrRs() {
        return R.color.read_ad_bg_5_p;
    }
}
