/*
 * Tests the radio tab's play button, notification and reaction to network changes. Each test
 * starts MainActivity on the radio tab. It fakes the connectivity state through the
 * ConnectivityManager shadow and checks which PlayerService starts and stops the shadow
 * application recorded. The button image is told apart by the resource its background drawable was
 * created from.
 */
package org.zenvemex.zenvemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.ImageButton;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDrawable;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

public class RadioTest extends AppTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private ActivityController<MainActivity> controller;

	@Before
	public void openRadioTab() {
		// These static flags outlive a test, so they are cleared before each run.
		FragmentTwo.played = false;
		PlayerService.playercreate = false;
		controller = Robolectric.buildActivity(MainActivity.class, new Intent("OPEN_TAB_RADIO")).setup();
	}

	/**
	 * A null type means no active network and both mobile and wifi disconnected. Otherwise only
	 * the given type is connected and active.
	 */
	private void network(Context context, Integer type) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		for (int each : new int[] { ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI }) {
			shadowOf(cm).setNetworkInfo(each, info(each, type != null && type == each));
		}
		shadowOf(cm).setActiveNetworkInfo(type == null ? null : info(type, true));
	}

	private static NetworkInfo info(int type, boolean connected) {
		return ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
				: NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, connected);
	}

	private static int image() {
		// Returns the resource id the play button's background came from, to tell play from pause.
		return ((ShadowDrawable) Shadow.extract(FragmentTwo.BtnP.getBackground())).getCreatedFromResId();
	}

	private Notification notification() {
		// Reads the notification posted with id 101, or null if none is shown.
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(101);
	}

	private void assertStarted(boolean started) {
		// Consumes one entry from the shadow's started-service queue, so each call checks exactly
		// one start.
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(started, service != null && service.getComponent().getClassName().equals(PlayerService.class.getName()));
	}

	private void assertStopped() {
		assertEquals(PlayerService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void playAsksOnMobileAndRefusesWithoutNetwork() {
		network(controller.get(), null);
		FragmentTwo.BtnP.performClick();
		// With no network, a "No connection" dialog appears and no service starts.
		assertEquals("No connection", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertStarted(false);

		network(controller.get(), ConnectivityManager.TYPE_MOBILE);
		FragmentTwo.BtnP.performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Mobile network", shadowOf(confirm).getTitle());
		assertStarted(false);
		// On mobile, only the positive button of the confirm dialog starts the service. The looper
		// idle lets the click's posted work run.
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertStarted(true);
	}

	@Test
	public void playOnWifiStartsTheRadioShowsNowPlayingAndAgainStopsIt() throws Exception {
		network(controller.get(), ConnectivityManager.TYPE_WIFI);
		FragmentTwo.BtnP.performClick();
		assertStarted(true);
		assertEquals(R.drawable.pause, image());
		Notification n = notification();
		// The notification is ongoing, and its content intent reopens the radio tab.
		assertTrue((n.flags & Notification.FLAG_ONGOING_EVENT) != 0);
		assertEquals("OPEN_TAB_RADIO", shadowOf(n.contentIntent).getSavedIntent().getAction());

		FragmentTwo radio = (FragmentTwo) shown(controller.get());
		// Waits for the now-playing title. The line "name, tab, title" must appear in
		// stubs/playlist.tsv, preceded by a tab and followed by a newline.
		waitFor(() -> radio.titleView.getText().length() > 0);
		String track = radio.nameView.getText() + "\t" + radio.titleView.getText();
		assertTrue(track, new String(Files.readAllBytes(Paths.get("stubs/playlist.tsv")), "UTF-8").contains("\t" + track + "\n"));

		// A second press stops the service, restores the play image and removes the notification.
		FragmentTwo.BtnP.performClick();
		assertStopped();
		assertEquals(R.drawable.play, image());
		assertNull(notification());
	}

	@Test
	public void playerReportsStartAndEndAndIgnoresPressesWhileMade() {
		network(controller.get(), ConnectivityManager.TYPE_WIFI);
		// The stream gets a 200 ms preparation delay, so playback starts only after the looper
		// advances.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(PlayerService.STREAM_URL),
				new ShadowMediaPlayer.MediaInfo(60000, 200));
		ServiceController<PlayerService> service = Robolectric.buildService(PlayerService.class).create().startCommand(0, 1);
		assertTrue(PlayerService.playercreate);
		// playercreate is true at this point, so the press starts no second service.
		FragmentTwo.BtnP.performClick();
		assertStarted(false);

		// 300 ms passes the 200 ms delay, so onPrepared runs. It starts playback, clears
		// playercreate and calls FragmentTwo.PlayingStart.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertFalse(PlayerService.playercreate);
		assertTrue(service.get().mp.isPlaying());
		assertEquals(R.drawable.pause, image());
		assertNotNull(notification());

		// An error goes through ended(). That resets the button and notification and stops the
		// service by itself.
		shadowOf(service.get().mp).invokeErrorListener(MediaPlayer.MEDIA_ERROR_SERVER_DIED, 0);
		assertFalse(FragmentTwo.played);
		assertEquals(R.drawable.play, image());
		assertNull(notification());
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
	}

	@Test
	public void connectivityChangeRestartsOnWifiAndStopsOtherwise() {
		ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		// Marks PlayerService as running, which the connectivity handling checks.
		ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
		running.service = new ComponentName(app, PlayerService.class);
		shadowOf(am).setServices(Collections.singletonList(running));
		for (Integer type : new Integer[] { ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE, null }) {
			network(app, type);
			app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
			shadowOf(Looper.getMainLooper()).idle();
			// Every broadcast stops the service. Only wifi starts it again; mobile or no network
			// leaves it stopped.
			assertStopped();
			assertStarted(type != null && type == ConnectivityManager.TYPE_WIFI);
		}
	}

	@Test
	public void leavingTheAppStopsTheRadio() {
		network(controller.get(), ConnectivityManager.TYPE_WIFI);
		FragmentTwo.BtnP.performClick();
		assertNotNull(notification());
		// Tearing down the activity stops the service and removes the notification.
		controller.pause().stop().destroy();
		assertNull(notification());
		assertStopped();
	}
}
