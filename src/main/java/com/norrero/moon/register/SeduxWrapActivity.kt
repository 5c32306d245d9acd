/*
 * Shows a feature-picking screen opened through ARouter. onCreate injects the intent extras, pairs
 * each row layout with a feature name in featureItems, and puts one icon per row from the solids
 * array: 11 rows for "female" or "male" and 15 for any other sexuality. Tapping an icon moves it
 * into featureContainer and adds its name to tagList. Tapping its row destroys the icon's Body in
 * the container's world, drops the name, animates the icon out and rebuilds it in the row.
 * Accelerometer readings push the container through applyImpulse. Next then returns the selection
 * to the caller, saves it to v1/favfeatures, or posts a registration whose success stores the
 * user, connects RongIM and opens the main screen.
 */
package com.norrero.moon.register

import android.animation.Animator
import android.animation.AnimatorInflater
import android.annotation.SuppressLint
import android.graphics.Color
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSONObject
import com.norrero.moon.main.SeduxExtraActivity
import com.norrero.moon.match.model.SeduxFollowRatioBean
import com.norrero.moon.me.model.SeduxMatchsuccessDeciderBean
import com.norrero.moon.register.bean.LinearRow
import com.norrero.moon.register.bean.SeduxInfoArningBean
import com.google.gson.Gson
import com.galrafen.you.libs.base.SeduxShareProvinceActivity
import com.galrafen.you.libs.base.SeduxVipdialog
import com.norrero.moon.me.bean.SeduxHeplcenterNameBean
import com.galrafen.you.libs.http.SeduxInstanceArea
import com.galrafen.you.libs.http.api.SeduxTouch
import com.galrafen.you.libs.http.api.SeduxThroughEditbox
import app.databinding.RegisterSelectBaseBinding
import app.util.AppUtils
import app.util.AttrsFacade
import app.util.Analytics
import app.util.ClickThrottle
import app.util.ClickThrottle2
import app.util.CustomToast
import app.util.JsonParser
import app.util.LoadingDialog
import org.jbox2d.dynamics.Body
import io.rong.imkit.R
import io.rong.imkit.RongIM
import io.rong.imkit.userinfo.RongUserInfoManager
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.UserInfo
import user.UserInfoManager
import click.ClickDebouncer

@SuppressLint("UseCompatLoadingForDrawables")
@Route(path = "/register/select_body_detail_activity")
class SeduxWrapActivity : SeduxShareProvinceActivity(), SensorEventListener {
    /**
     * Incoming preselected feature names. onCreate rewrites each "Big Booty" to "Curvy" so they
     * match the row names, and startIntroAnimation then taps the rows whose names appear here.
     */
    @JvmField
    @Autowired(name = "tags")
    var tags: ArrayList<String>? = null

    /**
     * Sent as the nick_name of the registration body; only the registration path of
     * NextButtonAction reads it.
     */
    @JvmField
    @Autowired(name = "nick_name")
    var nickName: String? = null

    @JvmField
    @Autowired(name = "gender")
    var gender: String? = null

    /**
     * Compared against "female" and "male" throughout; null or any other value selects the 15-row
     * set, its icons and its slot layout.
     */
    @JvmField
    @Autowired(name = "sexuality")
    var sexuality: String? = null

    /**
     * Passed unchanged to setBirthday in the registration body; it is not parsed here.
     */
    @JvmField
    @Autowired(name = "age")
    var age: String? = null

    @JvmField
    @Autowired(name = "myfeatures")
    var myFeatures: ArrayList<String>? = null

    /**
     * Forwarded unchanged to setCovers when registering.
     */
    @JvmField
    @Autowired(name = "covers")
    var covers: ArrayList<String>? = null

    /**
     * Rows built by initViews in display order. The same index i addresses solids,
     * applyFeatureLayout slots and the icon click handlers, so all three must stay aligned.
     */
    private var featureItems: List<LinearRow>? = null
    /**
     * Names currently selected. Both select paths check contains before adding, so it holds no
     * duplicates, and its size drives updateNextButton.
     */
    private lateinit var tagList: ArrayList<String>
    /**
     * Kept so onDestroy can unregister the listener; it stays null if registerSensor never ran.
     */
    private var sensorManager: SensorManager? = null
    private var accelerometer: Sensor? = null
    /**
     * Icon drawables, one per row and indexed like featureItems; set in onCreate before
     * addFeatureViews reads it.
     */
    private lateinit var solids: IntArray

    /**
     * When true, Next sends the selection to v1/favfeatures instead of registering.
     */
    @JvmField
    @Autowired(name = "fromTag")
    var fromTag: Boolean? = false

    /**
     * When true, Next hands the selection back through setResult without any network call.
     */
    @JvmField
    @Autowired(name = "fromedit")
    var fromEdit: Boolean? = false
    /**
     * Order in which initViews staggers the rows' entrance animation.
     */
    private var animIndexes: IntArray? = null
    /**
     * True until the intro's automatic taps are done. While it is true, icon and row handlers skip
     * the ClickThrottle check, so the back-to-back taps from startIntroAnimation all go through.
     */
    private var introPending = true
    private lateinit var binding: RegisterSelectBaseBinding

    /**
     * Handles the v1/registrations response. It holds the activity so it can report analytics,
     * request the IM token and save ids on that instance.
     */
    private class RegistrationCallback(private val activity: SeduxWrapActivity) :
        SeduxThroughEditbox<JSONObject>() {
        /**
         * Closes the loading dialog and logs the cause as message:code, so message "bad" with code
         * 400 becomes "bad:400". The message is then shown in a toast and the screen stays open.
         */
        override fun onFailure(i: Int, s: String) {
            LoadingDialog.dismissDialog()
            activity.trackRegisterFail("$s:$i")
            CustomToast(activity, s, 2).show()
        }

        override fun onNetFailure() {
            super.onNetFailure()
        }

        /**
         * The user is stored and the analytics SDK is logged in with the returned id before the
         * success events are tracked. Then the IM token request starts, the main screen is opened,
         * the SDK's device ids are saved, and other activities are finished through alphaMuted.
         */
        override fun onSuccess(result: JSONObject?, message: String?) {
            LoadingDialog.dismissDialog()
            UserInfoManager.getInstance().setUser(result)
            SeduxVipdialog.getInstance().thinkingSdk.login(result?.getString("id"))
            activity.trackRegisterSuccess()
            activity.requestImToken()
            ARouter.getInstance().build("/main/main_activity").navigation()
            activity.saveDeviceIds()
            SeduxVipdialog.getInstance().alphaMuted.finishOthers(
                SeduxExtraActivity::class.java
            )
        }
    }

