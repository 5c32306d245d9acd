/*
 * Registration step that collects the user's birthday and lets them continue only when the derived
 * age is between 18 and 100. onCreate inflates the layout and injects the routed name and sex
 * extras. initView then wires the clicks and opens the date picker fragment, seeded from the
 * stored year, month and day strings. Each pick flows through onDateSelected, which stores the
 * date, formats the label and switches the next button between its enabled and underage states.
 * The debounced next click forwards the stored date and the injected extras to the photo step,
 * while back and the image view return to the sex step.
 */
package com.norrero.moon.register

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.norrero.moon.me.SeduxSureBackgroudFragment
import com.github.gzuliyujiang.wheelpicker.DatePicker
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.galrafen.you.libs.base.SeduxShareProvinceActivity
import com.galrafen.you.libs.base.SeduxVipdialog
import app.databinding.FeaturesBinding
import io.rong.imkit.R
import com.alibaba.android.arouter.launcher.ARouter
import click.ClickDebouncer
import app.util.AgeCalculator
import app.util.Analytics
import app.util.AppUtils

@Route(path = "/register/register_ageselect_activity")
class SeduxElperActivity : SeduxShareProvinceActivity() {
    @JvmField
    @Autowired(name = "name")
    var userName: String? = null

    @JvmField
    @Autowired(name = "mysex")
    var mySex: String? = null

    @JvmField
    @Autowired(name = "seeksex")
    var seekSex: String? = null

    private lateinit var binding: FeaturesBinding

    lateinit var datePicker: DatePicker
    lateinit var shakeAnimation: Animation
    /**
     * The date parts are kept as strings and showDatePicker parses them back with toInt, so they
     * must be assigned, as initView does, before its first call, or the lateinit access throws.
     */
    private lateinit var myear: String
    private lateinit var mmonth: String
    private lateinit var mday: String
    private val monthNames =
        arrayOf(
            "January", "February", "March", "April", "May", "June",
            "July", "August", "September", "October", "November", "December"
        )

    @SuppressLint("SetTextI18n")
    private fun initView() {
        Analytics.instance.trackEvent(SeduxVipdialog.getInstance().thinkingSdk, "register_birthday_show")

        // Makes the divider a square whose side equals the screen width.
        val params = binding.dividerView.layoutParams
        params.height = AppUtils.getScreenWidth()
        params.width = AppUtils.getScreenWidth()
        binding.dividerView.layoutParams = params

        // The button stays disabled until a date passes the age check in onDateSelected.
        binding.nextView.isEnabled = false
        if (!AppUtils.isFlavorEe()) {
            binding.tipView.typeface = AppUtils.getBeaTypefaceSafe(this)
        }
        datePicker = DatePicker(this)
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.sedux_aspect_dismiss)

        binding.nextView.setOnClickListener {
            ClickDebouncer.debounce(binding.nextView, NextClickCallback(this))
        }
        binding.imageView.setOnClickListener {
            ARouter.getInstance()
                .build("/register/register_sexselect_activity")
                .withString("name", userName)
                .withBoolean("comeFromRegister", true)
                .navigation()
        }

        // Seed values for the first picker opening, replaced on every selection.
        myear = "1988"
        mmonth = "1"
        mday = "1"

