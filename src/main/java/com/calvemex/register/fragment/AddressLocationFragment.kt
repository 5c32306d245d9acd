/*
 * Runs a registration step that asks for location permission, reads the device's last known
 * position, has a server reverse-geocode it and then reports the step to the caller's listener.
 * onFirstResume calls initView, which creates the location client and starts the animation, and
 * then setupListeners, which wires the two buttons. A locate click flows through requestLocation,
 * LocationPermissionObserver, the lastLocation task, LocationResultHandler and the "v1/location"
 * post, ending in ReverseGeocodeCallback. That callback, like the skip, denial and failure paths,
 * ends by calling submit when the listener is a BitmaskSubmitListener and then onClick with
 * requestCode, or 0 when it is null. Geocoded results are kept in MmkvStore under
 * "geocoding_location" and "geocoding_location_county".
 */
package com.calvemex.register.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.graphics.Typeface
import android.location.Location
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.alibaba.fastjson.JSONObject
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.gson.Gson
import com.sedux.freyr.R
import com.galrafen.you.libs.base.SeduxBlueFragment
import com.galrafen.you.libs.bean.JOLSizedTagsBean
import com.galrafen.you.libs.http.SeduxInstanceArea
import com.galrafen.you.libs.http.api.SeduxTouch
import io.reactivex.rxjava3.disposables.Disposable
import databinding.SeduxStylesCollectorBinding
import io.reactivex.rxjava3.functions.Consumer
import listener.BitmaskSubmitListener
import listener.ClickCallback
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationServices
import com.tbruyelle.rxpermissions3.RxPermissions
import io.reactivex.rxjava3.core.Observer
import app.util.AppUtils
import app.util.AttrsFacade
import app.util.CustomToast
import app.util.JsonParser
import app.util.KeyboardUtils
import app.util.MmkvStore

class AddressLocationFragment : SeduxBlueFragment {


    private lateinit var binding: SeduxStylesCollectorBinding
    /**
     * When this is a BitmaskSubmitListener, each exit path calls submit before onClick; any other
     * ClickCallback only gets onClick.
     */
    val listener: ClickCallback?
    val requestCode: Int?
    private var mFusedLocationClient: FusedLocationProviderClient? = null

    /**
     * One instance is kept so that onDestroy can pass the same object to removeLocationUpdates
     * that handlePermissionResult registered.
     */
    private val locationCallback = LocationUpdateCallback()

    private fun setupListeners() {
        // The loaded Typeface is discarded by NoOpTypefaceConsumer; a load error only prints a
        // stack trace through ThrowableLogger.
        AppUtils.loadBeaFont(requireContext()).subscribe(NoOpTypefaceConsumer, ThrowableLogger)
        binding.confirmButton.setOnClickListener { onConfirmClick(this, it) }
        binding.locateButton.setOnClickListener { onLocateClick(this, it) }
    }

    /**
     * Confirm ends the step without a location, always submitting false under the "address" tag.
     */
    private fun onConfirmClick(fragment: AddressLocationFragment, view: View) {
        if (listener is BitmaskSubmitListener) {
            (listener as BitmaskSubmitListener?)!!.submit(
                false,
                fragment.requestCode ?: 0,
                "address"
            )
        }
        listener?.onClick(fragment.requestCode ?: 0)
    }

    private fun onLocateClick(fragment: AddressLocationFragment, view: View) {
        fragment.requestLocation()
    }

    /**
     * RxPermissions.request emits a single Boolean that is true only when both permissions are
     * granted.
     */
    private fun requestLocation() {
        val requester =
            RxPermissions(this@AddressLocationFragment)
        requester.request(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        ).subscribe(LocationPermissionObserver(this))
    }

