/*
 * Runs a five-step sign-up wizard in a view pager: each page reports its answers through one
 * shared listener into senderBean, and the last page's click sends senderBean as the registration
 * request. On success the returned user is stored, privileges and analytics are applied, the IM
 * connection is opened and the app routes to the register_optional_activity route with the chosen
 * gender. When uploadGps is true, onCreate also resolves a location (last GPS fix, otherwise an IP
 * lookup) and caches a geocoded address. initView meanwhile fetches three profile option lists,
 * stores them, and preloads their icons. ARouter injection must run before onCreate reads
 * uploadGps.
 */
package com.norrero.moon.register

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import databinding.RegisterContainBinding
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.norrero.moon.main.SeduxExtraActivity
import com.norrero.moon.main.model.SeduxPremimuBean
import com.norrero.moon.register.bean.BQCCoverBean
import com.norrero.moon.register.bean.OSenderBean
import com.calvemex.register.fragment.BirthdaySelectFragment
import com.calvemex.register.fragment.IntentionFragment
import com.calvemex.register.fragment.NicknameFragment
import com.calvemex.register.fragment.RegisterPhotoFragment
import com.calvemex.register.fragment.SexSelectFragment
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.gson.Gson
import com.galrafen.you.libs.base.SeduxBlueFragment
import com.galrafen.you.libs.base.SeduxShareProvinceActivity
import com.galrafen.you.libs.base.SeduxVipdialog
import com.galrafen.you.libs.bean.JOLSizedTagsBean
import com.galrafen.you.libs.http.SeduxInstanceArea
import com.galrafen.you.libs.http.api.SeduxThroughEditbox
import com.galrafen.you.libs.http.api.SeduxTouch
import com.sedux.freyr.R
import io.rong.imkit.RongIM
import io.rong.imlib.RongIMClient
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import account.BannedEvent
import api.ApiRemindEvent
import listener.IntentionClickListener
import user.EventBusHelper
import user.UserInfoManager
import app.util.AttrsFacade
import app.util.JsonParser
import app.util.MmkvStore
import app.util.Analytics
import app.util.ImageLoader2
import app.util.LoadingDialog
import app.util.ToastUtils
import ui.FragmentListAdapter
import com.luck.picture.lib.basic.PictureSelector

@Route(path = "/register/register_contain_activity")
class UNotificationActivity : SeduxShareProvinceActivity() {
    private val tag = "RegisterContainActivity"

    private lateinit var binding: RegisterContainBinding

    /**
     * Lazy list sized for the five wizard pages; initView fills it, and its size drives the submit
     * check, the progress maximum and the offscreen page limit.
     */
    private val fragments by lazy {
        ArrayList<SeduxBlueFragment>(5)
    }

    /**
     * Kept outside the list so onActivityResult and refreshOptionalFragment can reach these pages
     * directly; null until initView runs.
     */
    private var photoFragment: RegisterPhotoFragment? = null
    private var optionalFragment: IntentionFragment? = null

    /**
     * Labels of the chosen intentions, sent with the success analytics events; stays empty if no
     * intention was ever selected.
     */
    private var lookingFor = ""
    /**
     * Collects every wizard answer through the listener setters and is serialized whole by Gson as
     * the registration body.
     */
    private var senderBean: OSenderBean = OSenderBean()

    private lateinit var requestOptions: RequestOptions

    /**
     * Set by ARouter injection from the "uploadGPs" extra; only the value true starts location
     * lookup in onCreate, so null or false both skip it.
     */
    @JvmField
    @Autowired(name = "uploadGPs")
    var uploadGps: Boolean? = false


    /**
     * Stores the vip flag as a user field and copies the four privilege counters into static
     * fields of SeduxExtraActivity, where other code can read them after this screen is gone.
     */
    private fun applyPrivileges(bean: SeduxPremimuBean) {
        if (bean.privileges.isVip) {
            UserInfoManager.getInstance().putUserField("vip", true)
        } else {
            UserInfoManager.getInstance().putUserField("vip", false)
        }
        SeduxExtraActivity.likeCount = bean.privileges.like_count
        SeduxExtraActivity.matchCount = bean.privileges.match_count
        SeduxExtraActivity.flashChatCount = bean.privileges.flash_chat_count
        SeduxExtraActivity.unlockWlmCount = bean.privileges.unlock_wlm_count
    }

