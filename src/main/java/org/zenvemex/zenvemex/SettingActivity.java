/*
 * Shows the notification settings: a master checkbox "notif" and channel checkboxes "notif1" to
 * "notif3", matched to channels[0] to channels[2]. On the first visit all four boxes are checked
 * once, tracked by hasVisitedPref in the same "mySetting" file MainActivity uses. Each resume and
 * pause calls subscribing, which copies the channel boxes into the installation's channel list.
 * Turning the master off unchecks and disables the channel boxes; turning it on checks and enables
 * them.
 */
package org.zenvemex.zenvemex;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.util.Log;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockPreferenceActivity;
import com.actionbarsherlock.view.MenuItem;
import com.parse.ParseInstallation;

import java.util.ArrayList;
import java.util.Arrays;

public class SettingActivity extends SherlockPreferenceActivity {

	CheckBoxPreference pref;
	CheckBoxPreference pref1;
	CheckBoxPreference pref2;
	CheckBoxPreference pref3;
	/**
	 * Index i holds the checkbox with key "notif" plus (i+1) and pairs with channels[i].
	 */
	CheckBoxPreference[] prefall= new CheckBoxPreference[3];
	/**
	 * Only these three names are added or removed by subscribing; the "reserved" channel
	 * MainActivity subscribes is never touched here.
	 */
	String[] channels= new String[3];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		channels[0]="zenvemex";
		channels[1]="nartsez";
		channels[2]="sozluk";   
		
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
		addPreferencesFromResource(R.xml.pref);

		final  ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#005daa")));
		actionBar.setSplitBackgroundDrawable(new ColorDrawable(Color.parseColor("#005daa")));
		actionBar.setStackedBackgroundDrawable(new ColorDrawable(Color.parseColor("#005daa")));
		
		pref = (CheckBoxPreference) findPreference("notif");
		for (int i = 0; i <channels.length; i++) {
			// Builds "notif1", "notif2" and "notif3" for i of 0, 1 and 2.
			String numb = "notif"+Integer.toString(i+1);	
			prefall[i] = (CheckBoxPreference) findPreference(numb);
		}
		//первый запуск
		SharedPreferences sp = getSharedPreferences("mySetting", MODE_PRIVATE);
		// Only the first opening checks all boxes; later visits keep whatever the user left.
		boolean hasVisitedPref = sp.getBoolean("hasVisitedPref", false);
		if (!hasVisitedPref)
		{	
			pref.setChecked(true);
			for (int i = 0; i <channels.length; i++) {
				prefall[i].setChecked(true);
			}
			SharedPreferences.Editor e = sp.edit();
			e.putBoolean("hasVisitedPref", true);
			e.commit();
		}
		
		pref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				// Inside this callback isChecked still returns the old value, so its negation is
				// the new state: unchecking passes false.
				notificationDisabled(!pref.isChecked());
				return true;
			}
		});

		
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		boolean flag=false;
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			flag=true;
			break;
		default:
			flag=super.onOptionsItemSelected(item);
			break;
		}
		return flag;
	}

	/**
	 * The argument is the new master state: true enables and checks all three channel boxes, false
	 * disables and unchecks them; the installation changes only on the next subscribing call.
	 */
	public void notificationDisabled(boolean enabling) {
		for (int i = 0; i <channels.length; i++) {
			String numbe = "notif"+Integer.toString(i+1);	
			getPreferenceScreen().findPreference(numbe).setEnabled(enabling);
			prefall[i].setChecked(enabling);
		}
	}

	/**
	 * Splits channels by checkbox state and sends two background saves, one adding the checked
	 * names without duplicates and one removing the unchecked ones. With only notif2 unchecked,
	 * zenvemex and sozluk are added and nartsez is removed.
	 */
	public void subscribing(){
		ArrayList<String> checkedChannels = new ArrayList<String>();
		ArrayList<String> uncheckedChannels = new ArrayList<String>();
		checkedChannels.clear();
		uncheckedChannels.clear();
		for (int i = 0; i <prefall.length; i++) {
			if (prefall[i].isChecked()){
				checkedChannels.add(channels[i]);
				Log.i("dddd", Integer.toString(i)+"checked");
			}
			else {
				uncheckedChannels.add(channels[i]);
				Log.i("dddd", Integer.toString(i)+"unchecked");
			}
		}
		for (int i = 0; i < checkedChannels.size(); i++) {
			Log.i("dddd", checkedChannels.get(i));
		}
		ParseInstallation installation = ParseInstallation.getCurrentInstallation();	
		installation.addAllUnique("channels", Arrays.asList(checkedChannels.toArray()));
		installation.saveInBackground();

		ParseInstallation installationd = ParseInstallation.getCurrentInstallation();	
		installationd.removeAll("channels", Arrays.asList(uncheckedChannels.toArray()));
		installationd.saveInBackground();
	}

	public void onResume() {
		super.onResume();
		// Runs on both resume and pause, so the installation is updated when the screen opens and
		// again when it is left.
		subscribing();
	}

	public void onPause() {
		super.onPause();
		subscribing();
	}
}
