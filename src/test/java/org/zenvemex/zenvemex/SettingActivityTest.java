/*
 * Runs the settings screen under Robolectric and checks that all four checkboxes start checked and
 * the three channel names appear. It then checks that toggling the first row twice disables and
 * restores every channel box, and that unchecking one channel and pausing leaves only the other
 * two names. Home finishes the screen, and a fresh instance still shows that channel unchecked.
 */
package org.zenvemex.zenvemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.CheckBoxPreference;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class SettingActivityTest extends AppTest {

	@Test
	public void masterBoxDrivesTheChannelsAndLeavingSendsThemToTheServer() throws Exception {
		ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
		SettingActivity settings = controller.get();
		for (String key : Arrays.asList("notif", "notif1", "notif2", "notif3")) {
			assertTrue(key, ((CheckBoxPreference) settings.findPreference(key)).isChecked());
		}
		waitFor(() -> channels().containsAll(Arrays.asList("zenvemex", "nartsez", "sozluk")));

		// Row 0 is the master box: the first click clears and disables each channel box, and the
		// second click restores them.
		click(settings, 0);
		for (CheckBoxPreference channel : settings.prefall) {
			assertFalse(channel.isChecked() || channel.isEnabled());
		}
		click(settings, 0);
		for (CheckBoxPreference channel : settings.prefall) {
			assertTrue(channel.isChecked() && channel.isEnabled());
		}
		// Row 2 maps to prefall[1], the box checked after reopening; the wait below expects
		// "nartsez" gone once paused.
		click(settings, 2);
		controller.pause();
		waitFor(() -> channels().size() == 2 && channels().containsAll(Arrays.asList("zenvemex", "sozluk")));

		shadowOf(settings).clickMenuItem(android.R.id.home);
		assertTrue(settings.isFinishing());
		// A new instance must read back the stored state, proving the unchecked channel persisted.
		SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
		assertFalse(again.prefall[1].isChecked());
	}

	private static void click(SettingActivity settings, int position) {
		// Clicks by list position, passing no view and reusing the position as the row id.
		settings.getListView().performItemClick(null, position, position);
	}
}