    /**
     * Copies the analytics SDK's device id and distinct id into the AttrsFacade store under fixed
     * keys.
     */
    private fun saveDeviceIds() {
        AttrsFacade.resolveInstance().putValue("te_device_id", SeduxVipdialog.getInstance().thinkingSdk.deviceId)
        AttrsFacade.resolveInstance().putValue("te_distinct_id", SeduxVipdialog.getInstance().thinkingSdk.distinctId)
    }

    /**
     * Fetches an IM token and connects with it; all three connect callbacks are empty, so the
     * outcome of the connection is not acted on here.
     */
    private fun connectRongIm() {
        SeduxInstanceArea.get("v1/imtoken", object : SeduxTouch<JSONObject?>() {
            override fun onSuccess(json: JSONObject?, data: String?) {
                super.onSuccess(json, data)
                val token = json?.getString("token")
                RongIM.connect(token, object : RongIMClient.ConnectCallback() {
                    override fun onDatabaseOpened(status: RongIMClient.DatabaseOpenStatus?) {}
                    override fun onSuccess(t: String?) {}
                    override fun onError(errorCode: RongIMClient.ConnectionErrorCode?) {}
                })
            }
        })
    }




    /**
     * Fallback lookup by IP: on success the geocoded country is stored under
     * "geocoding_location_county" and the whole bean is stored as JSON under "geocoding_location",
     * the same keys the GPS path writes; on failure nothing is stored.
     */
    private fun requestIpGeocoding() {
        SeduxInstanceArea.get("v4/register_address/ip_geocoding", object : SeduxTouch<JSONObject>() {
            override fun onFailure(code: Int, message: String) {
                super.onFailure(code, message)
            }

            override fun onSuccess(result: JSONObject, message: String) {
                super.onSuccess(result, message)
                val geocodingBean = JsonParser.parse(result, JOLSizedTagsBean::class.java)
                MmkvStore.getInstance().putValue("geocoding_location_county", geocodingBean.country)
                MmkvStore.getInstance().putValue("geocoding_location", Gson().toJson(geocodingBean))
            }
        })
    }


    /**
     * Maps login_type (default "1") to the register_method value: "1" gives google, "2" gives
     * facebook, any other value gives phone; register_source is "google" in all three branches.
     */
    private fun trackRegisterFail(errCause: String) {
        if (AttrsFacade.resolveInstance().getStringWithDefault("login_type", "1") == "1") {
            Analytics.instance.trackEventUnchecked(SeduxVipdialog.getInstance().thinkingSdk, "register_fail", "register_source", "google", "register_method", "google", "register_fail_cause", errCause)
        } else if (AttrsFacade.resolveInstance().getStringWithDefault("login_type", "1") == "2") {
            Analytics.instance.trackEventUnchecked(SeduxVipdialog.getInstance().thinkingSdk, "register_fail", "register_source", "google", "register_method", "facebook", "register_fail_cause", errCause)
        } else {
            Analytics.instance.trackEventUnchecked(SeduxVipdialog.getInstance().thinkingSdk, "register_fail", "register_source", "google", "register_method", "phone", "register_fail_cause", errCause)
        }
    }


    /**
     * Shows a cancelable loading dialog, then posts senderBean as JSON; the failure and success
     * callbacks dismiss the dialog themselves.
     */
    private fun submitRegistration() {
        LoadingDialog.showCancelableCurrentDialog()
        SeduxInstanceArea.postByJson("v2/registrations", object : SeduxThroughEditbox<JSONObject?>() {
            override fun onNetFailure() {
                super.onNetFailure()
            }

            override fun onFailure(code: Int, message: String?) {
                LoadingDialog.dismissDialog()
                // The failure cause is the message and the code joined by a colon, so message
                // "bad" with code 400 is tracked as "bad:400".
                trackRegisterFail("$message:$code")
                ToastUtils.showToast(message)
            }

            // The steps run in a fixed order: the user is stored and the analytics login is done
            // with the returned id before privileges and success events are recorded, then the IM
            // connection starts and navigation happens.
            override fun onSuccess(json: JSONObject?, data: String?) {
                LoadingDialog.dismissDialog()
                val bean = JsonParser.parse(json, SeduxPremimuBean::class.java)
                UserInfoManager.getInstance().setUser(json)
                SeduxVipdialog.getInstance().thinkingSdk.login(json?.getString("id"))
                applyPrivileges(bean)
                trackRegisterSuccess()
                connectRongIm()
                // Passes the gender collected by the sex-selection page to the next screen.
                ARouter.getInstance().build("/register/register_optional_activity")
                    .withString("gender", senderBean.gender)
                    .navigation()

                saveDeviceIds()
                // The LToggleAuthActivity class is handed to finishOthers once navigation has been
                // started.
                SeduxVipdialog.getInstance().alphaMuted.finishOthers(LToggleAuthActivity::class.java)
            }
        }, Gson().toJson(senderBean))
    }


