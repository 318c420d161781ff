/*
 * Keeps one shared set of reader settings: layout sizes read once from dimension resources at
 * construction, and user choices stored in the private SharedPreferences file named by SP_NAME.
 * createConfig must run before getInstance, which otherwise returns null. A saved scale factor
 * multiplies the font size, title size, paragraph space and line spacing getters, so one setScale
 * call changes all of them. Night mode is handed to a BaseConfig object, apart from the day/night
 * flag kept under NIGHT_KEY.
 */
package com.lordetra.reader.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.tellerel.syruplibrary.config.BaseConfig;
import com.lordetra.reader.R;

import org.jetbrains.annotations.NotNull;

public class Config {

    /**
     * Set once by createConfig and read by getInstance, both synchronized on the class.
     */
    private static volatile Config config;

    private static final String SP_NAME = "config";

    //阅读器字号基准大小
    private int defaultFontSize;

    private static final String PAGE_MODE_KEY = "pageMode";
    private static final String PAGE_BRIGHT_TIME_KEY = "pageBrightTime";
    private static final String BOOK_BG_KEY = "bookbg";
    private static final String NIGHT_KEY = "night";
    private static final String FONT_SIZE_KEY = "fontSize";
    private static final String PAGE_TEXT_LINE_SPACE_KEY = "textLineSpace";
    private static final String PAGE_BRIGHT_TIME_FIT_SYSTEM_KEY = "systemBrightTime";
    private static final String SYSTEM_LIGHT_KEY = "systemLight";
    private static final String LIGHT_KEY = "light";
    private static final String READER_SCALE_KEY = "readerScale";

    @NotNull
    public static final String LOGIN = "is_login";
    public static final String LOCAL_VERSION = "version";
    private static final String VOLUMN_CONTROLL = "volumnControll";
    private static final String PROTECT_MODE = "protect_mode";

    /**
     * Values stored under PAGE_MODE_KEY; getPageMode falls back to PAGE_MODE_SIMULATION when
     * nothing is saved.
     */
    public static final int PAGE_MODE_SIMULATION = 0;//仿真模式
    public static final int PAGE_MODE_COVER = 1;//覆盖模式
    public static final int PAGE_MODE_SLIDE = 2;//滑动模式
    public static final int PAGE_MODE_NONE = 3;//无模式

    public static final int BOOK_BG_DEFAULT = 0;
    public static final int BOOK_BG_1 = 1;
    public static final int BOOK_BG_2 = 2;
    public static final int BOOK_BG_3 = 3;
    public static final int BOOK_BG_4 = 4;
    public static final int BOOK_BG_5 = 5;



    public static final String FONTTYPE_DEFAULT = "";

    public static final int PAGE_BRIGHT_TIME_FIVE = 1;
    public static final int PAGE_BRIGHT_TIME_TEN = 2;
    public static final int PAGE_BRIGHT_TIME_ALWAYS = 3;

    public static final int MAX_FONT_SIZE = 96;
    public static final int MIN_FONT_SIZE = 36;

    public static final int PAGE_TEXT_LINE_SPACE_ONE = 1;//正文行间距一
    public static final int PAGE_TEXT_LINE_SPACE_TWO = 2;//正文行间距二
    public static final int PAGE_TEXT_LINE_SPACE_THREE = 3;//正文行间距三


    /**
     * Pixel sizes read from dimension resources in the constructor; unlike the title, font,
     * paragraph and line sizes, these are not multiplied by scale.
     */
    public float marginWidth;
    public float marginHeightTop;
    public float marginHeightBtm;

    public float contentMarginBtm;

    public float mBatterryFontSize;

    public float mContentMarginBattery;

    public float mTitleMarginBattery;

    public float mTitleMarginContent;

    private float titleFontSize;

    private float scale;

    private float paragraphSpace;

    private float mFontSize = 0;

    private boolean volumnControll = false;

    private BaseConfig baseConfig;

    /**
     * Cached brightness; 0 means not yet loaded, so getLight reads the stored value on its next
     * call.
     */
    private float light = 0;//亮度

    private Context mContext;

    private SharedPreferences sp;

    /**
     * Keeps the application context, so the long-lived instance does not hold the caller's
     * Activity. Dimensions are read only here, except the line spacing, which getTextLineSpace
     * looks up on each call.
     */
    private Config(Context context) {
        mContext = context.getApplicationContext();
        sp = mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        baseConfig = BaseConfig.createConfig(context);

        defaultFontSize = (int) context.getResources().getDimension(R.dimen.readint_default_font_size);

        marginHeightBtm = context.getResources().getDimension(R.dimen.readingMarginHeightBtm);
        marginHeightTop = context.getResources().getDimension(R.dimen.readingMarginHeightTop);
        contentMarginBtm = context.getResources().getDimension(R.dimen.contentMarginBookName);

        paragraphSpace = context.getResources().getDimension(R.dimen.reading_paragraph_spacing);

        // Restores the last saved scale, or 1.0 on first run, so scaled sizes start at their
        // resource values.
        scale = sp.getFloat(READER_SCALE_KEY, 1.0f);

        marginWidth = context.getResources().getDimension(R.dimen.readingMarginWidth);

        mBatterryFontSize = context.getResources().getDimension(R.dimen.reading_battery_font_size);

        mContentMarginBattery = context.getResources().getDimension(R.dimen.reading_content_margin_battery);
        mTitleMarginBattery = context.getResources().getDimension(R.dimen.reading_title_margin_battery);
        mTitleMarginContent = context.getResources().getDimension(R.dimen.reading_title_margin_content);

        titleFontSize = context.getResources().getDimension(R.dimen.readingTitleFontSize);
    }

