package app.util

import android.os.Build
import cn.thinkingdata.android.TDFirstEvent
import cn.thinkingdata.android.ThinkingAnalyticsSDK
import com.alibaba.fastjson.JSON
import com.aliyun.sls.android.producer.Log
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.galrafen.you.libs.base.SeduxVipdialog
import java.util.TimeZone
import org.json.JSONException
import org.json.JSONObject
import user.AppState
import user.UserInfoManager

/**
 * Analytics/telemetry logger.
 */
object Analytics {
    class Tracker {
        fun track(te: ThinkingAnalyticsSDK, eventName: String, vararg attrs: String) = trackEvent(te, eventName, *attrs)

        fun track(eventName: String, attrs: Map<String, Any>) = trackMap(eventName, attrs)

        /**
         * Tracks a first-time event in the ThinkingData analytics SDK.
         * Also sends a log to the SLS client when enabled for this event.
         *
         * @param te The ThinkingAnalyticsSDK instance
         * @param eventName The name of the event to track
         * @param attrs Variable number of key-value pairs for event attributes
         */
        @Throws(JSONException::class)
        fun trackEvent(te: ThinkingAnalyticsSDK, eventName: String, vararg  attrs: String) {
            // Ensure even number of params (key,value pairs)
            require(attrs.size % 2 == 0) { "params must be a valid list of key,value pairs" }
            
            // Create the JSONObject for the ThinkingData event
            val attributes = JSONObject()

            // Create the Log for the analytics log
            val analyticsLog = Log()

            // Process attributes
            var bizData = ""

            var i = 0

            // Keys and values are read in pairs. The even-size check above keeps attrs[i++] within
            // bounds.
            while (i < attrs.size) {
                val key = attrs[i++]
                val value = attrs[i++]
                // Each pair becomes its own object, such as {"a":"1"}{"b":"2"}. The replace below
                // merges them into {"a":"1","b":"2"}.
                bizData += toJson(Pair(key, value))

                value?.let {
                    attributes.put(key, it)
                }
            }

            // Check if analytics is enabled and check for explicit event exclusion
            if (AppState.enabled) {
                // Exclusion skips only the SLS log; ThinkingData still receives the event below.
                if (AppState.excludedEvents.contains(eventName)) {
                } else {
                    analyticsLog.putContent("biz_data", bizData.replace("}{", ","))
                    addCommonFields(analyticsLog, eventName)
                    // When the client is null, the log is dropped without any logging.
                    SlsLogger.getInstance(SeduxVipdialog.getInstance()).client?.let {
                        it.addLog(analyticsLog)
                        LogUtils.logDebug("logsend",eventName)
                    }
                }
            }
            // Sent even when AppState.enabled is false; that flag gates only the SLS log.
            te.track(TDFirstEvent(eventName, attributes))
        }

        /**
         * Like [trackEvent], but tracks a plain ThinkingData event.
         */
        fun trackEventUnchecked(te: ThinkingAnalyticsSDK,eventName: String, vararg attrs: String) {
            // Ensure even number of params (key,value pairs)
            require(attrs.size % 2 == 0) { "params must be a valid list of key,value pairs" }

            // Create the JSONObject for the ThinkingData event
            val attributes = JSONObject()

            // Create the Log for the analytics log
            val analyticsLog = Log()

            // Process attributes
            var bizData = ""

            var i = 0

            while (i < attrs.size) {
                val key = attrs[i++]
                val value = attrs[i++]
                bizData += toJson(Pair(key, value))

                value?.let {
                    attributes.put(key, it)
                }
            }

            // Check if analytics is enabled and check for explicit event exclusion
            if (AppState.enabled) {
                if (AppState.excludedEvents.contains(eventName)) {
                } else {
                    analyticsLog.putContent("biz_data", bizData.replace("}{", ","))
                    addCommonFields(analyticsLog, eventName)
                    SlsLogger.getInstance(SeduxVipdialog.getInstance()).client?.let {
                        it.addLog(analyticsLog)
                    }
                }
            }
            // A plain track call, unlike the TDFirstEvent sent by trackEvent.
            te.track(eventName, attributes)
        }

        /**
         * Sends only to SLS. No ThinkingData event is sent, and nothing is sent when analytics is
         * disabled or the event is excluded.
         */
        fun trackMap(eventName: String, attrs: Map<String, Any>) {
            val analyticsLog = Log()
            if (AppState.enabled) {
                if (AppState.excludedEvents.contains(eventName)) {
                } else {
                    // Values may be of any type; fastjson serializes the whole map into biz_data.
                    analyticsLog.putContent("biz_data", JSON.toJSONString(attrs))
                    addCommonFields(analyticsLog, eventName)
                    SlsLogger.getInstance(SeduxVipdialog.getInstance()).client?.let {
                        it.addLog(analyticsLog)
                    }
                }
            }
        }

        private fun addCommonFields(log: Log, eventName: String) {
            // device_id, os_version and adid follow the store chosen by AttrsFacade, while country
            // and location always read MmkvStore.
            log.putContent("device_id", AttrsFacade.resolveInstance().getStringWithDefault("te_device_id",""))
            log.putContent("os", "android")
            log.putContent("os_version", AttrsFacade.resolveInstance().getStringWithDefault("version_name",""))
            log.putContent("bundle_id", AppUtils.getPackageName(SeduxVipdialog.getInstance()))
            log.putContent("app_version", AppUtils.getVersionName(SeduxVipdialog.getInstance()))
            log.putContent("manufacturer", Build.MANUFACTURER)
            log.putContent("device_model", Build.MODEL)
            // Epoch milliseconds as a decimal string.
            log.putContent("time", System.currentTimeMillis().toString())
            log.putContent("time_zone", TimeZone.getDefault().id)
            log.putContent("account_id", UserInfoManager.getInstance().id)
            log.putContent("adid", AttrsFacade.resolveInstance().getStringWithDefault("adjust_adid",""))
            log.putContent("udid", AppState.udid)
            log.putContent("env", "prod")
            // A fresh random suffix per log entry, prefixed with e_c_.
            log.putContent("evnet_id", "e_c_" + RandomStrings.generateRandomString())
            log.putContent("event_name", eventName)
            log.putContent("country", MmkvStore.getInstance().getStringWithDefault("geocoding_location_county",""))
            log.putContent("location", MmkvStore.getInstance().getStringWithDefault("geocoding_location",""))
        }

        /**
         * A null value becomes a JSON null. Each call yields one object, e.g. {"k":"v"}.
         */
        fun toJson(vararg args: Pair<String, Any?>): String {
            val jsonObject = JsonObject()
            for (arg in args) {
                val gson = Gson()
                jsonObject.add(arg.first, gson.toJsonTree(arg.second))
            }
            return jsonObject.toString()
        }
    }

    /**
     * Tracker has no fields, so this shared instance behaves the same as any new one.
     */
    @JvmField
    val instance = Tracker()
}
