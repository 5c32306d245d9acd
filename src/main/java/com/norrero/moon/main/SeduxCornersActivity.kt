/*
 * Shows a message from the "content" extra. When an "email" extra is present, the copy button puts
 * that email on the clipboard, shows a toast and closes the screen.
 */
package com.norrero.moon.main

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.text.TextUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.galrafen.you.libs.base.SeduxShareProvinceActivity
import app.databinding.ActivityLoginOutBinding
import app.util.ToastUtils

@Route(path = "/main/main_logout_activity")
class SeduxCornersActivity : SeduxShareProvinceActivity(){
    private lateinit var mActivityLoginOutBinding: ActivityLoginOutBinding

    private fun bindContent() {
        // An empty or missing extra keeps whatever text the layout already holds.
        if (!TextUtils.isEmpty(intent.getStringExtra("content"))) {
            mActivityLoginOutBinding.contentView.text = intent.getStringExtra("content")
        }
        // With no email, no click listener is set here, so the copy button does nothing.
        if (!TextUtils.isEmpty(intent.getStringExtra("email"))) {
            mActivityLoginOutBinding.copyView.setOnClickListener {
                val clipboardManager = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                val clipData = ClipData.newPlainText("uid", intent.getStringExtra("email"))
                clipboardManager.setPrimaryClip(clipData)
                ToastUtils.showToast("Copied to clipbboard")
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mActivityLoginOutBinding = ActivityLoginOutBinding.inflate(layoutInflater)
        setContentView(mActivityLoginOutBinding.root)
        // Runs after setContentView because it writes into the inflated binding.
        bindContent()
        setStatusMode()
    }
}