    /**
     * Reads login_type with default "1". "1" maps to register_method google, "2" to facebook, and
     * any other stored value to phone. register_source is "google" in every branch, and each
     * branch sends both register_success and login_success.
     */
    private fun trackRegisterSuccess() {
        if (AttrsFacade.resolveInstance().getString("login_type", "1") == "1") {
            val analytics = Analytics.instance
            analytics.trackEventUnchecked(
                SeduxVipdialog.getInstance().thinkingSdk, "register_success", "register_source", "google", "register_method", "google"
            )
            analytics.trackEventUnchecked(
                SeduxVipdialog.getInstance().thinkingSdk, "login_success", "register_source", "google", "register_method", "google"
            )
        } else if (AttrsFacade.resolveInstance().getString("login_type", "1") == "2") {
            val analytics = Analytics.instance
            analytics.trackEventUnchecked(
                SeduxVipdialog.getInstance().thinkingSdk, "register_success", "register_source", "google", "register_method", "facebook"
            )
            analytics.trackEventUnchecked(
                SeduxVipdialog.getInstance().thinkingSdk, "login_success", "register_source", "google", "register_method", "facebook"
            )
        } else {
            val analytics = Analytics.instance
            analytics.trackEventUnchecked(
                SeduxVipdialog.getInstance().thinkingSdk, "register_success", "register_source", "google", "register_method", "phone"
            )
            analytics.trackEventUnchecked(
                SeduxVipdialog.getInstance().thinkingSdk, "login_success", "register_source", "google", "register_method", "phone"
            )
        }
    }

    /**
     * Uses the same login_type mapping as trackRegisterSuccess, but sends a single register_fail
     * event that also carries the cause string built in RegistrationCallback.onFailure.
     */
    private fun trackRegisterFail(s: String) {
        if (AttrsFacade.resolveInstance().getString("login_type", "1") == "1") {
            val analytics = Analytics.instance
            analytics.trackEventUnchecked(
                SeduxVipdialog.getInstance().thinkingSdk, "register_fail", "register_source", "google", "register_method", "google", "register_fail_cause", s
            )
        } else if (AttrsFacade.resolveInstance().getString("login_type", "1") == "2") {
            val analytics = Analytics.instance
            analytics.trackEventUnchecked(
                SeduxVipdialog.getInstance().thinkingSdk, "register_fail", "register_source", "google", "register_method", "facebook", "register_fail_cause", s
            )
        } else {
            val analytics = Analytics.instance
            analytics.trackEventUnchecked(
                SeduxVipdialog.getInstance().thinkingSdk, "register_fail", "register_source", "google", "register_method", "phone", "register_fail_cause", s
            )
        }
    }

    /**
     * Persists the analytics SDK's device and distinct ids under te_device_id and te_distinct_id.
     * It runs after the SDK login call in RegistrationCallback.
     */
    private fun saveDeviceIds() {
        AttrsFacade.resolveInstance().putString("te_device_id", SeduxVipdialog.getInstance().thinkingSdk.deviceId)
        AttrsFacade.resolveInstance().putString("te_distinct_id", SeduxVipdialog.getInstance().thinkingSdk.distinctId)
    }

    /**
     * GETs v1/imtoken; TokenCallback uses the token in the response to connect RongIM.
     */
    private fun requestImToken() {
        SeduxInstanceArea.get("v1/imtoken", TokenCallback())
    }

