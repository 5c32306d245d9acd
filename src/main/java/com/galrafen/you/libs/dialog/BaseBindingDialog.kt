package com.galrafen.you.libs.dialog

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StyleRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding

/**
 * DialogFragment whose content is a view binding (PMatch, PremiumCountdownDialog).
 *
 * The dialog uses the theme given to the constructor. A subclass makes its binding in
 * inflateBinding and wires its views in initView, which runs from onViewCreated after initWindow
 * (the hook for the window's size and place, before the dialog is shown).
 */
abstract class BaseBindingDialog<VB : ViewBinding>(@param:StyleRes private val themeResId: Int) : DialogFragment() {

    /** Set in onCreateView and kept after the view is gone. */
    lateinit var binding: VB
        private set

    /** The activity the dialog was last attached to (kept after detach for late callbacks). */
    var hostActivity: Activity? = null
        private set

    abstract fun inflateBinding(): VB

    abstract fun initView()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        hostActivity = context as? Activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, themeResId)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = inflateBinding()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initWindow()
        initView()
    }

    /** The window's setup before the dialog shows: a transparent background, so the layout draws its own. */
    open fun initWindow() {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /** Makes the window fill the screen. */
    fun setupWindow() {
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    fun show(activity: FragmentActivity, tag: String) {
        show(activity.supportFragmentManager, tag)
    }
}
