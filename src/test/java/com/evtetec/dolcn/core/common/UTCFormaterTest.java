/*
 * Checks that UTCFormater reports GMT time rather than local time. The default zone is moved
 * twelve hours away from GMT, so while the test runs the local date differs from the GMT date.
 */
package com.evtetec.dolcn.core.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;

public class UTCFormaterTest {

    @Test
    public void namesTheGMTDayWhereTheLocalDayDiffers() {
        TimeZone gmt = TimeZone.getTimeZone("GMT");
        TimeZone saved = TimeZone.getDefault();
        // Twelve hours west before GMT noon, twelve hours east after it: the local day is another.
        boolean morning = Calendar.getInstance(gmt).get(Calendar.HOUR_OF_DAY) < 12;
        TimeZone.setDefault(TimeZone.getTimeZone(morning ? "Etc/GMT+12" : "Etc/GMT-12"));
        try {
            SimpleDateFormat format = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss 'GMT'", Locale.US);
            format.setTimeZone(gmt);
            String before = format.format(new Date());
            String current = UTCFormater.getCurrentUTCTime();
            // The clock may tick during the call, so the value may match either the reading before
            // it or the one after.
            assertTrue(current, current.equals(before) || current.equals(format.format(new Date())));
            // Cutting the last twelve characters, HH:mm:ss GMT, keeps the GMT day, so a string
            // ending 09:15:02 GMT is expected to end 00:00:00 GMT.
            assertEquals(before.substring(0, before.length() - 12) + "00:00:00 GMT",
                    UTCFormater.getTodayStartUTCTime());
        } finally {
            // Restored in finally because the default zone is shared by every test in the JVM.
            TimeZone.setDefault(saved);
        }
    }
}