    private class LocationPermissionObserver(private val fragment: AddressLocationFragment) :
        Observer<Any> {
        override fun onSubscribe(d: Disposable) {}
        /**
         * The cast holds because request emits Boolean values.
         */
        override fun onNext(o: Any) {
            handlePermissionResult(o as Boolean)
        }

        /**
         * Lint cannot see the permission check done by RxPermissions; this code touches the client
         * only in the granted branch.
         */
        @SuppressLint("MissingPermission")
        private fun handlePermissionResult(granted: Boolean) {
            if (granted) {
                val client = fragment.mFusedLocationClient
                if (client != null) {
                    // A failed task goes to onLocationError; a successful one reaches
                    // LocationResultHandler, which also gets null when no cached location exists.
                    client.lastLocation?.addOnFailureListener { fragment.onLocationError(fragment, it) }?.addOnSuccessListener(LocationResultHandler(fragment))
                }
                val client2 = fragment.mFusedLocationClient
                if (client2 != null) {
                    // Continuous updates with the default LocationRequest are delivered on the
                    // main thread to locationCallback and keep running until onDestroy removes
                    // them.
                    client2.requestLocationUpdates(
                        LocationRequest.create(),
                        fragment.locationCallback,
                        Looper.getMainLooper()
                    )
                }
            } else {
                // Denial is reported exactly like the confirm button: submit false, then onClick.
                if (fragment.listener is BitmaskSubmitListener) {
                    (fragment.listener as BitmaskSubmitListener?)!!.submit(
                        false,
                        fragment.requestCode ?: 0,
                        "address"
                    )
                }
                fragment.listener?.onClick(fragment.requestCode ?: 0)
            }
        }

        override fun onError(e: Throwable) {}
        override fun onComplete() {}
    }

    /**
     * Implementing the Kotlin function type lets the instance be passed where addOnSuccessListener
     * expects an OnSuccessListener.
     */
    private class LocationResultHandler(private val fragment: AddressLocationFragment) : (Location?) -> Unit {
        override fun invoke(location: Location?) {
            if (location != null) {
                // Stored longitude first, so longitude -99.13 and latitude 19.43 become
                // "-99.13,19.43".
                AttrsFacade.resolveInstance().putValue("gps_location", location.longitude.toString() + "," + location.latitude)
                // Extra arguments are key/value pairs: "longitude" with its value, then "latitude"
                // with its value.
                SeduxInstanceArea.post("v1/location", ReverseGeocodeCallback(fragment),
                    "longitude", location.longitude.toString(),
                    "latitude", location.latitude.toString())
            } else {
                // The IP lookup runs without being awaited; the listener is told false at once,
                // and the lookup's result only lands in MmkvStore.
                fragment.requestIpGeocoding()
                if (fragment.listener is BitmaskSubmitListener) {
                    (fragment.listener as BitmaskSubmitListener?)!!.submit(
                        false,
                        fragment.requestCode ?: 0,
                        "address"
                    )
                }
                fragment.listener?.onClick(fragment.requestCode ?: 0)
                CustomToast(
                    fragment.context,
                    "Failed to obtain location, please check the system location service.",
                    2
                ).show()
            }
        }
    }

