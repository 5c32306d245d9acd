/*
 * Gates the purchase button's clicks: unless the agreement was accepted on an earlier purchase or
 * its checkbox is ticked, it shakes the agreement row; otherwise it shows a loading dialog and
 * starts the purchase for the bean's premium offer.
 */
package com.galrafen.you.libs.dialog

import android.view.animation.AnimationUtils
import com.galrafen.you.libs.bean.SeduxCubicBean
import io.reactivex.rxjava3.functions.Consumer
import app.util.LoadingDialog
import app.util.MmkvStore
import com.sedux.freyr.R

class PayAgreementCheck(val sep: SeduxEntryPrivate, val bean: SeduxCubicBean) :
    Consumer<Any> {
    override fun accept(o: Any) {
        // The clicks() stream this is subscribed to emits Unit, so the cast holds for that source.
        handleCheck(o as Unit)
    }

    fun handleCheck(it: Unit) {
        // 判断支付协议
        if (!MmkvStore.getInstance().getBoolean("first_pay_agreement", false) && !sep.isCheck) {
            val loadAnimation = AnimationUtils.loadAnimation(sep.mContext, R.anim.shake)
            sep.mLimitedTimeBenefitsBinding.llAgreement.startAnimation(loadAnimation)
        } else {
            LoadingDialog.showCancelableDialog(sep.mContext)
            sep.visitPopwindowJingFalsify(bean.premium_product.offer_id)
        }
    }
}
