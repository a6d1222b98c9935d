/*
 * Shows the app's preference screen from an XML resource and adds a footer with back and about
 * buttons below the list. A "button" preference opens an app-store page. The activity registers
 * itself on the default shared preferences, so a change to the theme key is passed to
 * MainActivity.setNewTheme.
 */
package com.zalmelio.coolweather;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

@SuppressWarnings("deprecation")
public class SettingsActivity extends PreferenceActivity implements
		OnSharedPreferenceChangeListener {

	private static int bldVersion;
	Window window;
	Button backButton, aboutButton;
	static SharedPreferences sharedPrefs;

	/**
	 * Holds the registered listener in a field; SharedPreferences keeps listeners only weakly, so
	 * an unheld one could be collected and stop receiving changes.
	 */
	private OnSharedPreferenceChangeListener listener;

	Dialog aboutDialog;

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);

		bldVersion = Build.VERSION.SDK_INT;

		// The key must match the preferences XML; if it is absent, findPreference returns null and
		// the next line throws.
		Preference buttonPref = getPreferenceManager().findPreference(
				"button");
		buttonPref.setOnPreferenceClickListener(new OnPreferenceClickListener() {
			public boolean onPreferenceClick(Preference arg0) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri
						.parse("market://details?id=com.example.weatherwidget"));
				// Without a handler for market URIs startActivity throws, so the exception is
				// caught and the click still counts as handled.
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					// No app store on this device: nothing to open.
				}
				return true;
			}
		});

		sharedPrefs = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		listener = this;
		// Uses the same default preferences file that HelperPrepareData reads unit settings from.
		sharedPrefs.registerOnSharedPreferenceChangeListener(listener);

		LayoutInflater inflater = getLayoutInflater();

		// Inflated without a parent because the ListView takes ownership when it is added as a
		// footer.
		View footer = inflater.inflate(R.layout.back_btn_layout, null);

		backButton = footer.findViewById(R.id.backbtn);

		aboutButton = footer.findViewById(R.id.aboutbtn);

		ListView listView = getListView();

		listView.addFooterView(footer);

		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// The transition is set right after leaving so it replaces the default exit
				// animation.
				onBackPressed();
				overridePendingTransition(R.anim.back_slide_in_up2,
						R.anim.back_slide_in_up);

			}
		});
		aboutButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				about();
			}
		});
	}

	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
	}

	public void about() {

		aboutDialog = new Dialog(SettingsActivity.this);
		aboutDialog.setContentView(R.layout.settings_dialog);
		// A transparent window background lets the dialog layout's own shape show without the
		// default frame.
		aboutDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));

		TextView dialogTextViewTitle = aboutDialog
				.findViewById(R.id.dialogtextviewTitle);

		dialogTextViewTitle.setText("About");

		TextView dialogTextView = aboutDialog
				.findViewById(R.id.dialogtextview);

		Button cancelButton = aboutDialog
				.findViewById(R.id.cancelButton);
		cancelButton.setText("Close");
		cancelButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				aboutDialog.dismiss();
			}
		});

		dialogTextView
				.setText("Thank you for using the application, "
						+ "I hope you like it! I do my best so that the data provided is "
						+ "as accurate as possible and that it meets your expectations. "
						+ "However, if you have any comments or suggestions for improvement, "
						+ "please email me at contact@mail.example. "
						+ "I also encourage you to rate the application and share info about it with others - thank you in advance!."
						+ " Weather souce- OpenWeatherMap");

		aboutDialog.show();

	}

	// Applies the new theme when the theme preference changes
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {

		// Only this key reacts; the key name, not the new value, is passed on.
		if (key.equals("capitals_key")) {
			MainActivity mainActivity = new MainActivity();
			mainActivity.setNewTheme(key);
		}
	}
}
