/*
 * Checks the age line for a birthday given as a yyyy-MM-dd string. A date exactly twenty years
 * back reads as 20, and the same date one day later reads as 19.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The age line the birthday step shows for the date picked. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTextTest {

    @Test
    public void ageCountsOnlyTheBirthdaysAlreadyPassed() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar birthday = Calendar.getInstance();
        birthday.add(Calendar.YEAR, -20);
        assertEquals("I’m 20 years old", AgeCalculator.calculateAge(format.format(birthday.getTime())));
        // One day later puts the twentieth birthday tomorrow, so only nineteen birthdays have
        // passed.
        birthday.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals("I’m 19 years old", AgeCalculator.calculateAge(format.format(birthday.getTime())));
    }
}
