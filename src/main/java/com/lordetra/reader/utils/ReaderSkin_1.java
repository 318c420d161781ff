/*
 * Maps font, background, chapter title and ad background to the color resources suffixed _1, and
 * to the _1_p variants for protect mode; the getters in AbsReaderSkin choose which set is
 * returned.
 */
package com.lordetra.reader.utils;

import com.lordetra.reader.R;

public class ReaderSkin_1 extends AbsReaderSkin {

    @Override
    protected int fontColorResource() {
        return R.color.read_font_1;
    }

    @Override
    protected int bgColorResource() {
        return R.color.read_bg_1;
    }

    @Override
    protected int chapterTitleColorResource() {
        return R.color.read_book_name_1;
    }

    /**
     * Protect-mode ids, used only when the protect flag was set at construction.
     */
    @Override
    protected int protectFtClrRs() {
        return R.color.read_font_1_p;
    }

    @Override
    protected int protectBgClrRs() {
        return R.color.read_bg_1_p;
    }

    @Override
    protected int protectCptTlClrRs() {
        return R.color.read_book_name_1_p;
    }

    @Override
    protected int adBgClrRs() {
        return R.color.read_ad_bg_1;
    }

    @Override
    protected int protectAdBgClrRs() {
        return R.color.read_ad_bg_1_p;
    }
}
