package org.zenvemex.zenvemex;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;

import com.parse.ParseInstallation;
import com.parse.ParseTestReset;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.time.Duration;
import java.util.Scanner;
import java.util.concurrent.Callable;

/**
 * Base of the app's tests. Helpers: the app started as its launcher would start it, rows on the Parse server through its REST API with the master key, which only the
 * tests hold, and waiting on the main looper for what Parse's own threads deliver.
 */
@RunWith(RobolectricTestRunner.class)
abstract class AppTest {

	static final String SERVER = "http://localhost:1337/parse/";

	@After
	public void resetParse() {
		ParseTestReset.reset();
	}

	static MainActivity start(Intent intent) {
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	static Fragment shown(MainActivity activity) {
		return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	static String call(String method, String path, String json) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(SERVER + path).openConnection();
		c.setRequestMethod(method);
		c.setRequestProperty("X-Parse-Application-Id", "zenvemex");
		c.setRequestProperty("X-Parse-Master-Key", "zenvemex-master");
		c.setRequestProperty("Content-Type", "application/json");
		if (json != null) {
			c.setDoOutput(true);
			try (OutputStream out = c.getOutputStream()) {
				out.write(json.getBytes("UTF-8"));
			}
		}
		InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
		try (Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
			return s.hasNext() ? s.next() : "";
		}
	}

	/** Empties the class, then adds the rows (JSON objects) in the given order. */
	static void seed(String className, String... rows) throws Exception {
		call("DELETE", "purge/" + className, null);
		for (String row : rows) {
			call("POST", "classes/" + className, row);
		}
	}

	static String date(String iso) {
		return "{\"__type\":\"Date\",\"iso\":\"" + iso + "\"}";
	}

	/** The channels of this app's installation as the server holds them. */
	static List<String> channels() throws Exception {
		String where = "{\"installationId\":\"" + ParseInstallation.getCurrentInstallation().getInstallationId() + "\"}";
		JSONArray found = new JSONObject(call("GET", "classes/_Installation?where=" + URLEncoder.encode(where, "UTF-8"), null))
				.getJSONArray("results");
		List<String> channels = new ArrayList<String>();
		JSONArray list = found.length() == 0 ? null : found.getJSONObject(0).optJSONArray("channels");
		for (int i = 0; list != null && i < list.length(); i++) {
			channels.add(list.getString(i));
		}
		return channels;
	}

	/** Runs the main looper until the condition holds, 15 s at most. */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 750; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("timed out");
	}

	/** The drawer settles only while drawn; Robolectric draws nothing, so this drives it. */
	static void settle(DrawerLayout drawer) {
		for (int i = 0; i < 100; i++) {
			drawer.computeScroll();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
		}
	}
}
