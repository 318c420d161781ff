/*
 * Shows reader settings as a full-width bottom dialog whose ViewPager holds two pages: a style
 * page (brightness, font size, background, line spacing) and a page-mode page (page-turn mode,
 * volume keys, system brightness, protect mode, screen-on time). onCreate measures both pages,
 * settingView first, because the style page's filler height is derived from it. It then loads the
 * controls from Config before attaching listeners. Lookups go through the overridden findViewById,
 * which also searches both page trees, so ids from either page resolve through the dialog. Changes
 * go to the SettingListener or the PageModeListener; page mode, background, font size, brightness
 * and protect mode are also written to Config here.
 */
package com.lordetra.reader.view.dialog

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.support.v4.view.ViewPager
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.Switch
import android.widget.TextView

import com.hope.pocket.pageindicator.CirclePageIndicator
import com.tellerel.syruplibrary.base.BaseActivity
import com.tellerel.syruplibrary.utils.HairHelper
import com.tellerel.syruplibrary.utils.ScreenHelper
import com.lordetra.reader.R
import com.lordetra.reader.adapter.ViewPagerAdapter
import com.lordetra.reader.config.Config

import es.dmoral.toasty.Toasty

/**
 * 翻页设置布局
 */
class PageSettingDialog(private val context: BaseActivity<*>, themeResId: Int = R.style.setting_dialog) : Dialog(context, themeResId),
    View.OnClickListener {

    /**
     * Lazily inflated with no parent, so the first access creates the style page, whether that
     * access comes from onCreate or from a findViewById lookup; it is the ViewPager's first page.
     */
    val styleView: View by lazy { layoutInflater.inflate(R.layout.dialog_setting, null) }
    /**
     * Page-mode page, the ViewPager's second page; its measured height also sets the height of the
     * dialog content area.
     */
    val settingView: View by lazy { layoutInflater.inflate(R.layout.dialog_pagemode, null) }
    /**
     * Natural heights measured in initStyleView and initSettingView; settingHt must be set before
     * initStyleView reads it to size the filler view.
     */
    var styleHt: Int = 0
    var settingHt: Int = 0
    private var backgroundColor: Int = Color.WHITE
    private var textSizeTextColor = context.getColor(R.color.black)
    /**
     * Font size bounds copied from Config in initStyleView; they stay 0 until then.
     */
    private var FONT_SIZE_MIN: Int = 0
    private var FONT_SIZE_MAX: Int = 0
    /**
     * Font size shown in tv_size, kept as an int copy of Config's float font size and moved in
     * steps of 6.
     */
    private var currentFontSize = 0
    /**
     * Receives style changes such as background, font size, line spacing and brightness; calls are
     * skipped while it is null.
     */
    private var mSettingListener: StyleSettingDialog.SettingListener? = null
    private var isLight = true
    private var pageModeListener: PageModeListener? = null
    /**
     * Last state of lightSwitch, passed to changeBright when that switch toggles.
     */
    private var isSystem = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window!!.setGravity(Gravity.BOTTOM)


        /**
         * 此方法会设置弟一次显示时全面屏隐藏的状态
         */
        var flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_FULLSCREEN
        // IMMERSIVE_STICKY lets the bars reappear briefly on a swipe and then hide again; older
        // releases fall back to LOW_PROFILE, which only dims them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { //版本适配
            flag = flag or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        } else {
            flag = flag or View.SYSTEM_UI_FLAG_LOW_PROFILE
        }
        window.decorView.systemUiVisibility = flag //暂时隐藏系统UI，在ShowWindow之前调用

        setContentView(R.layout.dialog_reader_setting)
        val dm = window!!.windowManager.defaultDisplay
        val p = window!!.attributes
        // dm.width is the display width in pixels, so the dialog spans the full screen instead of
        // the theme's default width.
        p.width = dm.width
        window!!.attributes = p
        // Order matters: initSettingView sets settingHt, which initStyleView needs for the filler
        // height, and both must run before the adapter and setBackGroundColor look up their views.
        initSettingView()
        initStyleView()
        findViewById<ViewPager>(R.id.setting_viewpager).adapter = ViewPagerAdapter(context, listOf(styleView, settingView))
        findViewById<CirclePageIndicator>(R.id.indicator).setViewPager(findViewById(R.id.setting_viewpager))
        // The content frame takes the page-mode page's height, so both pages share one fixed area;
        // for example, settingHt 600 gives a 600 px frame.
        val layoutParams = findViewById<FrameLayout>(R.id.dialog_cotnent).layoutParams
        layoutParams.height = settingHt
        setBackGroundColor(isLight)
        // With a 126 px navigation bar and an 80 px notch, this spacer gets a height of 46 px.
        val v = findViewById<View>(R.id.dialog_page_mode_view)
        val lp = v.layoutParams as LinearLayout.LayoutParams
        //高度=虚拟导航条高度 - 刘海的高度
        lp.height = (ScreenHelper.getNavigationBarHeight(context) - HairHelper.getHairHeight(context))

    }

    override fun show() {

        // The same flag set as in onCreate is applied again on every show, so each new showing
        // starts with the bars hidden.
        var flag = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide navigation bar
                or View.SYSTEM_UI_FLAG_FULLSCREEN)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            flag = flag or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        } else {
            flag = flag or View.SYSTEM_UI_FLAG_LOW_PROFILE
        }
        val decorView = window.decorView
        decorView.systemUiVisibility = flag

        //100ms 后对 Activity 的窗口再次设置同样的标志
        decorView.postDelayed({ context.getWindow().getDecorView().setSystemUiVisibility(flag) }, 100)
        // super.show() comes last so the flags are already set when the window appears; the
        // delayed call above targets the activity's window, not the dialog's.
        super.show()

    }

    /**
     * Searches the dialog's content first, then the style page, then the page-mode page, and the
     * first match wins. Touching styleView or settingView here inflates them if needed.
     * setBackGroundColor compares the result with null to detect an id that none of the trees
     * contains.
     */
    override fun <T : View> findViewById(id: Int): T {
        var view: View? = super.findViewById(id)
        if (view == null) {
            view = styleView.findViewById(id)
        }
        if (view == null) {
            view = settingView.findViewById(id)
        }
        return view as T
    }

    /**
     * Measures the style page with unspecified specs to get its natural height and sizes the
     * filler below it. It then loads stored brightness, font size and background into the controls
     * and attaches listeners. Returns styleView itself.
     */
    fun initStyleView(): View {
        val view = styleView
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        styleHt = view.measuredHeight
        val voidView = findViewById<View>(R.id.space)
        val lp = voidView.layoutParams
        // The filler makes up the difference so the style page fills the page-mode page's height:
        // settingHt 600 and styleHt 450 give 150 px. Tapping the filler closes the dialog.
        lp.height = settingHt - styleHt
        findViewById<View>(R.id.space).setOnClickListener {
            dismiss()
        }

        FONT_SIZE_MIN = Config.MIN_FONT_SIZE
        FONT_SIZE_MAX = Config.MAX_FONT_SIZE


        val tv_xitong = findViewById<CheckBox>(R.id.tv_xitong)
        // Stored values are applied before the seek bar listener is attached below, so loading the
        // progress does not call changeBright and write back to Config.
        setTextViewSelect(tv_xitong, Config.getInstance().isSystemLight)
        setBrightness(Config.getInstance().light)
        currentFontSize = Config.getInstance().fontSize.toInt()
        val tv_size = findViewById<TextView>(R.id.tv_size)
        tv_size.text = currentFontSize.toString()

        selectBg(Config.getInstance().bookBgType);

        val sb_brightness = findViewById<SeekBar>(R.id.sb_brightness)

        sb_brightness.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only progress above 10 is acted on, and every accepted change turns system
                // brightness off: progress 45 calls changeBright(false, 45), which stores light
                // 0.45. Values from 0 to 10 leave the last stored brightness in place.
                if (progress > 10) {
                    changeBright(false, progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }
        })

        // All of these route to onClick, which dispatches on the view id.
        findViewById<TextView>(R.id.tv_subtract).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_add).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_bg_default).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_bg_1).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_bg_2).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_bg_3).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_bg_4).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_bg_5).setOnClickListener(this)
        findViewById<RadioButton>(R.id.read_divider_one).setOnClickListener(this)
        findViewById<RadioButton>(R.id.read_divider_two).setOnClickListener(this)
        findViewById<RadioButton>(R.id.read_divider_three).setOnClickListener(this)
        return view
    }


    /**
     * Measures the page-mode page for settingHt, which onCreate and initStyleView rely on. Each
     * control is set from Config before it gets a listener, so restoring state triggers no
     * callbacks. Returns settingView.
     */
    fun initSettingView(): View {
        val view = settingView
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        settingHt = view.measuredHeight
        selectPageMode(Config.getInstance().getPageMode())
        findViewById<Switch>(R.id.vlmSwitch).isChecked = Config.getInstance().volunmControll;
        // Only notifies the listener; volume-key paging is not written to Config here.
        findViewById<Switch>(R.id.vlmSwitch).setOnCheckedChangeListener { buttonView, isChecked ->
            pageModeListener?.volumnControll(isChecked)
        }
        findViewById<Switch>(R.id.lightSwitch).isChecked = Config.getInstance().isSystemLight;
        findViewById<Switch>(R.id.lightSwitch).setOnCheckedChangeListener { buttonView, isChecked ->
            isSystem = isChecked
            // The seek bar lives on the style page and is reached through the overridden
            // findViewById. Its current progress is reused: 45 with the switch on stores light
            // 0.45 and isSystemLight true.
            changeBright(isSystem, findViewById<SeekBar>(R.id.sb_brightness).progress);
        }
        findViewById<Switch>(R.id.protectSwitch).isChecked = Config.getInstance().protectMode;
        findViewById<Switch>(R.id.protectSwitch).setOnCheckedChangeListener { buttonView, isChecked ->
            Config.getInstance().protectMode = isChecked
            pageModeListener?.changeProtectMode();
        }

        findViewById<TextView>(R.id.tv_simulation).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_slide).setOnClickListener(this)

        // The screen-on radios go to onClick, where a missing write-settings permission blocks the
        // change.
        findViewById<RadioButton>(R.id.five_minute).setOnClickListener(this);
        findViewById<RadioButton>(R.id.ten_minute).setOnClickListener(this);
        findViewById<RadioButton>(R.id.bright_always).setOnClickListener(this);
        findViewById<CheckBox>(R.id.bright_time_fit_system).setOnCheckedChangeListener { buttonView, isChecked ->
            pageModeListener?.setBrightTimeSystem(isChecked);
        };
        // Checking a radio in code does not call its OnClickListener, so restoring the stored
        // choice needs no permission. A value matching none of the three constants leaves all
        // three unchecked.
        when (Config.getInstance().pageBrightTime) {
            Config.PAGE_BRIGHT_TIME_FIVE -> findViewById<RadioButton>(R.id.five_minute).isChecked = true;
            Config.PAGE_BRIGHT_TIME_TEN -> findViewById<RadioButton>(R.id.ten_minute).isChecked = true;
            Config.PAGE_BRIGHT_TIME_ALWAYS -> findViewById<RadioButton>(R.id.bright_always).isChecked = true;
        }

        return view
    }


    /**
     * Page-mode and background buttons update both their highlight and Config, while line spacing
     * and font size go to the SettingListener. Any id not matched earlier falls to the screen-on
     * branch, which, given the listeners set in this class, only the three screen-on radios reach.
     */
    override fun onClick(v: View) {

        if (v.id == R.id.tv_simulation
                || v.id == R.id.tv_slide) {
            when (v.id) {
                R.id.tv_simulation -> {
                    // The highlight is updated before persisting and notifying, so the buttons
                    // reflect the choice even when no listener is set.
                    selectPageMode(Config.PAGE_MODE_SIMULATION)
                    setPageMode(Config.PAGE_MODE_SIMULATION)
                }
                R.id.tv_slide -> {
                    selectPageMode(Config.PAGE_MODE_SLIDE)
                    setPageMode(Config.PAGE_MODE_SLIDE)
                }
            }
        } else if (v.id == R.id.iv_bg_1
                || v.id == R.id.iv_bg_2
                || v.id == R.id.iv_bg_3
                || v.id == R.id.iv_bg_4
                || v.id == R.id.iv_bg_5
                || v.id == R.id.iv_bg_default) {
            when (v.id) {
                R.id.iv_bg_1 -> {
                    setBookBg(Config.BOOK_BG_1)
                    selectBg(Config.BOOK_BG_1)
                }
                R.id.iv_bg_2 -> {
                    setBookBg(Config.BOOK_BG_2)
                    selectBg(Config.BOOK_BG_2)
                }
                R.id.iv_bg_3 -> {
                    setBookBg(Config.BOOK_BG_3)
                    selectBg(Config.BOOK_BG_3)
                }
                R.id.iv_bg_4 -> {
                    setBookBg(Config.BOOK_BG_4)
                    selectBg(Config.BOOK_BG_4)
                }
                R.id.iv_bg_5 -> {
                    setBookBg(Config.BOOK_BG_5)
                    selectBg(Config.BOOK_BG_5)
                }
                R.id.iv_bg_default -> {
                    setBookBg(Config.BOOK_BG_DEFAULT)
                    selectBg(Config.BOOK_BG_DEFAULT)
                }
            }
        } else if (v.id == R.id.read_divider_one) {
            if (mSettingListener != null) {
                // Line spacing goes only to the listener; nothing is stored in Config here.
                mSettingListener?.changeTextLineSpace(Config.PAGE_TEXT_LINE_SPACE_ONE)
            }

        } else if (v.id == R.id.read_divider_two) {
            if (mSettingListener != null) {
                mSettingListener?.changeTextLineSpace(Config.PAGE_TEXT_LINE_SPACE_TWO)
            }

        } else if (v.id == R.id.read_divider_three) {
            if (mSettingListener != null) {

                mSettingListener?.changeTextLineSpace(Config.PAGE_TEXT_LINE_SPACE_THREE)
            }
        } else if (v.id == R.id.tv_subtract) {
            subtractFontSize()
        } else if (v.id == R.id.tv_add) {
            addFontSize()
        } else {

            //屏幕常亮时间设置需要修改系统设置，所以先判断权限
            //判断有没有修改系统的权限

            var isHaveRightsWriteSetting = Settings.System.canWrite(context);
            // Settings.System.canWrite reports whether the app may change system settings such as
            // the screen timeout. Without that permission the user gets a toast and is sent to
            // this app's details screen. The radio group is then cleared so no option appears
            // selected.
            if (!isHaveRightsWriteSetting) {
                Toasty.normal(context, context.getString(R.string.need_write_system_permission)).show()
                toSelfSetting()
                findViewById<RadioGroup>(R.id.screen_minute_group).clearCheck();
                return;
            }

            // Reached only with the permission; the listener gets one of the three
            // PAGE_BRIGHT_TIME constants.
            when (v.id) {
                R.id.five_minute -> {
                    pageModeListener?.changeBrightTime(Config.PAGE_BRIGHT_TIME_FIVE);
                }
                R.id.ten_minute -> {
                    pageModeListener?.changeBrightTime(Config.PAGE_BRIGHT_TIME_TEN);

                }
                R.id.bright_always -> {
                    pageModeListener?.changeBrightTime(Config.PAGE_BRIGHT_TIME_ALWAYS);

                }
                else -> {

                }
            }
        }
    }

    /**
     * Clears the highlight from all six background swatches, then sets it on the one matching
     * bgType; a type matching none leaves all six cleared.
     */
    private fun selectBg(bgType: Int) {
        clearBgSelectState()
        when (bgType) {
            Config.BOOK_BG_DEFAULT -> findViewById<ImageView>(R.id.iv_bg_default).setBackgroundResource(R.drawable.shape_reader_bg_select)
            Config.BOOK_BG_1 -> findViewById<ImageView>(R.id.iv_bg_1).setBackgroundResource(R.drawable.shape_reader_bg_select)
            Config.BOOK_BG_2 -> findViewById<ImageView>(R.id.iv_bg_2).setBackgroundResource(R.drawable.shape_reader_bg_select)
            Config.BOOK_BG_3 -> findViewById<ImageView>(R.id.iv_bg_3).setBackgroundResource(R.drawable.shape_reader_bg_select)
            Config.BOOK_BG_4 -> findViewById<ImageView>(R.id.iv_bg_4).setBackgroundResource(R.drawable.shape_reader_bg_select)
            Config.BOOK_BG_5 -> findViewById<ImageView>(R.id.iv_bg_5).setBackgroundResource(R.drawable.shape_reader_bg_select)
        }
    }

    /**
     * Persists the background type before notifying, so the listener sees the same value Config
     * holds.
     */
    private fun setBookBg(type: Int) {
        Config.getInstance().setBookBg(type)
        if (mSettingListener != null) {
            mSettingListener!!.changeBookBg(type)
        }
    }

    /**
     * Each tap while the size is below FONT_SIZE_MAX adds 6 (24 becomes 30), updates tv_size,
     * stores the value as a float in Config and notifies the listener.
     */
    private fun addFontSize() {
        if (currentFontSize < FONT_SIZE_MAX) {
            currentFontSize += 6
            val tv_size = findViewById<TextView>(R.id.tv_size)
            tv_size.text = currentFontSize.toString()
            Config.getInstance().fontSize = currentFontSize.toFloat()
            mSettingListener?.changeFontSize(currentFontSize)

        }
    }

    /**
     * Each tap while the size is above FONT_SIZE_MIN subtracts 6 (30 becomes 24), with the same
     * display, Config and listener updates as addFontSize.
     */
    private fun subtractFontSize() {
        if (currentFontSize > FONT_SIZE_MIN) {
            currentFontSize -= 6
            val tv_size = findViewById<TextView>(R.id.tv_size)
            tv_size.text = currentFontSize.toString()
            Config.getInstance().fontSize = currentFontSize.toFloat()
            mSettingListener?.changeFontSize(currentFontSize)
        }
    }

    /**
     * Converts a 0–100 progress to a 0.0–1.0 light level (45 becomes 0.45) and mirrors isSystem on
     * the tv_xitong checkbox. Both values are stored in Config and sent to the SettingListener.
     * The seek bar calls this with isSystem false, and lightSwitch calls it with its own state.
     */
    fun changeBright(isSystem: Boolean, brightness: Int) {
        var light = (brightness / 100.0).toFloat()
        // The CheckBox argument selects the overload that sets the checked state, not the one that
        // restyles a TextView.
        setTextViewSelect(findViewById<CheckBox>(R.id.tv_xitong), isSystem)
        Config.getInstance().isSystemLight = isSystem
        Config.getInstance().light = light
        mSettingListener?.changeSystemBright(isSystem, light)
    }

    fun setSettingListener(settingListener: StyleSettingDialog.SettingListener?) {
        mSettingListener = settingListener
    }

    private fun clearBgSelectState() {
        findViewById<ImageView>(R.id.iv_bg_default).setBackgroundResource(0)
        findViewById<ImageView>(R.id.iv_bg_1).setBackgroundResource(0)
        findViewById<ImageView>(R.id.iv_bg_2).setBackgroundResource(0)
        findViewById<ImageView>(R.id.iv_bg_3).setBackgroundResource(0)
        findViewById<ImageView>(R.id.iv_bg_4).setBackgroundResource(0)
        findViewById<ImageView>(R.id.iv_bg_5).setBackgroundResource(0)
    }

    /**
     * Records the theme flag, then recolours the size text and both page backgrounds. Light uses
     * reader_text text on a rounded drawable; dark uses white text on setting_background_black.
     * When a page's parent view is not found, the colours are only kept in fields.
     */
    fun setBackGroundColor(isLight: Boolean) {
        this.isLight = isLight

        if (findViewById<LinearLayout>(R.id.dialog_setting_parent) == null) {
            backgroundColor = if (isLight) Color.WHITE else context.getColor(R.color.setting_background_black)
            textSizeTextColor = if (isLight) context.getColor(R.color.reader_text) else Color.WHITE
        } else {
            if (isLight) {
                findViewById<TextView>(R.id.tv_size).setTextColor(context.getColor(R.color.reader_text))
                findViewById<LinearLayout>(R.id.dialog_setting_parent).setBackgroundResource(R.drawable.shape_lt_rt_r10)
            } else {
                findViewById<TextView>(R.id.tv_size).setTextColor(Color.WHITE)
                findViewById<LinearLayout>(R.id.dialog_setting_parent).setBackgroundColor(context.getColor(R.color.setting_background_black))
            }
        }
        if (findViewById<LinearLayout>(R.id.dialog_page_mode_parent) == null) {
            backgroundColor = if (isLight) Color.WHITE else context.getColor(R.color.setting_background_black)
        } else {
            if (isLight) {
                findViewById<TextView>(R.id.dialog_page_mode_off_hint).setTextColor(context.getColor(R.color.reader_text))
                findViewById<TextView>(R.id.dialog_page_mode_page_hint).setTextColor(context.getColor(R.color.reader_text))
                findViewById<TextView>(R.id.dialog_page_vlm_ctrl_hint).setTextColor(context.getColor(R.color.reader_text))
                findViewById<TextView>(R.id.dialog_page_xitong_hint).setTextColor(context.getColor(R.color.reader_text))
                findViewById<TextView>(R.id.dialog_page_mode_protect_hint).setTextColor(context.getColor(R.color.reader_text))
                findViewById<LinearLayout>(R.id.dialog_page_mode_parent).setBackgroundResource(R.drawable.shape_lt_rt_r10)
            } else {
                findViewById<TextView>(R.id.dialog_page_mode_off_hint).setTextColor(Color.WHITE)
                findViewById<TextView>(R.id.dialog_page_mode_page_hint).setTextColor(Color.WHITE)
                findViewById<TextView>(R.id.dialog_page_vlm_ctrl_hint).setTextColor(Color.WHITE)
                findViewById<TextView>(R.id.dialog_page_xitong_hint).setTextColor(Color.WHITE)
                findViewById<TextView>(R.id.dialog_page_mode_protect_hint).setTextColor(Color.WHITE)
                findViewById<LinearLayout>(R.id.dialog_page_mode_parent).setBackgroundColor(context.getColor(R.color.setting_background_black))
            }
        }
    }

    private fun setBrightness(brightness: Float) {
        val sb_brightness = findViewById<SeekBar>(R.id.sb_brightness)
        // Reverses changeBright's scaling: light 0.45 gives progress 45, and the Int conversion
        // truncates, so 0.457 also gives 45.
        sb_brightness.progress = (brightness * 100).toInt()
    }


    /**
     * Overload for CheckBox that only sets the checked state.
     */
    private fun setTextViewSelect(checkBox: CheckBox, checked: Boolean) {
        checkBox.isChecked = checked

    }

    /**
     * Stores the mode in Config first, then notifies the PageModeListener.
     */
    private fun setPageMode(position: Int) {
        Config.getInstance().pageMode = position
        if (pageModeListener != null) {
            pageModeListener!!.changePageMode(position)
        }
    }

    /**
     * Only two buttons exist, so PAGE_MODE_COVER and PAGE_MODE_NONE both deselect them; any other
     * value leaves the buttons as they were.
     */
    private fun selectPageMode(position: Int) {
        when (position) {
            Config.PAGE_MODE_SIMULATION -> {
                setTextViewSelect(findViewById<TextView>(R.id.tv_simulation), true)
                setTextViewSelect(findViewById<TextView>(R.id.tv_slide), false)

            }
            Config.PAGE_MODE_COVER -> {
                setTextViewSelect(findViewById<TextView>(R.id.tv_simulation), false)
                setTextViewSelect(findViewById<TextView>(R.id.tv_slide), false)

            }
            Config.PAGE_MODE_SLIDE -> {
                setTextViewSelect(findViewById<TextView>(R.id.tv_simulation), false)
                setTextViewSelect(findViewById<TextView>(R.id.tv_slide), true)

            }
            Config.PAGE_MODE_NONE -> {
                setTextViewSelect(findViewById<TextView>(R.id.tv_simulation), false)
                setTextViewSelect(findViewById<TextView>(R.id.tv_slide), false)

            }
        }
    }

    /**
     * Selected buttons get selector_button_bg with base_color text, others get shape_button_bg
     * with reader_text; the isLight flag is not consulted.
     */
    private fun setTextViewSelect(textView: TextView, select: Boolean) {
        if (select) {
            textView.setBackgroundDrawable(context.resources.getDrawable(R.drawable.selector_button_bg))
            textView.setTextColor(context.resources.getColor(R.color.base_color))
        } else {
            textView.setBackgroundDrawable(context.resources.getDrawable(R.drawable.shape_button_bg))
            textView.setTextColor(context.resources.getColor(R.color.reader_text))
        }
    }

    fun setPageModeListener(pageModeListener: PageModeListener?) {
        this.pageModeListener = pageModeListener
    }

    /**
     * Callbacks for the page-mode page. changeProtectMode carries no value and is called after
     * Config.protectMode is set. changeBrightTime is only called once the write-settings
     * permission is confirmed.
     */
    interface PageModeListener {
        fun changePageMode(pageMode: Int)

        fun changeBrightTime(brightTime: Int)

        fun setBrightTimeSystem(systemBrightTime: Boolean)

        fun changeProtectMode()
        //音量键翻页
        fun volumnControll(open: Boolean)


    }

    /**
     * Opens the system app details screen for this package, where the user can grant the
     * permission. FLAG_ACTIVITY_NEW_TASK starts that screen in its own task.
     */
    private fun toSelfSetting() {
        val mIntent = Intent()
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        mIntent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        mIntent.data = Uri.fromParts("package", context.packageName, null)
        context.startActivity(mIntent)
    }

}
