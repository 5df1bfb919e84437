/*
 * Shows Push records from PushViewAdapter with a progress bar and a flag. These live in static
 * fields shared with the static updateitems, which needs onCreateView to have run first.
 */
package org.zenvemex.zenvemex;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.parse.ParseQueryAdapter;

import java.util.List;

public class FragmentPush extends Fragment {

	static ListView listview;
	private static PushViewAdapter pushAdapter;
	static ProgressBar progressbar;
	/**
	 * Set to true before each load. The first onLoaded call only clears it, and the one after that
	 * hides the progress bar.
	 */
	static boolean cachequery;
	
	public static Fragment newInstance(Context context) {
		FragmentPush f = new FragmentPush();
		return f;
	}
    
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{

		ViewGroup root = (ViewGroup) inflater.inflate(
				R.layout.fragmentpush, null);
				
				listview = (ListView) root.findViewById(R.id.listview);
		
		progressbar = (ProgressBar) root.findViewById(R.id.progressBar1);
		progressbar.bringToFront();
				
				// Each new view replaces the static adapter, so updateitems always works on the
				// adapter of the latest view.
				pushAdapter = new PushViewAdapter(getActivity());
		
				listview.setAdapter(pushAdapter);
				
				listview.setClickable(false);
				listview.setFocusable(false);

				
				cachequery = true;
				
				pushAdapter
						.addOnQueryLoadListener(new ParseQueryAdapter.OnQueryLoadListener<Push>() {

							@Override
							public void onLoading() {
								Log.i("ddddd", "loading");

							}

							@Override
							public void onLoaded(List<Push> objects, Exception e) {
								Log.i("ddddd", "loaded");
								if (cachequery) {
									cachequery = false;
								} else {
									progressbar.setVisibility(View.GONE);
								}
							}

						});
				  
		
		
		return root;
				

	}
	
	/**
	 * Re-arms the flag and shows the bar, then re-sets the adapter on the list so the two-step
	 * hiding above applies again.
	 */
	public static void updateitems()
	{
		cachequery = true;
		progressbar.setVisibility(View.VISIBLE);
		listview.setAdapter(pushAdapter);
	}
	
	
 
}
