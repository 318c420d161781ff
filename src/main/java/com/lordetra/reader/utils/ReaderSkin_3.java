/*
 * Gives the _3 set of color resource ids for text, background, chapter title and ad background,
 * each with a _3_p protect-mode twin that AbsReaderSkin picks when its flag is set.
 */
package com.lordetra.reader.utils;

import com.lordetra.reader.R;

public class ReaderSkin_3 extends AbsReaderSkin {

    @Override
    protected int fontColorResource() {
        return R.color.read_font_3;
    }

    @Override
    protected int bgColorResource() {
        return R.color.read_bg_3;
    }

    @Override
    protected int chapterTitleColorResource() {
        return R.color.read_book_name_3;
    }

    @Override
    protected int protectFtClrRs() {
        return R.color.read_font_3_p;
    }

    @Override
    protected int protectBgClrRs() {
        return R.color.read_bg_3_p;
    }

    /**
     * getChapterTitleClrRs resolves to this id only under protect mode.
     */
    @Override
    protected int protectCptTlClrRs() {
        return R.color.read_book_name_3_p;
    }

    @Override
    protected int adBgClrRs() {
        return R.color.read_ad_bg_3;
    }

    @Override
    protected int protectAdBgClrRs() {
        return R.color.read_ad_bg_3_p;
    }
}
