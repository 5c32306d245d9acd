package com.galrafen.you.libs.widget;

import com.sedux.freyr.R;

/**
 * The member posters of the premium guide: twenty of women and twenty of men. A member who looks
 * for women sees the first set, one who looks for men the second, and "other" sees both.
 */
public class BRYReceiver {
    private static final int[] FEMALE = {
            R.drawable.poster_female_0, R.drawable.poster_female_1, R.drawable.poster_female_2, R.drawable.poster_female_3,
            R.drawable.poster_female_4, R.drawable.poster_female_5, R.drawable.poster_female_6, R.drawable.poster_female_7,
            R.drawable.poster_female_8, R.drawable.poster_female_9, R.drawable.poster_female_10, R.drawable.poster_female_11,
            R.drawable.poster_female_12, R.drawable.poster_female_13, R.drawable.poster_female_14, R.drawable.poster_female_15,
            R.drawable.poster_female_16, R.drawable.poster_female_17, R.drawable.poster_female_18, R.drawable.poster_female_19};
    private static final int[] MALE = {
            R.drawable.poster_male_0, R.drawable.poster_male_1, R.drawable.poster_male_2, R.drawable.poster_male_3,
            R.drawable.poster_male_4, R.drawable.poster_male_5, R.drawable.poster_male_6, R.drawable.poster_male_7,
            R.drawable.poster_male_8, R.drawable.poster_male_9, R.drawable.poster_male_10, R.drawable.poster_male_11,
            R.drawable.poster_male_12, R.drawable.poster_male_13, R.drawable.poster_male_14, R.drawable.poster_male_15,
            R.drawable.poster_male_16, R.drawable.poster_male_17, R.drawable.poster_male_18, R.drawable.poster_male_19};

    /** Index 0-19 for "female" and "male", 0-39 for "other" (women first). */
    public static int getPosterRes(String sexuality, int index) {
        if ("male".equals(sexuality)) {
            return MALE[index];
        }
        if ("female".equals(sexuality)) {
            return FEMALE[index];
        }
        return index < FEMALE.length ? FEMALE[index] : MALE[index - FEMALE.length];
    }
}
