/*
 * Holds one day's Weather plus its min and max; both parts start non-null.
 */
package OpenWeatherModel;

/**
 * One day of a forecast: its conditions and its lowest and highest temperature.
 */
public class DayForecast {

	public Weather weather = new Weather();
	public ForecastTemp forecastTemp = new ForecastTemp();

	public static class ForecastTemp {
		public float min;
		public float max;
	}
}
