/*
 * Runs the birthday step of a registration flow: the user picks a date in a dialog, sees the
 * matching zodiac icon, and can confirm only when the age is 18 to 100. On first resume, initView
 * sets the default date 1988-1-1, wires the clicks and opens the picker. Each pick goes through
 * onDateSelected, which stores the parts as strings, updates the label and icon, and then calls
 * enableConfirm or disableConfirm. Confirming sends the "year-month-day" string and then
 * sourceType to the listener.
 */
package com.calvemex.register.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.norrero.moon.me.SeduxSureBackgroudFragment
import com.norrero.moon.register.UNotificationActivity
import com.github.gzuliyujiang.wheelpicker.DatePicker
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.sedux.freyr.R
import com.galrafen.you.libs.base.SeduxBlueFragment
import com.galrafen.you.libs.base.SeduxVipdialog
import app.databinding.InfoBinding
import app.util.AgeCalculator
import app.util.Analytics
import app.util.ClickThrottle
import listener.IntentionClickListener
import click.ClickDebouncer
/**
 * The listener gets the chosen date on confirm, and sourceType is passed back to it through
 * onClick.
 */
class BirthdaySelectFragment(
    val click: IntentionClickListener,
    val sourceType: Int
) : SeduxBlueFragment() {
    @JvmField
    @Autowired(name = "name")
    var userName: String? = null
    @JvmField
    @Autowired(name = "mysex")
    var mySex: String? = null
    @JvmField
    @Autowired(name = "seeksex")
    var seekSex: String? = null
    private lateinit var binding: InfoBinding
    /**
     * Date parts are kept as strings and parsed back with toInt in showDatePicker, so they must
     * hold plain digits.
     */
    private lateinit var birthYear: String
    private lateinit var birthMonth: String
    private lateinit var birthDay: String
    lateinit var datePicker: DatePicker
    lateinit var shakeAnimation: Animation
    private val monthNames = arrayOf(
        "January", "February", "March", "April", "May",
        "June", "July", "August", "September",
        "October", "November", "December"
    )
    // Day of each month from which the following zodiac sign applies
    private val cuspDays = intArrayOf(20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22)
    /**
     * Looked up at index month-1 before the cusp day and at index month from it on, which is why
     * there are 13 entries with Capricorn at both ends.
     */
    private val zodiacNames = arrayOf(
        "Capricorn", "aquarius", "Pisces", "Aries",
        "Taurus", "Gemini", "Cancer", "Leo",
        "Virgo", "Libra", "Scorpio", "Sagittarius", "Capricorn"
    )
    /**
     * This no-argument constructor supplies callbacks that do nothing and sourceType 0, so
     * confirming has no effect when the fragment is built this way.
     */
    constructor() : this(
        click = object : IntentionClickListener {
            override fun onHideGenderChanged(z: Boolean) {
            }
            override fun onHideOrientationChanged(z: Boolean) {
            }
            override fun onHideIntentionChanged(z: Boolean) {
            }
            override fun onClick(i: Int) {
            }
            override fun onBirthdaySelected(birthday: String) {
            }
            override fun onNicknameChanged(nickName: String) {
            }
            override fun onSexualitySelected(sexuality: String) {
            }
            override fun onGenderSelected(gender: String) {
            }
            override fun onIntentionSelected(intention: List<Long>, labels: String) {
            }
            override fun onCoversSelected(convers: ArrayList<String>) {
            }
        }, 0)
    override fun getContentView(): Int {
        return R.layout.ys_thread
    }
    override fun onFirstResume() {
        this.initView()
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates the same layout that getContentView returns, so binding is set before
        // onFirstResume calls initView.
        val viewBinding: InfoBinding = DataBindingUtil.inflate(inflater, R.layout.ys_thread, container, false)
        this.binding = viewBinding
        return viewBinding.root
    }
    private fun initView() {
        val sdk = SeduxVipdialog.getInstance().thinkingSdk
        Analytics.instance.trackEventUnchecked(sdk, "register_birthday_show")
        // The confirm button stays off until a date passes the age check.
        binding.nameView.isEnabled = false
        datePicker = DatePicker(requireActivity())
        val shakeAnimation = AnimationUtils.loadAnimation(context, io.rong.imkit.R.anim.sedux_aspect_dismiss)
        this.shakeAnimation = shakeAnimation
        binding.nameView.setOnClickListener { v -> onConfirmClick(v) }
        birthYear = "1988"
        birthMonth = "1"
        birthDay = "1"
        binding.tipView.setOnClickListener { v -> onDateFieldClick(v) }
        // The picker opens at once with the default date; for January 1 the icon lookup lands on
        // Capricorn.
        showDatePicker()
        binding.imageView.setImageResource(getZodiacIcon(1, 1))
        // This listener runs once: after the first layout it asks the hosting
        // UNotificationActivity to refresh, then removes itself so later layouts don't repeat the
        // call.
        binding.imageView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val activity = activity
                if (activity != null && activity is UNotificationActivity) {
                    activity.refreshOptionalFragment()
                }
                binding.imageView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }
    private fun onDateFieldClick(view: View?) {
        // Throttled taps are dropped, so quick taps don't stack several dialogs.
        if (ClickThrottle.isTapThrottled()) {
            return
        }
        showDatePicker()
    }

    private fun showDatePicker() {
        val fragment = SeduxSureBackgroudFragment(
            context,
            birthYear.toInt(),
            birthMonth.toInt(),
            birthDay.toInt()
        ) { year, month, day -> onDateSelected(year, month, day) }
        fragment.show(activity?.fragmentManager, "")
    }
    private fun onDateSelected(year: Int, month: Int, day: Int) {
        birthYear = year.toString()
        birthMonth = month.toString()
        birthDay = day.toString()
        binding.imageView.setImageResource(getZodiacIcon(month, day))
        // Only the day is zero-padded; for example, March 5 2000 shows as "March-05-2000".
        if (day < 10) {
            binding.tipView.text = "${monthNames[month - 1]}-0$day-$year"
        } else {
            binding.tipView.text = "${monthNames[month - 1]}-$day-$year"
        }
        // Only ages from 18 (counted to the day) up to 100 are accepted
        val age = DateEntity.today().year - year
        // Here age is just the difference in years, so with today in year Y, any birth year from
        // Y-100 to Y-19 is accepted whatever the month and day.
        if (19 <= age && age < 101) {
            enableConfirm(year, month, day)
            return
        }
        // When the year difference is exactly 18, the date passes only if the birthday has come
        // this year: an earlier month, or the same month with a day up to today. Any other age is
        // rejected.
        if (DateEntity.today().year - year == 18) {
            if (DateEntity.today().month - month >= 0
                && (DateEntity.today().month != month
                        || DateEntity.today().day - day >= 0)
            ) {
                enableConfirm(year, month, day)
            } else {
                disableConfirm()
            }
        } else {
            disableConfirm()
        }
    }
    private fun enableConfirm(year: Int, month: Int, day: Int) {
        binding.nameView.setBackgroundResource(io.rong.imkit.R.drawable.uzj_work)
        binding.nameView.setTextColor(Color.BLACK)
        // The button text becomes what AgeCalculator returns for the unpadded date, such as
        // "1988-1-1".
        binding.nameView.text = AgeCalculator.calculateAge("$year-$month-$day")
        binding.nameView.isEnabled = true
    }
    private fun onConfirmClick(view: android.view.View) {
        // Clicks are debounced on the button; the date is sent first, then sourceType.
        ClickDebouncer.debounce(binding.nameView, object : ClickDebouncer.ClickCallback() {
            override fun onClick() {
                click.onBirthdaySelected(birthYear + "-" + birthMonth + "-" + birthDay)
                click.onClick(sourceType)
            }
        })
    }

    private fun disableConfirm() {
        binding.nameView.setBackgroundResource(io.rong.imkit.R.drawable.km_processor)
        binding.nameView.setTextColor(ContextCompat.getColor(requireContext(), io.rong.imkit.R.color.white_7a))
        // The shake runs on nextView, not on the button, each time a date is rejected.
        binding.nextView.startAnimation(shakeAnimation)
        binding.nameView.isEnabled = false
    }
    private fun getZodiacName(month: Int, day: Int): String {
        // For March 21, cuspDays[2] is 21, so the day is not below it and zodiacNames[3], Aries,
        // is returned; March 20 gives Pisces.
        return if (day < cuspDays[month - 1]) zodiacNames[month - 1] else zodiacNames[month]
    }
    private fun getZodiacIcon(month: Int, day: Int): Int {
        val zodiacName = getZodiacName(month, day)
        if (zodiacName.isBlank()) {
            return -1
        }
        // indexOf returns the first match, so a Capricorn from either end resolves to 0 and takes
        // the else drawable, while indexes 1 to 11 each have their own.
        return when (zodiacNames.indexOf(zodiacName)) {
            1 -> R.drawable.circle_amap_notification
            2 -> R.drawable.white_click_adapter
            3 -> R.drawable.static_ph_bind
            4 -> R.drawable.return_2t_sending
            5 -> R.drawable.svip_slim
            6 -> R.drawable.failure_delete_5
            7 -> R.drawable.network_else_nz
            8 -> R.drawable.preview_bold_connecting
            9 -> R.drawable.nodata_confirm_boost
            10 -> R.drawable.number_empty
            11 -> R.drawable.count_certificate
            else -> R.drawable.bintray_logout_gradlew
        }
    }
}
