/*
 * A screen for editing a birthday. It receives the current birthday text and its year, month and
 * day strings through ARouter, opens a date picker dialog straight away, and shows the chosen
 * date. The confirm button is enabled only when the chosen date passes an age check. Confirming
 * returns the text and the three parts to the caller as a result.
 */
package com.norrero.moon.me

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import databinding.ActivitySeduxStubsBinding
import app.util.AppUtils
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.github.gzuliyujiang.wheelpicker.DatePicker
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.galrafen.you.libs.base.SeduxShareProvinceActivity
import io.rong.imkit.R
import com.alibaba.android.arouter.launcher.ARouter
import click.ClickDebouncer

/**
 * 修改年龄页面
 */
@Route(path = "/me/editage_activity")
class SeduxStubsActivity : SeduxShareProvinceActivity() {
    private lateinit var binding: ActivitySeduxStubsBinding

    lateinit var shakeAnimation: Animation

    @JvmField
    @Autowired(name = "birthday")
    var birthday: String? = null

    @JvmField
    @Autowired(name = "year")
    var year: String? = null

    @JvmField
    @Autowired(name = "month")
    var month: String? = null

    @JvmField
    @Autowired(name = "day")
    var day: String? = null

    lateinit var datePicker: DatePicker

    private val months = arrayOf(
        "January", "February", "March", "April",
        "May", "June", "July", "August",
        "September", "October", "November", "December"
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySeduxStubsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // This must run before initView, which reads birthday, year, month and day.
        ARouter.getInstance().inject(this)
        setStatusMode()
        initView()
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        // Confirm stays disabled until a date passes the age check. The Ee flavor enables it from
        // the start.
        binding.confirmButton.setEnabled(false)

        binding.birthdayText.setText(birthday)

        if (AppUtils.isFlavorEe()) {
            binding.confirmButton.setEnabled(true)
        }

        datePicker = DatePicker(this)
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.sedux_aspect_dismiss)

        binding.confirmButton.setOnClickListener(View.OnClickListener { 
            ClickDebouncer.debounce(binding.confirmButton,object: ClickDebouncer.ClickCallback(){
                override fun onClick() {
                    // The activity's own intent is reused as the result data. It carries the same
                    // keys that the injector reads.
                    intent.putExtra("birthday", binding.birthdayText.text.toString())
                    intent.putExtra("year", year)
                    intent.putExtra("month", month)
                    intent.putExtra("day", day)
                    setResult(106, intent)
                    finish()
                }
            })
        })

        binding.backButton.setOnClickListener(View.OnClickListener {
            finish()
        })

        binding.birthdayText.setOnClickListener(View.OnClickListener {
            // The picker opens only when all three parts were supplied. They must be integer
            // strings, or toInt will throw.
            if (year == null || month == null || day == null) {
                return@OnClickListener
            }
            if(AppUtils.isActivityAlive(activity)) {
                SeduxSureBackgroudFragment(
                    this,
                    year.toString().toInt(),
                    month.toString().toInt(),
                    day.toString().toInt()
                ) { newyear, newmonth, newday ->
                    year = newyear.toString()
                    month = newmonth.toString()
                    day = newday.toString()
                    // newmonth is treated as 1 to 12 when indexing months. Days below 10 get a
                    // leading zero, so month 3, day 5 and year Y is shown as "March-05-Y".
                    if (newday < 10) {
                        binding.birthdayText.setText(months[newmonth-1] + "-0" + newday + "-" + newyear)
                    } else {
                        binding.birthdayText.setText(months[newmonth-1] + "-" + newday + "-" + newyear)
                    }

                    // A difference of 19 to 100 years is accepted without looking at month or day.
                    // A difference of exactly 18 is accepted only if the birthday has already come
                    // this year or is today. For example, the same month with a day later than
                    // today fails. Every other difference fails.
                    if (DateEntity.today().getYear() -newyear in 19..100) {
                        showValidAge(newyear, newmonth, newday)
                    } else if (DateEntity.today().getYear() -newyear == 18){
                        if (DateEntity.today().getMonth() -newmonth >=0){
                            if (DateEntity.today().getMonth() != newmonth){
                                showValidAge(newyear, newmonth, newday)
                            } else if (DateEntity.today().getDay() -newday >=0){
                                showValidAge(newyear, newmonth, newday)
                            } else {
                                showInvalidAge()
                            }
                        } else {
                            showInvalidAge()
                        }
                    } else {
                        showInvalidAge()
                    }
                }.show(getFragmentManager(), "")
            }
        })
        // The click is triggered at once, so the picker opens as soon as the screen is built.
        binding.birthdayText.performClick()
    }

    /**
     * 显示年龄不符合要求界面
     */
    fun showInvalidAge() {
        // Changes the button's look, shakes shakeView and disables confirm, so the last chosen
        // date cannot be submitted.
        binding.confirmButton.setBackgroundResource(com.sedux.freyr.R.drawable.sedux_hundred)
        binding.confirmButton.setTextColor(Color.parseColor("#47000000"))
        binding.shakeView.startAnimation(shakeAnimation)
        binding.confirmButton.setEnabled(false)
    }

    /**
     * 显示年龄符合要求界面
     */
    fun showValidAge(year: Int, month: Int, day: Int) {
        // Only the text color depends on the flavor. The background and the enabled state are the
        // same for both.
        binding.confirmButton.setBackgroundResource(io.rong.imkit.R.drawable.sedux_region_back)
        if (AppUtils.isFlavorEe()) {
            binding.confirmButton.setTextColor(Color.parseColor("#10131B"))
        } else {
            binding.confirmButton.setTextColor(Color.parseColor("#ffffff"))
        }
        binding.confirmButton.setEnabled(true)
    }
}
