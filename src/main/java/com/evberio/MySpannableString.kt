package com.evberio

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan

/**
 * A SpannableString that styles the text last picked with first(); each call returns this object,
 * so the calls chain.
 */
class MySpannableString(private val context: Context, text: CharSequence) : SpannableString(text) {
    private var start = 0
    private var end = 0

    //选中第一次出现的文字
    fun first(target: String): MySpannableString {
        start = toString().indexOf(target)
        end = start + target.length
        return this
    }

    //给选中的文字设置颜色
    fun textColor(colorRes: Int): MySpannableString {
        setSpan(ForegroundColorSpan(context.getColor(colorRes)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    //给选中的文字设置span(如点击)
    fun applySpan(target: Spannable, span: Any): MySpannableString {
        target.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }
}
