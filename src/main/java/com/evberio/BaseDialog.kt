package com.evberio

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.Button

/**
 * Base of the app's dialogs: on create it sets the content view from getContentViewResId(), then
 * runs initView() and initData().
 */
abstract class BaseDialog(open var ctx: Context) : Dialog(ctx) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getContentViewResId())
        initView()
        initData()
    }

    abstract fun getContentViewResId(): Int

    abstract fun initView()

    abstract fun initData()

    fun findBtn(id: Int): Button = findViewById(id)
}
