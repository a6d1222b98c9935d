/*
 * Start screen: it applies the stored theme before inflating its layout and opens settings from a
 * button. On return it recreates itself if the static theme differs from the one it was drawn
 * with.
 */
package com.zalmelio.coolweather;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

/**
 * The app's start: applies the chosen theme and opens the settings screen.
 */
@SuppressWarnings("deprecation")
public class MainActivity extends Activity {

	static SharedPreferences sharedPrefs;
	static int theme;
	private int shownTheme;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must be assigned before setNewTheme, which reads it through this static field.
		sharedPrefs = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		setNewTheme("capitals_key");
		shownTheme = theme;
		// Set before super.onCreate and setContentView so the inflated views take this theme.
		setTheme(theme);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		findViewById(R.id.settingsbtn).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						startActivity(new Intent(MainActivity.this,
								SettingsActivity.class));
					}
				});
	}

	// Back from settings: show a theme changed there.
	@Override
	protected void onRestart() {
		super.onRestart();
		// theme is static and package-visible, so it can change while this activity is stopped;
		// shownTheme keeps what onCreate applied.
		if (shownTheme != theme) {
			recreate();
		}
	}

	/**
	 * Sets the theme from the value stored under key, "Dark" or "Light".
	 */
	public void setNewTheme(String key) {
		// Anything but exactly "Dark", including a missing key read as "Light", yields the light
		// theme.
		theme = "Dark".equals(sharedPrefs.getString(key, "Light")) ? android.R.style.Theme_Material
				: android.R.style.Theme_Material_Light;
	}
}
