/*
 * A bottom-anchored picker dialog with year, month and day wheels that reports the chosen date to
 * a listener. The constructor stores the starting date and listener. onCreateDialog fills the
 * wheels, selects the starting date and keeps confirm disabled until any wheel is moved. Changing
 * the month or year rebuilds the day list through daysInMonth, which refills one shared list.
 * onConfirm checks that the wheel positions are in range before reporting year, month from 1 to
 * 12, and day, and it dismisses in every case.
 */
package com.norrero.moon.me;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;
import com.galrafen.you.libs.widget.wheel.SeduxNone;

import io.rong.imkit.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

@Instrumented
public class SeduxSureBackgroudFragment extends DialogFragment implements TraceFieldInterface {

    /**
     * Tracing hook of TraceFieldInterface, left empty, so no trace is kept.
     */
    @Override
    public void _nr_setTrace(Trace trace) {
    }
    /**
     * Receives the picked date; onConfirm skips the call when it is null.
     */
    public SeduxTextureDownloading listener;
    /**
     * Starting selection from the constructor; month is 1-based, since the wheel is set to month -
     * 1.
     */
    int year;
    int month;
    int day;
    Context context;
    ImageView closeButton;
    TextView confirmButton;
    SeduxNone monthWheel;
    SeduxNone yearWheel;
    SeduxNone dayWheel;
    int currentYear;
    /**
     * days is shared with daysInMonth, which overwrites it on every call, so the day wheel and
     * onConfirm read its latest fill.
     */
    List<String> months = new ArrayList<>();
    List<String> years = new ArrayList<>();
    List<String> days = new ArrayList<>();
    /**
     * Stay 0 when the starting year or day isn't found, which selects the first entry.
     */
    int yearIndex;
    int dayIndex;
    /**
     * Position plus one gives the month number reported by onConfirm.
     */
    private final String[] monthNames = {
            "January",
            "February",
            "March",
            "April",
            "May",
            "June",
            "July",
            "August",
            "September",
            "October",
            "November",
            "December"
    };
    /**
     * Leaves the context and listener null and the starting date zero.
     */
    public SeduxSureBackgroudFragment() {
    }

    @SuppressLint("ValidFragment")
    public SeduxSureBackgroudFragment(Context context, int year, int month, int day, SeduxTextureDownloading listener) {
        this.listener = listener;
        this.context = context;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    private Dialog dialog;

    // Refills the shared day list with zero-padded day numbers for the given month and year
    private List daysInMonth(int month, int year) {
        days.clear();
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                // i runs from 1 to 31; values under 10 get a leading "0", so 5 becomes "05".
                for (int i = 1; i < 32; i++) {
                    if (i < 10) {
                        days.add("0" + i);
                    } else {
                        days.add("" + i);
                    }
                }
                break;
            case 4:
            case 6:
            case 9:
            case 11:

                for (int i = 1; i < 31; i++) {
                    if (i < 10) {
                        days.add("0" + i);
                    } else {
                        days.add("" + i);
                    }
                }
                break;
            case 2:
                // Gregorian leap rule: divisible by 4, except centuries not divisible by 400, so
                // 2000 is a leap year and 1900 is not.
                GregorianCalendar calendar = new GregorianCalendar();
                if (calendar.isLeapYear(year)) {
                    for (int i = 1; i < 30; i++) {
                        if (i < 10) {
                            days.add("0" + i);
                        } else {
                            days.add("" + i);
                        }
                    }
                } else {
                    for (int i = 1; i < 29; i++) {
                        if (i < 10) {
                            days.add("0" + i);
                        } else {
                            days.add("" + i);
                        }
                    }
                }
                break;
        }
        // Returns the field itself, so a caller's reference changes with the next call.
        return days;
    }

    public interface SeduxTextureDownloading {
        void onDatePicked(int year, int month, int day);
    }

