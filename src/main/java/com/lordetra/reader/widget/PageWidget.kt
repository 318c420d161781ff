/*
 * Draws reading pages through a swappable AnimationProvider. Every provider shares the same two
 * screen-sized bitmaps, which other code reaches through currentPage and nextPage and draws into.
 * Touch events are sorted into a center tap, a side tap or a drag. Each one asks the TouchListener
 * whether the page may turn, and then starts a Scroller animation. computeScroll feeds the
 * scroller position back to the provider as the touch point until the final point is reached.
 * onDraw picks drawMove or drawStatic from isRunning.
 */
package com.lordetra.reader.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.LinearInterpolator
import android.widget.Scroller

import com.tellerel.syruplibrary.utils.ScreenHelper
import com.lordetra.reader.anim.AnimationProvider
import com.lordetra.reader.anim.CoverAnimation
import com.lordetra.reader.anim.NoneAnimation
import com.lordetra.reader.anim.SimulationAnimation
import com.lordetra.reader.anim.SlideAnimation
import com.lordetra.reader.config.Config
import com.lordetra.reader.utils.PageFactory

import kotlin.math.abs

/**
 * 继承自View，重写onDraw方法绘制到Canvas上形成界面.重写onTouch事件监听手势处理
 *
 * 　　2. 重写onDraw()方法
 * 　　3. 重写computeScroll(),在这里调用了mScroller.computeScrollOffset()方法判断动画是否完成，并进行相应的处理，
 * 　　通过postInvalidate()进行UI刷新，postInvalidate优势在于能够在非UI线程中进行UI刷新；然后在onDraw()方法中的调用
 * 　　AnimationProvider的drawStatic，或者drawMove方法，绘制效果
 */