    /**
     * Registers this activity for accelerometer events at game rate, so readings start arriving in
     * onSensorChanged. The manager is kept so onDestroy can unregister.
     */
    private fun registerSensor() {
        sensorManager = activity.getSystemService(SENSOR_SERVICE) as SensorManager
        // getDefaultSensor returns null when the device has no accelerometer.
        accelerometer = sensorManager!!.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        sensorManager!!.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME)
    }

    /**
     * Connects RongIM with the token field of the response; when result is null, the token passed
     * is null too.
     */
    private class TokenCallback : SeduxTouch<JSONObject>() {
        override fun onSuccess(result: JSONObject?, message: String?) {
            super.onSuccess(result, message)
            RongIM.connect(result?.getString("token"), RongConnectCallback())
        }

        private class RongConnectCallback : RongIMClient.ConnectCallback() {
            override fun onSuccess(s: String) {}
            override fun onError(errorCode: RongIMClient.ConnectionErrorCode) {}
            override fun onDatabaseOpened(databaseOpenStatus: RongIMClient.DatabaseOpenStatus) {}
        }

    }

    /**
     * Order matters here. inject must run before tags and sexuality are read. solids and tagList
     * must be set before the views and handlers use them. initViews must build featureItems before
     * addFeatureViews and startIntroAnimation index into it.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        binding = RegisterSelectBaseBinding.inflate(layoutInflater)
        setContentView(binding.root)
        super.setStatusMode(false)
        // Fills the @Autowired fields through the generated $$ARouter$$Autowired syringe, reading
        // this activity's intent.
        ARouter.getInstance().inject(this)
        // Installs the IM user info provider before the screen is built.
        setupUserInfoProvider()
        setStatusMode()

        // Renames entries in place, so ["Tattoo", "Big Booty"] becomes ["Tattoo", "Curvy"] and
        // startIntroAnimation can match the row named "Curvy".
        if (tags!=null){
            for (i in tags!!.indices) {
                if (tags!![i] == "Big Booty") {
                    tags!![i] = "Curvy"
                }
            }
        }
        // Chooses the icon set by sexuality. Each array's order must match the row order initViews
        // gives for the same case, because both are read with the same index.
        solids = if (sexuality == "female") {
            intArrayOf(
                R.drawable.dimples_placeholder_promotion,
                R.drawable.splash_information,
                R.drawable.praised_benefits,
                R.drawable.clock_component_process,
                R.drawable.preview_locale_mode,
                R.drawable.valuate_decor,
                R.drawable.selcet_quick_selectage,
                R.drawable.magical_privilege,
                R.drawable.rich_binary_fire,
                R.drawable.entry_drag_closed,
                R.drawable.bean_strings
            )
        } else if (sexuality == "male") {
            intArrayOf(
                R.drawable.constants_warning_newrelic,
                R.drawable.divider_request_products,
                R.drawable.bottom_quality,
                R.drawable.constants_prompt_unbind,
                R.drawable.hover_selected_dispatcher,
                R.drawable.sized_rotation_title,
                R.drawable.likewindow_compress,
                R.drawable.item_yellow_directory,
                R.drawable.mentioned_nodata,
                R.drawable.timer_exit,
                R.drawable.cycle_save
            )
        } else {
            // Any other value, null included, gets 15 icons to match the 15 llOtherFeature rows.
            intArrayOf(
                R.drawable.corners_cubic,
                R.drawable.news_codec_lifecycle,
                R.drawable.shadow_resent_resolved,
                R.drawable.full_black_delay,
                R.drawable.commit_bitmap,
                R.drawable.session_upload_orange,
                R.drawable.audio_with_7w_insert,
                R.drawable.spacing_scrollable_video,
                R.drawable.lazy_delegate_9v_sure,
                R.drawable.dimens_hairy,
                R.drawable.inter_uncheck_orientation,
                R.drawable.android_fast,
                R.drawable.resent_design,
                R.drawable.mask_modity,
                R.drawable.initializer_body_close
            )
        }

        // Starts empty; the intro's delayed taps and user taps add to it.
        tagList = ArrayList()
        initViews()
        singleListsKicked()
        registerSensor()
        addFeatureViewsOnCreate()
        // The preselection taps are only scheduled here and run later. At this point tagList is
        // still empty, so the updateNextButton call below first shows the disabled state.
        startIntroAnimation()
        updateNextButton()

        // Sets row backgrounds by sexuality and by AppUtils.isFlavorEe. The female and male cases
        // style llFeature1 to 11, and any other value styles llOtherFeature1 to 15, which are the
        // same rows initViews makes visible.
        if (sexuality == "female") {
            if (AppUtils.isFlavorEe()) {
                binding.llFeature1.setBackground(getDrawable(R.drawable.connection_fragment_topbg))
                binding.llFeature2.setBackground(getDrawable(R.drawable.screen_subscribe))
                binding.llFeature3.setBackground(getDrawable(R.drawable.number_handler))
                binding.llFeature4.setBackground(getDrawable(R.drawable.transform_u_receiver_interceptor))
                binding.llFeature5.setBackground(getDrawable(R.drawable.mark_receiver_exposurt))
                binding.llFeature6.setBackground(getDrawable(R.drawable.back_carousel_proguard))
                binding.llFeature7.setBackground(getDrawable(R.drawable.paging_transformation))
                binding.llFeature8.setBackground(getDrawable(R.drawable.unlike_detector))
                binding.llFeature9.setBackground(getDrawable(R.drawable.news_footview))
                binding.llFeature10.setBackground(getDrawable(R.drawable.lockable_benefis))
                binding.llFeature11.setBackground(getDrawable(R.drawable.animated_entry))
            } else {
                binding.llFeature1.setBackground(getDrawable(R.drawable.ellipsize_dislike))
                binding.llFeature2.setBackground(getDrawable(R.drawable.pager_gird))
                binding.llFeature3.setBackground(getDrawable(R.drawable.download_reup))
                binding.llFeature4.setBackground(getDrawable(R.drawable.toolbar_matchwindow))
                binding.llFeature5.setBackground(getDrawable(R.drawable.flash_freckels_engine))
                binding.llFeature6.setBackground(getDrawable(R.drawable.seal_delegate_y))
                binding.llFeature7.setBackground(getDrawable(R.drawable.selectd_language))
                binding.llFeature8.setBackground(getDrawable(R.drawable.ground_lauch_selection))
                binding.llFeature9.setBackground(getDrawable(R.drawable.home_extend))
                binding.llFeature10.setBackground(getDrawable(R.drawable.transform_l_service_decor))
                binding.llFeature11.setBackground(getDrawable(R.drawable.unlock_grey))
            }
        } else if (sexuality == "male") {
            if (AppUtils.isFlavorEe()) {
                binding.llFeature1.setBackground(getDrawable(R.drawable.stroke_rong_public_1))
                binding.llFeature2.setBackground(getDrawable(R.drawable.host_photobox))
                binding.llFeature3.setBackground(getDrawable(R.drawable.compat_application_ground))
                binding.llFeature4.setBackground(getDrawable(R.drawable.rect_torevolve_interboldltalic))
                binding.llFeature5.setBackground(getDrawable(R.drawable.success_network))
                binding.llFeature6.setBackground(getDrawable(R.drawable.eader_fresh))
                binding.llFeature7.setBackground(getDrawable(R.drawable.slect_clickable))
                binding.llFeature8.setBackground(getDrawable(R.drawable.privillege_fire_private_8i))
                binding.llFeature9.setBackground(getDrawable(R.drawable.launcher_laugh))
                binding.llFeature10.setBackground(getDrawable(R.drawable.smooth_obtain_premium))
                binding.llFeature11.setBackground(getDrawable(R.drawable.collect_userdetail))
            } else {
                binding.llFeature1.setBackground(getDrawable(R.drawable.sandbox_local_xz))
                binding.llFeature2.setBackground(getDrawable(R.drawable.reply_eyes))
                binding.llFeature3.setBackground(getDrawable(R.drawable.newlike_splash))
                binding.llFeature4.setBackground(getDrawable(R.drawable.thumb_boundary))
                binding.llFeature5.setBackground(getDrawable(R.drawable.boots_executor))
                binding.llFeature6.setBackground(getDrawable(R.drawable.myaccount_suffix))
                binding.llFeature7.setBackground(getDrawable(R.drawable.operation_themes_unlike))
                binding.llFeature8.setBackground(getDrawable(R.drawable.wrap_flashchat))
                binding.llFeature9.setBackground(getDrawable(R.drawable.attach_version))
                binding.llFeature10.setBackground(getDrawable(R.drawable.glide_public_8j_scroller))
                binding.llFeature11.setBackground(getDrawable(R.drawable.oval_send))
            }
        } else {
            if (AppUtils.isFlavorEe()) {
                binding.llOtherFeature1.setBackground(getDrawable(R.drawable.test_enable_qb_auth))
                binding.llOtherFeature2.setBackground(getDrawable(R.drawable.plan_unit))
                binding.llOtherFeature3.setBackground(getDrawable(R.drawable.default_f_icon_observable))
                binding.llOtherFeature4.setBackground(getDrawable(R.drawable.notification_boots))
                binding.llOtherFeature5.setBackground(getDrawable(R.drawable.legs_slide_billing))
                binding.llOtherFeature6.setBackground(getDrawable(R.drawable.gird_camera))
                binding.llOtherFeature7.setBackground(getDrawable(R.drawable.example_refresh))
                binding.llOtherFeature8.setBackground(getDrawable(R.drawable.connection_admin))
                binding.llOtherFeature9.setBackground(getDrawable(R.drawable.message_ellipsize))
                binding.llOtherFeature10.setBackground(getDrawable(R.drawable.styles_design_syan))
                binding.llOtherFeature11.setBackground(getDrawable(R.drawable.login_suffix))
                binding.llOtherFeature12.setBackground(getDrawable(R.drawable.binary_search_bintray))
                binding.llOtherFeature13.setBackground(getDrawable(R.drawable.exposurt_adapter))
                binding.llOtherFeature14.setBackground(getDrawable(R.drawable.title_beard_unit))
                binding.llOtherFeature15.setBackground(getDrawable(R.drawable.solid_vector_attention))
            } else {
                binding.llOtherFeature1.setBackground(getDrawable(R.drawable.selectd_subconversationlist))
                binding.llOtherFeature2.setBackground(getDrawable(R.drawable.moreprofile_benefis_proxy))
                binding.llOtherFeature3.setBackground(getDrawable(R.drawable.location_pass_result))
                binding.llOtherFeature4.setBackground(getDrawable(R.drawable.broken_vague_checked))
                binding.llOtherFeature5.setBackground(getDrawable(R.drawable.size_7_lockable_area))
                binding.llOtherFeature6.setBackground(getDrawable(R.drawable.moreprofile_city))
                binding.llOtherFeature7.setBackground(getDrawable(R.drawable.trangle_color_mmkv))
                binding.llOtherFeature8.setBackground(getDrawable(R.drawable.constant_update_p_settings))
                binding.llOtherFeature9.setBackground(getDrawable(R.drawable.subsampling_notice))
                binding.llOtherFeature10.setBackground(getDrawable(R.drawable.decorator_executor_attacher))
                binding.llOtherFeature11.setBackground(getDrawable(R.drawable.popwindow_recall))
                binding.llOtherFeature12.setBackground(getDrawable(R.drawable.proguard_down))
                binding.llOtherFeature13.setBackground(getDrawable(R.drawable.banned_msguser_switch_sd))
                binding.llOtherFeature14.setBackground(getDrawable(R.drawable.wimdow_queue_orientation))
                binding.llOtherFeature15.setBackground(getDrawable(R.drawable.mask_entry))
            }
        }
    }

    /**
     * Unregisters the accelerometer listener so no events reach this activity after it is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (sensorManager != null) {
            sensorManager!!.unregisterListener(this)
        }
    }

    /**
     * The provider starts an asynchronous v1/users/im_avatar/<userId> request and returns null at
     * once. UserInfoCallback later pushes the result into the Rong cache with
     * refreshUserInfoCache.
     */
    private fun setupUserInfoProvider() {
        RongUserInfoManager.getInstance().setUserInfoProvider(
            { userId: String ->
                SeduxInstanceArea.get("v1/users/im_avatar/$userId", UserInfoCallback(userId))
                null
            }, true
        )
    }

    /**
     * Forwards to addFeatureViews, which does the first fill of every row; createFeatureView later
     * rebuilds single icons.
     */
    @SuppressLint("ResourceType")
    private fun addFeatureViewsOnCreate() {
        addFeatureViews()
    }

    /**
     * Resolves one user for the Rong cache. userId is kept so that a failed request can still
     * store an entry for it.
     */
    class UserInfoCallback(private val userId: String) : SeduxTouch<JSONObject>() {
        override fun onSuccess(result: JSONObject, message: String) {
            super.onSuccess(result, message)
            // Parses the response into SeduxMatchsuccessDeciderBean and builds the Rong UserInfo
            // from its user_id, nick_name and url.
            val userInfo = JsonParser.parse(result, SeduxMatchsuccessDeciderBean::class.java)
            val contact = UserInfo(
                userInfo.user_id, userInfo.nick_name,
                Uri.parse(userInfo.url)
            )
            RongUserInfoManager.getInstance().refreshUserInfoCache(contact)
        }

        /**
         * On failure, a placeholder named "Unknow" with no portrait is cached for userId, so the
         * id gets an entry either way.
         */
        override fun onFailure(i: Int, s: String) {
            super.onFailure(i, s)
            val contact = UserInfo(userId, "Unknow", null)
            RongUserInfoManager.getInstance().refreshUserInfoCache(contact)
        }
    }

    /**
     * Wires the back arrow to finish and Next to NextButtonAction. A Next tap is dropped when
     * ClickThrottle reports it as throttled; otherwise it is routed through ClickDebouncer.
     */
    private fun singleListsKicked() {
        binding.ivBack.setOnClickListener { finish() }
        binding.tvNext.setOnClickListener {
            if (ClickThrottle.isTapThrottled()) return@setOnClickListener
            ClickDebouncer.debounce(binding.tvNext, NextButtonAction(this))
        }
    }

    /**
     * Picks one of three exits by the injected flags, checked in this order: fromEdit, then
     * fromTag, then registration.
     */
    private class NextButtonAction(private val activity: SeduxWrapActivity) : ClickDebouncer.ClickCallback() {
        override fun onClick() {
            // This reverses the rename done in onCreate, so every "Curvy" becomes "Big Booty". For
            // example, ["Tattoo", "Curvy"] becomes ["Tattoo", "Big Booty"]. The renamed copy is
            // what gets sent; tagList itself keeps "Curvy".
            val sentTags = ArrayList(activity.tagList)
            for (i in sentTags.indices) {
                if (sentTags[i] == "Curvy") {
                    sentTags[i] = "Big Booty"
                }
            }
            // In edit mode, the renamed list goes back as the favourite extra on the launching
            // intent with result code 107, and no request is made.
            if (activity.fromEdit == true) {
                val intent = activity.getIntent()
                intent.putStringArrayListExtra("favourite", sentTags)
                activity.setResult(107, activity.getIntent())
                activity.finish()
            } else {
                val gson = Gson()
                // The loading dialog shown here is dismissed by FeaturesSaveCallback or
                // RegistrationCallback when the response arrives.
                LoadingDialog.showCancelableCurrentDialog()
                if (activity.fromTag == true) {
                    val favfeatures = SeduxFollowRatioBean()
                    favfeatures.setFavfeatures(sentTags)
                    // Sends the selection, wrapped as the favfeatures field of a
                    // SeduxFollowRatioBean, to v1/favfeatures through putNormalBody.
                    SeduxInstanceArea.putNormalBody("v1/favfeatures", FeaturesSaveCallback(activity, gson), gson.toJson(favfeatures))
                } else {
                    // On the registration path, the selected features go only into this analytics
                    // event as a JSON array. The registration body below carries the profile
                    // fields and covers.
                    val analytics = Analytics.instance
                    analytics.trackEventUnchecked(
                        SeduxVipdialog.getInstance().thinkingSdk, "register_feature_result_next", "feature", gson.toJson(sentTags)
                    )
                    val info = SeduxInfoArningBean()
                    info.setBirthday(activity.age)
                    info.setGender(activity.gender)
                    info.setSexuality(activity.sexuality)
                    info.setNick_name(activity.nickName)
                    info.setCovers(activity.covers)
                    // Posts the JSON body to v1/registrations; RegistrationCallback completes the
                    // flow.
                    SeduxInstanceArea.postByJson("v1/registrations", RegistrationCallback(activity), gson.toJson(info))
                }
            }
        }

        /**
         * On success, stores the selection in UserInfoManager as a JSON list of name beans, again
         * writing "Curvy" as "Big Booty", and then finishes. On failure, the dialog closes and a
         * toast shows while the screen stays open.
         */
        private class FeaturesSaveCallback(
            private val activity: SeduxWrapActivity,
            private val gson: Gson
        ) : SeduxThroughEditbox<JSONObject>() {
            override fun onFailure(i: Int, s: String) {
                LoadingDialog.dismissDialog()
                CustomToast(activity, s, 2).show()
            }

            override fun onSuccess(result: JSONObject?, message: String?) {
                LoadingDialog.dismissDialog()
                val list: MutableList<SeduxHeplcenterNameBean> = ArrayList()
                for (i in 0 until activity.tagList.size) {
                    val feature = SeduxHeplcenterNameBean()
                    // Reads tagList itself, which still holds "Curvy", so the rename is applied
                    // again here.
                    feature.setName(if (activity.tagList[i] == "Curvy") "Big Booty" else activity.tagList[i])
                    list.add(feature)
                }
                UserInfoManager.getInstance().setFavFeatures(gson.toJson(list))
                activity.finish()
            }
        }
    }

    /**
     * Sizes the status bar spacer, shows one of the two row sets, builds featureItems in display
     * order and starts a staggered entrance animation on the rows.
     */
    @SuppressLint("ResourceType")
    private fun initViews() {
        val analytics = Analytics.instance
        analytics.trackEventUnchecked(SeduxVipdialog.getInstance().thinkingSdk, "register_feature_result_show")
        // The spacer takes the full screen width and the status bar height.
        val layoutparams = binding.statusBarView.getLayoutParams()
        layoutparams.width = AppUtils.getScreenWidth()
        layoutparams.height = AppUtils.getStatusBarHeight()
        binding.statusBarView.setLayoutParams(layoutparams)
        // addFeatureViews and applyFeatureLayout use the same female/male test, so a null or
        // unexpected sexuality uses the 15-row set everywhere.
        if (sexuality != "female" && sexuality != "male") {
            binding.llOtherFeature1.setVisibility(View.VISIBLE)
            binding.llOtherFeature2.setVisibility(View.VISIBLE)
            binding.llOtherFeature3.setVisibility(View.VISIBLE)
            binding.llOtherFeature4.setVisibility(View.VISIBLE)
            binding.llOtherFeature5.setVisibility(View.VISIBLE)
            binding.llOtherFeature6.setVisibility(View.VISIBLE)
            binding.llOtherFeature7.setVisibility(View.VISIBLE)
            binding.llOtherFeature8.setVisibility(View.VISIBLE)
            binding.llOtherFeature9.setVisibility(View.VISIBLE)
            binding.llOtherFeature10.setVisibility(View.VISIBLE)
            binding.llOtherFeature11.setVisibility(View.VISIBLE)
            binding.llOtherFeature12.setVisibility(View.VISIBLE)
            binding.llOtherFeature13.setVisibility(View.VISIBLE)
            binding.llOtherFeature14.setVisibility(View.VISIBLE)
            binding.llOtherFeature15.setVisibility(View.VISIBLE)
        } else {
            binding.llFeature1.setVisibility(View.VISIBLE)
            binding.llFeature2.setVisibility(View.VISIBLE)
            binding.llFeature3.setVisibility(View.VISIBLE)
            binding.llFeature4.setVisibility(View.VISIBLE)
            binding.llFeature5.setVisibility(View.VISIBLE)
            binding.llFeature6.setVisibility(View.VISIBLE)
            binding.llFeature7.setVisibility(View.VISIBLE)
            binding.llFeature8.setVisibility(View.VISIBLE)
            binding.llFeature9.setVisibility(View.VISIBLE)
            binding.llFeature10.setVisibility(View.VISIBLE)
            binding.llFeature11.setVisibility(View.VISIBLE)
        }
        // featureItems refers to this same list, so the adds below fill it.
        val featureRows: MutableList<LinearRow> = ArrayList()
        featureItems = featureRows
        // Row order fixes the index used for solids and the applyFeatureLayout slots; for example,
        // in the female case index 9 is "Curvy" on llFeature10.
        if (sexuality == "female") {
            featureRows.add(LinearRow(binding.llFeature1, "Freckles"))
            featureRows.add(LinearRow(binding.llFeature2, "Long Lashes"))
            featureRows.add(LinearRow(binding.llFeature3, "Green Eyes"))
            featureRows.add(LinearRow(binding.llFeature4, "Full Lip"))
            featureRows.add(LinearRow(binding.llFeature5, "Bald"))
            featureRows.add(LinearRow(binding.llFeature6, "Canine Tooth"))
            featureRows.add(LinearRow(binding.llFeature7, "Dimples"))
            featureRows.add(LinearRow(binding.llFeature8, "Plus Sized"))
            featureRows.add(LinearRow(binding.llFeature9, "Tattoo"))
            featureRows.add(LinearRow(binding.llFeature10, "Curvy"))
            featureRows.add(LinearRow(binding.llFeature11, "Long Legs"))
        } else if (sexuality == "male") {
            featureRows.add(LinearRow(binding.llFeature1, "Freckles"))
            featureRows.add(LinearRow(binding.llFeature2, "Green Eyes"))
            featureRows.add(LinearRow(binding.llFeature3, "Bald"))
            featureRows.add(LinearRow(binding.llFeature4, "Canine Tooth"))
            featureRows.add(LinearRow(binding.llFeature5, "Dimples"))
            featureRows.add(LinearRow(binding.llFeature6, "Hairy"))
            featureRows.add(LinearRow(binding.llFeature7, "Full Beard"))
            featureRows.add(LinearRow(binding.llFeature8, "Plus Sized"))
            featureRows.add(LinearRow(binding.llFeature9, "Tattoo"))
            featureRows.add(LinearRow(binding.llFeature10, "V Lines"))
            featureRows.add(LinearRow(binding.llFeature11, "Broad Shoulders"))
        } else {
            featureRows.add(LinearRow(binding.llOtherFeature1, "Freckles"))
            featureRows.add(LinearRow(binding.llOtherFeature2, "Green Eyes"))
            featureRows.add(LinearRow(binding.llOtherFeature3, "Full Lip"))
            featureRows.add(LinearRow(binding.llOtherFeature4, "Bald"))
            featureRows.add(LinearRow(binding.llOtherFeature5, "Dimples"))
            featureRows.add(LinearRow(binding.llOtherFeature6, "Hairy"))
            featureRows.add(LinearRow(binding.llOtherFeature7, "Full Beard"))
            featureRows.add(LinearRow(binding.llOtherFeature8, "Canine Tooth"))
            featureRows.add(LinearRow(binding.llOtherFeature9, "Long Lashes"))
            featureRows.add(LinearRow(binding.llOtherFeature10, "Plus Sized"))
            featureRows.add(LinearRow(binding.llOtherFeature11, "Tattoo"))
            featureRows.add(LinearRow(binding.llOtherFeature12, "V Lines"))
            featureRows.add(LinearRow(binding.llOtherFeature13, "Broad Shoulders"))
            featureRows.add(LinearRow(binding.llOtherFeature14, "Curvy"))
            featureRows.add(LinearRow(binding.llOtherFeature15, "Long Legs"))
        }
        // Chooses the 15-index or 11-index set to match the row count chosen above.
        animIndexes = if (sexuality != "female" && sexuality != "male") AppUtils.randomNumbers15() else AppUtils.randomNumbers11()
        if (animIndexes != null) {
            var delay = 0
            // indexes are 1-based positions into featureItems
            for (i in animIndexes!!) {
                // i - 1 turns the 1-based index into a list position, so index 1 animates
                // featureItems[0].
                val targetLayout = featureItems?.get(i - 1)?.layout
                // Each row gets its own animator instance. The delay grows 50 ms per row, so
                // eleven indexes start at 0, 50 and so on up to 500 ms.
                val anim = AnimatorInflater.loadAnimator(activity, com.sedux.freyr.R.anim.sedux_pugin)
                anim.setStartDelay(delay.toLong())
                anim.setTarget(targetLayout)
                anim.start()
                delay += 50
            }
        }
        if (fromEdit == true) {
            binding.tvNext.setText("Done")
        }
    }

    /**
     * Enables Next only when at least one feature is selected and shows the count, so three
     * selections give text_register_good followed by "(3)". With none selected it is disabled,
     * with colours chosen by AppUtils.isFlavorEe. It runs after every change to tagList.
     */
    private fun updateNextButton() {
        if (tagList.size > 0) {
            binding.tvNext.setBackgroundResource(com.sedux.freyr.R.drawable.sedux_language)
            binding.tvNext.setTextColor(resources.getColor(com.sedux.freyr.R.color.limiterPurchase))
            binding.tvNext.setEnabled(true)
            binding.tvNext.setText(resources.getString(com.sedux.freyr.R.string.text_register_good) + "(" + tagList.size + ")")
        } else {
            if (AppUtils.isFlavorEe()) {
                binding.tvNext.setBackgroundResource(com.sedux.freyr.R.drawable.sedux_compress_wheel)
                binding.tvNext.setTextColor(Color.parseColor("#7AFFFFFF"))
            }else{
                binding.tvNext.setTextColor(resources.getColor(R.color.white_47))
                binding.tvNext.setBackgroundResource(com.sedux.freyr.R.drawable.sedux_orange)
            }

            binding.tvNext.setEnabled(false)
            binding.tvNext.setText(resources.getString(com.sedux.freyr.R.string.text_register_good))
        }
    }

    /**
     * Ignores events other than the accelerometer. x is negated and y doubled before being handed
     * to applyImpulse, so x = 2 and y = 3 give applyImpulse(-2, 6).
     */
    override fun onSensorChanged(event: SensorEvent?) {
        val sensor = event?.sensor
        if (event != null && null != sensor && Sensor.TYPE_ACCELEROMETER == sensor.type) {
            val values = event.values
            //x、y、z分别表示加速度在三个维度方向的分量，自然坐标系和手机坐标系不一样
            val x = values[0]
            val y = values[1] * 2
            binding.featureContainer.applyImpulse(-x, y)
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, i: Int) {}

    /**
     * When tags has entries, waits 1000 ms and then clicks the first child of each row whose name
     * is in tags, and only then sets introPending to false. With null or empty tags, introPending
     * becomes false at once.
     */
    private fun startIntroAnimation() {
        if (tags != null && tags!!.size > 0) {
            // Posted through ivBack, so the taps run on the main thread after onCreate has
            // returned and the icons have been added.
            binding.ivBack.postDelayed({
                if (featureItems != null) {
                    for (row in featureItems!!) {
                        // Matching uses the exact row text, which is why onCreate rewrote "Big
                        // Booty" to "Curvy".
                        if (tags!!.contains(row.text) && row.layout.getChildAt(0) != null) {
                            val text = row.layout.getChildAt(0)
                            text?.performClick()
                        }
                    }
                }
                introPending = false
            }, 1000)
        } else {
            introPending = false
        }
    }

    /**
     * Creates one icon per row, sized by a flavor-dependent dimension and tagged with
     * externalVisit. Each icon's click moves it into the container, and each row's click tries to
     * deselect it.
     */
    @SuppressLint("ResourceType")
    private fun addFeatureViews() {
        val featureViews: MutableList<ImageView> = ArrayList()
        // count must equal the sizes of solids and featureItems. Like them, it uses the 15-entry
        // set for any value other than "female" or "male".
        val count: Int = if (sexuality != "female" && sexuality != "male") 15 else 11
        val sizeRes = if (AppUtils.isFlavorEe()) R.dimen.hackyDeniedSvip else R.dimen.buildMenu
        for (i in 0 until count) {
            val view = ImageView(this)
            // Needs solids to hold at least count entries; the 11- and 15-entry arrays set in
            // onCreate match the two counts.
            view.setImageResource(solids[i])
            view.setTag(com.sedux.freyr.R.id.externalVisit, true)
            view.setLayoutParams(
                FrameLayout.LayoutParams(
                    view.getResources().getDimensionPixelOffset(sizeRes),
                    view.getResources().getDimensionPixelOffset(sizeRes)
                )
            )
            // Icons created here go through moveFeatureToSelected; icons rebuilt by
            // createFeatureView use selectFeatureView instead.
            view.setOnClickListener { v ->
                if (introPending) {
                    moveFeatureToSelected(i, v)
                } else {
                    if (ClickThrottle.isTapThrottled()) return@setOnClickListener
                    moveFeatureToSelected(i, v)
                }
            }
            featureViews.add(view)
            // featureItems?.get(i) ties icon i to row i, the same index used for solids and the
            // slot layout.
            val linearLayout = featureItems?.get(i)?.layout
            if (linearLayout != null) {
                linearLayout.addView(view)
                // This row listener captures this icon. createFeatureView later replaces it with a
                // listener bound to the rebuilt icon.
                linearLayout.setOnClickListener { v ->
                    ClickDebouncer.debounce(v)
                    if (introPending) {
                        deselectFeatureView(view, i)
                    } else {
                        if (ClickThrottle.isTapThrottled()) return@setOnClickListener
                        deselectFeatureView(view, i)
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the icon for row i after a deselect animation ends. It uses the same image, size
     * and tag as addFeatureViews, appends the icon to the row, and rebinds the row listener to the
     * new view.
     */
    @SuppressLint("ResourceType")
    private fun createFeatureView(i: Int) {
        val sizeRes = if (AppUtils.isFlavorEe()) R.dimen.hackyDeniedSvip else R.dimen.buildMenu
        val view = ImageView(this)
        view.setImageResource(solids[i])
        view.setTag(com.sedux.freyr.R.id.externalVisit, true)
        view.setLayoutParams(
            FrameLayout.LayoutParams(
                view.getResources().getDimensionPixelOffset(sizeRes),
                view.getResources().getDimensionPixelOffset(sizeRes)
            )
        )
        view.setOnClickListener {
            if (introPending) {
                selectFeatureView(view, i)
            } else {
                if (ClickThrottle.isTapThrottled()) return@setOnClickListener
                selectFeatureView(view, i)
            }
        }

        // Rebinding the row here is what lets a second deselect find the new icon rather than the
        // removed one.
        val linearLayout = featureItems?.get(i)?.layout
        if (linearLayout != null) {
            linearLayout.addView(view)
            linearLayout.setOnClickListener { v ->
                ClickDebouncer.debounce(v)
                if (introPending) {
                    deselectFeatureView(view, i)
                } else {
                    if (ClickThrottle.isTapThrottled()) return@setOnClickListener
                    deselectFeatureView(view, i)
                }
            }
        }
    }

    /**
     * Moves an icon from its row into featureContainer at the slot for index, sized by
     * resolverFocus. It adds the row name to tagList if absent and refreshes Next. The icon
     * becomes unclickable, so only its row can undo the choice.
     */
    private fun selectFeatureView(view: ImageView, index: Int) {
        val lp = FrameLayout.LayoutParams(
            view.getResources().getDimensionPixelOffset(R.dimen.resolverFocus),
            view.getResources().getDimensionPixelOffset(R.dimen.resolverFocus)
        )
        applyFeatureLayout(lp, index)
        view.setTag(com.sedux.freyr.R.id.externalVisit, true)
        val parent = view.getParent() as LinearLayout
        parent.removeView(view)
        view.setClickable(false)
        val featureName =featureItems?.get(index)?.text
        // The contains check keeps tagList free of duplicates if the same row is selected twice.
        if (!tagList.contains(featureName.toString())){
            tagList.add(featureName.toString())
        }
        val linearLayout = featureItems?.get(index)?.layout
        ClickDebouncer.debounce(linearLayout!!)
        updateNextButton()
        // Added last, once the layout params and tags are complete.
        binding.featureContainer.addView(view, lp)
    }

    /**
     * Acts only when the icon carries a Body under the widthFlip tag; otherwise the row tap
     * changes nothing. It destroys the Body in the container's world, removes the name from
     * tagList and refreshes Next. When the exit animation ends, the icon is removed and
     * createFeatureView puts a fresh one back in the row.
     */
    @SuppressLint("ResourceType")
    private fun deselectFeatureView(view: ImageView, i: Int) {
        val tag = view.getTag(com.sedux.freyr.R.id.widthFlip)
        if (tag is Body) {
            val featureTag = tag
            // When the world is null, no Body is destroyed, but the name and the view are still
            // updated.
            val controller = binding.featureContainer.getMJBImpl().world
            if (controller != null) {
                controller.destroyBody(featureTag)
            }
            val featureName =featureItems?.get(i)?.text
            val linearLayout = featureItems?.get(i)?.layout
            ClickDebouncer.debounce(linearLayout!!)
            if (tagList.contains(featureName.toString())){
                tagList.remove(featureName.toString())
            }
            updateNextButton()
            val anim = AnimatorInflater.loadAnimator(activity, com.sedux.freyr.R.anim.sedux_sender_ffffff)
            anim.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                // Rebuilding waits for the animation's end so the old view is not removed while it
                // is still animating.
                override fun onAnimationEnd(animation: Animator) {
                    binding.featureContainer.removeView(view)
                    createFeatureView(i)
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            anim.setTarget(view)
            anim.start()
        }
    }

    /**
     * Does the same steps as selectFeatureView for the View passed in by addFeatureViews' click
     * handler. It differs in sizing through the activity's resources and in setting clickable
     * false just before adding the view to featureContainer.
     */
    private fun moveFeatureToSelected(index: Int, v: View) {
        val lp = FrameLayout.LayoutParams(
            resources.getDimensionPixelOffset(R.dimen.resolverFocus),
            resources.getDimensionPixelOffset(R.dimen.resolverFocus)
        )
        applyFeatureLayout(lp, index)
        v.setTag(com.sedux.freyr.R.id.externalVisit, true)
        val parent = v.getParent() as LinearLayout
        parent.removeView(v)
        val featureName=featureItems?.get(index)?.text
        val linearLayout = featureItems?.get(index)?.layout
        if (!tagList.contains(featureName.toString()))
            tagList.add(featureName.toString())
        ClickDebouncer.debounce(linearLayout!!)
        updateNextButton()
        v.setClickable(false)
        binding.featureContainer.addView(v, lp)
    }

    /**
     * This sets the gravity and margins of a selected icon's slot inside featureContainer. For
     * any value besides "female" and "male", the 15 slots form mirrored columns. Slots 0–2 sit on the left edge, 3–5 are left
     * with an inset, and 6–8 are centred. Slots 9–11 and 12–14 repeat the first two columns on the
     * right, using rightMargin.
     */
    private fun applyFeatureLayout(lp: FrameLayout.LayoutParams, index: Int) {
        if (sexuality != "female" && sexuality != "male") {
            when (index) {
                // Each branch sets only the fields it needs on the fresh lp passed in; margins it
                // leaves unset stay 0.
                0 -> {
                    lp.gravity = Gravity.LEFT
                    lp.topMargin = resources.getDimensionPixelOffset(R.dimen.poolsMemberFall)
                }

                1 -> {
                    lp.gravity = Gravity.LEFT
                    lp.topMargin = resources.getDimensionPixelOffset(R.dimen.conversationlistMyprofileMale)
                }

                2 -> {
                    lp.gravity = Gravity.LEFT
                    lp.topMargin = resources.getDimensionPixelOffset(R.dimen.intentToggleFire)
                }

                3 -> {
                    lp.gravity = Gravity.LEFT
                    lp.leftMargin = resources.getDimensionPixelOffset(R.dimen.mainTransformationMuted)
                    lp.topMargin = resources.getDimensionPixelOffset(R.dimen.stylesAlphaShare)
                }

                4 -> {
                    lp.gravity = Gravity.LEFT
                    lp.leftMargin = resources.getDimensionPixelOffset(R.dimen.mainTransformationMuted)
                    lp.topMargin = resources.getDimensionPixelOffset(R.dimen.premiumJumpHour)
                }

                5 -> {
                    lp.gravity = Gravity.LEFT
                    lp.leftMargin = resources.getDimensionPixelOffset(R.dimen.mainTransformationMuted)
                    lp.topMargin = resources.getDimensionPixelOffset(R.dimen.method_yCollectorWord)
                }

                6 -> {
                    lp.gravity = Gravity.CENTER_HORIZONTAL
                    lp.topMargin = resources.getDimensionPixelOffset(R.dimen.activiyGrid)
                }

                7 -> {
                    lp.gravity = Gravity.CENTER_HORIZONTAL
                    lp.topMargin = resources.getDimensionPixelOffset(R.dimen.instrumentedLanguagePrivilege)
                }

                8 -> {
                    lp.gravity = Gravity.CENTER_HORIZONTAL
                    lp.topMargin = resources.getDimensionPixelOffset(R.dimen.enterUcropDelegate_b9)
                }

                9 -> {
                    lp.gravity = Gravity.RIGHT
                    lp.topMargin = resources.getDimensionPixelOffset(R.dimen.poolsMemberFall)
                }

                10 -> {
                    lp.gravity = Gravity.RIGHT
                    lp.topMargin = resources.getDimensionPixelOffset(R.dimen.conversationlistMyprofileMale)
                }

                11 -> {
                    lp.gravity = Gravity.RIGHT
                    lp.topMargin = resources.getDimensionPixelOffset(R.dimen.intentToggleFire)
                }

                12 -> {
                    lp.gravity = Gravity.RIGHT
                    lp.rightMargin = resources.getDimensionPixelOffset(R.dimen.mainTransformationMuted)
                    lp.topMargin = resources.getDimensionPixelOffset(R.dimen.stylesAlphaShare)
                }

                13 -> {
                    lp.gravity = Gravity.RIGHT
                    lp.rightMargin = resources.getDimensionPixelOffset(R.dimen.mainTransformationMuted)
                    lp.topMargin = resources.getDimensionPixelOffset(R.dimen.premiumJumpHour)
                }

                14 -> {
                    lp.gravity = Gravity.RIGHT
                    lp.rightMargin = resources.getDimensionPixelOffset(R.dimen.mainTransformationMuted)
                    lp.topMargin = resources.getDimensionPixelOffset(R.dimen.method_yCollectorWord)
                }
            }
        } else {
            // For "female" and "male", indexes 0 to 8 are left-gravity slots with their own
            // insets, and 9 and 10 are right-gravity. Any other index leaves lp with its default
            // gravity and no margins.
            when (index) {
                0 -> {
                    lp.gravity = Gravity.LEFT
                    lp.leftMargin = resources.getDimensionPixelOffset(R.dimen.jumpFloat_e)
                    lp.topMargin = resources.getDimensionPixelOffset(R.dimen.yearVideolayoutNewmsg)
                }

                1 -> {
                    lp.gravity = Gravity.LEFT
                    lp.topMargin = resources.getDimensionPixelOffset(R.dimen.toothSpaceSpec)
                }

                2 -> {
                    lp.gravity = Gravity.LEFT
                    lp.leftMargin = resources.getDimensionPixelOffset(R.dimen.revolveBounceBoosts)
                    lp.topMargin = resources.getDimensionPixelOffset(R.dimen.poolsMemberFall)
                }

                3 -> {
                    lp.gravity = Gravity.LEFT
                    lp.leftMargin = resources.getDimensionPixelOffset(R.dimen.idleVisit)
                    lp.topMargin = resources.getDimensionPixelOffset(R.dimen.watcherMagicalRectangle)
                }

                4 -> {
                    lp.gravity = Gravity.LEFT
                    lp.leftMargin = resources.getDimensionPixelOffset(R.dimen.blackaDate)
                    lp.topMargin = resources.getDimensionPixelOffset(R.dimen.unselectedUnmatchDefaults)
                }

                5 -> {
                    lp.gravity = Gravity.LEFT
                    lp.leftMargin = resources.getDimensionPixelOffset(R.dimen.delegate_rsBlack)
                    lp.topMargin = resources.getDimensionPixelOffset(R.dimen.beadialogInformation)
                }

                6 -> {
                    lp.gravity = Gravity.LEFT
                    lp.leftMargin = resources.getDimensionPixelOffset(R.dimen.float_meInjectTint)
                    lp.topMargin = resources.getDimensionPixelOffset(R.dimen.fansColor)
                }

                7 -> {
                    lp.gravity = Gravity.LEFT
                    lp.leftMargin = resources.getDimensionPixelOffset(R.dimen.toothSpaceSpec)
                    lp.topMargin = resources.getDimensionPixelOffset(R.dimen.decorTranslate)
                }

                8 -> {
                    lp.gravity = Gravity.LEFT
                    lp.leftMargin = resources.getDimensionPixelOffset(R.dimen.sheetPlayCurvy)
                    lp.topMargin = resources.getDimensionPixelOffset(R.dimen.spacingFloat_4aDouble_23)
                }

                9 -> {
                    lp.gravity = Gravity.RIGHT
                    lp.topMargin = resources.getDimensionPixelOffset(R.dimen.alertEaderSuper__j)
                }

                10 -> {
                    lp.gravity = Gravity.RIGHT
                    lp.topMargin = resources.getDimensionPixelOffset(R.dimen.default_g0CrushWorkaround)
                }
            }
        }
    }
}
