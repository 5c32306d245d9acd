/*
 * Shows which sign-in methods (Google, Facebook, phone) are linked to the account, and lets the
 * user link or unlink each one, log out, or delete the account. onCreate inflates the layout and
 * lets ARouter inject routeName, then initView builds the Facebook and Google sign-in clients and
 * wires the click handlers. onResume calls fetchBindInfo, which replaces bindAuthData from the
 * server and repaints the status labels. Every successful bind or unbind calls fetchBindInfo
 * again, so the labels follow the server. Google results return through onActivityResult, matched
 * by requestCode, and Facebook results return through callbackManager. Logout and delete
 * confirmation run the same local teardown and end on SeduxHistoryActivity.
 */
package com.norrero.moon.me

import android.content.Intent
import android.content.IntentSender
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import app.billing.BillingManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSONObject
import com.norrero.moon.main.SeduxHistoryActivity
import com.norrero.moon.me.bean.SeduxInterceptor
import com.facebook.FacebookException
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.common.api.ApiException
import com.google.firebase.auth.FirebaseAuth
import com.sedux.freyr.R
import com.galrafen.you.libs.base.SeduxShareProvinceActivity
import com.galrafen.you.libs.base.SeduxVipdialog
import com.galrafen.you.libs.http.api.ToastSubscriber
import com.galrafen.you.libs.http.api.SeduxTouch
import com.galrafen.you.libs.widget.SeduxCertificate
import com.google.android.gms.auth.api.identity.SignInClient
import databinding.ActivityMyaccountBinding
import io.reactivex.rxjava3.core.Observer
import com.jakewharton.rxbinding4.view.clicks
import io.rong.imkit.RongIM
import java.util.concurrent.TimeUnit
import app.util.AppUtils
import user.AppState
import user.UserInfoManager
import app.util.Analytics
import app.util.AttrsFacade
import app.util.MmkvStore
import app.util.CustomToast
import app.util.JsonParser
import app.util.LoadingDialog
import app.util.WindowHelper

/**
 * Registers this screen under the route path, so other code opens it by building the path rather
 * than by naming the class.
 */
@Route(path = "/me/myaccount_activity")
class SeduxFlashchatActivity : SeduxShareProvinceActivity() {
    @JvmField
    @Autowired(name = "name")
    var routeName: String? = null
    /**
     * Request code given to startIntentSenderForResult for the Google sheet; onActivityResult
     * treats only results with this value as Google credentials.
     */
    private val requestCode = 2
    private lateinit var binding: ActivityMyaccountBinding
    /**
     * Current link state. initView seeds it with a fresh SeduxInterceptor so the click handlers
     * have an object to read before the first fetch finishes, and each successful fetchBindInfo
     * replaces it whole.
     */
    private lateinit var bindAuthData: SeduxInterceptor
    private lateinit var firebaseAuth: FirebaseAuth
    /**
     * Every activity result must be forwarded here, or the Facebook callback registered in
     * initAuthProviders never receives the login outcome.
     */
    private lateinit var callbackManager: CallbackManager
    /**
     * Both this and signInRequest are set in initGoogleSignIn, which initView calls before wiring
     * the Google row, so neither is read uninitialised by a tap or a result.
     */
    private lateinit var oneTapClient: SignInClient
    private lateinit var signInRequest: BeginSignInRequest

    /**
     * Set to 1 when UserInfoManager reports a new user and to 0 otherwise; it is only passed on to
     * the two deletion dialogs.
     */
    private var vipFlag: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must exist before initView, which reads its views and attaches every click
        // handler to them.
        binding = ActivityMyaccountBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Runs the generated injector, which fills routeName from the intent extras.
        ARouter.getInstance()
            .inject(this)

        setStatusMode()

