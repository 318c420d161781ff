/*
 * Night skin: returns the _night color resource ids for font, background, chapter title and ad
 * background, and the _night_p ids when the protect flag in AbsReaderSkin chose protect mode.
 */
package com.lordetra.reader.utils;

import com.lordetra.reader.R;

public class ReaderSkin_Night extends AbsReaderSkin {

    @Override
    protected int fontColorResource() {
        return R.color.read_font_night;
    }

    @Override
    protected int bgColorResource() {
        return R.color.read_bg_night;
    }

    @Override
    protected int chapterTitleColorResource() {
        return R.color.read_book_name_night;
    }

    /**
     * Protect mode overrides the night colors too; getFtClrRs returns this instead of
     * read_font_night while the flag is set.
     */
    @Override
    protected int protectFtClrRs() {
        return R.color.read_font_night_p;
    }

    @Override
    protected int protectBgClrRs() {
        return R.color.read_bg_night_p;
    }

    @Override
    protected int protectCptTlClrRs() {
        return R.color.read_book_name_night_p;
    }

    @Override
    protected int adBgClrRs() {
        return R.color.read_ad_bg_night;
    }

    @Override
    protected int protectAdBgClrRs() {
        return R.color.read_ad_bg_night_p;
    }
}
