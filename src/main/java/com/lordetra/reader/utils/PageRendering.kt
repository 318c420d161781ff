/*
 * Draws the parts of a reading page onto an Android Canvas: the header and footer, the text lines,
 * and an inserted ad card painted onto a supplied bitmap. Screen width and margins are read once,
 * on first use, and every draw method shares them. Callers push in the battery level, reading
 * progress and skin through setters before drawing. drawCommon paints the clock, battery icon,
 * chapter name, progress and book name, while onDraw centres title lines and spreads wide body
 * lines across the visible width. setReaderSkin must run before either draw method, and setAdRect
 * must run before drawAdvertisementBitmap, which reads both ad rectangles through non-null
 * assertions.
 */
package com.lordetra.reader.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Region
import android.text.StaticLayout
import android.text.TextPaint
import android.util.DisplayMetrics
import android.view.WindowManager
import com.tellerel.syruplibrary.utils.DensityUtil
import com.tellerel.syruplibrary.utils.Logger
import com.tellerel.syruplibrary.utils.StringHelper
import com.lordetra.reader.R
import com.lordetra.reader.ReaderApplication
import com.lordetra.reader.bean.ReadInsertAdBean
import com.lordetra.reader.config.Config
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The caller owns both paints: mPaint draws body lines and is measured one character at a time in
 * onDraw, and mChapterTitlePaint draws title lines centred.
 */
class PageRendering(val mPaint: Paint, val mChapterTitlePaint: Paint) {

    /**
     *  全局变量区域
     * */
    // 应用程序上下文
    private val mContext by lazy {
        ReaderApplication.mContext
    }

    // 屏幕宽
    private val mWidth by lazy {
        // Because the property is lazy, the width is read once from the default display's metrics
        // and stays cached for the life of this object.
        val windowManager = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val outMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(outMetrics)
        outMetrics.widthPixels
    }

    // 绘制内容宽
    private val mVisibleWidth by lazy {
        // Text area between the side margins, e.g. 1080 px screen with a 40 px margin gives 1000.
        mWidth - marginWidth * 2
    }

    // 绘制内容宽的三分之二
    private val mVisibleWidthMore by lazy {
        // Body lines narrower than this (about 666 of 1000) are drawn as they are, without
        // justification.
        mVisibleWidth * 2 / 3
    }

    // 边距
    private val marginWidth by lazy {
        config.marginWidth
    }

    // 段落结束位置
    private var paragraphEndPosition = 4

    // 底部边距
    private val marginHeightBtm by lazy {
        config.marginHeightBtm
    }
    // 顶部边距
    private val marginHeightTop by lazy {
        config.marginHeightTop
    }

    /**
     * Sets the text size for header and footer text, and the baseline offset below the top margin.
     */
    private val mBatterryFontSize by lazy {
        config.mBatterryFontSize
    }

    // 外部宽 电池
    private val rect1 = RectF()
    // 内部宽 电池
    private val rect2 = RectF()

    // 配置
    private val config by lazy {
        Config.getInstance()
    }

    // 日期格式
    private val sdf = SimpleDateFormat("HH:mm",Locale.CHINA)
    //字体颜色
    private var textColor = Color.rgb(50, 65, 78)

    // 进度格式
    private val df: DecimalFormat by lazy {
        // One decimal place, e.g. progress 0.4567 becomes "45.7" before the percent sign is added.
        DecimalFormat("#0.0")
    }

