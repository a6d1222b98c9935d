/*
 * Robolectric tests of HelperPrepareData's formatting. Builders assemble forecasts with fixed
 * readings, feed them to the two getFormattedWeather overloads and compare the returned rows or
 * entries. The default time zone is pinned to UTC around each test so dates and sunrise times are
 * stable. The current-weather overload always follows a forecast call, because its entries draw
 * min, max, clouds, rain and wind from that forecast's first day.
 */
package com.zalmelio.coolweather;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import OpenWeatherModel.DayForecast;
import OpenWeatherModel.Weather;
import OpenWeatherModel.WeatherForecast;

@SuppressWarnings("deprecation")
@RunWith(RobolectricTestRunner.class)
public class HelperPrepareDataTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private TimeZone zone;

	@Before
	public void utc() {
		// Saved so restoreZone can put it back; the default zone is JVM-wide and would otherwise
		// leak into later tests.
		zone = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
	}

	@After
	public void restoreZone() {
		TimeZone.setDefault(zone);
	}

	/**
	 * Every day gets the same pressure, clouds, rain and wind, so only icon, description and
	 * min/max vary between cases.
	 */
	private static DayForecast day(String icon, String descr, float min,
			float max) {
		DayForecast day = new DayForecast();
		day.weather.currentCondition.setIcon(icon);
		day.weather.currentCondition.setDescr(descr);
		day.weather.currentCondition.setPressure(1013.4f);
		day.weather.clouds.setPerc(40);
		day.weather.rain.setAmmount(10f);
		day.weather.wind.setSpeed(10f);
		day.forecastTemp.min = min;
		day.forecastTemp.max = max;
		return day;
	}

	private static WeatherForecast forecast(DayForecast... days) {
		WeatherForecast forecast = new WeatherForecast();
		for (DayForecast day : days) {
			forecast.addForecast(day);
		}
		return forecast;
	}

	/**
	 * The forecast call must come first: the Weather built below sets no clouds, rain or wind, yet
	 * the expected entries carry the first day's 40%, 10.0mm and 16km/h.
	 */
	private List<String> current(DayForecast firstDay, String icon, float temp) {
		HelperPrepareData.getFormattedWeather(forecast(firstDay), context);
		Weather now = new Weather();
		now.currentCondition.setIcon(icon);
		now.currentCondition.setPressure(1008.6f);
		now.temperature.setTemp(temp);
		now.location.setSunrise(1700000000L); // 22:13 UTC
		now.location.setSunset(1700040000L); // 09:20 UTC
		return HelperPrepareData.getFormattedWeather(now, context);
	}

	private static String today(Locale locale) {
		return new SimpleDateFormat("d MMM, yyyy", locale).format(new Date());
	}

	@Test
	public void forecastGivesEightRowsInMetricUnits() {
		List<String[]> rows = HelperPrepareData.getFormattedWeather(
				forecast(day("04d", "overcast clouds", 11.6f, 21.4f),
						day("01d", "clear sky", 5f, 9f)), context);

		// Eight rows in order: icon, clouds, pressure, min, max, rain, wind and date; each row but
		// the date has one column per day.
		assertEquals(8, rows.size());
		assertArrayEquals(new String[] {
				String.valueOf(R.drawable.animation_cloudly_weather),
				String.valueOf(R.drawable.animation_sunny_weather) }, rows.get(0));
		assertArrayEquals(new String[] { "40", "40" }, rows.get(1));
		// Pressure 1013.4 shows as 1013 and min 11.6 rounds to 12, while rain keeps one decimal as
		// 10.0mm.
		assertArrayEquals(new String[] { "1013hpa", "1013hpa" }, rows.get(2));
		assertArrayEquals(new String[] { "12\u00B0C", "5\u00B0C" }, rows.get(3));
		assertArrayEquals(new String[] { "21\u00B0C", "9\u00B0C" }, rows.get(4));
		assertArrayEquals(new String[] { "10.0mm", "10.0mm" }, rows.get(5));
		// A wind speed of 10 is shown as 16km/h, about 1.6 times the stored value, rounded.
		assertArrayEquals(new String[] { "16km/h", "16km/h" }, rows.get(6));
		// The date row has seven entries although the forecast holds two days; its first is
		// today's date in English.
		assertEquals(7, rows.get(7).length);
		assertEquals(today(Locale.ENGLISH), rows.get(7)[0]);
	}

	@Test
	public void switchesOffGiveImperialUnits() {
		// commit writes synchronously, so the false values are stored before the formatting reads
		// them.
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putBoolean("switch_temp", false)
				.putBoolean("switch_precip", false)
				.putBoolean("switch_speed", false).commit();

		List<String[]> rows = HelperPrepareData.getFormattedWeather(
				forecast(day("01d", "clear sky", 20f, 21.6f)), context);

		// 20 becomes 20*9/5+32 = 68°F, and 21.6 becomes 70.88, rounded to 71.
		assertEquals("68\u00B0F", rows.get(3)[0]);
		assertEquals("71\u00B0F", rows.get(4)[0]);
		// Rain of 10mm divided by 25.4 is about 0.39, shown as 0.4in; speed 10 shows as 10m/h.
		assertEquals("0.4in", rows.get(5)[0]);
		assertEquals("10m/h", rows.get(6)[0]);
	}

	@Test
	public void currentWeatherGivesTwelveEntriesFromCachedFirstDay() {
		// The current 19.6 rounds to 20°C and pressure 1008.6 to 1009hpa; min 15 and max 23 come
		// from the first day, since 19.6 lies between them.
		List<String> entries = current(day("04d", "overcast clouds", 15f, 23f),
				"01d", 19.6f);

		// The 22:13 sunrise appears as 10:13 on a 12-hour clock in the default locale; the last
		// entry is a string resource id chosen from icon 01d.
		assertEquals(Arrays.asList(
				String.valueOf(R.drawable.animation_sunny_weather), "20\u00B0C",
				"1009hpa", "16km/h", "15\u00B0C", "23\u00B0C", "40%", "10.0mm",
				new SimpleDateFormat("d MMM, yyyy").format(new Date()), "10:13",
				"09:20", String.valueOf(R.string.sunny)), entries);
	}

	@Test
	@Config(qualifiers = "de-rDE")
	public void germanDeviceGetsGermanMonthsAnd24HourTimes() {
		List<String> entries = current(day("01d", "clear sky", 15f, 23f), "01d",
				19.6f);

		// Under the de-DE qualifier the same sunrise stays in 24-hour form, and the forecast date
		// row uses German month names.
		assertEquals("22:13", entries.get(9));
		assertEquals(today(Locale.GERMANY), HelperPrepareData
				.getFormattedWeather(forecast(day("01d", "", 1f, 2f)), context)
				.get(7)[0]);
	}

	@Test
	public void daysOfWeatherCountsTheForecast() {
		HelperPrepareData helper = new HelperPrepareData();
		helper.weather = forecast(day("01d", "", 1f, 2f), day("01d", "", 1f, 2f),
				day("01d", "", 1f, 2f));

		assertEquals(3, helper.getDaysOfWeather());
	}

	@Test
	public void nullWeatherGivesEmptyLists() {
		// The casts pick the forecast and current-weather overloads; each must return an empty
		// list for null rather than throw.
		assertTrue(HelperPrepareData.getFormattedWeather((WeatherForecast) null,
				context).isEmpty());
		assertTrue(HelperPrepareData.getFormattedWeather((Weather) null, context)
				.isEmpty());
	}

	@Test
	public void iconsPickTheirAnimation() {
		// Each case is icon, description and expected drawable name; for rain and snow the
		// description also matters, so 13d gives snow_and_sun for light or shower snow but plain
		// snow for heavy.
		String[][] cases = { { "01d", "", "animation_sunny_weather" },
				{ "01n", "", "animation_sunny_weather" },
				{ "10n", "light rain", "animation_rain_and_sun_weather" },
				{ "10d", "moderate rain", "animation_rain_weather" },
				{ "09n", "shower rain", "animation_rain_weather" },
				{ "09d", "shower rain", "animation_rain_and_sun_weather" },
				{ "04n", "", "animation_cloudly_weather" },
				{ "02d", "", "animation_sunnycloudy" },
				{ "03n", "", "animation_sunnycloudy" },
				{ "13d", "light snow", "animation_snow_and_sun" },
				{ "13d", "shower snow", "animation_snow_and_sun" },
				{ "13d", "heavy snow", "animation_snow" },
				{ "13n", "light snow", "animation_snow" },
				{ "50d", "mist", "animation_sunny_weather" } };
		DayForecast[] days = new DayForecast[cases.length];
		String[] expected = new String[cases.length];
		for (int i = 0; i < cases.length; i++) {
			days[i] = day(cases[i][0], cases[i][1], 1f, 2f);
			// Looks drawables up by name, so expectations are the same integer ids the helper
			// returns as strings.
			expected[i] = String.valueOf(context.getResources().getIdentifier(
					cases[i][2], "drawable", context.getPackageName()));
		}

		// All cases share one forecast, so row 0 carries one icon per case, in case order.
		assertArrayEquals(expected, HelperPrepareData.getFormattedWeather(
				forecast(days), context).get(0));
	}

	@Test
	public void currentDescriptionUsesFirstDayDescription() {
		List<String> lightRain = current(day("10d", "light rain", 15f, 23f),
				"10d", 19f);
		// Icon 10d with light rain gives the rain-and-sun animation and the occasional-rain text;
		// 13d with shower snow gives occasional snow.
		assertEquals(String.valueOf(R.drawable.animation_rain_and_sun_weather),
				lightRain.get(0));
		assertEquals(String.valueOf(R.string.ocassional_rain), lightRain.get(11));

		assertEquals(String.valueOf(R.string.occasional_snow),
				current(day("13d", "shower snow", 15f, 23f), "13d", 19f).get(11));
	}

	@Test
	public void dayMinAndMaxArePulledToCurrentTemperature() {
		// Current 25 above max 23 raises the max to 25; below, current 10 under min 15 lowers the
		// min to 10.
		List<String> hot = current(day("01d", "", 15f, 23f), "01d", 25f);
		assertEquals("15\u00B0C", hot.get(4));
		assertEquals("25\u00B0C", hot.get(5));

		List<String> cold = current(day("01d", "", 15f, 23f), "01d", 10f);
		assertEquals("10\u00B0C", cold.get(4));
		assertEquals("23\u00B0C", cold.get(5));

		// With min 20 above max 18 and current 17, both show 18.
		List<String> crossed = current(day("01d", "", 20f, 18f), "01d", 17f);
		assertEquals("18\u00B0C", crossed.get(4));
		assertEquals("18\u00B0C", crossed.get(5));
	}
}