    /**
     * Position checks guard against a day position left past the end after the day list shrank;
     * the day "09" parses to 9, and month is position + 1.
     */
    private void onConfirm(View v) {
        if (yearWheel.getCurrentItemPosition() >= 0 && dayWheel.getCurrentItemPosition() >= 0 && years.size() > 0 && days.size() > 0 && listener != null && years.size() > yearWheel.getCurrentItemPosition() && days.size() > dayWheel.getCurrentItemPosition()) {
            listener.onDatePicked(Integer.parseInt(years.get(yearWheel.getCurrentItemPosition())), monthWheel.getCurrentItemPosition() + 1, Integer.parseInt(days.get(dayWheel.getCurrentItemPosition())));
        }
        dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.surfaceRead);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View view = View.inflate(getActivity(), com.sedux.freyr.R.layout.sedux_destruct, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.windowAnimations = R.style.factoryMoprofileDivide;

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.alpha = 1.0f;
        wl.dimAmount = 0.5f;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        closeButton = dialog.findViewById(R.id.iv_close);
        if (closeButton != null) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        monthWheel = dialog.findViewById(R.id.wheel_date_picker_month);
        yearWheel = dialog.findViewById(R.id.wheel_date_picker_year);
        dayWheel = dialog.findViewById(R.id.wheel_date_picker_day);
        confirmButton = dialog.findViewById(com.sedux.freyr.R.id.tv_age_done);
        if (confirmButton != null) {
            confirmButton.setOnClickListener(v -> onConfirm(v));
        }
        // The years list runs in ascending order and holds 83 entries, from currentYear - 100 up
        // to currentYear - 18.
        currentYear = Calendar.getInstance().get(Calendar.YEAR);
        for (int i = 0; i < monthNames.length; i++) {
            months.add(monthNames[i]);
        }
        // Selectable years range from 100 to 18 years before the current year
        for (int i = currentYear - 100; i < currentYear - 17; i++) {
            years.add("" + i);
        }
        // Linear search for the starting year; a year outside the range keeps index 0.
        for (int i = 0; i < years.size(); i++) {
            if (years.get(i).equals("" + year)) {
                yearIndex = i;
            }
        }
        // Pads the day like daysInMonth does, so 7 matches "07".
        String dayText = day < 10 ? "0" + day : "" + day;
        // Each call refills days with the same entries, so the loop keeps working on unchanged
        // data.
        for (int i = 0; i < daysInMonth(month, year).size(); i++) {
            if (daysInMonth(month, year).get(i).equals(dayText)) {
                dayIndex = i;
            }
        }
        // Wheel positions are 0-based, hence month - 1 for the month wheel.
        yearWheel.setDataWithSelection(years, yearIndex);
        monthWheel.setDataWithSelection(months, month - 1);
        dayWheel.setDataWithSelection(daysInMonth(month, year), dayIndex);
        // Confirm starts inactive and disabled; moving any wheel enables it.
        confirmButton.setBackgroundResource(R.drawable.km_processor);
        if (getContext() != null) {
            confirmButton.setTextColor(getContext().getColor(com.sedux.freyr.R.color.long_x4GradualInject));
        }
        confirmButton.setEnabled(false);
        monthWheel.setOnWheelChangeListener(new SeduxNone.OnWheelChangeListener() {
            @Override
            public void onWheelSelected(int position) {
                if (confirmButton != null) {
                    confirmButton.setBackgroundResource(R.drawable.uzj_work);
                    confirmButton.setTextColor(confirmButton.getContext().getColor(com.sedux.freyr.R.color.snapMultiple));
                    confirmButton.setEnabled(true);
                    // Rebuilds the days for the selected month and year: choosing February in a
                    // non-leap year gives 28 entries.
                    dayWheel.setData(daysInMonth(monthWheel.getCurrentItemPosition() + 1, Integer.parseInt(years.get(yearWheel.getCurrentItemPosition()))));
                }
            }

            @Override
            public void onWheelScrolled(int position) {

            }

            @Override
            public void onWheelScrollStateChanged(int position) {

            }
        });
        yearWheel.setOnWheelChangeListener(new SeduxNone.OnWheelChangeListener() {
            @Override
            public void onWheelSelected(int position) {
                if (confirmButton != null) {
                    confirmButton.setBackgroundResource(R.drawable.uzj_work);
                    confirmButton.setTextColor(confirmButton.getContext().getColor(com.sedux.freyr.R.color.snapMultiple));
                    confirmButton.setEnabled(true);
                    // A year change matters for February, where the leap rule decides whether 29
                    // appears.
                    dayWheel.setData(daysInMonth(monthWheel.getCurrentItemPosition() + 1, Integer.parseInt(years.get(yearWheel.getCurrentItemPosition()))));
                }
            }

            @Override
            public void onWheelScrolled(int position) {

            }

            @Override
            public void onWheelScrollStateChanged(int position) {

            }
        });
        dayWheel.setOnWheelChangeListener(new SeduxNone.OnWheelChangeListener() {
            @Override
            public void onWheelSelected(int position) {
                // A day change leaves the day list untouched and only enables confirm.
                if (confirmButton != null) {
                    confirmButton.setBackgroundResource(R.drawable.uzj_work);
                    confirmButton.setTextColor(confirmButton.getContext().getColor(com.sedux.freyr.R.color.snapMultiple));
                    confirmButton.setEnabled(true);
                }
            }

            @Override
            public void onWheelScrolled(int position) {

            }

            @Override
            public void onWheelScrollStateChanged(int position) {

            }
        });

        return dialog;
    }
}
