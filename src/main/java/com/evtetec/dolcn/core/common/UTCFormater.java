/*
 * Builds HTTP-style GMT timestamps by putting a GMT weekday name in front of Date.toGMTString,
 * either for now or for midnight GMT today.
 */
package com.evtetec.dolcn.core.common;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public final class UTCFormater {

    private UTCFormater()
    {
        super();
    }

    private static final String[] DAY_NAMES = new String[]{"Sun","Mon","Tue","Wed","Thu","Fri","Sat"};

    private static final int ONEDAY_MILLISECOND = 1000*60*60*24;

    public static String getCurrentUTCTime(){
		Date current = new Date();
		return getGMTDayName(current)+", "+current.toGMTString();
	}

	public static String getTodayStartUTCTime(){
		Date current = new Date();
		// Epoch days start at GMT midnight, so subtracting the remainder modulo one day gives
		// 00:00:00 GMT. That instant falls on the same GMT weekday as current.
		return getGMTDayName(current)+", "+new Date(current.getTime()-current.getTime()%ONEDAY_MILLISECOND).toGMTString();
	}

	/**
	 * The day name in GMT, to match toGMTString.
	 */
	private static String getGMTDayName(Date date){
		Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		calendar.setTime(date);
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one indexes
		// DAY_NAMES.
		return DAY_NAMES[calendar.get(Calendar.DAY_OF_WEEK)-1];
	}
}
