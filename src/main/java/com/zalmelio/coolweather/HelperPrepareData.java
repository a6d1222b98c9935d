/*
 * Turns OpenWeatherMap model objects into display-ready strings, converting units according to the
 * user's preferences. The forecast overload of getFormattedWeather builds one string array per
 * measure across the forecast days. It also stores the first day's values in static fields. The
 * current-weather overload later reads those fields back, so it shows the forecast's wind,
 * min/max, cloud and precipitation only after the forecast overload has run. checkIconAnimation
 * maps an icon code and description to a drawable id and leaves the matching string resource id in
 * a static field for the current-weather list.
 */
package com.zalmelio.coolweather;

import OpenWeatherModel.DayForecast;
import OpenWeatherModel.Weather;
import OpenWeatherModel.WeatherForecast;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class HelperPrepareData {

	/**
	 * 24 × 60 × 60 × 1000; adding k times this to the current millis gives the date k days ahead.
	 */
	static final int MILLIS_IN_DAY = 86400000;
	/**
	 * These static fields carry the first forecast day's formatted values to the current-weather
	 * overload; until then they are null, except windSpeed ("") and description ("empty").
	 */
	private static String cloudCov;
	public static int daysOfWeather;
	/**
	 * Both flags must be false for either overload to format anything; otherwise an empty list is
	 * returned.
	 */
	private static boolean isFromButton;
	private static boolean isUpdateFromPrefListener;
	private static String locale;
	private static String precipitation;
	private static SharedPreferences sharedPrefs;
	private static String temperatureMax;
	private static String temperatureMin;
	/**
	 * String resource id written by each checkIconAnimation call and emitted as the last entry of
	 * the current-weather list.
	 */
	private static int weatherdesc;
	private static String description = "empty";
	private static String windSpeed = "";
	private Weather current;
	WeatherForecast weather;

	//format zmiennych pogodowych do wyświetlenia-localize
	public static List<String[]> getFormattedWeather(WeatherForecast weather,
			Context context) {

		List<String[]> forecastList = new ArrayList<String[]>();

		// check for null
		if (weather != null) {

			sharedPrefs = PreferenceManager
					.getDefaultSharedPreferences(context.getApplicationContext());

			if (isUpdateFromPrefListener == false) {
				if (isFromButton == false) {

					// Also updates the public static day count; barDaysNo ends up equal to the
					// forecast size in both branches.
					daysOfWeather = weather.getSize();
					int barDaysNo;
					if (daysOfWeather == 7) {
						barDaysNo = 7;

					} else {
						barDaysNo = weather.getSize();
					}

					List<DayForecast> listOfDayForecasts = new ArrayList<DayForecast>();
					for (int i = 0; i < barDaysNo; i++) {

						listOfDayForecasts.add(weather.getForecast(i));

					}

					// set temperature and speed units from settings

					int currentapiVersion = Build.VERSION.SDK_INT;

					boolean isCel, isMm, isKm;

					// Identity multipliers: metric values pass through unchanged unless a
					// preference below switches them.
					double mTemp = 1, mSpeed = 1, mPrecip = 1;
					// temp= 1 i pod kolejnymi warunkami zmienia się na
					// 1.8 jezeli sharedPrefs/checkBoxCel is false
					int add = 0;
					// j.w.

					Log.d("linia 617 ", String.format("olaf"));

					// Newer devices store units as switches that default to metric, older ones as
					// checkboxes that default to false.
					if (currentapiVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {

						// cel,mm,km
						isCel = sharedPrefs.getBoolean("switch_temp", true);

						isMm = sharedPrefs.getBoolean("switch_precip", true);

						isKm = sharedPrefs.getBoolean("switch_speed", true);

					} else {
						// from checkboxes
						boolean isFar = sharedPrefs.getBoolean("checkboxTemp",
								false);

						boolean isIn = sharedPrefs.getBoolean("checkboxPrecip",
								false);

						boolean isMi = sharedPrefs.getBoolean("checkboxSpeed",
								false);

						// Inverting the checkboxes makes an untouched setting mean Celsius, mm and
						// km, matching the switch defaults.
						isCel = !isFar;

						isMm = !isIn;

						isKm = !isMi;

					}

					Log.d("linia 635 ", String.format("olaf"));

					DecimalFormat df = new DecimalFormat("0.0");

					String sTemp = isCel ? "\u00B0C" : "\u00B0F";
					String sSpeed = isKm ? "km/h" : "m/h";
					String sPrecip = isMm ? "mm" : "in";

					// Fahrenheit is value × 1.8 + 32, applied later as round(t) * mTemp + add.
					if (isCel == false) {

						mTemp = 1.8;
						add = 32;
					}
					if (isMm == false) {

						// Millimetres to inches: for example, 2.5 mm × 0.03937 ≈ 0.098, formatted
						// as "0.1in".
						mPrecip = 0.03937;

					}
					if (isKm == true) {

						mSpeed = 1.6;
					}

					String[] tempMin = new String[barDaysNo];
					String[] tempMax = new String[barDaysNo];
					String[] precip = new String[barDaysNo];
					String[] cloudCover = new String[barDaysNo];
					String[] pressure = new String[barDaysNo];
					String[] wind = new String[barDaysNo];
					String[] desc = new String[barDaysNo];
					String[] anims = new String[barDaysNo];
					// The dates array always has seven entries, independent of barDaysNo.
					String[] dates = new String[7];

					Locale uniLocale = new Locale("en", "En");

					// Matches substrings of the locale's display name to choose the month-name
					// language for dates, falling back to English.
					locale = context.getResources().getConfiguration().locale
							.getDisplayName();

					if (locale.contains("Polska")) {

						uniLocale = new Locale("pl", "PL");

					} else if (locale.contains("Deutsch")) {

						uniLocale = new Locale("de", "De");

					} else if (locale.contains("espa")) {

						uniLocale = new Locale("es", "Es");

					} else if (locale.contains("fran")) {

						uniLocale = new Locale("fr", "FR");

					} else if (locale.contains("ital")) {

						uniLocale = new Locale("it", "IT");
					}
					Date now = new Date();

					SimpleDateFormat dateFormat = new SimpleDateFormat(
							"d MMM, yyyy", uniLocale);

					String dayOne = dateFormat.format(now);
					String dayTwo = dateFormat.format(now.getTime()
							+ MILLIS_IN_DAY);
					String dayThree = dateFormat.format(now.getTime()
							+ (2 * MILLIS_IN_DAY));
					String dayFour = dateFormat.format(now.getTime()
							+ (3 * MILLIS_IN_DAY));
					String dayFive = dateFormat.format(now.getTime()
							+ (4 * MILLIS_IN_DAY));
					String daySix = dateFormat.format(now.getTime()
							+ (5 * MILLIS_IN_DAY));
					String daySeven = dateFormat.format(now.getTime()
							+ (6 * MILLIS_IN_DAY));

					dates[0] = dayOne;
					dates[1] = dayTwo;
					dates[2] = dayThree;
					dates[3] = dayFour;
					dates[4] = dayFive;
					dates[5] = daySix;
					dates[6] = daySeven;

					// Each measure is stored at index i, so all arrays stay aligned by day.
					for (int i = 0; i < barDaysNo; i++) {

						anims[i] = String
								.valueOf(checkIconAnimation(
										listOfDayForecasts.get(i).weather.currentCondition
												.getIcon(),
										String.valueOf(listOfDayForecasts
												.get(i).weather.currentCondition
												.getDescr())));

						desc[i] = listOfDayForecasts.get(i).weather.currentCondition
								.getDescr();

						cloudCover[i] = String
								.valueOf(listOfDayForecasts.get(i).weather.clouds
										.getPerc());

						pressure[i] = Math
								.round(listOfDayForecasts.get(i).weather.currentCondition
										.getPressure())
								+ "hpa";

						// Rounds before scaling: a min of 20.4 rounds to 20, and in Fahrenheit 20
						// × 1.8 + 32 = 68 gives "68°F".
						tempMin[i] = (int) (Math.round(listOfDayForecasts
								.get(i).forecastTemp.min) * mTemp + add) + sTemp;

						tempMax[i] = (int) (Math.round(listOfDayForecasts
								.get(i).forecastTemp.max) * mTemp + add) + sTemp;

						// The "0.0" pattern keeps one decimal: 1.24 mm becomes "1.2mm".
						precip[i] = df
								.format(listOfDayForecasts.get(i).weather.rain
										.getAmmount() * mPrecip)
								+ sPrecip;

						// A speed of 5.3 with mSpeed 1.6 gives 8.48, which rounds to "8km/h".
						wind[i] = (int) Math
								.round(listOfDayForecasts.get(i).weather.wind
										.getSpeed() * mSpeed) + sSpeed;

					}

					// Callers depend on this index order: 0 anims, 1 cloud, 2 pressure, 3 min, 4
					// max, 5 precip, 6 wind, 7 dates; desc is not in the list.
					forecastList.add(anims);
					forecastList.add(cloudCover);
					forecastList.add(pressure);
					forecastList.add(tempMin);
					forecastList.add(tempMax);
					forecastList.add(precip);
					forecastList.add(wind);
					forecastList.add(dates);

					// values of the first day, used by the current weather view
					description = desc[0];
					windSpeed = wind[0];
					temperatureMin = tempMin[0];
					temperatureMax = tempMax[0];

					// Only the value kept for the current view gets a "%" sign; the cloudCover
					// array holds bare numbers.
					cloudCov = cloudCover[0] + "%";

					precipitation = precip[0];
				}
			}

		}//if weather daily != null
		
		
		return forecastList;
	}

	/**
	 * get number of days of weather forecast
	 * 
	 * @return number of days of weather forecast
	 */
	public int getDaysOfWeather() {

		// Requires the instance field weather to be set, and also overwrites the shared static day
		// count.
		daysOfWeather = weather.getSize();

		return daysOfWeather;

	}

	//format zmiennych pogodowych do wyświetlenia
	public static List<String> getFormattedWeather(Weather weather,
			Context context) {

		List<String> curWeatherList = new ArrayList<String>();

		// check for null
		if (weather != null) {

			sharedPrefs = PreferenceManager
					.getDefaultSharedPreferences(context);

			// Gated by the same two static flags as the forecast overload.
			if (isUpdateFromPrefListener == false) {
				if (isFromButton == false) {

					int currentapiVersion = Build.VERSION.SDK_INT;

					boolean isCel, isMm, isKm;

					double mTemp = 1;
					// temp= 1 i pod kolejnymi warunkami zmienia się na
					// 1.8 jezeli sharedPrefs/checkBoxCel is false
					int add = 0;
					// j.w.

					Log.d("linia 617 ", String.format("olaf"));

					if (currentapiVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {

						// cel,mm,km
						isCel = sharedPrefs.getBoolean("switch_temp", true);

						isMm = sharedPrefs.getBoolean("switch_precip", true);

						isKm = sharedPrefs.getBoolean("switch_speed", true);

					} else {
						// from checkboxes
						boolean isFar = sharedPrefs.getBoolean("checkboxTemp",
								false);

						boolean isIn = sharedPrefs.getBoolean("checkboxPrecip",
								false);

						boolean isMi = sharedPrefs.getBoolean("checkboxSpeed",
								false);

						isCel = !isFar;

						isMm = !isIn;

						isKm = !isMi;

					}

					Log.d("linia 635 ", String.format("olaf"));

					DecimalFormat df = new DecimalFormat("0.0");

					String sTemp = isCel ? "\u00B0C" : "\u00B0F";

					if (isCel == false) {

						mTemp = 1.8;
						add = 32;
					}

					SimpleDateFormat dt12 = new SimpleDateFormat("hh:mm");
					SimpleDateFormat dt24 = new SimpleDateFormat("HH:mm");
					// Sunrise and sunset arrive in seconds; multiplying by 1000L yields
					// milliseconds in long arithmetic, avoiding int overflow.
					Date sr = new Date(
							weather.location.getSunrise() * 1000L);
					Date ss = new Date(
							weather.location.getSunset() * 1000L);

					String sunRise12 = dt12.format(sr);
					String sunSet12 = dt12.format(ss);

					String sunRise24 = dt24.format(sr);
					String sunSet24 = dt24.format(ss);

					Calendar c = Calendar.getInstance();
					System.out.println("Current time => " + c.getTime());

					SimpleDateFormat df2 = new SimpleDateFormat("d MMM, yyyy");
					String curDate = df2.format(c.getTime());

					// Unlike the forecast, this rounds after scaling: 20.6 °C in Fahrenheit is
					// 20.6 × 1.8 + 32 = 69.08, shown as "69°F".
					String currentTemp = (int) Math
							.round(weather.temperature.getTemp()
									* mTemp + add) + sTemp;

					// Passes the static description saved from the first forecast day, not this
					// object's own condition text.
					int animation = checkIconAnimation(
							weather.currentCondition.getIcon(), description);

					String currentPressure = Math
							.round(weather.currentCondition.getPressure())
							+ "hpa";

					// keep the day's min/max consistent with the current temperature
					if (temperatureMax != null) {

						// Strips "C", "F" and "°" so the strings parse as ints: "25°C" becomes 25,
						// and a stored max of 23 is then replaced by "25°C".
						String curA = currentTemp.replaceAll("C", "")
								.replaceAll("F", "");
						String curB = curA.replaceAll("\u00B0", "");

						String maxA = temperatureMax.replaceAll("C", "")
								.replaceAll("F", "");
						String maxB = maxA.replaceAll("\u00B0", "");

						String minA = temperatureMin.replaceAll("C", "")
								.replaceAll("F", "");
						String minB = minA.replaceAll("\u00B0", "");

						if (Integer.parseInt(curB) > Integer.parseInt(maxB)) {

							temperatureMax = currentTemp;
						}

						if (Integer.parseInt(curB) < Integer.parseInt(minB)) {

							temperatureMin = currentTemp;
						}
						// This check compares the stored min and max parsed before the two updates
						// above, not the updated values.
						if (Integer.parseInt(minB) > Integer.parseInt(maxB)) {

							temperatureMin = temperatureMax;
						}
					}

					String lg = Locale.getDefault()
							.getDisplayLanguage();

					// Index order: animation, temperature, pressure, wind, min, max, cloud,
					// precipitation, date, sunrise, sunset, description id.
					curWeatherList.add(String.valueOf(animation));
					curWeatherList.add(currentTemp);
					curWeatherList.add(currentPressure);
					curWeatherList.add(windSpeed);
					curWeatherList.add(temperatureMin);
					curWeatherList.add(temperatureMax);
					curWeatherList.add(cloudCov);
					curWeatherList.add(precipitation);
					curWeatherList.add(curDate);

					// Only a default language displayed as "English" gets 12-hour times; all
					// others get 24-hour times.
					if (lg.equals("English")) {

						curWeatherList.add(sunRise12);
						curWeatherList.add(sunSet12);
					} else {
						curWeatherList.add(sunRise24);
						curWeatherList.add(sunSet24);
					}
					curWeatherList.add(String.valueOf(weatherdesc));

				}

			}

		}//if weather != null
		
		return curWeatherList;
	}

	// search for animation suitable for this weather
	private static int checkIconAnimation(String icon, String description) {

		// Replacing null with "empty" lets the equals calls below run without a null check.
		if (description == null) {
			description = "empty";
		}

		// Sunny is the result when the icon is null or matches none of the codes below.
		int path = R.drawable.animation_sunny_weather;
		weatherdesc = R.string.sunny;

		Helper.isNight();

		if (icon != null) {
			if (icon.equals("01d")) {
				path = R.drawable.animation_sunny_weather;
				weatherdesc = R.string.sunny;

			} else if (icon.equals("10d") || icon.equals("10n")
					|| icon.equals("09n") || icon.equals("11d")
					|| icon.equals("11n")) {

				// The description must match exactly, so other wording falls to the plain rain
				// animation.
				if (description.equals("light rain")) {
					path = R.drawable.animation_rain_and_sun_weather;
					weatherdesc = R.string.ocassional_rain;

				} else {
					path = R.drawable.animation_rain_weather;
					weatherdesc = R.string.rainy;
				}
			} else if (icon.equals("09d")) {

				path = R.drawable.animation_rain_and_sun_weather;
				weatherdesc = R.string.ocassional_rain;

			} else if ((icon.equals("04d")) || (icon.equals("04n"))) {

				path = R.drawable.animation_cloudly_weather;
				weatherdesc = R.string.cloudy;

			} else if ((icon.equals("02d")) || (icon.equals("03d"))) {
				path = R.drawable.animation_sunnycloudy;
				weatherdesc = R.string.sun_and_clouds;

			} else if (icon.equals("01n")) {
				path = R.drawable.animation_sunny_weather;
				weatherdesc = R.string.sunny;

			} else if ((icon.equals("02n")) || (icon.equals("03n"))) {
				path = R.drawable.animation_sunnycloudy;
				weatherdesc = R.string.sun_and_clouds;

			} else if (icon.equals("13d")) {
				if (description.equals("light snow")
						|| description.equals("shower snow")) {
					path = R.drawable.animation_snow_and_sun;
					weatherdesc = R.string.occasional_snow;

				} else {
					path = R.drawable.animation_snow;
					weatherdesc = R.string.snowy;
				}
			} else if (icon.equals("13n")) {
				path = R.drawable.animation_snow;
				weatherdesc = R.string.snowy;
			}
		}
		// Returns a drawable resource id, which the forecast overload stringifies into the anims
		// array.
		return path;
	}
}
