/*
 * Tests each list screen against rows seeded on the Parse server through its REST API. The tests
 * switch screens with DoChange, wait until the query results arrive, build row views straight from
 * the adapter and read their text. They click row buttons and check the intents those clicks
 * start. The chronicle and news tests open their screens through the start intent instead.
 */
package org.zenvemex.zenvemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ListsTest extends AppTest {

	/**
	 * Throws if the row has no TextView with that id.
	 */
	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Returns the next activity intent recorded by the shadow. It is null if the button started
	 * nothing.
	 */
	private static Intent clicked(MainActivity activity, View row, int button) {
		row.findViewById(button).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Picks the drawer position and waits for its screen to list two rows. */
	private static View firstOfTwoRows(MainActivity activity, int position, Class<?> screen) throws Exception {
		// The fragment swap and the Parse results arrive separately, so the wait checks both the
		// fragment's class and a count of two rows.
		activity.DoChange(position);
		waitFor(() -> screen.isInstance(shown(activity))
				&& ((ListView) shown(activity).getView().findViewById(R.id.listview)).getCount() == 2);
		ListView list = (ListView) shown(activity).getView().findViewById(R.id.listview);
		return list.getAdapter().getView(0, null, list);
	}

	@Test
	public void chronicleListsNewestFirstInPagesOfTenAndSharesAndPlansEvents() throws Exception {
		// Twelve rows, Event 00 to Event 11, dated on consecutive days. The list sorts newest
		// first, so row 0 is Event 11.
		String[] rows = new String[12];
		for (int i = 0; i < 12; i++) {
			rows[i] = String.format("{\"Title\":\"Event %02d\",\"GeoTag\":\"Nalchik\",\"Text\":\"About %d\",\"Date\":%s}",
					i, i, date(String.format("2026-03-%02dT09:30:00.000Z", i + 1)));
		}
		// seed purges the class first, so earlier runs leave no rows behind.
		seed("Chronik", rows);
		TimeZone zone = TimeZone.getDefault();
		// UTC is pinned so the shown date text and the event's begin time come out the same on any
		// machine. The finally block restores the default zone for the other tests.
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		try {
			MainActivity activity = start(new Intent());
			waitFor(() -> FragmentFour.progressbar.getVisibility() == View.GONE);
			ListView list = FragmentFour.listview;
			// 12 rows seeded, a first page of 10 shown, plus one load-more row, gives 11.
			assertEquals(11, list.getAdapter().getCount());
			View row = list.getAdapter().getView(0, null, list);
			assertEquals("Event 11", text(row, R.id.title));
			assertEquals("12.03.2026 09:30", text(row, R.id.date));
			assertEquals("Nalchik", text(row, R.id.geotag));
			assertEquals("About 11", text(row, R.id.text));

			// The share button starts a chooser. The actual share intent travels inside it as
			// EXTRA_INTENT.
			Intent share = clicked(activity, row, R.id.button1).getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals("Event 11", share.getStringExtra(Intent.EXTRA_SUBJECT));
			assertEquals("About 11", share.getStringExtra(Intent.EXTRA_TEXT));
			// The second button starts an ACTION_EDIT intent carrying the row's begin time and
			// title.
			Intent event = clicked(activity, row, R.id.button2);
			assertEquals(Intent.ACTION_EDIT, event.getAction());
			assertEquals(1773307800000L, event.getLongExtra("beginTime", 0));
			assertEquals("Event 11", event.getStringExtra("title"));
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void newsShowsTextWithTypeAndThePhotoOnlyWhenThereIsOne() throws Exception {
		// Uploads a small file through the files endpoint. Its name and URL are then cut out of
		// the JSON reply with regexes and placed into the middle row as a Parse File.
		String file = call("POST", "files/photo.png", "png");
		String name = file.replaceAll(".*\"name\":\"([^\"]+)\".*", "$1");
		String url = file.replaceAll(".*\"url\":\"([^\"]+)\".*", "$1");
		// Inserted in the order Notice, News, Weather. Newest first puts Weather at 0, News at 1
		// and Notice at 2.
		seed("Push", "{\"Text\":\"\",\"Type\":\"Notice\"}", "{\"Text\":\"Snow.\",\"Type\":\"News\",\"Photo\":{\"__type\":\"File\",\"name\":\"" + name
				+ "\",\"url\":\"" + url + "\"}}", "{\"Text\":\"Rain!\",\"Type\":\"Weather\"}");
		// The com.parse.Data extra opens the push list directly, as MainActivityTest checks.
		MainActivity activity = start(new Intent().putExtra("com.parse.Data", "{}"));
		waitFor(() -> FragmentPush.progressbar.getVisibility() == View.GONE);
		ListView list = FragmentPush.listview;
		View newest = list.getAdapter().getView(0, null, list);
		View older = list.getAdapter().getView(1, null, list);
		// The shown text is Text and Type joined by " / ". For these samples it drops the
		// sentence's closing mark, so "Rain!" shows as "Rain".
		assertEquals("Rain / Weather", text(newest, R.id.text));
		assertEquals(View.GONE, newest.findViewById(R.id.appsfoto).getVisibility());
		assertEquals("Snow / News", text(older, R.id.text));
		assertEquals(View.VISIBLE, older.findViewById(R.id.appsfoto).getVisibility());
		// Empty Text still yields the separator and the type.
		assertEquals(" / Notice", text(list.getAdapter().getView(2, null, list), R.id.text));
		Intent share = clicked(activity, older, R.id.button1).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Snow / News", share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void aboutListsSixTitlesAndShowsThePickedPageUntilBack() throws Exception {
		MainActivity activity = start(new Intent());
		// Position 4 is the About screen, FragmentOne. It lists local titles, so nothing is
		// seeded.
		activity.DoChange(4);
		waitFor(() -> shown(activity) instanceof FragmentOne);
		ListView list = ((FragmentOne) shown(activity)).listview;
		assertEquals(6, list.getCount());
		assertEquals("History", list.getItemAtPosition(1));
		shadowOf(list).performItemClick(1);
		waitFor(() -> shown(activity) instanceof ZenvemexDetail);
		// Reads the HTML handed to the WebView, since nothing is rendered.
		String page = shadowOf(((ZenvemexDetail) shown(activity)).webtxt).getLastLoadDataWithBaseURL().data;
		assertTrue(page, page.contains("<h3>History</h3>"));
		// Back pops the detail page and returns to the title list.
		activity.onBackPressed();
		waitFor(() -> shown(activity) instanceof FragmentOne);
	}

	@Test
	public void contactsListByNumberAndTheMapButtonOpensTheirPlace() throws Exception {
		// Number 2 is inserted first, so the first shown row proves the list sorts by number
		// rather than by insertion order.
		seed("Contacts",
				"{\"number\":2,\"Title\":\"Branch\",\"Regim\":\"9-17\",\"Adress\":\"Lenin 2\",\"Tel\":\"222\",\"email\":\"b@example.org\"}",
				"{\"number\":1,\"Title\":\"Office\",\"Regim\":\"10-18\",\"Adress\":\"Main 1\",\"Tel\":\"111\",\"email\":\"o@example.org\"}");
		MainActivity activity = start(new Intent());
		View row = firstOfTwoRows(activity, 5, FragmentFive.class);
		assertEquals("Office", text(row, R.id.title));
		assertEquals("10-18", text(row, R.id.regim));
		assertEquals("Main 1", text(row, R.id.adress));
		assertEquals("111", text(row, R.id.tel));
		assertEquals("o@example.org", text(row, R.id.email));
		// The map button starts a geo URI labelled with the row's Title.
		assertEquals("geo:55.783547,37.720119?q=55.783547%2C37.720119(Office)&t=h&z=16",
				clicked(activity, row, R.id.button1).getDataString());
	}

	@Test
	public void ourAppsListByTitleAndTheButtonOpensTheLink() throws Exception {
		// Zeta is inserted before Alpha, so "Alpha" in row 0 proves the list sorts by title.
		seed("Ourapps", "{\"Title\":\"Zeta\",\"Text\":\"Last\",\"Link\":\"http://apps.example/zeta\"}",
				"{\"Title\":\"Alpha\",\"Text\":\"First\",\"Link\":\"http://apps.example/alpha\"}");
		MainActivity activity = start(new Intent());
		// Position 7 is the "Our apps" drawer entry.
		View row = firstOfTwoRows(activity, 7, FragmentThree.class);
		assertEquals("Alpha", text(row, R.id.title));
		assertEquals("First", text(row, R.id.text));
		Intent open = clicked(activity, row, R.id.button1);
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("http://apps.example/alpha", open.getDataString());
	}

	@Test
	public void elbaInfoAdapterListsMenuItemsByNum() throws Exception {
		seed("ElbaInfo", "{\"Num\":2,\"MenuItem\":\"Second\"}", "{\"Num\":1,\"MenuItem\":\"First\"}",
				"{\"Num\":3,\"MenuItem\":\"Third\"}");
		// The adapter runs without any fragment. waitFor lets its Parse query deliver, and rows
		// come out sorted by Num ascending.
		ListView list = new ListView(RuntimeEnvironment.getApplication());
		list.setAdapter(new ZenvemexViewAdapter(RuntimeEnvironment.getApplication()));
		waitFor(() -> list.getCount() == 3);
		assertEquals("First", text(list.getAdapter().getView(0, null, list), R.id.menuitem));
		assertEquals("Third", text(list.getAdapter().getView(2, null, list), R.id.menuitem));
	}
}