    // 广告的画笔
    private val mAdPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textAlign = Paint.Align.LEFT
            isSubpixelText = true
        }
    }

    // 广告的矩形
    var advertisementRect: RectF? = null
    // 广告button
    var advertisementButton: RectF? = null
    // 电池画笔
    private val mBatterryPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // The paint is built during construction, so reading the font size here creates the lazy
        // config at that point.
        textSize = mBatterryFontSize
        textAlign = Paint.Align.LEFT
        color = textColor
    }

    // 电池边框大小
    private val mBorderWidth = mContext.resources.getDimension(R.dimen.reading_board_battery_border_width)

    // 显示的电量
    private var level: Int = 0

    // 总电量
    private var scale: Int = 0

    // 阅读进度
    private var readProgress: Float = 0F

    /**
     * lateinit: calling drawCommon or drawAdvertisementBitmap before setReaderSkin throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var readerSkin : AbsReaderSkin

    // 显示的日期
    private var date = sdf.format(Date())

    // 广告按钮的宽高
    val buttonWidth = DensityUtil.dp2px(70F).toFloat()
    val buttonHeight = DensityUtil.dp2px(24F).toFloat()

    private val adContentMargin : Int by lazy {
        DensityUtil.dp2px(10F)
    }

    // 获取广告bitmap的宽度
    val adBitmapWidth
        get() = advertisementRect!!.width()-adContentMargin*2

    // 获取看广告文字的高度
    val rewardTop
        get() = advertisementRect!!.bottom+adContentMargin * 4

    /**
     * 获取当前时间
     * */
    private fun getDate(): String {
        return sdf.format(Date())
    }

    fun setM_textColor(m_textColor: Int) {
        textColor = m_textColor
    }

    fun setReaderSkin(readerSkin: AbsReaderSkin){
        // Resolves the skin's font colour resource to a colour value; drawCommon recolours the
        // battery paint separately on each call.
        this.textColor = mContext.resources.getColor(readerSkin.ftClrRs)
        this.readerSkin = readerSkin
    }

    /**
     * 更新显示的时间
     * */
    fun updateTime() {
        val mDate = sdf.format(Date())
        if (getDate() != mDate) {
            date = mDate
        }

    }

    /**
     * 设置广告矩形
     * */
    fun setAdRect(visibleHeight: Float) {

        // Card geometry, e.g. visible height 1600, margin 40 and width 1080 give top 400, left 80
        // and right 1000; the card is 260dp tall.
        val advertisementRectTop = visibleHeight/4

        val advertisementRectLeft = marginWidth*2

        val advertisementRectRight = mWidth - (advertisementRectLeft)

        val advertisementRectBottom = advertisementRectTop + DensityUtil.dp2px(260F)

        advertisementRect = RectF(advertisementRectLeft,advertisementRectTop,advertisementRectRight,advertisementRectBottom)

        // The button is 70dp by 24dp, placed in the card's bottom-right corner with a 10dp inset.
        val advertisementButtonLeft = advertisementRect!!.right-buttonWidth-adContentMargin
        val advertisementButtonTop = advertisementRect!!.bottom-buttonHeight-adContentMargin
        val advertisementButtonRight = advertisementRect!!.right - adContentMargin
        val advertisementButtonBottom = advertisementRect!!.bottom - adContentMargin
        advertisementButton = RectF(advertisementButtonLeft,advertisementButtonTop,advertisementButtonRight,advertisementButtonBottom)

    }

    /**
     * 更新电池状态
     * */
    fun updateBattery(mLevel: Int, scale: Int) {
        if (this.level != mLevel)
            level = mLevel
        // Level and scale are stored raw; drawCommon divides them, so level 45 with scale 100
        // fills 45% of the battery.
        this.scale = scale
    }

    /**
     * 更新阅读进度
     * */
    fun setReadProgress(readProgress : Float){
        // Expected as a fraction; drawCommon multiplies it by 100 for display.
        this.readProgress = readProgress
    }

    /**
     * 画除内容文字外的信息
     *
     * @param c        canvas
     * @param mHeight 页面高度
     */
    fun drawCommon(c: Canvas, mHeight: Int, chapterName: String, bookName: String) {

        // The skin's chapter-title colour is applied on every call, so all header and footer text
        // and the battery icon share it.
        mBatterryPaint.color = mContext.resources.getColor(readerSkin.chapterTitleClrRs)

        // Width of the time text plus one border width; it right-aligns the clock and places the
        // battery to the clock's left.
        val dateWith = (mBatterryPaint.measureText(getDate()) + mBorderWidth).toInt()
        val strPercent = "${df.format(readProgress * 100)}%"
        // The percent slot is sized from the fixed text "999.99%", so the left edge of the
        // percentage does not shift as its digits change.
        val nPercentWidth = mBatterryPaint.measureText("999.99%").toInt() + 1
        val date = getDate()

        // 绘制当前时间
        c.drawText(date, (mWidth.toFloat() - dateWith - marginWidth),marginHeightTop + mBatterryFontSize, mBatterryPaint)

        // 写电池百分比
        c.drawText(strPercent, mWidth - nPercentWidth.toFloat(), mHeight - marginHeightBtm, mBatterryPaint)

        // 计算电池的百分比
        val mBatteryPercentage = level.toFloat() / (scale).toFloat()


        // The battery icon is 20dp by 10dp, converted to pixels.
        val width: Float = CommonUtil.getInstance().convertDpToPixel(mContext, 20F) // 电池总宽
        val height: Float = CommonUtil.getInstance().convertDpToPixel(mContext, 10F) // 电池总高

        // 大巧克力框框的矩形
        val rect1Left = (mWidth.toFloat() - dateWith - width - marginWidth - 10f)
        rect1.set(
            rect1Left,
            marginHeightTop + mBorderWidth + 4,
            rect1Left + width,
            marginHeightTop + mBorderWidth + height + 4
        )
        // 小巧克力框框的矩形
        rect2.set(
            rect1Left+ mBorderWidth,
            marginHeightTop + mBorderWidth + 7,
            rect1Left + width - mBorderWidth,
            marginHeightTop + height + 5
        )

        // 画电池的大
        c.save()
        // Clipping out the inner rect and then filling the outer one leaves only the ring between
        // them, which forms the outline.
        c.clipRect(rect2, Region.Op.DIFFERENCE)
        c.drawRect(rect1, mBatterryPaint)
        c.restore()

        // 画电池的内芯 余电量大小
        rect2.left = rect2.left + mBorderWidth
        // The right edge must shrink before the next line reads rect2.width(), e.g. an inner width
        // of 40 px at 45% gives an 18 px fill.
        rect2.right = rect2.right - mBorderWidth
        rect2.right = rect2.left + rect2.width() * mBatteryPercentage
        rect2.top = rect2.top + mBorderWidth
        rect2.bottom = rect2.bottom - mBorderWidth
        c.drawRect(rect2, mBatterryPaint)

        // 画电池头部的小块

        // 画电池头
        val poleHeight = (CommonUtil.getInstance().convertDpToPixel(mContext, 10f)).toInt() / 2
        // The terminal cap sits right of the outline, one border width wide, and reuses the fill's
        // already-inset top and bottom.
        rect2.left = rect1.right
        rect2.top = rect2.top + poleHeight / 4
        rect2.right = rect1.right + mBorderWidth
        rect2.bottom = rect2.bottom - poleHeight / 4
        c.drawRect(rect2, mBatterryPaint)

        // 画章节名称 和  小说名称
        c.drawText(CommonUtil.getInstance().subString(chapterName, 12, false), marginWidth,

            marginHeightTop + mBatterryFontSize, mBatterryPaint
        )
        // The book name shares the footer baseline with the percentage, at the left margin.
        c.drawText(CommonUtil.getInstance().subString(bookName, 10, true), marginWidth, mHeight - marginHeightBtm, mBatterryPaint)
    }




    /**
     * 绘制文本
     *
     * @param c       绘制的画布
     * @param m_lines 绘制的文字
     */
    fun onDraw(c: Canvas, m_lines: List<PageLine>) {
        val l = m_lines.size

        for (i in 0..l-1) {
            val pageLine = m_lines[i]
            val content = m_lines[i].line
            val y = pageLine.y
            if (pageLine.isTitle) {
                val width_title = mChapterTitlePaint.measureText(content)
                // Title lines are centred in the visible area, e.g. a 400 px title in a 1000 px
                // area starts at margin + 300.
                c.drawText(
                    content,
                    marginWidth + (mVisibleWidth - width_title) / 2, y, mChapterTitlePaint)
            } else {
                val width_content = mPaint.measureText(content)
                // Only lines wider than two-thirds of the area are justified character by
                // character.
                if (width_content > mVisibleWidthMore) {
                    var charContentWidth = marginWidth
                    // The leftover space that is spread between characters so the line fills the
                    // visible width.
                    val deltaWidth = mVisibleWidth - width_content

                    var hasBegin = false
                    // An indented line (one starting with two spaces once newlines are removed)
                    // records the last space at or before index 10 as the end of the indent. The
                    // extra space is then divided by the trimmed length; otherwise it is divided
                    // by the gap count, e.g. 30 px over 16 characters gives 2 px per gap.
                    val deltaWidthDivider: Float = if (content.replace("\n", "").startsWith("  ")) {
                        paragraphEndPosition = content.lastIndexOf(" ", 10, false)
                        Logger.LOG_ERROR("AA", paragraphEndPosition.toString())
                        hasBegin = true
                        deltaWidth / content.trim { it <= ' ' }.length
                    } else {
                        deltaWidth / (content.length - 1)
                    }
                    for (j in 0..(content.length - 1)) {
                        val textContent = content[j].toString()
                        // The last character is pinned near the right edge when checkCharIsMark
                        // accepts it; otherwise it follows the same spacing formula as the rest of
                        // the line.
                        if (j == content.length - 1) {

                                if (StringHelper.getInstance().checkCharIsMark(textContent.replace("\r", ""))) {
                                    c.drawText(textContent.replace("\n", ""), mVisibleWidth - 3, y, mPaint);
                                } else {
                                    if (hasBegin) {
                                        c.drawText(textContent,

                                            (j - paragraphEndPosition) * deltaWidthDivider + charContentWidth + (0), y, mPaint)
                                    } else {
                                        c.drawText(textContent,
                                            j * deltaWidthDivider + charContentWidth + (0), y, mPaint)
                                    }
                                }

                        } else {
                            if (hasBegin) {
                                // Indent characters keep their natural advance, and later ones
                                // gain (j - paragraphEndPosition) gaps of extra space.
                                if (j <= paragraphEndPosition + 1) {
                                    c.drawText(textContent, charContentWidth + (0), y, mPaint)
                                } else {
                                    c.drawText(textContent,

                                        (j - paragraphEndPosition) * deltaWidthDivider + charContentWidth + (0), y, mPaint)
                                }
                            } else {
                                // x = margin + natural widths of earlier characters + j extra
                                // gaps, e.g. prior widths of 90 and a 2 px gap at j = 3 give
                                // margin + 96.
                                c.drawText(textContent,
                                    j * deltaWidthDivider + charContentWidth + (0), y, mPaint)
                            }
                            // The running width counts every character except the last, which this
                            // branch never reaches.
                            charContentWidth += mPaint.measureText(textContent)
                        }
                    }

                } else {
                    // Short lines, such as paragraph tails, are drawn unspaced at the left margin.
                    c.drawText(content, marginWidth, y, mPaint)
                }
            }
        }

    }

    /**
     * Paints onto advertisementBg in place and returns that same bitmap; when mInsertAd is null
     * the bitmap comes back untouched.
     */
    fun drawAdvertisementBitmap(advertisementBg: Bitmap, mInsertAd: ReadInsertAdBean?, insertAdvertisementHint: String): Bitmap {
        if(mInsertAd != null){
            val canvas = Canvas(advertisementBg)

            val radiu = DensityUtil.dp2px(10F)

            mAdPaint.color = mContext.getColor(readerSkin.adBgClrRs)

            // 设置广告的底色
            canvas.drawRoundRect(advertisementRect!!, radiu.toFloat(), radiu.toFloat(), mAdPaint)

            val titleStart = advertisementRect!!.left + adContentMargin

            val titleTop = advertisementRect!!.top + adContentMargin

            mAdPaint.color = mContext.getColor(readerSkin.ftClrRs)

            // 设置广告的文字

            // 广告的内容简介
            // 输出的内容
            val ad = mInsertAd.nativeAd!!

            val contentDescribe: String = ad.description

            mAdPaint.textSize = CommonUtil.getInstance().sp2px(mContext, 15F).toFloat()


            val textPaint = TextPaint(mAdPaint)
            // The number of characters that fit on one line of the card's inner width.
            val length = textPaint.breakText(contentDescribe,0,contentDescribe.length,true,advertisementRect!!.width()-adContentMargin*2,null)

            var imageTop = 0F

            // 超过两行时截断并加省略号
            val outContentDescribe = if(length > contentDescribe.length){
                contentDescribe
            }else{
                // Two lines hold about length*2 characters; longer text is cut 7 short of that and
                // gets "...", e.g. 20 per line and 50 characters keep 33 plus the ellipsis.
                if(length * 2 > 7 && contentDescribe.length >= length*2){
                    contentDescribe.substring(0, length * 2 - 7)+"..."
                }else{
                    contentDescribe
                }
            }

            // 计算输出的内容

            if(length <= contentDescribe.length){
                // Wraps the text at the card's inner width, draws it from the title origin, and
                // uses the layout's height to push the image down.
                val myStaticLayout =
                    StaticLayout.Builder.obtain(outContentDescribe, 0,outContentDescribe.length, textPaint, (advertisementRect!!.width()-adContentMargin*2).toInt())
                        .build()
                canvas.run {
                    save()
                    translate(titleStart, titleTop)
                    myStaticLayout.draw(canvas)
                    restore()
                }
                // 图片的显示的top位置
                imageTop = myStaticLayout.height.toFloat()
            }else{
                canvas.drawText(outContentDescribe, titleStart, titleTop, mAdPaint)
                imageTop = mAdPaint.textSize+adContentMargin
            }



            // The cover image starts 10dp below the description text.
            val imageTopRect = (titleTop + imageTop + adContentMargin)

            if (mInsertAd.coverBitmap != null) {


                // 绘制广告图片
                val coverBitmap = mInsertAd.coverBitmap!!

                val advertisementBitmapRect = Rect(0, 0, coverBitmap.width, coverBitmap.height)

                // The whole source bitmap is scaled into this box, whose height leaves room for
                // the text, 50dp of margins and the button, e.g. 780 - 120 - 150 - 72 = 438 px.
                val advertisementBitmapRectDst = Rect(
                    0,
                    0,
                    (advertisementRect!!.width() - adContentMargin * 2).toInt(),
                    (advertisementRect!!.height() - imageTop - adContentMargin * 5 - advertisementButton!!.height()).toInt()
                )

                canvas.save()
                // The translation places the destination box's origin at the text's left edge and
                // below the text.
                canvas.translate(titleStart, imageTopRect)
                canvas.drawBitmap(coverBitmap, advertisementBitmapRect, advertisementBitmapRectDst, mAdPaint)
                canvas.restore()
            }

            // 查看广告详情的按钮框
            mAdPaint.color = mContext.getColor(readerSkin.ftClrRs)

            // The button outline is stroked as a pill, with its corner radius set to half the
            // button height.
            mAdPaint.style = Paint.Style.STROKE

            mAdPaint.strokeWidth = CommonUtil.getInstance().convertDpToPixel(mContext, 1F)

            // 绘制查看广告详情的按钮
            canvas.drawRoundRect(advertisementButton!!, advertisementButton!!.height()/2, advertisementButton!!.height()/2, mAdPaint)

            // The paint is switched back to FILL because the same paint then draws the button
            // label and the hint text.
            mAdPaint.style = Paint.Style.FILL

            // 设置内容
            mAdPaint.textSize = CommonUtil.getInstance().sp2px(mContext, 11F).toFloat()

            val adDetailWidth = mAdPaint.measureText(mContext.getString(R.string.get_ad_detail))

            val fontMetrics = mAdPaint.fontMetrics

            // Vertically centres the label: the button top, plus half of the height left over
            // beyond the text box, plus the distance from the text's top to its baseline.
            val adDetailBaseLine = advertisementButton!!.top+(advertisementButton!!.height()-(fontMetrics.bottom-fontMetrics.top))/2+Math.abs(fontMetrics.leading+fontMetrics.ascent)

            // Centres the label horizontally within the 70dp button.
            canvas.drawText(mContext.getString(R.string.get_ad_detail),advertisementButton!!.left+(buttonWidth - adDetailWidth)/2, adDetailBaseLine , mAdPaint)

            // 绘制看广告的提示文字

            mAdPaint.textSize = CommonUtil.getInstance().sp2px(mContext, 15F).toFloat()

            mAdPaint.color = mContext.getColor(readerSkin.ftClrRs)

            val videoHintWidth = mAdPaint.measureText(insertAdvertisementHint)

            // The reward hint is centred across the visible width, with its baseline at rewardTop.
            canvas.drawText(insertAdvertisementHint,marginWidth+(mVisibleWidth-videoHintWidth)/2,rewardTop, mAdPaint)


        }

        return advertisementBg
    }
}
