/*
 * Runs a registration step that asks for location access, turns the result into a geocoded
 * location and stores it, then opens the register_contain route and closes itself. The abandon
 * button goes straight to IP geocoding. The location button requests both location permissions
 * and, if they are granted, reads the last known fix and sends its coordinates to the GPS
 * geocoding endpoint. A missing fix or a denied permission falls back to the IP endpoint, and a
 * denial also opens the app settings once the next screen arrives. Both geocoding callbacks write
 * the same two store keys, so whichever reply arrives last decides what is kept.
 */
package com.norrero.moon.register

import android.Manifest
import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Looper
import android.view.View
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSONObject
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.gson.Gson
import com.galrafen.you.libs.base.SeduxShareProvinceActivity
import com.galrafen.you.libs.base.SeduxVipdialog
import com.galrafen.you.libs.bean.JOLSizedTagsBean
import com.galrafen.you.libs.http.SeduxInstanceArea
import com.galrafen.you.libs.http.api.SeduxTouch
import com.tbruyelle.rxpermissions3.RxPermissions
import databinding.ActivityRegisterNearbyBinding
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.rong.imkit.R
import click.ClickDebouncer
import app.util.Analytics
import app.util.AppUtils
import app.util.AttrsFacade
import app.util.CustomToast
import app.util.ImageLoader2
import app.util.JsonParser
import app.util.MmkvStore

@Route(path = "/register/nearby_activity")
class SeduxCodecActivity : SeduxShareProvinceActivity() {
    private lateinit var binding: ActivityRegisterNearbyBinding
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    /**
     * Registered for updates on the main looper after a grant and removed in onDestroy; both
     * overrides only forward to the base LocationCallback.
     */
    private val locationCallback = LocationUpdateCallback()
    class LocationUpdateCallback : LocationCallback() {
        override fun onLocationAvailability(locationAvailability: LocationAvailability) {
            super.onLocationAvailability(locationAvailability)
        }

        override fun onLocationResult(locationResult: LocationResult) {
            super.onLocationResult(locationResult)
        }
    }


    /**
     * Calls the ip_geocoding endpoint with no parameters. It is used on the abandon path, when the
     * last location is null and when permission is denied.
     */
    private fun loadIpGeocoding() {
        SeduxInstanceArea.get("v4/register_address/ip_geocoding", IpGeocodingCallback())
    }

    /**
     * IP Geocoding Callback
     */
    class IpGeocodingCallback: SeduxTouch<JSONObject>(){
        /**
         * A nested rather than inner class, so it holds no reference to the activity and can still
         * complete after finish() has run.
         */
        override fun onSuccess(result: JSONObject, message: String) {
            super.onSuccess(result, message)
            // Stores the bean's country field and the whole bean serialized back to JSON with
            // Gson; the stored values do not record which endpoint produced them.
            val jsonLocation = JsonParser.parse(result, JOLSizedTagsBean::class.java)
            // Store geocoding data
            MmkvStore.getInstance().putValue(
                "geocoding_location_county",
                jsonLocation.country
            )
            MmkvStore.getInstance().putValue(
                "geocoding_location",
                Gson().toJson(jsonLocation)
            )
        }

        override fun onFailure(code: Int, error: String) {
            super.onFailure(code, error)
        }
    }

    private fun setClickListeners() {
        binding.abandonButton.setOnClickListener { onAbandonClick(it) }
        binding.locationButton.setOnClickListener { onFpnClick(it) }
    }

