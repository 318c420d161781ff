// Replaces SmartRefreshLayout of SmartRefreshLayout 1.1.x (com.scwang.smartrefresh), which no registry serves.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.view.ScrollingView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Hosts a scrolling content view with a header laid out above it and a footer below it.
 * Dragging down while the content is at its top (or up while it is at its end) scrolls this layout
 * to show the header (or footer); releasing past the header's (footer's) height starts a refresh
 * (load), which keeps the header (footer) shown until finishRefresh (finishLoadMore).
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final int mTouchSlop;
    private final int mDefaultTrigger;
    private RefreshHeader mRefreshHeader;
    private RefreshFooter mRefreshFooter;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = true;
    private RefreshState mState = RefreshState.None;
    private float mDownY;
    private float mStartY;
    private boolean mDragging;
    private boolean mPullingDown;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    /**
     * Only attrs is passed on to FrameLayout, so XML settings such as srlEnableLoadMore have no
     * effect here, unlike the library, which reads its own srl attributes.
     */
    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mDefaultTrigger = (int) (60 * getResources().getDisplayMetrics().density);
    }

    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    public SmartRefreshLayout setRefreshHeader(RefreshHeader header) {
        replaceEdge(mRefreshHeader, header);
        mRefreshHeader = header;
        return this;
    }

    public SmartRefreshLayout setRefreshFooter(RefreshFooter footer) {
        replaceEdge(mRefreshFooter, footer);
        mRefreshFooter = footer;
        return this;
    }

    private void replaceEdge(RefreshInternal oldEdge, RefreshInternal newEdge) {
        if (oldEdge != null) {
            removeView(oldEdge.getView());
        }
        addView(newEdge.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public RefreshFooter getRefreshFooter() {
        return mRefreshFooter;
    }

    public RefreshState getState() {
        return mState;
    }

    public SmartRefreshLayout finishRefresh() {
        finish(RefreshState.Refreshing, mRefreshHeader);
        return this;
    }

    public SmartRefreshLayout finishLoadMore() {
        finish(RefreshState.Loading, mRefreshFooter);
        return this;
    }

    /**
     * The edge snaps back at once in this stub, while the library animates it back, after a short
     * delay.
     */
    private void finish(RefreshState busyState, RefreshInternal edge) {
        if (mState == busyState) {
            if (edge != null) {
                edge.onFinish(this, true);
            }
            setState(RefreshState.None);
            scrollTo(0, 0);
        }
    }

    private void setState(RefreshState state) {
        RefreshState oldState = mState;
        if (oldState == state) {
            return;
        }
        mState = state;
        if (mRefreshHeader != null) {
            mRefreshHeader.onStateChanged(this, oldState, state);
        }
        if (mRefreshFooter != null) {
            mRefreshFooter.onStateChanged(this, oldState, state);
        }
    }

    private boolean isEdge(View child) {
        return (mRefreshHeader != null && child == mRefreshHeader.getView())
                || (mRefreshFooter != null && child == mRefreshFooter.getView());
    }

    /** The view whose scrolling decides whether a drag pulls: the first scrolling view of the content. */
    private View scrollTarget() {
        for (int i = 0; i < getChildCount(); i++) {
            if (!isEdge(getChildAt(i))) {
                View target = findScrolling(getChildAt(i));
                return target != null ? target : getChildAt(i);
            }
        }
        return null;
    }

    private static View findScrolling(View view) {
        if (view instanceof ScrollingView || view instanceof AbsListView || view instanceof ScrollView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findScrolling(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A missing or unmeasured edge falls back to the 60dp default here; the library adds a default
     * header when none is set.
     */
    private int trigger(RefreshInternal edge) {
        return edge != null && edge.getView().getHeight() > 0 ? edge.getView().getHeight() : mDefaultTrigger;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = event.getY();
            mDragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !mDragging) {
            startDrag(event.getY());
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (mDragging && action == MotionEvent.ACTION_MOVE) {
            drag(event.getY());
        } else if (mDragging && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            mDragging = false;
            release();
        } else {
            onInterceptTouchEvent(event);
        }
        return true;
    }

    /** Starts a pull once the finger has moved past the touch slop toward an edge the content is at. */
    private void startDrag(float y) {
        float dy = y - mDownY;
        View target = scrollTarget();
        if (mState != RefreshState.None || Math.abs(dy) <= mTouchSlop || target == null) {
            return;
        }
        if (dy > 0 && mEnableRefresh && !target.canScrollVertically(-1)) {
            mPullingDown = true;
            mStartY = mDownY + mTouchSlop;
        } else if (dy < 0 && mEnableLoadMore && !target.canScrollVertically(1)) {
            mPullingDown = false;
            mStartY = mDownY - mTouchSlop;
        } else {
            return;
        }
        mDragging = true;
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        drag(y);
    }

    /**
     * The offset follows the finger one to one with no upper bound; the library scales a drag by
     * its drag rate (0.5 by default) and damps it past a maximum.
     */
    private void drag(float y) {
        if (mPullingDown) {
            int offset = (int) Math.max(0, y - mStartY);
            scrollTo(0, -offset);
            setState(offset >= trigger(mRefreshHeader) ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
        } else {
            int offset = (int) Math.max(0, mStartY - y);
            scrollTo(0, offset);
            setState(offset >= trigger(mRefreshFooter) ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
        }
    }

    /**
     * The layout jumps straight to the edge's height here; the library animates to it.
     */
    private void release() {
        if (mState == RefreshState.ReleaseToRefresh && mEnableRefresh) {
            setState(RefreshState.Refreshing);
            scrollTo(0, -trigger(mRefreshHeader));
            if (mRefreshListener != null) {
                mRefreshListener.onRefresh(this);
            }
        } else if (mState == RefreshState.ReleaseToLoad && mEnableLoadMore) {
            setState(RefreshState.Loading);
            scrollTo(0, trigger(mRefreshFooter));
            if (mLoadMoreListener != null) {
                mLoadMoreListener.onLoadMore(this);
            }
        } else {
            setState(RefreshState.None);
            scrollTo(0, 0);
        }
    }

    /** The content is laid out as in a FrameLayout; the header sits just above the top edge, the footer just below the bottom edge. */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mRefreshHeader != null) {
            View header = mRefreshHeader.getView();
            header.layout(0, -header.getMeasuredHeight(), header.getMeasuredWidth(), 0);
        }
        if (mRefreshFooter != null) {
            View footer = mRefreshFooter.getView();
            footer.layout(0, b - t, footer.getMeasuredWidth(), b - t + footer.getMeasuredHeight());
        }
    }
}
