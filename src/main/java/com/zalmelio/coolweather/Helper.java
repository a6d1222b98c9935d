/*
 * Static helper that tells night from day by the device's current hour.
 */
package com.zalmelio.coolweather;

import java.util.Calendar;

public class Helper {

	/**
	 * @return whether it is night now, from 20:00 to 6:00 by the device clock
	 */
	public static boolean isNight() {
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		// Hours 20 to 23 and 0 to 5 count as night; 6 counts as day.
		return hour >= 20 || hour < 6;
	}
}
