/*
 * Loads premium data from the v2/premiums endpoint, publishing progress through the inherited
 * state LiveData and the parsed SeduxNextBean through premiumBean. The request sends the last
 * stored price currency code, and a response with a non-empty code stores that code back, so later
 * calls send it. The response's residue time is saved under premium_time.
 */
package app.premium

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.util.AttrsFacade
import app.util.MmkvStore
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.galrafen.you.libs.bean.SeduxNextBean
import com.galrafen.you.libs.http.SeduxInstanceArea
import com.galrafen.you.libs.http.api.SeduxTouch

class PremiumViewModel(application: Application) : BaseViewModel(application) {
    private val premiumBean = MutableLiveData<SeduxNextBean?>()

    fun getPremiumBean(): MutableLiveData<SeduxNextBean?> {
        return premiumBean
    }

    fun loadPremiums() {
        state.postValue(PremiumState.LoadingState)
        val code = MmkvStore.getInstance().getString("local_price_code", "")
        SeduxInstanceArea.get("v2/premiums", object : SeduxTouch<JSONObject>() {
            override fun onFailure(code: Int, message: String?) {
                state.postValue(PremiumState.ErrorState(message ?: ""))
            }

            override fun onSuccess(jsonObject: JSONObject?, message: String?) {
                // SuccessState is posted before parsing, even for a null body, in which case
                // premiumBean keeps its previous value.
                state.postValue(PremiumState.SuccessState)
                if (jsonObject != null) {
                    val bean: SeduxNextBean? =
                        GsonInstrumentation.fromJson(Gson(), JSON.toJSONString(jsonObject), SeduxNextBean::class.java)
                    premiumBean.postValue(bean)
                    if (!(if (bean != null) bean.getPrice_currency_code() else null).isNullOrEmpty()) {
                        MmkvStore.getInstance().putValue(
                            "local_price_code",
                            if (bean != null) bean.getPrice_currency_code() else null
                        )
                    }
                    AttrsFacade.resolveInstance().putValue("premium_time", bean!!.getResidue_time())
                }
            }
        }, "price_currency_code", code)
    }
}
