/*
 * Runs each time SeduxClosed's throttled countText clicks emit: it either shakes the info layout
 * to block the purchase, or shows a cancelable loading dialog and starts billing for the bean's
 * offer id.
 */
package com.galrafen.you.libs.dialog

import android.view.animation.AnimationUtils
import com.galrafen.you.libs.bean.SeduxCubicBean
import io.reactivex.rxjava3.functions.Consumer
import app.util.AttrsFacade
import app.util.LoadingDialog
import com.sedux.freyr.R

class AgreementCheck(private val closed:SeduxClosed,private val bean: SeduxCubicBean) : Consumer<Unit> {
    override fun accept(o: Unit) {
        checkAgreementAndPurchase(o)
    }


    private fun checkAgreementAndPurchase(o: Unit) {
        val firstPayAgreement = AttrsFacade.resolveInstance().getBoolean("first_pay_agreement", false)
        // The checkbox is needed only until a paid order has been confirmed once, because
        // postPaidOrder then stores first_pay_agreement as true.
        if (!firstPayAgreement && !closed.isCheck) {
            val animationAnim = AnimationUtils.loadAnimation(closed.mContext, R.anim.shake)
            closed.mLimitedTimeBenefitsBinding.infoLayout.startAnimation(animationAnim)
        } else {
            LoadingDialog.showCancelableDialog(closed.mContext)
            closed.startPurchase(bean.premium_product.offer_id)
        }
    }
}
