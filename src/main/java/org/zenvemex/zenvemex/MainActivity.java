/*
 * Hosts the main screen: a navigation drawer whose entries, labelled from the MenuArray strings,
 * swap fragments into content_frame while the action bar title follows the shown entry. On the
 * first launch it adds push channels to the installation and records that in the "mySetting"
 * preferences, so it happens once. A drawer click only stores the position and closes the drawer.
 * The toggle's onDrawerClosed then calls DoChange, which opens SettingActivity for position 6 or
 * replaces the fragment. currentpos decides whether the edit item shows, and the title decides
 * which list the edit item and onResume refresh.
 */
package org.zenvemex.zenvemex;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.parse.ParseAnalytics;
import com.parse.ParseInstallation;
import com.parse.ParsePush;

import java.util.Arrays;

public class MainActivity extends SherlockFragmentActivity {

	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	private ActionBarDrawerToggle mDrawerToggle;
	private CharSequence mDrawerTitle;
	private CharSequence mTitle;
	/**
	 * Drawer labels, indexed like fragments; also the titles compared in onResume and the edit
	 * handler to pick which list to refresh.
	 */
	String[] data;
	/**
	 * Drawer position of the shown screen, or 50 or 60 from onCreate; onPrepareOptionsMenu shows
	 * the edit item only for 1, 2 or 50.
	 */
	int currentpos;
	/** currentpos before the last drawer click, taken back when that click opened the settings. */
	int lastpos;
	/**
	 * Set by a drawer click and cleared at the end of DoChange, so closing the drawer without a
	 * click swaps nothing.
	 */
	boolean pressed=false;
	boolean pushnot=false;
	/**
	 * Fragment class names indexed by drawer position; entries 0 and 1 name the same class, and
	 * DoChange opens SettingActivity for position 6 instead of instantiating its entry.
	 */
	final String[] fragments = { 
			"org.zenvemex.zenvemex.FragmentFour", 
			"org.zenvemex.zenvemex.FragmentFour", 
			"org.zenvemex.zenvemex.FragmentPush", 
			"org.zenvemex.zenvemex.FragmentTwo",
			"org.zenvemex.zenvemex.FragmentOne", 
			"org.zenvemex.zenvemex.FragmentFive",
			"org.zenvemex.zenvemex.FragmentSix", 
			"org.zenvemex.zenvemex.FragmentThree", };
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Loaded first because the setTitle calls below index into it.
		data = getResources().getStringArray(R.array.MenuArray);
		// Small and normal screens are locked to portrait; large and any other size fall through
		// every branch and keep the default orientation.
		if ((getResources().getConfiguration().screenLayout &
				Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE){
			// large screens keep any orientation
		}
		else
			if ((getResources().getConfiguration().screenLayout &
					Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL){
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
			else
			if ((getResources().getConfiguration().screenLayout &
					Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL){
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		ParseAnalytics.trackAppOpened(getIntent());
		// 50 is not a drawer row; it keeps the edit item visible until a branch below or a drawer
		// click changes currentpos.
		currentpos=50;
		Log.i("dddd", "50");
		setContentView(R.layout.activity_main);
		//подписка на канал
		SharedPreferences sp = getSharedPreferences("mySetting", MODE_PRIVATE);
		// hasVisited and hasVisited2 are separate one-shot flags in "mySetting": each block runs
		// on the first launch where its flag is unset, then commits true so it never runs again.
		boolean hasVisited = sp.getBoolean("hasVisited", false);
		if (!hasVisited)
		{
			ParseInstallation installation = ParseInstallation.getCurrentInstallation();	
			// addAllUnique adds the four channel names without duplicating any already listed, and
			// saveInBackground sends the change without blocking onCreate.
			installation.addAllUnique("channels", Arrays.asList("zenvemex","nartsez","sozluk","reserved"));
			installation.saveInBackground();
			Log.i("ddddd", "GGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGG");
			SharedPreferences.Editor e = sp.edit();
			e.putBoolean("hasVisited", true);
			e.commit();
		}
		
		boolean hasVisited2 = sp.getBoolean("hasVisited2", false);
		if (!hasVisited2)
		{
			ParsePush.subscribeInBackground("sozluk");
			Log.i("ddddd", "222222222222222222sub");
			SharedPreferences.Editor e = sp.edit();
			e.putBoolean("hasVisited2", true);
			e.commit();
		}
	
		// Both titles start as the activity title; setTitle later replaces mTitle, while
		// mDrawerTitle stays and is shown while the drawer is open.
		mTitle = mDrawerTitle = getTitle();
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.left_drawer);
		mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
		NavigationDrawerAdapter adapter = new NavigationDrawerAdapter(this, data);
		mDrawerList.setAdapter(adapter);
		mDrawerList.setOnItemClickListener(new DrawerItemClickListener());
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#005daa")));
		getSupportActionBar().setSplitBackgroundDrawable(new ColorDrawable(Color.parseColor("#005daa")));
		getSupportActionBar().setStackedBackgroundDrawable(new ColorDrawable(Color.parseColor("#005daa")));
		// The close callback is where a pending drawer click takes effect, so the fragment swap
		// runs once the drawer has finished closing rather than inside the click handler.
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
				R.drawable.ic_drawer, R.string.drawer_open, R.string.drawer_close) {

			public void onDrawerClosed(View view) {
				getSupportActionBar().setTitle(mTitle);
				// Invalidating the menu re-runs onPrepareOptionsMenu, so the edit item hides while
				// the drawer is open and returns once it closes.
				supportInvalidateOptionsMenu();
				if (pressed)
				DoChange(currentpos);
			}

			public void onDrawerOpened(View drawerView) {
				getSupportActionBar().setTitle(mDrawerTitle);
				supportInvalidateOptionsMenu();
			}
		};
		
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		// Any extras open fragments[2] on a fresh start. pushnot then stops the no-action branch
		// below from replacing it with the default screen.
		if (extras != null && savedInstanceState == null) {
			// 60 matches none of 1, 2 or 50, so the edit item stays hidden on this first screen.
			currentpos=60;
			FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
			tx.replace(R.id.content_frame,
					Fragment.instantiate(this, fragments[2]));
			tx.commit();
			setTitle(data[2]);
			Log.i("ddddd", "extra");
			pushnot=true;
		}
		 
		mDrawerLayout.setDrawerListener(mDrawerToggle);
		// An intent action picks the first screen: OPEN_TAB_RADIO shows fragments[3] even when
		// restoring state, and any other action shows fragments[2] on a fresh start only; with no
		// action, fragments[1] is the default unless extras already chose a screen.
		if (getIntent().getAction() != null) {
		if (getIntent().getAction().equals("OPEN_TAB_RADIO")) {
			Log.i("ddddd", "radio");
			currentpos=60;
			FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
			tx.replace(R.id.content_frame,
					Fragment.instantiate(this, fragments[3]));
			tx.commit();
			setTitle(data[3]);
		} else {
			// A restored instance skips this, so the fragment the fragment manager restored in
			// super.onCreate is kept.
			if (savedInstanceState == null) {
				Log.i("ddddd", "radio2");
				currentpos=60;
				FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
				tx.replace(R.id.content_frame, Fragment.instantiate(this, fragments[2]));
				tx.commit();
				setTitle(data[2]);				
			}
		}
		}
		else {
			if (savedInstanceState == null ) {
				if (!pushnot){
				Log.i("ddddd", "radio3");
				FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
				tx.replace(R.id.content_frame,Fragment.instantiate(this, fragments[1]));
				tx.commit();
				setTitle(data[1]);
				}
				else 
					pushnot=false;
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.menuchr, menu);
		Log.i("dddd", "create");
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Hidden while the drawer is open, otherwise shown only for currentpos 1, 2 or 50; after
		// clicking row 3, for example, it stays hidden.
		boolean drawerOpen = mDrawerLayout.isDrawerOpen(mDrawerList);
		menu.findItem(R.id.edit_item).setVisible(!drawerOpen && ((currentpos == 1) || (currentpos == 50) || (currentpos == 2) ) );
		Log.i("dddd", "prepare");
		Log.i("dddd", Integer.toString(currentpos));
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean flag = false;
		// The support toggle takes an android.view.MenuItem, so the Sherlock item is passed
		// through RewrappedMenuItem; when the toggle handles it, as for the home icon, the switch
		// is skipped.
		flag = mDrawerToggle.onOptionsItemSelected(new RewrappedMenuItem(item));
		if (!flag) {
			switch (item.getItemId()) {
			case R.id.edit_item:
				// The title is copied to a String and compared case-insensitively: data[2]
				// refreshes FragmentPush and data[1] FragmentFour; any other title refreshes
				// nothing, yet the click still counts as handled.
				StringBuilder sb = new StringBuilder(getSupportActionBar().getTitle().length());
				sb.append(getSupportActionBar().getTitle());
				if (sb.toString().equalsIgnoreCase(data[2]))
					FragmentPush.updateitems();
				if (sb.toString().equalsIgnoreCase(data[1]))
					FragmentFour.updateitems();
				flag = true;
				break;
			default:
				flag = super.onOptionsItemSelected(item);
			}
		}

		return flag;
	}

	/**
	 * Only records the click; the visible change waits for onDrawerClosed.
	 */
	private class DrawerItemClickListener implements
			ListView.OnItemClickListener {

		public DrawerItemClickListener() {
			super();
		}
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			pressed=true;					
			// Saved so DoChange can put currentpos back when the click was the settings row, which
			// changes no fragment here.
			lastpos = currentpos;
			currentpos = position;
			mDrawerLayout.closeDrawer(mDrawerList);
		}
	}

	/**
	 * Takes the clicked position from onDrawerClosed, which must index both fragments and data.
	 * Position 6 starts SettingActivity and restores lastpos, so the menu state keeps matching the
	 * fragment still shown. Any other position replaces content_frame, checks that drawer row and
	 * sets its title.
	 */
	public void DoChange(int position) {
		if (position==6){
			Intent intent = new Intent(this, SettingActivity.class);
			startActivity(intent);
			currentpos = lastpos;
		}
		else{
		FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
		tx.replace(R.id.content_frame, Fragment.instantiate(this, fragments[position]));
		tx.commit();
		mDrawerList.setItemChecked(position, true);
		setTitle(data[position]);
		Log.i("ddddd", Integer.toString(position));
		}
		// Cleared on both paths, so a later close without a click does nothing.
		pressed=false;
	}

	/**
	 * Keeps the title in mTitle so onDrawerClosed can restore it after the drawer title, and shows
	 * it at once.
	 */
	@Override
	public void setTitle(CharSequence title) {
		mTitle = title;
		getSupportActionBar().setTitle(mTitle);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Runs after the activity state is restored, so the drawer indicator matches whether the
		// drawer is open.
		mDrawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mDrawerToggle.onConfigurationChanged(newConfig);
	  }
	
	@Override
	public void onBackPressed() {

		// The fragment tagged "elbatag" decides the outcome. When it is absent, the task moves to
		// the background even with the drawer open. When it is present and the drawer is open, the
		// default back handling runs. When it is visible with the drawer closed, one back-stack
		// entry is popped if there is any. Otherwise the task moves to the background.
		ZenvemexDetail myFragment = (ZenvemexDetail) getSupportFragmentManager()
				.findFragmentByTag("elbatag");
		if (myFragment != null) {
			boolean drawerOpen = mDrawerLayout.isDrawerOpen(mDrawerList);
			if (!drawerOpen) {
				if (myFragment.isVisible()) {
					FragmentManager fm = getSupportFragmentManager();
					if (fm.getBackStackEntryCount() > 0) {
						Log.i("dddd", "popping backstack");
						fm.popBackStack();
					}
					Log.i("dddd", "detected");
				} else {
					moveTaskToBack(true);
				}
			} else {
				super.onBackPressed();
			}
		} else {
			moveTaskToBack(true);
		}
	}
	//update
	protected void onResume() {
		// Refreshes the same list the edit item would, chosen by the current title, whenever the
		// activity returns to the foreground, for example after SettingActivity closes.
		super.onResume();
		Log.i("ddddd", "mainResume");
		StringBuilder sb = new StringBuilder(getSupportActionBar().getTitle()
				.length());
		sb.append(getSupportActionBar().getTitle());
		if (sb.toString().equalsIgnoreCase(data[2]))
			FragmentPush.updateitems();
		if (sb.toString().equalsIgnoreCase(data[1]))
			FragmentFour.updateitems();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.i("dddd", "mainDestroy");
		Context context = getApplicationContext();
		// Passed the application context, which outlives this activity.
		FragmentTwo.ForceStop(context);
	}

}