        binding.nameView.setOnClickListener {
            showDatePicker()
        }
        // Opens the picker right away, so the user does not have to tap the label first.
        showDatePicker()
    }

    private fun showDatePicker() {
        val y = myear.toInt()
        val m = mmonth.toInt()
        val d = mday.toInt()
        val fragment = SeduxSureBackgroudFragment(this, y, m, d) { yy, mm, dd ->
            onDateSelected(yy, mm, dd)
        }
        fragment.show(this@SeduxElperActivity.fragmentManager, "")
    }

    private fun onDateSelected(selectedYear: Int, selectedMonth: Int, selectedDay: Int) {
        myear = selectedYear.toString()
        mmonth = selectedMonth.toString()
        mday = selectedDay.toString()
        // Only the day is zero-padded. The month is 1-based and indexes monthNames, so month 3,
        // day 5 gives "March-05-" followed by the year.
        if (selectedDay < 10) {
            binding.nameView.text = "${monthNames[selectedMonth - 1]}-0$selectedDay-$selectedYear"
        } else {
            binding.nameView.text = "${monthNames[selectedMonth - 1]}-$selectedDay-$selectedYear"
        }
        // 年满18岁（且不超过100岁）才可继续
        val age = DateEntity.today().year - selectedYear
        // Age is the plain difference of years, so only the 18 case needs month and day. If the
        // current month is earlier than the birth month, or it is the same month with an earlier
        // day, the 18th birthday has not arrived and the user is treated as underage. Any age
        // below 18 or above 100 falls to else.
        when {
            age in 19..100 -> {
                showSelectedDate(selectedYear, selectedMonth, selectedDay)
            }

            age == 18 -> {
                if (DateEntity.today().month - selectedMonth < 0 ||
                    (DateEntity.today().month == selectedMonth &&
                            DateEntity.today().day - selectedDay < 0)
                ) {
                    showUnderageState()
                } else {
                    showSelectedDate(selectedYear, selectedMonth, selectedDay)
                }
            }

            else -> {
                showUnderageState()
            }
        }
    }

    /**
     * Disables next, switches it to the inactive background and color, and shakes the tag view as
     * feedback.
     */
    fun showUnderageState() {
        binding.nextView.setBackgroundResource(com.sedux.freyr.R.drawable.sedux_compress_wheel)
        binding.nextView.setTextColor(resources.getColor(com.sedux.freyr.R.color.interltalicHistoryActivity))
        binding.tagView.startAnimation(shakeAnimation)
        binding.nextView.isEnabled = false
    }

    fun showSelectedDate(year: Int, month: Int, day: Int) {
        binding.nextView.setBackgroundResource(R.drawable.sedux_region_back)
        // In the Ee flavor the button text is replaced with the AgeCalculator result for the
        // unpadded "year-month-day" string, while other flavors keep the text and only turn it
        // white.
        if (AppUtils.isFlavorEe()) {
            binding.nextView.setTextColor(resources.getColor(com.sedux.freyr.R.color.onversationNotice))
            binding.nextView.text =
                AgeCalculator.calculateAge("$year-$month-$day")
        } else {
            binding.nextView.setTextColor(Color.WHITE)
        }
        binding.nextView.isEnabled = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FeaturesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Injection runs before initView, so the routed extras are set before any click handler
        // reads them.
        ARouter.getInstance().inject(this)
        setStatusMode()
        initView()
        val text = "Make sure your age is correct as you can’t change this later."
        val spannableString = SpannableString(text)
        val color = Color.parseColor("#F98B2C")
        val colorSpan = ForegroundColorSpan(color)
        // Indices 37 to 54, end exclusive, cover "can’t change this", which is drawn in the parsed
        // span color.
        spannableString.setSpan(colorSpan, 37, 54, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.titleView.text = spannableString
    }

    /**
     * Runs through ClickDebouncer and reads the stored date, which changes only in onDateSelected.
     * Because the button is enabled only after a passing date, the birthday sent here has passed
     * the age check. It is sent unpadded to both analytics and the "age" extra, so month 3, day 5
     * ends in "-3-5".
     */
    class NextClickCallback(private val activity: SeduxElperActivity) : ClickDebouncer.ClickCallback() {
        override fun onClick() {
            Analytics.instance.trackEvent(
                SeduxVipdialog.getInstance().thinkingSdk, "register_birthday_next",
                "birthday", "${activity.myear}-${activity.mmonth}-${activity.mday}"
            )

            // 跳转到下一页面
            ARouter.getInstance()
                .build("/register/register_photoselect_activity")
                .withString("name", activity.userName)
                .withString("mysex", activity.mySex)
                .withString("seeksex", activity.seekSex)
                .withString(
                    "age",
                    "${activity.myear}-${activity.mmonth}-${activity.mday}"
                )
                .navigation()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back opens the sex step with comeFromRegister, like the image view does. super still
        // receives the key, so the default back handling also runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ARouter.getInstance()
                .build("/register/register_sexselect_activity")
                .withBoolean("comeFromRegister", true)
                .withString("name", userName)
                .navigation()
        }

        return super.onKeyDown(keyCode, event)
    }
}
