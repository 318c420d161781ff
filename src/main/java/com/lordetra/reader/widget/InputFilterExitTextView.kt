/*
 * An EditText that removes newly typed text if it matches a character-range pattern, then shows a
 * toast. It needs a BaseActivity as its context.
 */
package com.lordetra.reader.widget

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.widget.EditText

import com.tellerel.syruplibrary.base.BaseActivity

import java.util.regex.Pattern

class InputFilterExitTextView : EditText {
    /**
     * Every other constructor delegates here, so every instance becomes focusable in touch mode.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        isFocusableInTouchMode = true
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : this(context, attrs, defStyleAttr, 0)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0, 0)
    constructor(context: Context?) : this(context, null, 0, 0)

    override fun onTextChanged(text: CharSequence, start: Int, lengthBefore: Int, lengthAfter: Int) {
        // Only a net growth in length is checked. A deletion has lengthAfter below lengthBefore,
        // so deleting the bad text here does not re-enter this check.
        if (lengthAfter - lengthBefore >= 1) {
            // Takes just the characters beyond the replaced length. For example, replacing 2 chars
            // with 5 at start 3 checks indices 5 to 8.
            val input = text.subSequence(start + lengthBefore, start + lengthAfter)
            if (isEmoji(input.toString())) {
                if (text is SpannableStringBuilder) {
                    // The text is only removed when the buffer is a SpannableStringBuilder; the
                    // toast is shown either way.
                    text.delete(start + lengthBefore, start + lengthAfter)
                }
                (context as BaseActivity<*>).showToast("请不要输入特殊字符")
            }
        }
    }

    private fun isEmoji(input: String): Boolean {
        // Matches if any character falls in the listed ranges: three high-surrogate prefixes, each
        // paired with a low-surrogate span, and the range 2600–27FF.
        val p = Pattern.compile("[\\uD83C\\uDC00-\\uD83C\\uDFFF]|[\\uD83D\\uDC00-\\uD83D\\uDFFF]|[\\u2600-\\u27ff]|[\\uD83E\\uDD00-\\uD83E\\uDFFF]")
        val m = p.matcher(input)
        return m.find()
    }
}