    public int getDefaultFontSize() {
        return defaultFontSize;
    }

    public float getTitleFontSize() {
        // Example: a 20px title dimension at scale 1.5 gives 30px.
        return titleFontSize * scale;
    }

    public float getParagraphSpace() {
        return paragraphSpace * scale;
    }

    /**
     * Saves with apply, which writes in the background, then updates the field that every scaled
     * getter reads when called.
     */
    public void setScale(float scale) {
        sp.edit().putFloat(READER_SCALE_KEY, scale).apply();
        this.scale = scale;
    }


    public float getScale() {
        return scale;
    }

    /**
     * Returns null until createConfig has run once.
     */
    public static synchronized Config getInstance() {
        return config;
    }

    public static synchronized Config createConfig(Context context) {
        // Only the first call builds the instance; later calls ignore their context and return the
        // same object.
        if (config == null) config = new Config(context);
        return config;
    }

    public boolean getVolunmControll() {
        return sp.getBoolean(VOLUMN_CONTROLL, false);
    }

    public void setVolumnControll(boolean isOpen) {
        sp.edit().putBoolean(VOLUMN_CONTROLL, isOpen).apply();
    }

    public int getPageMode() {
        return sp.getInt(PAGE_MODE_KEY, PAGE_MODE_SIMULATION);
    }

    public void setPageMode(int pageMode) {
        sp.edit().putInt(PAGE_MODE_KEY, pageMode).apply();
    }

    public int getPageBrightTime() {
        return sp.getInt(PAGE_BRIGHT_TIME_KEY, PAGE_BRIGHT_TIME_ALWAYS);
    }

    public void setPageBrightTime(int brightTime) {
        sp.edit().putInt(PAGE_BRIGHT_TIME_KEY, brightTime).apply();
    }

    public int getBookBgType() {
        return sp.getInt(BOOK_BG_KEY, BOOK_BG_DEFAULT);
    }

    public void setBookBg(int type) {
        sp.edit().putInt(BOOK_BG_KEY, type).apply();
    }



    /**
     * Scales the resource base size: a base of 40 at scale 1.2 gives 48.0.
     */
    public float getFontSize() {
        return defaultFontSize * scale;
    }

    public void setFontSize(float fontSize) {
        mFontSize = fontSize;
    }

    public boolean getDayOrNight() {
        return sp.getBoolean(NIGHT_KEY, false);
    }

    public void setDayOrNight(boolean isNight) {
        sp.edit().putBoolean(NIGHT_KEY, isNight).apply();
    }

    public void setTextLineSpace(int space) {
        sp.edit().putInt(PAGE_TEXT_LINE_SPACE_KEY, space).apply();
    }

    public float getTextLineSpace() {
        // Defaults to PAGE_TEXT_LINE_SPACE_ONE. A stored 3 picks the "three" dimension, 2 the
        // "two" one, and any other value, 1 included, the "one" dimension; the result is then
        // scaled, so 10px at scale 1.2 gives 12px.
        int space = sp.getInt(PAGE_TEXT_LINE_SPACE_KEY, PAGE_TEXT_LINE_SPACE_ONE);
        return mContext.getResources().getDimension(space == PAGE_TEXT_LINE_SPACE_THREE ? R.dimen.reading_line_spacing_three
                : space == PAGE_TEXT_LINE_SPACE_TWO ? R.dimen.reading_line_spacing_two : R.dimen.reading_line_spacing_one) * scale;
    }

    public Boolean isSystemBrightTime() {
        return sp.getBoolean(PAGE_BRIGHT_TIME_FIT_SYSTEM_KEY, false);
    }

    public void setSystemBrightTime(Boolean isSystemBrightTime) {
        sp.edit().putBoolean(PAGE_BRIGHT_TIME_FIT_SYSTEM_KEY, isSystemBrightTime).apply();
    }

    public Boolean isSystemLight() {
        // Defaults to true, so brightness follows the system until turned off.
        return sp.getBoolean(SYSTEM_LIGHT_KEY, true);
    }

    public void setSystemLight(Boolean isSystemLight) {
        sp.edit().putBoolean(SYSTEM_LIGHT_KEY, isSystemLight).apply();
    }

    public float getLight() {
        // Reads preferences only while the cache is 0; with nothing saved the result is 0.1. A
        // saved 0 leaves the cache at 0, so it is reread on every call.
        if (light == 0) light = sp.getFloat(LIGHT_KEY, 0.1f);
        return light;
    }

    public Boolean isNightMode() {
        // Held in BaseConfig, separate from the NIGHT_KEY flag that getDayOrNight reads.
        return baseConfig.isNightMode();
    }

    public void setNightMode(Boolean isNightMode) {
        baseConfig.setNightMode(isNightMode);
    }

    public void setLight(float light) {
        // Updates the cache first, so getLight returns the new value before the background write
        // finishes.
        this.light = light;
        sp.edit().putFloat(LIGHT_KEY, light).apply();
    }

    public void setProtectMode(boolean protectMode) {
        sp.edit().putBoolean(PROTECT_MODE, protectMode).apply();
    }

    public boolean getProtectMode() {
        return sp.getBoolean(PROTECT_MODE, false);
    }
}