    /**
     * Both are created together in onCreate, and only when uploadGps is true; while they are null,
     * requestGpsLocation and onDestroy do nothing with location.
     */
    private var locationClient: FusedLocationProviderClient? = null
    private var locationCallback: LocationCallback? = null

    /**
     * If neither fine nor coarse location permission is granted, this falls back to the IP lookup
     * and returns. Otherwise it asks for the last known location: a fix is saved as
     * "longitude,latitude" and sent for GPS geocoding, and a null fix or a failure uses the IP
     * lookup instead. Location updates are then requested on the main looper with
     * locationCallback, which must already be set.
     */
    private fun requestGpsLocation() {
        if (locationClient == null) {
            return
        }
        if (ContextCompat.checkSelfPermission(this@UNotificationActivity,
                Manifest.permission.ACCESS_FINE_LOCATION)
            != PackageManager.PERMISSION_GRANTED
            &&
            ContextCompat.checkSelfPermission(this@UNotificationActivity,
                Manifest.permission.ACCESS_COARSE_LOCATION)
            != PackageManager.PERMISSION_GRANTED
        ) {
            requestIpGeocoding()
            return
        }
        locationClient!!.lastLocation
            .addOnFailureListener { e -> ignoreLocationError(e) }
            .addOnSuccessListener { location ->
                if (location != null) {
                    // For example longitude 2.35 and latitude 48.85 are saved as "2.35,48.85",
                    // longitude first.
                    AttrsFacade.resolveInstance().putValue("gps_location", location.longitude.toString() + "," + location.latitude)
                    SeduxInstanceArea.get("v4/register_address/gps_geocoding", object : SeduxTouch<JSONObject?>() {
                        override fun onSuccess(json: JSONObject?, data: String?) {
                            super.onSuccess(json, data)
                            val geocodingBean = JsonParser.parse(json, JOLSizedTagsBean::class.java)
                            MmkvStore.getInstance().putValue("geocoding_location_county", geocodingBean.country)
                            MmkvStore.getInstance().putValue("geocoding_location", Gson().toJson(geocodingBean))
                        }
                    }, "longitude", location.longitude.toString(), "latitude", location.latitude.toString())
                } else {
                    requestIpGeocoding()
                }
            }

        if (locationClient != null) {
            locationClient!!.requestLocationUpdates(LocationRequest.create(),
                locationCallback!!,
                Looper.getMainLooper())
        }
    }

    private fun ignoreLocationError(e: Exception) {
        // Failures of the last-location lookup fall back to the IP lookup.
        requestIpGeocoding()
    }


    /**
     * Requests the interests, profession and life_style option lists in parallel. Each non-empty
     * array is stored as a raw JSON string under its own register_ key, and each item's icon is
     * preloaded through requestOptions. An empty array stores nothing, so any earlier stored value
     * is kept.
     */
    private fun loadProfileOptions() {
        SeduxInstanceArea.get("v2/profile_field_options/interests", object : SeduxTouch<JSONArray>() {
            override fun onSuccess(result: JSONArray, message: String) {
                super.onSuccess(result, message)
                if (result.size > 0) {
                    AttrsFacade.resolveInstance().putValue("register_interests", result.toJSONString())
                    for (i in 0 until result.size) {
                        val topicBean = BQCCoverBean()
                        topicBean.parse(result.getJSONObject(i))
                        // Reads the lateinit requestOptions; initView assigns it before calling
                        // this method, so it is set by the time any callback runs.
                        ImageLoader2.loadGif(this@UNotificationActivity, topicBean.icon, requestOptions)
                    }
                }
            }

            override fun onFailure(code: Int, message: String?) {
                super.onFailure(code, message)
            }
        })

        SeduxInstanceArea.get("v2/profile_field_options/profession", object : SeduxTouch<JSONArray>() {
            override fun onSuccess(result: JSONArray, message: String) {
                super.onSuccess(result, message)
                if (result.size > 0) {
                    AttrsFacade.resolveInstance().putValue("register_profession", result.toJSONString())
                    for (i in 0 until result.size) {
                        val topicBean = BQCCoverBean()
                        topicBean.parse(result.getJSONObject(i))
                        ImageLoader2.loadGif(this@UNotificationActivity, topicBean.icon, requestOptions)
                    }
                }
            }

            override fun onFailure(code: Int, message: String?) {
                super.onFailure(code, message)
            }
        })

        SeduxInstanceArea.get("v2/profile_field_options/life_style", object : SeduxTouch<JSONArray>() {
            override fun onSuccess(result: JSONArray, message: String) {
                super.onSuccess(result, message)
                if (result.size > 0) {
                    AttrsFacade.resolveInstance().putValue("register_life_style", result.toJSONString())
                    for (i in 0 until result.size) {
                        val topicBean = BQCCoverBean()
                        topicBean.parse(result.getJSONObject(i))
                        ImageLoader2.loadGif(this@UNotificationActivity, topicBean.icon, requestOptions)
                    }
                }
            }

            override fun onFailure(code: Int, message: String?) {
                super.onFailure(code, message)
            }
        })
    }


