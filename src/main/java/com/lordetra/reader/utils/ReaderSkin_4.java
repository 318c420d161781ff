/*
 * ReaderSkin_4 supplies the _4 color resource ids for normal reading and the _4_p ids for protect
 * mode; which one a caller receives is decided in AbsReaderSkin, not here.
 */
package com.lordetra.reader.utils;

import com.lordetra.reader.R;

public class ReaderSkin_4 extends AbsReaderSkin {

    @Override
    protected int fontColorResource() {
        return R.color.read_font_4;
    }

    @Override
    protected int bgColorResource() {
        return R.color.read_bg_4;
    }

    @Override
    protected int chapterTitleColorResource() {
        return R.color.read_book_name_4;
    }

    @Override
    protected int protectFtClrRs() {
        return R.color.read_font_4_p;
    }

    /**
     * Background used in protect mode, returned by getBgClrRs in place of read_bg_4.
     */
    @Override
    protected int protectBgClrRs() {
        return R.color.read_bg_4_p;
    }

    @Override
    protected int protectCptTlClrRs() {
        return R.color.read_book_name_4_p;
    }

    @Override
    protected int adBgClrRs() {
        return R.color.read_ad_bg_4;
    }

    @Override
    protected int protectAdBgClrRs() {
        return R.color.read_ad_bg_4_p;
    }
}
