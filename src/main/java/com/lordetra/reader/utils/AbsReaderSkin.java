/*
 * Chooses reader color resource ids: each subclass gives a normal and a protect-mode id per
 * element, and the getters pick one by the protect flag.
 */
package com.lordetra.reader.utils;

import com.lordetra.reader.config.Config;

public abstract class AbsReaderSkin {

    /**
     * Read from Config once when the skin is built; later protect-mode changes reach only skins
     * created after them.
     */
    private boolean isProtect = Config.getInstance().getProtectMode();

    public int getFtClrRs() {
        return isProtect ? protectFtClrRs() : fontColorResource();
    }

    public int getBgClrRs() {
        return isProtect ? protectBgClrRs() : bgColorResource();
    }

    public int getChapterTitleClrRs() {
        return isProtect ? protectCptTlClrRs() : chapterTitleColorResource();
    }

    public int getAdBgClrRs() {
        return isProtect ? protectAdBgClrRs() : adBgClrRs();
    }

    protected abstract int fontColorResource();

    protected abstract int bgColorResource();

    protected abstract int chapterTitleColorResource();

    protected abstract int protectFtClrRs();

    protected abstract int protectBgClrRs();

    protected abstract int protectCptTlClrRs();

    protected abstract int adBgClrRs();

    protected abstract int protectAdBgClrRs();
}