        initView()
    }

    override fun onResume() {
        super.onResume()
        // Reloads link state on each return to the screen, for example after the phone
        // registration screen or the Google sheet closes, so the labels match the server.
        fetchBindInfo()
    }

    private fun initView() {
        // Sets the placeholder view's height and width to the status bar height, reserving room
        // for the system bar above the content.
        val layoutParams = binding.viewStatusBar.layoutParams
        layoutParams.height = AppUtils.getStatusBarHeight()
        layoutParams.width = AppUtils.getStatusBarHeight()
        binding.viewStatusBar.layoutParams = layoutParams

        // The singleton is checked for null before isNew is called; a missing manager counts as
        // not new, giving vipFlag 0.
        if (UserInfoManager.getInstance() != null && UserInfoManager.getInstance().isNew()) {
            vipFlag = 1
        } else {
            vipFlag = 0
        }

        bindAuthData = SeduxInterceptor()

        // Facebook setup must come before any Facebook click, because the callback it registers is
        // what turns a finished login into a bindFacebookToken call.
        initAuthProviders()
        initGoogleSignIn()

        binding.ivBack.setOnClickListener {
            finish()
        }
        // throttleFirst lets only the first click in each one-second window through, so a double
        // tap starts one login or one dialog.
        binding.llFacebook.clicks().throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
            // Linking needs the native Facebook app package; without it the user only gets a
            // toast. A bound account opens an unlink confirmation where only the right button
            // unlinks. Otherwise a Facebook login starts.
            if (!WindowHelper.isPackageInstalled(this, "com.facebook.katana")) {
                CustomToast(this, getString(R.string.facebook_first), 2).show()
            } else if (bindAuthData.facebook != null && bindAuthData.facebook.isBound()) {
                SeduxCertificate.showMessageDialog(
                    this,
                    getString(io.rong.imkit.R.string.unbind_facebook_account),
                    true,
                    object: SeduxCertificate.SeduxShareClock() {
                        override fun onRightBack() {
                            unbindFacebook()
                        }

                        override fun onLeftBack() {
                        }
                    }
                )
            } else {
                // Asks only for public_profile; the result comes back through onActivityResult
                // into callbackManager, and on success the token is posted to the server.
                com.facebook.login.LoginManager.getInstance()
                    .logInWithReadPermissions(this, listOf("public_profile"))
            }
        }
        binding.llGoogle.clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
            // Same bound/unbound split as the Facebook row but with no package check: a bound
            // account asks to unlink, and an unbound one starts the one-tap sheet.
            if (bindAuthData.google != null && bindAuthData.google.isBound()) {
                SeduxCertificate.showMessageDialog(
                    this,
                    getString(io.rong.imkit.R.string.unbind_google_account),
                    true,
                    object: SeduxCertificate.SeduxShareClock() {
                        override fun onLeftBack() {
                        }

                        override fun onRightBack() {
                            unbindGoogle()
                        }
                    }
                )
            } else {
                // The loading dialog covers the asynchronous beginSignIn call; the success and
                // failure listeners each dismiss it.
                LoadingDialog.showCancelableCurrentDialog()

                // Listeners registered with this activity are removed when it stops. On success
                // the pending intent's sender is launched with requestCode, and zero flags with
                // null fill-in and options leave it unchanged. A SendIntentException leaves the
                // user with nothing on screen.
                oneTapClient.beginSignIn(signInRequest)
                    .addOnSuccessListener(this) { res ->
                        try {
                            LoadingDialog.dismissDialog()
                            startIntentSenderForResult(
                                res.pendingIntent.intentSender,
                                requestCode, null, 0, 0, 0, null
                            )
                        } catch (e: IntentSender.SendIntentException) {
                            // ignored
                        }
                    }
                    .addOnFailureListener(this) { e ->
                        LoadingDialog.dismissDialog()
                        val localizedMessage = e.localizedMessage
                        // A failure message that contains "16" shows a fixed "no Google Play
                        // account" toast and then tries to open the Play Store; any other message
                        // is shown as it is.
                        if (localizedMessage.contains("16")) {
                            CustomToast(
                                this,
                                "Can not find google play account",
                                2
                            ).show()
                            openPlayStoreIfInstalled()
                        } else {
                            CustomToast(this, e.localizedMessage, 2).show()
                        }
                    }
            }
        }

        // A plain listener, so unlike the two social rows this one is not throttled. A bound phone
        // opens a chooser that shows the number, and choice 1 routes to the phone registration
        // screen with type authbind, the same route used when no phone is bound.
        binding.llPhone.setOnClickListener {
            if (bindAuthData.phone != null && bindAuthData.phone.isBound()) {
                SeduxVolumeFlashchatFragment(
                    bindAuthData.phone.getPhone_number(),
                    object :
                        SeduxVolumeFlashchatFragment.SeduxTextureDownloading {
                        override fun onSelect(i: Int) {
                            if (i == 1) {
                                ARouter.getInstance().build("/register/register_phonenumber_activity")
                                    .withString("type", "authbind").navigation()
                            }
                        }
                    }).show(fragmentManager, "")
            } else {
                ARouter.getInstance().build("/register/register_phonenumber_activity")
                    .withString("type", "authbind")
                    .navigation();
            }
        }

        // Logout acts only on the confirmation dialog's right button; the left button does
        // nothing.
        binding.llLogout.setOnClickListener {
            SeduxCertificate.showBasicDialog(
                this,
                false,
                object : SeduxCertificate.SeduxShareClock() {
                    override fun onRightBack() {
                        // The tracking event is sent first, then the server logout with a callback
                        // that adds no handling of its own; the local steps below do not depend on
                        // the outcome of that request.
                        Analytics.instance.trackEventUnchecked(
                            SeduxVipdialog.getInstance().thinkingSdk,
                            "logout_click"
                        )

                        com.galrafen.you.libs.http.SeduxInstanceArea.delete(
                            "v1/logout",
                            SeduxTouch<Any?>()
                        )

                        // Ends the billing connection, clears the attribute store and the
                        // in-memory token, then logs out of RongIM before leaving the screen.
                        BillingManager.getInstance().endConnection()

                        AttrsFacade.resolveInstance().clearAll2()
                        AppState.token = ""

                        RongIM.getInstance().logout()

                        // The screen finishes, SeduxHistoryActivity starts with logout=1, and
                        // finishOthers is called with this class.
                        finish()

                        val intent = Intent()
                        intent.setClass(getActivity(), SeduxHistoryActivity::class.java)
                        intent.putExtra("logout", 1)
                        startActivity(intent)

                        SeduxVipdialog.getInstance().alphaMuted.finishOthers(SeduxFlashchatActivity::class.java)


                        // Runs after clearAll2, so the flags and sls_udid it writes are not undone
                        // by that call.
                        clearLocalSession()
                    }

                    override fun onLeftBack() {
                    }
                })
        }

        // On the terms dialog, the left button opens the stored payment agreement page in the web
        // screen, falling back to a built-in default address, and the right button starts the
        // deletion dialogs.
        binding.llDeleteAccount.setOnClickListener {
            SeduxCertificate.showClickableTermsDialog(
                this,
                false,
                object : SeduxCertificate.SeduxShareClock() {
                    override fun onLeftBack() {
                        ARouter.getInstance().build("/main/web_activity")
                            .withString(
                                "url",
                                MmkvStore.getInstance()
                                    .getStringWithDefault("payment_agreement_url", "https://pages.appsite.example/PaymentAgreement.html")
                            )
                            .navigation()
                    }

                    override fun onRightBack() {
                        showDeleteDialog()
                    }
                })
        }
    }

    /**
     * Shared tail of logout and deletion. It sets three flags to fixed values, logs the Facebook
     * SDK out, clears the cached user and writes AppState.slsUdid back under sls_udid, so that id
     * is still in the store after the wipe.
     */
    fun clearLocalSession() {
        AttrsFacade.resolveInstance().putBoolean2("is_fav_frature", true)
        AttrsFacade.resolveInstance().putBoolean2("is_frature", true)
        AttrsFacade.resolveInstance().putBoolean2("boost_show", false)

        com.facebook.login.LoginManager.getInstance().logOut()
        UserInfoManager.getInstance().clearUser()
        AttrsFacade.resolveInstance().putValue("sls_udid", AppState.slsUdid)
    }

    /**
     * Two steps: SeduxGroupFragment hands back a string s, and only a non-empty s, with the
     * activity still alive, opens SeduxTitleFragment with it. Aliveness is checked again inside
     * the callback because the user may leave while the first dialog is open. Confirming runs the
     * logout teardown without the tracking event, the server request or the billing shutdown.
     */
    fun showDeleteDialog() {
        if (AppUtils.isActivityAlive(getActivity())) {
            SeduxGroupFragment(
                getActivity(),
                vipFlag
            ) { s ->
                    if (AppUtils.isActivityAlive(getActivity()) && !TextUtils.isEmpty(s)) {
                        SeduxTitleFragment(
                            getActivity(),
                            vipFlag,
                            s,
                            object : SeduxTitleFragment.SeduxTextureDownloading {
                                override fun onCancel() {
                                    // Cancelling restarts from the first dialog by building a new
                                    // SeduxGroupFragment, so the user can loop through both steps
                                    // any number of times.
                                    showDeleteDialog()
                                }

                                override fun onConfirm() {
                                    AttrsFacade.resolveInstance().clearAll2()
                                    AppState.token = ""

                                    RongIM.getInstance().logout()

                                    finish()

                                    val intent = Intent()
                                    intent.setClass(getActivity(), SeduxHistoryActivity::class.java)
                                    intent.putExtra("logout", 1)
                                    startActivity(intent)

                                    SeduxVipdialog.getInstance().alphaMuted.finishOthers(SeduxFlashchatActivity::class.java)


                                    clearLocalSession()
                                }
                            }).show(fragmentManager, "deleteChoose")
                    }
                }.show(fragmentManager, "deleteCommit")
        }
    }

    /**
     * Builds a one-tap request that offers saved passwords and Google ID tokens for the server
     * client id taken from resources. setFilterByAuthorizedAccounts(false) lists every Google
     * account on the device rather than only accounts used before. Auto-select lets the sheet skip
     * the chooser when exactly one credential fits.
     */
    private fun initGoogleSignIn() {
        //Google Login
        oneTapClient = com.google.android.gms.auth.api.identity.Identity.getSignInClient(this)
        signInRequest = BeginSignInRequest.builder()
            .setPasswordRequestOptions(
                BeginSignInRequest.PasswordRequestOptions.builder()
                    .setSupported(true)
                    .build()
            )
            .setGoogleIdTokenRequestOptions(
                BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
                    .setSupported(true)
                    .setServerClientId(getString(R.string.release_goodle_clientid))
                    .setFilterByAuthorizedAccounts(false)
                    .build()
            )
            .setAutoSelectEnabled(true)
            .build()
    }

    /**
     * The package check runs on an io thread and the result is delivered on the main thread; only
     * when the Play Store package is present does a details page open in it. When it is absent, or
     * the check throws into the empty onError, nothing is shown.
     */
    private fun openPlayStoreIfInstalled() {
        io.reactivex.rxjava3.core.Observable.create({ emitter ->
            val installed =
                WindowHelper.isPackageInstalled(this, "com.android.vending")
            emitter.onNext(installed)
        })
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Boolean> {
                override fun onSubscribe(d: io.reactivex.rxjava3.disposables.Disposable) {}
                override fun onNext(installed: Boolean) {
                    if (installed) {
                        val intent = Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.example.android")
                        )
                        // setPackage limits the view intent to the Play Store app, so the page
                        // does not open in a browser.
                        intent.setPackage("com.android.vending")
                        startActivity(intent)
                    }
                }

                override fun onError(e: Throwable) {}
                override fun onComplete() {}
            })
    }

    /**
     * Called once per activity instance from initView. Only a successful login does anything: it
     * passes the access token to bindFacebookToken. Cancel and error are silent.
     */
    private fun initAuthProviders() {
        firebaseAuth = FirebaseAuth.getInstance()
        callbackManager = CallbackManager.Factory.create()
        com.facebook.login.LoginManager.getInstance()
            .registerCallback(
                callbackManager,
                object : FacebookCallback<LoginResult> {
                    override fun onSuccess(loginResult: LoginResult) {
                        bindFacebookToken(loginResult.accessToken.token)
                    }

                    override fun onCancel() {
                    }

                    override fun onError(error: FacebookException) {
                    }
                })
    }

    /**
     * Every result goes to callbackManager first so the Facebook flow sees it. Results matching
     * requestCode are then read as one-tap credentials, and only a Google ID token leads to a
     * server call. A password-only credential does nothing, and ApiException, raised for example
     * when the user dismisses the sheet, is swallowed.
     */
    override fun onActivityResult(resultRequestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(resultRequestCode, resultCode, data)
        callbackManager.onActivityResult(resultRequestCode, resultCode, data)

        if (resultRequestCode == requestCode) {
            try {
                val credential = oneTapClient.getSignInCredentialFromIntent(data)
                val idToken = credential.googleIdToken
                val id = credential.id
                val password = credential.password

                // Posts the token as the idtoken parameter. Success shows the bind toast and
                // reloads link state; an error shows its localized message, and a server failure
                // shows the server message.
                if (idToken != null) {
                    //bind server
                    com.galrafen.you.libs.http.SeduxInstanceArea.post(
                        "v1/authbind/google_oauth2",
                        object :
                            ToastSubscriber<JSONObject?>(false) {
                            override fun onSuccess(
                                result: JSONObject?,
                                message: String
                            ) {
                                super.onSuccess(result, message)
                                CustomToast(
                                    this@SeduxFlashchatActivity,
                                    getString(R.string.bind_success),
                                    1
                                ).show()
                                fetchBindInfo()
                            }

                            override fun onError(e: Throwable?) {
                                super.onError(e)
                                CustomToast(
                                    this@SeduxFlashchatActivity,
                                    e?.localizedMessage, 2
                                ).show()
                            }

                            override fun onFailure(code: Int, message: String) {
                                CustomToast(this@SeduxFlashchatActivity, message, 2).show()
                            }
                        },
                        "idtoken", idToken
                    )
                }
            } catch (e: ApiException) {
            }
        }
    }

    /**
     * GETs the link state, parses it into a SeduxInterceptor and repaints three rows. Each row
     * shows the connected text (the number, for the phone row) when bound, or the verify prompt
     * when not. One of two colour sets is used, chosen by AppUtils.isFlavorEe.
     */
    private fun fetchBindInfo() {
        com.galrafen.you.libs.http.SeduxInstanceArea.get(
            "v1/authbind",
            object : SeduxTouch<JSONObject?>() {
                override fun onSuccess(result: JSONObject?, message: String) {
                    super.onSuccess(result, message)
                    // The whole object is replaced, so click handlers that run after this read the
                    // new state; the cast expects the parser to return a SeduxInterceptor.
                    bindAuthData =
                        JsonParser.parse(
                            result,
                            SeduxInterceptor::class.java
                        ) as SeduxInterceptor
                    if (bindAuthData.google.isBound()) {
                        binding.tvGoogleStatus.setText(getString(R.string.txt_connected))
                        if (!AppUtils.isFlavorEe()) {
                            binding.tvGoogleStatus.setTextColor(Color.parseColor("#7A000000"))
                        } else {
                            binding.tvGoogleStatus.setTextColor(Color.parseColor("#CCFFFFFF"))
                        }
                    } else {
                        binding.tvGoogleStatus.setText(getString(R.string.txt_verifynow))
                        if (!AppUtils.isFlavorEe()) {
                            binding.tvGoogleStatus.setTextColor(Color.parseColor("#FF327C"))
                        } else {
                            binding.tvGoogleStatus.setTextColor(Color.parseColor("#FFF98B2C"))
                        }
                    }
                    if (bindAuthData.facebook.isBound()) {
                        binding.tvFacebookStatus.setText(getString(R.string.txt_connected))
                        if (!AppUtils.isFlavorEe()) {
                            binding.tvFacebookStatus.setTextColor(Color.parseColor("#7A000000"))
                        } else {
                            binding.tvFacebookStatus.setTextColor(Color.parseColor("#CCFFFFFF"))
                        }
                    } else {
                        binding.tvFacebookStatus.setText(getString(R.string.txt_verifynow))
                        if (!AppUtils.isFlavorEe()) {
                            binding.tvFacebookStatus.setTextColor(Color.parseColor("#FF327C"))
                        } else {
                            binding.tvFacebookStatus.setTextColor(Color.parseColor("#FFF98B2C"))
                        }
                    }
                    if (bindAuthData.phone.isBound()) {
                        binding.tvPhoneStatus.setText(bindAuthData.phone.getPhone_number())
                        if (!AppUtils.isFlavorEe()) {
                            binding.tvPhoneStatus.setTextColor(Color.parseColor("#7A000000"))
                        } else {
                            binding.tvPhoneStatus.setTextColor(Color.parseColor("#CCFFFFFF"))
                        }
                    } else {
                        binding.tvPhoneStatus.setText(getString(R.string.txt_verifynow))
                        if (!AppUtils.isFlavorEe()) {
                            binding.tvPhoneStatus.setTextColor(Color.parseColor("#FF327C"))
                        } else {
                            binding.tvPhoneStatus.setTextColor(Color.parseColor("#FFF98B2C"))
                        }
                    }
                    // The stored login_type picks the login row. "1" shows Google and "2" shows
                    // Facebook, but only while that provider is still bound; for example, "2" with
                    // Facebook unbound clears the text and hides the icon. "3" always shows the
                    // phone number. With no stored value the row shows Google without changing
                    // icon visibility, and any other value leaves the row untouched.
                    if (AttrsFacade.resolveInstance().getString("login_type") != null) {
                        if (AttrsFacade.resolveInstance()
                                .getString("login_type") == "1"
                        ) {
                            if (bindAuthData.google.isBound()) {
                                binding.tvLoginType.setText(getString(R.string.google))
                                if (AppUtils.isFlavorEe()) {
                                    binding.ivLoginType.setImageResource(R.drawable.privillege_torevolve_response)
                                } else {
                                    binding.ivLoginType.setImageResource(R.drawable.enter_panel_single)
                                }
                                binding.ivLoginType.visibility = View.VISIBLE
                            } else {
                                binding.tvLoginType.setText("")
                                binding.ivLoginType.visibility = View.GONE
                            }
                        }else   if (AttrsFacade.resolveInstance()
                                .getString("login_type") == "2"
                        ) {
                            if (bindAuthData.facebook.isBound()) {
                                binding.tvLoginType.setText(getString(R.string.facebook))
                                if (AppUtils.isFlavorEe()) {
                                    binding.ivLoginType.setImageResource(R.drawable.const_g_subsampling_conversion)
                                } else {
                                    binding.ivLoginType.setImageResource(R.drawable.conversion_changed_fans)
                                }
                                binding.ivLoginType.visibility = View.VISIBLE
                            } else {
                                binding.tvLoginType.setText("")
                                binding.ivLoginType.visibility = View.GONE
                            }
                        }else   if (AttrsFacade.resolveInstance()
                                .getString("login_type") == "3"
                        ) {
                            binding.tvLoginType.setText(bindAuthData.phone.getPhone_number())
                            if (AppUtils.isFlavorEe()) {
                                binding.ivLoginType.setImageResource(R.drawable.bounds_external)
                            } else {
                                binding.ivLoginType.setImageResource(R.drawable.mark_match_divider)
                            }
                            binding.ivLoginType.setVisibility(View.VISIBLE)
                        }
                    } else {
                        binding.tvLoginType.setText(getString(R.string.google))
                        if (AppUtils.isFlavorEe()) {
                            binding.ivLoginType.setImageResource(R.drawable.privillege_torevolve_response)
                        } else {
                            binding.ivLoginType.setImageResource(R.drawable.enter_panel_single)
                        }
                    }
                }

                // Errors reach only the base handler, so no toast is shown and the rows stay
                // enabled.
                override fun onError(e: Throwable) {
                    super.onError(e)
                }

                // Shows the server message and disables the three link rows, so no bind or unbind
                // can start from this screen after a failed load.
                override fun onFailure(code: Int, message: String?) {
                    super.onFailure(code, message)
                    CustomToast(this@SeduxFlashchatActivity, message, 2).show()
                    binding.llGoogle.setEnabled(false)
                    binding.llFacebook.setEnabled(false)
                    binding.llPhone.setEnabled(false)
                }
            })
    }

    /**
     * Posts the Facebook access token as access_token. Success shows a toast and reloads link
     * state so the row turns to connected; failure shows the server message.
     */
    private fun bindFacebookToken(token: String?) {
        com.galrafen.you.libs.http.SeduxInstanceArea.post(
            "v1/authbind/facebook",
            object :
                SeduxTouch<JSONObject?>() {
                override fun onSuccess(result: JSONObject?, message: String) {
                    super.onSuccess(result, message)
                    CustomToast(
                        this@SeduxFlashchatActivity,
                        getString(R.string.bind_success),
                        1
                    ).show()
                    fetchBindInfo()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                }

                override fun onFailure(code: Int, message: String?) {
                    super.onFailure(code, message)
                    CustomToast(this@SeduxFlashchatActivity, message, 2).show()
                }
            },
            "access_token",
            token
        )
    }

    /**
     * DELETEs the Google link. On success it shows a toast and calls fetchBindInfo, which repaints
     * the row from the server's answer; failure shows the server message.
     */
    private fun unbindGoogle() {
        com.galrafen.you.libs.http.SeduxInstanceArea.delete(
            "v1/authbind/google_oauth2",
            object :
                SeduxTouch<JSONObject?>() {
                override fun onSuccess(result: JSONObject?, message: String) {
                    super.onSuccess(result, message)
                    CustomToast(
                        this@SeduxFlashchatActivity,
                        getString(R.string.unbind_success),
                        2
                    ).show()
                    fetchBindInfo()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                }

                override fun onFailure(code: Int, message: String?) {
                    super.onFailure(code, message)
                    CustomToast(this@SeduxFlashchatActivity, message, 2).show()
                }
            })
    }

    /**
     * Does the same as unbindGoogle for the Facebook link, so the Facebook row is repainted from
     * the fresh fetch.
     */
    private fun unbindFacebook() {
        com.galrafen.you.libs.http.SeduxInstanceArea.delete(
            "v1/authbind/facebook",
            object :
                SeduxTouch<JSONObject?>() {
                override fun onSuccess(result: JSONObject?, message: String) {
                    super.onSuccess(result, message)
                    CustomToast(
                        this@SeduxFlashchatActivity,
                        getString(R.string.unbind_success),
                        2
                    ).show()
                    fetchBindInfo()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                }

                override fun onFailure(code: Int, message: String?) {
                    super.onFailure(code, message)
                    CustomToast(this@SeduxFlashchatActivity, message, 2).show()
                }
            })
    }
}
