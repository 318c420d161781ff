/*
 * Supplies the read_*_default color resources to AbsReaderSkin: the plain ids serve normal mode
 * and the ids ending in _p serve protect mode, with the base class getters deciding which one a
 * caller gets.
 */
package com.lordetra.reader.utils;

import com.lordetra.reader.R;

public class ReaderSkinDefault extends AbsReaderSkin {

    @Override
    protected int fontColorResource() {
        return R.color.read_font_default;
    }

    @Override
    protected int bgColorResource() {
        return R.color.read_bg_default;
    }

    @Override
    protected int chapterTitleColorResource() {
        return R.color.read_book_name_default;
    }

    @Override
    protected int protectFtClrRs() {
        return R.color.read_font_default_p;
    }

    @Override
    protected int protectBgClrRs() {
        return R.color.read_bg_default_p;
    }

    @Override
    protected int protectCptTlClrRs() {
        return R.color.read_book_name_default_p;
    }

    /**
     * The ad background pair follows the same pattern and is read through getAdBgClrRs.
     */
    @Override
    protected int adBgClrRs() {
        return R.color.read_ad_bg_default;
    }

    @Override
    protected int protectAdBgClrRs() {
        return R.color.read_ad_bg_default_p;
    }
}
