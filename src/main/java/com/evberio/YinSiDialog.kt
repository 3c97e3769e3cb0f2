/*
 * A consent dialog for the service agreement and privacy policy. initView puts two clickable links
 * into one sentence, opening TermsActivity and PrivacyPolicyActivity. Declining ends the app;
 * accepting stores the checkbox state and passes control to the activity's runtime permission
 * handling. The dialog must be shown with a ProtocolActivity as its context, because ctx is cast
 * to one.
 */
package com.evberio

import android.content.Context
import android.content.Intent
import android.app.Activity
import android.graphics.Color
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.CheckBox
import android.widget.TextView

import com.braverex.jieya.R

class YinSiDialog(override var ctx: Context) : BaseDialog(ctx) {
    lateinit var btnCheckBox:CheckBox
    lateinit var tvDesc: TextView

    override fun initView() {
        tvDesc = findViewById<TextView>(R.id.tvDesc)
        btnCheckBox  = findViewById(R.id.btnCheckBox)

        val msg = "查看完整版《服务协议》及《隐私政策》"
        val spanStr = MySpannableString(ctx, msg)
                .first("《服务协议》")
                .textColor(R.color.dd_main_blue)
        spanStr.applySpan(spanStr, object : ClickableSpan() {
            override fun onClick(widget: View) {
                showXieYi()
            }
        })
        tvDesc.highlightColor = Color.TRANSPARENT //设置点击后的颜色为透明，否则会一直出现高亮
        // ClickableSpan.onClick only fires when the TextView has LinkMovementMethod set; without
        // it, taps on the links do nothing.
        tvDesc.movementMethod = LinkMovementMethod.getInstance()

        val spanStr2 = spanStr
                .first("《隐私政策》")
                .textColor(R.color.dd_main_blue)
        spanStr2.applySpan(spanStr2, object : ClickableSpan() {
            override fun onClick(widget: View) {
                showYinSi()
            }
        })
        tvDesc.highlightColor = Color.TRANSPARENT //设置点击后的颜色为透明，否则会一直出现高亮
        tvDesc.movementMethod = LinkMovementMethod.getInstance()

        tvDesc.text = spanStr2

        // The cast throws ClassCastException if ctx is any other type; the link handlers below
        // only need an Activity.
        val activity = ctx as ProtocolActivity
        // 关闭app
        findBtn(R.id.btnNo).setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                // The dialog is closed and the activity finished before System.exit(0) ends the
                // whole process.
                dismiss()
                activity.finish()
                System.exit(0)
            }

        })

        // 同意
        findBtn(R.id.btnYes).setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                dismiss()
                // The "do not tip again" choice is saved only on accept, before permissions are
                // requested; declining saves nothing.
                SharedInfoService
                        .getInstance(ctx)
                        .SetDoNotTipAgain(btnCheckBox.isChecked)

                activity.handleRuntimePermission()
            }
        })
    }

    //点击服务协议后, 跳到服务协议界面
    private fun showXieYi() {
        val activity = ctx as Activity
        val intent = Intent(activity, TermsActivity::class.java)
        activity.startActivity(intent)
    }

    //点击隐私政策后, 跳到隐私政策界面
    private fun showYinSi() {
        val activity = ctx as Activity
        val intent = Intent(activity, PrivacyPolicyActivity::class.java)
        activity.startActivity(intent)
    }

    override fun getContentViewResId() = R.layout.dialog_yinsi

    /**
     * All setup happens in initView, so this is left empty.
     */
    override fun initData() {}
}