    fun initView() {
        // Runs before setupListeners in onFirstResume, so the client exists before any button can
        // trigger requestLocation.
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(requireActivity())
        KeyboardUtils.toggleActivityKeyboard(requireActivity(), false)
        binding.animationView.setPath("assets://address_near.pag")
        binding.animationView.setRepeatCount(-1)
        binding.animationView.play()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.sedux_styles_collector,
            container,
            false
        )
        // The top margin is taken from a dimension resource and truncated to whole pixels by
        // toInt.
        val lp = binding.contentLayout.layoutParams as ConstraintLayout.LayoutParams
        lp.topMargin =
            resources.getDimension(io.rong.imkit.R.dimen.kernelNewlikeOnly).toInt()
        binding.contentLayout.layoutParams = lp
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing the updates stops the client from delivering to a callback owned by a destroyed
        // fragment.
        if (mFusedLocationClient != null) {
            mFusedLocationClient!!.removeLocationUpdates(locationCallback)
        }
    }


    constructor(listener: ClickCallback?, requestCode: Int?) : super() {
        this.listener = listener
        this.requestCode = requestCode
    }

    /**
     * The no-argument constructor supplies an empty ClickCallback and requestCode 0, so the submit
     * branches never run for an instance built this way.
     */
    constructor() : this(object : ClickCallback {
        override fun onClick(integer: Int) {
        }
    }, 0)


    /**
     * initView must come first: it creates mFusedLocationClient, which the locate button relies
     * on.
     */
    override fun onFirstResume() {
        initView()
        setupListeners()
    }

    override fun getContentView(): Int {
        return R.layout.sedux_styles_collector
    }


    private class LocationUpdateCallback : LocationCallback(){
        override fun onLocationAvailability(locationAvailability: LocationAvailability) {
            super.onLocationAvailability(locationAvailability)
        }

        override fun onLocationResult(locationResult: LocationResult) {
            super.onLocationResult(locationResult)
        }
    }

    private fun requestIpGeocoding() {
        // This callback holds no fragment reference, so it cannot notify the listener.
        SeduxInstanceArea.get("v1/location/ip_geocoding", GeocodingCallback())
    }

    private class ReverseGeocodeCallback(private val fragment: AddressLocationFragment) :
        SeduxTouch<JSONObject?>() {
        override fun onFailure(code: Int, msg: String?) {
            super.onFailure(code, msg)
            if (fragment.listener is BitmaskSubmitListener) {
                (fragment.listener as BitmaskSubmitListener?)!!.submit(false, fragment.requestCode?:0, "address")
            }
            fragment.listener?.onClick(fragment.requestCode ?: 0)
        }

        override fun onSuccess(jsonObject: JSONObject?, msg: String?) {
            super.onSuccess(jsonObject, msg)
            // Parsing, storing and submit happen only for a non-null body with a
            // BitmaskSubmitListener; a plain ClickCallback gets onClick alone.
            if (jsonObject != null && fragment.listener is BitmaskSubmitListener) {
                var sendCompletionReward = false
                // The flag defaults to false when the key is absent; a body with
                // "send_completion_reward": true makes submit receive true.
                if (jsonObject.containsKey("send_completion_reward")) {
                    sendCompletionReward = jsonObject.getBoolean("send_completion_reward")
                }
                val location = JsonParser.parse(jsonObject, JOLSizedTagsBean::class.java)
                // The county key holds the bean's country field, while the whole bean is stored as
                // Gson JSON next to it.
                MmkvStore.getInstance().putValue("geocoding_location_county", location.country)
                MmkvStore.getInstance().putValue("geocoding_location", Gson().toJson(location))
                (fragment.listener as BitmaskSubmitListener).submit(sendCompletionReward, fragment.requestCode?:0, "address")
            }
            // Runs even when the body was null, so the listener is always released from the step.
            fragment.listener?.onClick(fragment.requestCode ?: 0)

        }
    }

    private class GeocodingCallback : SeduxTouch<JSONObject>() {


        override fun onFailure(code: Int, msg: String) {
            super.onFailure(code, msg)
        }

        override fun onSuccess(jsonObject: JSONObject, msg: String) {
            super.onSuccess(jsonObject, msg)
            // Stores the same two MmkvStore values as ReverseGeocodeCallback, overwriting any
            // earlier result.
            val location = JsonParser.parse(jsonObject, JOLSizedTagsBean::class.java)
            MmkvStore.getInstance().putValue("geocoding_location_county", location.country)
            MmkvStore.getInstance().putValue("geocoding_location", Gson().toJson(location))
        }
    }

    private object ThrowableLogger : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            // The throwable is only printed; the font load's error is not passed on anywhere else.
            printError(throwable)
        }

        private fun printError(throwable: Throwable?) {
            throwable!!.printStackTrace()
        }
    }

    private object NoOpTypefaceConsumer : Consumer<Typeface> {
        override fun accept(typeface: Typeface) {
            handleTypeface(typeface)
        }

        private fun handleTypeface(typeface: Typeface?) {}
    }

    /**
     * Handles a failed lastLocation task just like a null location, but without the IP geocoding
     * fallback.
     */
    private fun onLocationError(fragment: AddressLocationFragment, exception: Exception) {
        if (fragment.listener is BitmaskSubmitListener) {
            (fragment.listener as BitmaskSubmitListener?)!!.submit(
                false,
                fragment.requestCode ?: 0,
                "address"
            )
        }
        fragment.listener?.onClick(fragment.requestCode ?: 0)
        CustomToast(
            fragment.context,
            "Failed to obtain location, please check the system location service.",
            2
        ).show()
    }
}
