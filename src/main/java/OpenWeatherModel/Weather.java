/*
 * Mutable holder for one reading: Weather groups six nested value classes, each filled field by
 * field by the caller through plain getters and setters. Nothing here computes, converts or
 * validates a value.
 */
package OpenWeatherModel;

/**
 * One day's OpenWeatherMap conditions, filled by the caller.
 */
public class Weather {

	/**
	 * Each part is allocated with the Weather, so chained access such as weather.wind.setSpeed
	 * never meets a null part; unset numbers read as zero and unset strings as null.
	 */
	public Location location = new Location();
	public CurrentCondition currentCondition = new CurrentCondition();
	public Temperature temperature = new Temperature();
	public Wind wind = new Wind();
	public Rain rain = new Rain();
	public Clouds clouds = new Clouds();

	public static class Location {
		// epoch seconds
		private long sunrise;
		private long sunset;

		/**
		 * Returns the stored value unchanged; no time zone or formatting is applied here.
		 */
		public long getSunrise() {
			return sunrise;
		}

		public void setSunrise(long sunrise) {
			this.sunrise = sunrise;
		}

		public long getSunset() {
			return sunset;
		}

		public void setSunset(long sunset) {
			this.sunset = sunset;
		}
	}

	public static class CurrentCondition {
		private String icon;
		private String descr;
		private float pressure;

		public String getIcon() {
			return icon;
		}

		public void setIcon(String icon) {
			this.icon = icon;
		}

		public String getDescr() {
			return descr;
		}

		public void setDescr(String descr) {
			this.descr = descr;
		}

		public float getPressure() {
			return pressure;
		}

		public void setPressure(float pressure) {
			this.pressure = pressure;
		}
	}

	public static class Temperature {
		private float temp;

		public float getTemp() {
			return temp;
		}

		public void setTemp(float temp) {
			this.temp = temp;
		}
	}

	public static class Wind {
		private float speed;

		public float getSpeed() {
			return speed;
		}

		public void setSpeed(float speed) {
			this.speed = speed;
		}
	}

	public static class Rain {
		private float ammount;

		public float getAmmount() {
			return ammount;
		}

		public void setAmmount(float ammount) {
			this.ammount = ammount;
		}
	}

	public static class Clouds {
		/**
		 * Stored as given; nothing keeps it within a percent range.
		 */
		private int perc;

		public int getPerc() {
			return perc;
		}

		public void setPerc(int perc) {
			this.perc = perc;
		}
	}
}