    /**
     * Uses the same login_type mapping as trackRegisterFail, but sends two events,
     * register_success and login_success, each carrying lookingFor.
     */
    private fun trackRegisterSuccess() {
        if (AttrsFacade.resolveInstance().getStringWithDefault("login_type", "1") == "1") {
            Analytics.instance.trackEventUnchecked(SeduxVipdialog.getInstance().thinkingSdk, "register_success", "register_source", "google", "register_method", "google", "looking_for", lookingFor)
            Analytics.instance.trackEventUnchecked(SeduxVipdialog.getInstance().thinkingSdk, "login_success", "register_source", "google", "register_method", "google", "looking_for", lookingFor)
        } else if (AttrsFacade.resolveInstance().getStringWithDefault("login_type", "1") == "2") {
            Analytics.instance.trackEventUnchecked(SeduxVipdialog.getInstance().thinkingSdk, "register_success", "register_source", "google", "register_method", "facebook", "looking_for", lookingFor)
            Analytics.instance.trackEventUnchecked(SeduxVipdialog.getInstance().thinkingSdk, "login_success", "register_source", "google", "register_method", "facebook", "looking_for", lookingFor)
        } else {
            Analytics.instance.trackEventUnchecked(SeduxVipdialog.getInstance().thinkingSdk, "register_success", "register_source", "google", "register_method", "phone", "looking_for", lookingFor)
            Analytics.instance.trackEventUnchecked(SeduxVipdialog.getInstance().thinkingSdk, "login_success", "register_source", "google", "register_method", "phone", "looking_for", lookingFor)
        }
    }

