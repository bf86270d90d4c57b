package com.evtetec.dolcn.core.common;

import java.util.Date;

public final class UTCFormater {

    private UTCFormater()
    {
        super();
    }

    private static final String[] DAY_NAMES = new String[]{"Sun","Mon","Tue","Wed","Thu","Fri","Sat"};

    private static final int ONEDAY_MILLISECOND = 1000*60*60*24;

    public static String getCurrentUTCTime(){
		Date current = new Date();
		return DAY_NAMES[current.getDay()]+", "+current.toGMTString();
	}

	public static String getTodayStartUTCTime(){
		Date current = new Date();
		return DAY_NAMES[current.getDay()]+", "+new Date(current.getTime()-current.getTime()%ONEDAY_MILLISECOND).toGMTString();
	}
}