    private fun requestLocationPermission() {
        // RxPermissions emits one Boolean for the two permissions together, so granting only one
        // of them takes the denial branch.
        RxPermissions(this).request(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        ).subscribe(object : Observer<Boolean> {
            override fun onSubscribe(d: Disposable) {
            }

            // Lint cannot tell that this branch runs only after the grant, hence the suppression.
            @SuppressLint("MissingPermission")
            override fun onNext(granted: Boolean) {
                if (granted) {
                    // lastLocation returns a cached fix without waiting for a new one; its
                    // listeners choose the next step.
                    fusedLocationClient

                        .lastLocation
                        .addOnFailureListener {
                            // On failure nothing is geocoded, and the flow moves on to the next
                            // screen anyway.
                            ARouter.getInstance().build("/register/register_contain_activity").navigation()
                            finish()
                        }
                        .addOnSuccessListener { location ->
                            if (location != null) {
                                // Longitude comes first, so longitude 12.5 and latitude 41.9 are
                                // stored as "12.5,41.9"; this value goes to AttrsFacade, not
                                // MmkvStore.
                                AttrsFacade.resolveInstance().putValue(
                                    "gps_location",
                                    """${location.longitude},${location.latitude}"""
                                )
                                // The coordinates are passed as alternating name and value
                                // arguments after the callback.
                                SeduxInstanceArea.get("v4/register_address/gps_geocoding", object :
                                    SeduxTouch<JSONObject>() {
                                    override fun onSuccess(result: JSONObject, message: String) {
                                        super.onSuccess(result, message)

                                        val jsonLocation = JsonParser.parse(result, JOLSizedTagsBean::class.java)
                                        // Store GPS geocoding data
                                        MmkvStore.getInstance().putValue(
                                            "geocoding_location_county",
                                            jsonLocation.country
                                        )
                                        MmkvStore.getInstance().putValue(
                                            "geocoding_location",
                                            Gson().toJson(jsonLocation)
                                        )
                                    }
                                }, "longitude", location.longitude.toString(), "latitude", location.latitude.toString()
                                )
                            } else {
                                // lastLocation can be null when no fix is cached; the user is
                                // told, and IP geocoding stands in.
                                CustomToast(
                                    this@SeduxCodecActivity,
                                    "Failed to obtain location, please check the system location service.",
                                    2
                                ).show()
                                loadIpGeocoding()
                            }
                            // Runs for both a found and a null location, so the next screen opens
                            // without waiting for either geocoding reply.
                            ARouter.getInstance().build("/register/register_contain_activity").navigation()
                            finish()
                        }

                    // Starts updates with default request settings, delivered on the main looper;
                    // they keep running until onDestroy removes locationCallback.
                    fusedLocationClient.requestLocationUpdates(
                        LocationRequest.create(),
                        locationCallback ,
                        Looper.
                        getMainLooper()
                    )


                } else {
                    // On denial, IP geocoding starts and navigation uses a callback so the app
                    // settings can follow the transition.
                    loadIpGeocoding()
                    ARouter.getInstance()
                        .build("/register/register_contain_activity")
                        .navigation(activity, object : NavigationCallback {
                            override fun onFound(postcard: Postcard) {}
                            override fun onArrival(postcard: Postcard) {
                                // Settings open only after the next screen has arrived and only
                                // while this activity is alive; finish runs either way.
                                if (AppUtils.isActivityAlive(activity)) {
                                    AppUtils.openAppSettings(activity)
                                }
                                finish()
                            }
                            override fun onLost(postcard: Postcard) {}
                            override fun onInterrupt(postcard: Postcard) {}
                        })
                }
            }

            // Errors from the permission request are ignored, and no navigation happens, so the
            // user stays on this screen.
            override fun onError(e: Throwable) {
            }

            override fun onComplete() {
            }
        })
    }

    /**
     * Called once from onCreate, each time the screen is created.
     */
    private fun reportGeoEmpowerShow() {
        Analytics.instance.trackEventUnchecked(SeduxVipdialog.getInstance().thinkingSdk, "geo_empower_show")
    }

    private fun onAbandonClick(view: View) {
        Analytics.instance.trackEventUnchecked(SeduxVipdialog.getInstance().thinkingSdk, "click_abandon")
        loadIpGeocoding()
        ARouter.getInstance().build("/register/register_contain_activity").navigation()
        finish()
    }

    /**
     * The event is recorded on every tap, before ClickDebouncer's callback can reach
     * requestLocationPermission.
     */
    private fun onFpnClick(view: View) {
        Analytics.instance.trackEventUnchecked(SeduxVipdialog.getInstance().thinkingSdk, "click_fpn")
        ClickDebouncer.debounce(binding.locationButton, object : ClickDebouncer.ClickCallback() {
            override fun onClick() {
                requestLocationPermission()
            }
        })
    }

    /**
     * Sizes statusBarView to screen width by status bar height and creates fusedLocationClient.
     * That field is lateinit, so this must run before any location tap or onDestroy touches it, or
     * an UninitializedPropertyAccessException follows.
     */
    fun initView() {
        val params = binding.statusBarView.layoutParams
        params.width = AppUtils.getScreenWidth()
        params.height = AppUtils.getStatusBarHeight()
        binding.statusBarView.layoutParams = params

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        ImageLoader2.loadResourceImage(binding.backgroundImage, R.drawable.excel_filter_leave)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRegisterNearbyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ARouter.getInstance().inject(this)
        reportGeoEmpowerShow()
        initView()
        setClickListeners()
        setStatusMode()

        // Loads address_near.pag from assets and starts playback; it is stopped in onDestroy.
        binding.pagView.setPath("assets://address_near.pag")
        binding.pagView.setRepeatCount(-1)
        binding.pagView.play()

    }

    /**
     * Updates requested on the main looper would keep arriving after the screen is gone unless
     * locationCallback is removed here.
     */
    override fun onDestroy() {
        super.onDestroy()

        binding.pagView.stop()
        // Cancel location updates
        fusedLocationClient.removeLocationUpdates(locationCallback)

    }
}
