/*
 * Shows a frame-by-frame loading animation as a SmartRefreshLayout header or footer, since it
 * implements both roles. The constructor chain builds one image view sized 54dp whose background
 * is the given animation drawable. onStateChanged starts that drawable when a pull or load begins,
 * and onFinish stops it half a second after the layout reports completion.
 */
package com.lordetra.reader.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;
import com.tellerel.syruplibrary.utils.DensityUtil;

//自定义一个刷新头部布局加载动画.
public class MyRefreshHeaderView extends InternalAbstract implements RefreshHeader,RefreshFooter {
    /**
     * The same object set as the image background; it is started and stopped across the state
     * callbacks.
     */
    AnimationDrawable frameAnim;
    ImageView img;

    //在构造函数里对各个控件，和添加的方向进行初始化
    //输入:animResId为自定义的加载动画的id
    public MyRefreshHeaderView(Context context, @DrawableRes int animResId) {
        this(context, null, animResId);
    }

    public MyRefreshHeaderView(Context context, AttributeSet attrs, @DrawableRes int animResId) {
        this(context, attrs, 0, animResId);
    }

    public MyRefreshHeaderView(Context context, AttributeSet attrs, int defStyleAttr, @DrawableRes int animResId) {
        super(context, attrs, defStyleAttr);
        DensityUtil density = new DensityUtil();
        img = new ImageView(context);
        RelativeLayout.LayoutParams lp= new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The top margin is raw pixels, while the width and height are converted from 54dp.
        lp.topMargin = 20;
        lp.height = density.dip2px(54);
        lp.width = density.dip2px(54);

        // Inside the refresh area the image is centred horizontally and aligned to the bottom.
        setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
        setVerticalGravity(Gravity.BOTTOM);

        img.setLayoutParams(lp);

        // The cast needs animResId to resolve to an AnimationDrawable (an animation-list); any
        // other drawable throws ClassCastException here.
        frameAnim = (AnimationDrawable)  getResources().getDrawable(animResId);
        img.setBackgroundDrawable(frameAnim);
        addView(img);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    //根据不同的刷新状态启动不同的动画实现
    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        super.onStateChanged(refreshLayout, oldState, newState);
        switch (newState) {
            case PullDownToRefresh:
                    // No break, so this case falls through, and the isRunning check below stops
                    // the animation that was just started from restarting.
                    if (!frameAnim.isRunning()) {
                        frameAnim.start();
                    }
            case PullUpToLoad:
            case Loading:
                if( !frameAnim.isRunning() ) {
                    frameAnim.start();
                }
                break;
            default:
                break;
        }
    }

    //刷新控件加载完数据时停止动画
    //输入:false表示数据加载失败.true表示数据加载成功.
    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        // Stopping waits 500 ms on the image's message queue, so the animation plays briefly after
        // finishing; the result from super is returned at once.
        img.postDelayed(new Runnable() {
            @Override
            public void run() {
                frameAnim.stop();
            }
        }, 500);
        return super.onFinish(layout, success);
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Always reports the no-more-data state as not handled.
        return false;
    }
}
