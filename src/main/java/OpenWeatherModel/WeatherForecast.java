/*
 * Keeps DayForecast entries in insertion order; getForecast(i) returns the i-th added and throws
 * for i outside 0 to getSize()-1.
 */
package OpenWeatherModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A forecast of several days, today first.
 */
public class WeatherForecast {

	private List<DayForecast> daysForecast = new ArrayList<DayForecast>();

	public void addForecast(DayForecast forecast) {
		daysForecast.add(forecast);
	}

	public DayForecast getForecast(int dayNum) {
		return daysForecast.get(dayNum);
	}

	public int getSize() {
		return daysForecast.size();
	}
}
