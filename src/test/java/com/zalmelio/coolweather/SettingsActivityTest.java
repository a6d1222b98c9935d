/*
 * Robolectric tests that reach the settings screen the way a user does: openSettings launches
 * MainActivity, clicks its button and starts SettingsActivity from the captured intent. Each test
 * then clicks a preference, button or dialog and checks the started intent, finishing state,
 * dialog or stored value. main is kept in a field so a test can bring the start screen back
 * afterwards.
 */
package com.zalmelio.coolweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.preference.SwitchPreference;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@SuppressWarnings("deprecation")
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	private ActivityController<MainActivity> main;

	/** Starts the app and opens settings with its Settings button. */
	private SettingsActivity openSettings() {
		// setup runs create, start and resume, so the click below reaches a laid-out activity.
		main = Robolectric.buildActivity(MainActivity.class).setup();
		main.get().findViewById(R.id.settingsbtn).performClick();
		Intent started = shadowOf(main.get()).getNextStartedActivity();
		// Main is paused and stopped as when another activity covers it, so a later restart
		// reaches onRestart.
		main.pause().stop();
		return Robolectric.buildActivity(SettingsActivity.class, started)
				.setup().get();
	}

	@Test
	public void listsPreferencesWithBackAndAboutFooter() {
		SettingsActivity settings = openSettings();
		ListView list = settings.getListView();

		// Order matters: index 0, the "button" preference, is the list position rateOpensStorePage
		// clicks.
		assertEquals(5, settings.getPreferenceScreen().getPreferenceCount());
		String[] keys = { "button", "capitals_key", "switch_temp",
				"switch_precip", "switch_speed" };
		for (int i = 0; i < keys.length; i++) {
			assertEquals(keys[i], settings.getPreferenceScreen().getPreference(i)
					.getKey());
		}
		assertEquals(1, list.getFooterViewsCount());
		assertEquals("Back",
				((Button) settings.findViewById(R.id.backbtn)).getText());
		assertEquals("About",
				((Button) settings.findViewById(R.id.aboutbtn)).getText());
	}

	@Test
	public void rateOpensStorePage() {
		SettingsActivity settings = openSettings();

		// Position 0 is the first preference; its click must start a view intent for the store
		// page.
		shadowOf(settings.getListView()).performItemClick(0);

		Intent intent = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=com.example.weatherwidget",
				intent.getDataString());
	}

	@Test
	public void backLeavesSettingsWithSlideAnimations() {
		SettingsActivity settings = openSettings();

		settings.findViewById(R.id.backbtn).performClick();

		assertTrue(settings.isFinishing());
		assertEquals(R.anim.back_slide_in_up2,
				shadowOf(settings).getPendingTransitionEnterAnimationResourceId());
		assertEquals(R.anim.back_slide_in_up,
				shadowOf(settings).getPendingTransitionExitAnimationResourceId());
	}

	@Test
	public void aboutShowsDialogThatCloseDismisses() {
		SettingsActivity settings = openSettings();

		settings.findViewById(R.id.aboutbtn).performClick();

		Dialog about = ShadowDialog.getLatestDialog();
		// Returns the most recently shown dialog, which the About click must have created.
		assertTrue(about.isShowing());
		assertEquals("About", ((TextView) about
				.findViewById(R.id.dialogtextviewTitle)).getText());
		assertTrue(((TextView) about.findViewById(R.id.dialogtextview))
				.getText().toString().startsWith("Thank you for using"));
		Button close = (Button) about.findViewById(R.id.cancelButton);
		assertEquals("Close", close.getText());
		close.performClick();
		assertFalse(about.isShowing());
	}

	@Test
	public void darkThemeShowsOnReturnToMain() {
		SettingsActivity settings = openSettings();
		MainActivity before = main.get();

		((ListPreference) settings.findPreference("capitals_key"))
				.setValue("Dark");
		// setValue stores "Dark" under capitals_key before settings is left.
		settings.findViewById(R.id.backbtn).performClick();
		// Restart then resume returns to main, where onRestart recreates it if the static theme no
		// longer matches the shown one.
		main.restart().resume();
		// Runs queued main-thread work before the checks.
		shadowOf(android.os.Looper.getMainLooper()).idle();

		// A different instance shows the activity was recreated, not only resumed.
		assertNotSame(before, main.get());
		assertEquals(android.R.style.Theme_Material,
				(int) shadowOf(main.get()).callGetThemeResId());
	}

	@Test
	public void unitSwitchesStoreWhatTheFormattingReads() {
		SettingsActivity settings = openSettings();

		for (String key : new String[] { "switch_temp", "switch_precip",
				"switch_speed" }) {
			SwitchPreference sw = (SwitchPreference) settings.findPreference(key);
			// Each switch starts checked; turning it off must store false under its key, the value
			// switchesOffGiveImperialUnits writes to get imperial units.
			assertTrue(sw.isChecked());
			sw.setChecked(false);
			assertFalse(PreferenceManager.getDefaultSharedPreferences(settings)
					.getBoolean(key, true));
		}
	}
}
