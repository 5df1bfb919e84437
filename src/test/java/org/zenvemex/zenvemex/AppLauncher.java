/*
 * Builds the launcher intent from the package manager and runs SplashScreen until its thread ends.
 * It then starts MainActivity with the intent the splash started and waits for FragmentFour's list
 * to finish loading. Finally it prints the action bar title, each drawer entry and one line per
 * list row.
 */
package org.zenvemex.zenvemex;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (scripts/start.sh): launches the app's launcher activity from the manifest,
 * goes past the splash into MainActivity and prints what the screen shows. Not part of the tests.
 */
public class AppLauncher extends AppTest {

	@Test
	public void launch() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, launch).setup().get();
		// Blocks until the splash thread ends. Without this wait, getNextStartedActivity could
		// still return null.
		splash.splashTread.join();
		MainActivity main = start(shadowOf(splash).getNextStartedActivity());
		// The Parse query finishes on Parse's own threads. waitFor keeps idling the main looper
		// until the progress bar is hidden.
		waitFor(() -> FragmentFour.progressbar.getVisibility() == View.GONE);

		StringBuilder screen = new StringBuilder("== " + main.getSupportActionBar().getTitle() + " ==\nDrawer:");
		ListView drawer = (ListView) main.findViewById(R.id.left_drawer);
		for (int i = 0; i < drawer.getCount(); i++) {
			screen.append(" [").append(drawer.getItemAtPosition(i)).append("]");
		}
		ListView list = FragmentFour.listview;
		for (int i = 0; i < list.getCount(); i++) {
			// Rows are built straight from the adapter with no recycled view, because nothing is
			// laid out on screen.
			View row = list.getAdapter().getView(i, null, list);
			TextView title = (TextView) row.findViewById(R.id.title);
			// A row without a title view is the load-more row. Any other row prints as its date,
			// title and geotag.
			screen.append("\n").append(title == null ? "(load more)" : ((TextView) row.findViewById(R.id.date)).getText()
					+ "  " + title.getText() + " (" + ((TextView) row.findViewById(R.id.geotag)).getText() + ")");
		}
		System.out.println(screen);
	}
}