class PageWidget @JvmOverloads constructor(
    private val mContext: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(mContext, attrs, defStyleAttr) {
    companion object {
        private const val TAG = "BookPageWidget"
    }

    /**
     * True when the current gesture turns forward.
     */
    private var isNext = false
    /**
     * Chooses drawMove or drawStatic in onDraw. It is set when a drag or animation starts and
     * cleared in computeScroll once the scroller reaches its final point.
     */
    var isRunning = false
    /**
     * Set when the listener refuses a turn during a drag, so ACTION_UP skips the animation.
     */
    private var noNext = false
    /**
     * Latches to true once movement exceeds the touch slop, and stays true until the next
     * ACTION_DOWN.
     */
    private var isMove = false
    /**
     * Set when a drag reverses against its direction, and passed to onFinish on release.
     */
    private var cancelPage = false

    // 手指按下和移动时的坐标
    private var downX = 0
    private var downY = 0
    /**
     * moveX and moveY both being 0 marks that no drag step has been handled since ACTION_DOWN.
     */
    private var moveX = 0
    private var moveY = 0

    /**
     * The middle third on both axes. For a 1080x1920 screen it spans x 360–720 and y 640–1280. A
     * tap starting inside it calls center().
     */
    private lateinit var mCenterRect: RectF
    private var mScreenWidth = 0 // 屏幕宽高
    private var mScreenHeight = 0
    private lateinit var mScroller: Scroller
    private var mTouchListener: TouchListener? = null
    /**
     * These bitmaps are passed by reference to each provider; setPageMode reuses them rather than
     * recreating them.
     */
    private var curPageBg: Bitmap? = null
    private var nextPageBg: Bitmap? = null
    private var mAnimationProvider: AnimationProvider? = null
    // 背景颜色
    private var mBgColor = Color.WHITE

    /**
     * 初始化页面
     */
    private fun initPage() {
        //获取屏幕的宽度和高度
        mScreenWidth = ScreenHelper.getScreenWidth(mContext)
        mScreenHeight = ScreenHelper.getRealScreenHeight(mContext)

        //创建背景图
        curPageBg = Bitmap.createBitmap(mScreenWidth, mScreenHeight, Bitmap.Config.RGB_565)
        // RGB_565 has no alpha channel and uses 2 bytes per pixel.
        nextPageBg = Bitmap.createBitmap(mScreenWidth, mScreenHeight, Bitmap.Config.RGB_565)
    }

    /**
     * 设置翻页的模式
     * @param pageMode
     */
    fun setPageMode(pageMode: Int) {
        // Re-reads the screen height, so a value passed earlier to setHeight is not used by the
        // new provider. The width still comes from initPage.
        mScreenHeight = ScreenHelper.getRealScreenHeight(mContext)
        when (pageMode) {
            // Unknown modes fall through to the else branch and also get the simulation animation.
            Config.PAGE_MODE_SIMULATION -> mAnimationProvider = SimulationAnimation(
                curPageBg, nextPageBg, mScreenWidth, mScreenHeight
            )
            Config.PAGE_MODE_COVER -> mAnimationProvider =
                CoverAnimation(curPageBg, nextPageBg, mScreenWidth, mScreenHeight)
            Config.PAGE_MODE_SLIDE -> mAnimationProvider =
                SlideAnimation(curPageBg, nextPageBg, mScreenWidth, mScreenHeight)
            Config.PAGE_MODE_NONE -> mAnimationProvider =
                NoneAnimation(curPageBg, nextPageBg, mScreenWidth, mScreenHeight)
            else -> mAnimationProvider = SimulationAnimation(
                curPageBg, nextPageBg, mScreenWidth, mScreenHeight
            )
        }
    }

    /**
     * 设置页面的高度
     * @param height
     */
    fun setHeight(height: Int) {
        mScreenHeight = height
        // Only the vertical bounds of the center rect move. For a height of 1500 it becomes
        // 500–1000. The provider keeps the height it was built with until setPageMode runs again.
        mCenterRect.top = mScreenHeight / 3f
        mCenterRect.bottom = mScreenHeight * 2 / 3f
        postInvalidate()
    }

    /**
     * 设置阅读页面的背景色
     * @param color
     */
    fun setBgColor(color: Int) {
        mBgColor = color
    }

    /**
     * 绘制界面
     * @param canvas
     */
    override fun onDraw(canvas: Canvas) {
        // The background is painted first so the provider draws over it.
        canvas.drawColor(mBgColor)
        if (isRunning) {
            mAnimationProvider?.drawMove(canvas)
        } else {
            mAnimationProvider?.drawStatic(canvas)
        }
    }

    /**
     * 触碰屏幕的手势分析
     * 1。按下
     * 2。移动
     * 3。抬起
     * 缓存时状态禁用用户操作
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The result of super is ignored. The method returns true in every path except a drag with
        // no listener set.
        super.onTouchEvent(event)
        // While PageFactory is opening or rendering, events are consumed and ignored. noNext is
        // reset so a refusal is not carried past the caching.
        if (PageFactory.mStatus == PageFactory.Status.OPENING
            || PageFactory.mStatus == PageFactory.Status.RENDERING
        ) {
            //正在缓存时禁止动作
            noNext = false //避免缓存结束后跳页
            return true
        }
        val x = event.x.toInt()
        val y = event.y.toInt()
        // Every event updates the provider's touch point, including ACTION_DOWN and moves below
        // the slop.
        mAnimationProvider?.setTouchPoint(x, y)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Resets all per-gesture state. abortAnimation then snaps any running animation to
                // its end.
                downX = event.x.toInt()
                downY = event.y.toInt()
                moveX = 0
                moveY = 0
                isMove = false
                noNext = false
                isNext = false
                isRunning = false
                mAnimationProvider?.setStartPoint(downX, downY)
                abortAnimation()
            }

            MotionEvent.ACTION_MOVE -> {
                val scaledTouchSlop = ViewConfiguration.get(this.context).scaledTouchSlop
                if (!isMove) {
                    // With a slop of 24, a finger moving from downX 500 to x 520 moves 20, so it
                    // does not count as a move yet.
                    isMove = abs(downX - x) > scaledTouchSlop || abs(downY - y) > scaledTouchSlop
                }
                if (isMove) {
                    isMove = true
                    if (moveX == 0 && moveY == 0) {
                        //第一次短暂滑动
                        //判断滑动方向
                        isNext = x - downX <= 0

                        cancelPage = false
                        if (isNext) {
                            //下一页
                            val canNext = mTouchListener?.nextPage(true) ?: return false
                            //通过返回值判断是否滑动
                            mAnimationProvider?.direction = AnimationProvider.Direction.next
                            // Returning before moveX and moveY are set leaves them at 0. The next
                            // move event therefore repeats the first-step query to the listener.
                            if (!canNext) {
                                noNext = true
                                return true
                            }
                        } else {
                            //前一页
                            val canPre = mTouchListener?.prePage(true)
                            //通过返回值判断是否滑动
                            mAnimationProvider?.direction = AnimationProvider.Direction.pre
                            // A null result, meaning no listener, is treated as allowed.
                            if (canPre != null && !canPre) {
                                noNext = true
                                return true
                            }
                        }
                    } else {
                        //非第一次滑动时，判断滑动方向
                        if (isNext) {
                            // Only the last step is compared. For a forward drag with moveX 400,
                            // reaching x 410 marks a cancel, and a later leftward step clears it.
                            if (x - moveX > 0) {
                                cancelPage = true
                                mAnimationProvider?.setCancel(true)
                            } else {
                                cancelPage = false
                                mAnimationProvider?.setCancel(false)
                            }
                        } else {
                            // The mirror case: during a backward drag, a step to the left marks a
                            // cancel.
                            if (x - moveX < 0) {
                                mAnimationProvider?.setCancel(true)
                                cancelPage = true
                            } else {
                                mAnimationProvider?.setCancel(false)
                                cancelPage = false
                            }
                        }
                    }
                    // Recording the point ends the first-step state. Later moves compare against
                    // it.
                    moveX = x
                    moveY = y
                    isRunning = true
                    postInvalidate()
                }
            }

            MotionEvent.ACTION_UP -> {
                // Throws if no listener was set. A true result consumes the release without any
                // turn.
                if (mTouchListener!!.dimissSetting()) {   // 先消失设置
                    return true
                }
                if (!isMove) {
                    cancelPage = false
                    // The center test uses the down point, not the release point.
                    if (mCenterRect.contains(downX.toFloat(), downY.toFloat())) {
                        //点击中间区域
                        mTouchListener?.center()
                        return true
                    }
                    //判断滑动方向
                    isNext = x >= mScreenWidth / 2
                    if (isNext) {
                        val canNext = mTouchListener?.nextPage(false)
                        //通过返回值判断是否滑动
                        mAnimationProvider?.direction = AnimationProvider.Direction.next
                        // A refused tap returns before onFinish and before any animation.
                        if (canNext != null && !canNext) {
                            return true
                        }
                    } else {
                        val canPre = mTouchListener?.prePage(false)
                        //通过返回值判断是否滑动
                        mAnimationProvider?.direction = AnimationProvider.Direction.pre
                        if (canPre != null && !canPre) {
                            return true
                        }
                    }
                }
                // Runs for both drags and taps; a tap always passes false here. A refused drag
                // still reaches this call but gets no animation.
                mTouchListener?.onFinish(cancelPage)
                if (!noNext) {
                    isRunning = true
                    // The provider sets up the scroller; computeScroll then drives the frames.
                    mAnimationProvider?.startAnimation(mScroller)
                    postInvalidate()
                }
            }
        }
        return true

    }

    /**
     * A forward turn made in code. It does not ask the listener, and it reports onFinish(false).
     */
    fun autoNext() {
        isRunning = true
        mAnimationProvider?.autoNext(mScroller)
        mTouchListener?.onFinish(false)
        postInvalidate()
    }

    /**
     * The backward counterpart of autoNext, with the same flow.
     */
    fun autoPre() {
        isRunning = true
        mAnimationProvider?.autoPre(mScroller)
        mTouchListener?.onFinish(false)
        postInvalidate()
    }

    /**
     * 计算滑动
     */
    override fun computeScroll() {
        //调用startScroll的时候scroller.computeScrollOffset()返回true，
        if (mScroller.computeScrollOffset()) {
            // Each frame passes the scroller position to the provider as the touch point.
            val x = mScroller.currX.toFloat()
            val y = mScroller.currY.toFloat()
            mAnimationProvider?.setTouchPoint(x, y)
            // When the final point is reached, isRunning drops. The postInvalidate that follows
            // then draws the static frame.
            if (mScroller.finalX == x.toInt() && mScroller.finalY == y.toInt()) {
                this.isRunning = false
            }
            postInvalidate()
        }
        super.computeScroll()
    }

    fun abortAnimation() {
        // Jumps to the final point instead of stopping midway. isRunning is left for the caller to
        // reset.
        if (!mScroller.isFinished) {
            mScroller.abortAnimation()
            mAnimationProvider?.setTouchPoint(mScroller.finalX, mScroller.finalY)
            postInvalidate()
        }
    }

    fun setTouchListener(mTouchListener: TouchListener) {
        this.mTouchListener = mTouchListener
    }

    /**
     * 获取当前页的位图。
     * @return
     */
    val currentPage: Bitmap?
        get() = curPageBg

    /**
     * 获取下一页的位图。
     * @return
     */
    val nextPage: Bitmap?
        get() = nextPageBg

    /**
     * 翻页的回调接口
     *
     */
    interface TouchListener {
        /**
         * 中心点
         */
        fun center()

        /**
         * 上一页
         * @param isMoving 是否正在移动
         * @return 是否能够翻页
         */
        fun prePage(isMoving: Boolean): Boolean

        /**
         * 下一页
         * @param isMoving 是否正在移动
         * @return 是否能够翻页
         */
        fun nextPage(isMoving: Boolean): Boolean

        /**
         * 取消翻页
         */
        fun onFinish(isCancel: Boolean)

        /**
         * Returning true means a release was used to close settings, and no page turn follows.
         */
        fun dimissSetting(): Boolean
    }

    /**
     * 初始化构造方法
     */
    init {
        // Must run first, because the center rect and the default provider read the screen size
        // and bitmaps it sets.
        initPage() // 初始化页面
        mBgColor = Color.WHITE
        mCenterRect = RectF(
            mScreenWidth / 3f,
            mScreenHeight / 3f,
            mScreenWidth * 2 / 3f,
            mScreenHeight * 2 / 3f
        )
        // The linear interpolator moves the page at a constant speed.
        mScroller = Scroller(getContext(), LinearInterpolator())
        // Simulation is the default until setPageMode chooses another mode.
        mAnimationProvider = SimulationAnimation(
            curPageBg, nextPageBg,
            mScreenWidth, mScreenHeight
        )
    }

}