    private fun initView() {
        // One listener is shared by all five pages: the setters fill senderBean and lookingFor,
        // and onClick moves the wizard forward.
        val listener = object : IntentionClickListener {
            override fun onClick(position: Int) {
                // Pages are built with positions 1 to 5, so only the last page (position 5 equals
                // fragments.size) submits. Earlier pages set the progress to the next step and
                // advance one page; for example the nickname page at position 1 sets progress 2
                // and moves from page 0 to page 1.
                if (position == fragments.size) {
                    submitRegistration()
                } else {
                    binding.progress.setProgress(position + 1, true)
                    binding.viewPager.setCurrentItem(binding.viewPager.currentItem + 1, true)
                }
            }

            override fun onNicknameChanged(nick_name: String) {
                senderBean.nick_name = nick_name
            }

            override fun onGenderSelected(gender: String) {
                senderBean.gender = gender
            }

            override fun onSexualitySelected(sexuality: String) {
                senderBean.sexuality = sexuality
            }

            override fun onHideGenderChanged(hide: Boolean) {
                senderBean.isHide_gender = hide
            }

            override fun onHideOrientationChanged(hide: Boolean) {
                senderBean.isHide_orientation = hide
            }

            override fun onBirthdaySelected(birthday: String) {
                senderBean.birthday = birthday
            }

            override fun onIntentionSelected(intention: List<Long>, labels: String) {
                senderBean.intention = intention
                this@UNotificationActivity.lookingFor = labels
            }

            override fun onCoversSelected(convers: ArrayList<String>) {
                senderBean.covers = convers
            }

            override fun onHideIntentionChanged(hide: Boolean) {
                senderBean.isHide_intention = hide
            }

        }
        fragments.add(NicknameFragment(listener, 1))
        fragments.add(SexSelectFragment(listener, 2, "", ""))
        fragments.add(BirthdaySelectFragment(listener, 3))
        // The intention page is built with null and false arguments, and its reference is kept so
        // refreshOptionalFragment can redraw it.
        optionalFragment = IntentionFragment(listener, 4, null, false)
        fragments.add(optionalFragment!!)
        photoFragment = RegisterPhotoFragment(listener, 5)
        fragments.add(photoFragment!!)

        binding.viewPager.adapter = FragmentListAdapter(this, fragments)
        // Swiping is disabled, so pages change only through the listener's onClick.
        binding.viewPager.isUserInputEnabled = false

        binding.progress.setBackgroundColor(ContextCompat.getColor(this, R.color.executorHeart))
        binding.progress.setProgressColors(ContextCompat.getColor(this, R.color.frecklesShadow), ContextCompat.getColor(this, R.color.frecklesShadow))
        // Runs once, after the first layout: the listener removes itself first, then sets the
        // progress bar width, a maximum of fragments.size (5) and a starting step of 1.
        binding.viewPager.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.viewPager.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val lp = binding.progress.layoutParams as LinearLayout.LayoutParams
                lp.width = resources.getDimensionPixelOffset(io.rong.imkit.R.dimen.vectorValuateMind)
                binding.progress.layoutParams = lp
                binding.progress.setMaxProgress(fragments.size)
                binding.progress.setProgress(1, false)
            }
        })

        binding.viewPager.setCurrentItem(0)
        // State saving is off for the pager, so a recreated activity starts again from an empty
        // first page instead of restoring pages.
        binding.viewPager.isSaveEnabled = false
        binding.viewPager.isSaveFromParentEnabled = false
        // A limit equal to the page count keeps all five pages alive, so answers held in each page
        // survive moving between pages.
        binding.viewPager.offscreenPageLimit = fragments.size

        // Caches the source data of the preloaded icons on disk; this must be assigned before
        // loadProfileOptions, whose callbacks read it.
        requestOptions = RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.DATA)
        loadProfileOptions()
    }


    /**
     * Public hook that redraws the intention page; it does nothing if initView has not created
     * that page yet.
     */
    fun refreshOptionalFragment() {
        optionalFragment?.refreshView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only result code 909 with RESULT_OK is handled: the picked media list goes to the photo
        // page, and any exception it throws is printed and swallowed so the activity keeps
        // running.
        if (requestCode == 909 && resultCode == Activity.RESULT_OK) {
            val selectList = PictureSelector.obtainSelectorList(data)
            try {
                photoFragment?.onImageSelected(selectList)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RegisterContainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The flags are distinct bits, so combining them with xor gives the same value as or.
        window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN xor View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR xor View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                )
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS xor WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.navigationBarColor = ContextCompat.getColor(this, R.color.maskMytagsCallback)
        window.statusBarColor = Color.TRANSPARENT
        // Injection must come before the uploadGps check below, since it replaces the default with
        // the intent extra.
        ARouter.getInstance().inject(this)
        // Registration here is paired with the unregister call in onDestroy.
        EventBusHelper.getInstance().register(this)
        initView()
        if (uploadGps == true) {
            locationClient = LocationServices.getFusedLocationProviderClient(this)

            // Both callback methods only call super, so update results are not used; the callback
            // exists so updates can be requested and later removed.
            locationCallback = object : LocationCallback() {
                override fun onLocationAvailability(availability: LocationAvailability) {
                    super.onLocationAvailability(availability)
                }

                override fun onLocationResult(result: LocationResult) {
                    super.onLocationResult(result)
                }
            }

            requestGpsLocation()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // locationCallback is assigned in the same branch as locationClient, so the non-null
        // assertion holds whenever the client exists.
        if (locationClient != null) {
            locationClient!!.removeLocationUpdates(locationCallback!!)
        }
        EventBusHelper.getInstance().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun bannedEvent(event: BannedEvent) {
        throw  NullPointerException()
    }

    // The default key handling, back included, is bypassed.
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return false
    }


    @Subscribe(threadMode = ThreadMode.POSTING)
    fun apiRequestRemindEvent(event: ApiRemindEvent) {
        throw NullPointerException()
    }


}
