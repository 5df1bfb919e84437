/*
 * Tests MainActivity's routing, drawer and refresh behaviour, plus the splash screen in front of
 * it. Activities are built through Robolectric with chosen intents. The drawer is driven by
 * settle, and server state is read or changed with the master key through AppTest.call. Each test
 * leaves Parse's static state to the base class reset.
 */
package org.zenvemex.zenvemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.actionbarsherlock.view.Menu;
import com.parse.ParseInstallation;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

public class MainActivityTest extends AppTest {

	@Test
	public void splashWaitsThenATouchOpensMainActivityWhoseBackKeepsItAlive() throws Exception {
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		// After 500 ms with no touch, the splash has still started nothing.
		Thread.sleep(500);
		assertNull(shadowOf(splash).getNextStartedActivity());
		// A touch ends the wait. join(300) gives the splash thread up to 300 ms to start
		// MainActivity.
		splash.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		splash.splashTread.join(300);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

		MainActivity main = start(next);
		// Back on the main screen must not finish the activity.
		main.onBackPressed();
		assertFalse(main.isFinishing());
	}

	@Test
	public void startRoutesByTheIntent() {
		// Each case gives the expected fragment and index into activity.data for the title. A
		// plain intent maps to 1, the radio action to 3, and a Parse push extra or a VIEW action
		// to 2.
		assertScreen(new Intent(), FragmentFour.class, 1);
		assertScreen(new Intent("OPEN_TAB_RADIO"), FragmentTwo.class, 3);
		assertScreen(new Intent().putExtra("com.parse.Data", "{}"), FragmentPush.class, 2);
		assertScreen(new Intent("android.intent.action.VIEW"), FragmentPush.class, 2);
	}

	private void assertScreen(Intent intent, Class<?> screen, int title) {
		MainActivity activity = start(intent);
		assertEquals(screen, shown(activity).getClass());
		assertEquals(activity.data[title], activity.getSupportActionBar().getTitle());
	}

	@Test
	public void drawerPickSwapsScreenOnceClosedAndSixOpensSettings() {
		MainActivity activity = start(new Intent());
		DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
		ListView list = (ListView) activity.findViewById(R.id.left_drawer);
		// Eight drawer entries, with "Our apps" last at index 7.
		assertEquals(8, list.getCount());
		assertEquals("Our apps", list.getItemAtPosition(7));

		drawer.openDrawer(GravityCompat.START);
		settle(drawer);
		// The pick takes effect only after the drawer finishes closing. FragmentFour stays until
		// settle runs the close, and then FragmentOne with the title "About" replaces it.
		shadowOf(list).performItemClick(4);
		assertTrue(shown(activity) instanceof FragmentFour);
		settle(drawer);
		assertTrue(shown(activity) instanceof FragmentOne);
		assertEquals("About", activity.getSupportActionBar().getTitle());

		drawer.openDrawer(GravityCompat.START);
		settle(drawer);
		// Entry 6 starts SettingActivity instead of swapping the fragment, so the screen and title
		// stay as they were.
		shadowOf(list).performItemClick(6);
		settle(drawer);
		assertEquals(SettingActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(shown(activity) instanceof FragmentOne);
		assertEquals("About", activity.getSupportActionBar().getTitle());
	}

	@Test
	public void firstStartSubscribesTheChannelsOnlyOnce() throws Exception {
		start(new Intent());
		// The channel subscription is saved in the background, so the test polls the server until
		// four channels appear.
		waitFor(() -> channels().size() == 4);
		assertTrue(channels().containsAll(Arrays.asList("zenvemex", "nartsez", "sozluk", "reserved")));

		// Clears the channels with the master key. A second start must not subscribe again; the
		// one-second sleep gives any background save time to land before the count is read.
		call("PUT", "classes/_Installation/" + ParseInstallation.getCurrentInstallation().getObjectId(),
				"{\"channels\":[]}");
		start(new Intent());
		Thread.sleep(1000);
		assertEquals(0, channels().size());
	}

	@Test
	public void refreshShowsOnListsHidesUnderTheDrawerAndRequeries() throws Exception {
		seed("Push", "{\"Text\":\"One.\",\"Type\":\"News\"}");
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
		MainActivity activity = controller.get();
		DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
		// The refresh item is visible over a list and hidden while the drawer is open. It comes
		// back once position 2, the push list, shows after closing.
		assertTrue(refreshShown(activity));
		drawer.openDrawer(GravityCompat.START);
		settle(drawer);
		assertFalse(refreshShown(activity));
		shadowOf((ListView) activity.findViewById(R.id.left_drawer)).performItemClick(2);
		settle(drawer);
		assertTrue(refreshShown(activity));
		drawer.openDrawer(GravityCompat.START);
		settle(drawer);
		assertFalse(refreshShown(activity));
		drawer.closeDrawer(GravityCompat.START);
		settle(drawer);

		waitFor(() -> FragmentPush.listview.getCount() == 1);
		// Replaces the server rows, so only a fresh query can show "Two." as the single row.
		seed("Push", "{\"Text\":\"Two.\",\"Type\":\"News\"}");
		shadowOf(activity).clickMenuItem(R.id.edit_item);
		waitFor(() -> FragmentPush.listview.getCount() == 1 && FragmentPush.progressbar.getVisibility() == View.GONE
				&& ((Push) FragmentPush.listview.getItemAtPosition(0)).getText().equals("Two."));
		// Adds a row without purging. pause and resume alone must requery, which brings the count
		// to 2.
		call("POST", "classes/Push", "{\"Text\":\"Three.\",\"Type\":\"News\"}");
		controller.pause().resume();
		waitFor(() -> FragmentPush.listview.getCount() == 2);
	}

	private static boolean refreshShown(MainActivity activity) {
		// Idles the main looper first so any pending menu invalidation is applied. The Sherlock
		// menu is then read from the private fields mSherlock and mMenu.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Menu menu = ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "mSherlock"), "mMenu");
		return menu.findItem(R.id.edit_item).isVisible();
	}
}
