package com.tellerel.syruplibrary.config;

import android.content.res.Resources;
import android.graphics.Color;

/**
 * How BaseActivity.initTitle draws the title bar. One shared instance, set up once by the
 * application (back icon, colours) and read by every screen.
 */
public class TitleBarConfig {

    public static final TitleBarConfig instance = new TitleBarConfig();

    /** A drawable or colour resource, handed to setBackgroundResource. 0 keeps the layout's own background. */
    private int titleBarBackgroundRes = 0;
    /** In px, like the paddings. */
    private int titleBarHeight = dp2px(48);
    private int titleBarPaddingLeft = dp2px(10);
    private int titleBarPaddingRight = dp2px(15);
    /** Drawable of the back button; 0 means the title bar gets no back button. */
    private int backViewRes = 0;
    private int titleBarCenterTextColor = Color.BLACK;
    /** In sp. */
    private float titleBarCenterTextSize = 17f;
    private int titleBarRightTextColor = Color.BLACK;
    /** In sp. */
    private float titleBarRightTextSize = 14f;

    private TitleBarConfig() {
    }

    public static TitleBarConfig getInstance() {
        return instance;
    }

    private static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public int getTitleBarBackgroundRes() {
        return titleBarBackgroundRes;
    }

    public void setTitleBarBackgroundRes(int titleBarBackgroundRes) {
        this.titleBarBackgroundRes = titleBarBackgroundRes;
    }

    public int getTitleBarHeight() {
        return titleBarHeight;
    }

    public int getTitleBarPaddingLeft() {
        return titleBarPaddingLeft;
    }

    public int getTitleBarPaddingRight() {
        return titleBarPaddingRight;
    }

    public int getBackViewRes() {
        return backViewRes;
    }

    public void setBackViewRes(int backViewRes) {
        this.backViewRes = backViewRes;
    }

    public int getTitleBarCenterTextColor() {
        return titleBarCenterTextColor;
    }

    public void setTitleBarCenterTextColor(int titleBarCenterTextColor) {
        this.titleBarCenterTextColor = titleBarCenterTextColor;
    }

    public float getTitleBarCenterTextSize() {
        return titleBarCenterTextSize;
    }

    public int getTitleBarRightTextColor() {
        return titleBarRightTextColor;
    }

    public float getTitleBarRightTextSize() {
        return titleBarRightTextSize;
    }
}
