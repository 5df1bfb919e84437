/*
 * Shows the Chronik list with a progress bar that hides once the second load result arrives. The
 * list, adapter, bar and a flag are static fields, so the static updateitems can refresh the list.
 * onCreateView must run first, or those fields are still null.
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

public class FragmentFour extends Fragment {

	static ListView listview;
	private static ChronikViewAdapter chronikAdapter;
	static ProgressBar progressbar;
	/**
	 * Stays true until the first onLoaded after a load. With the adapter's cache-then-network
	 * policy, that first call carries the cached result.
	 */
	static boolean cachequery;
	
	public static Fragment newInstance(Context context) {
		FragmentFour f = new FragmentFour();
		return f;
	}   
    
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{
		
		setHasOptionsMenu(true);

		ViewGroup root = (ViewGroup) inflater.inflate(
				R.layout.fragmentfour, null);
				
				listview = (ListView) root.findViewById(R.id.listview);
		
		progressbar = (ProgressBar) root.findViewById(R.id.progressBar1);
		progressbar.bringToFront();
				
				
				chronikAdapter = new ChronikViewAdapter(getActivity());
		
				listview.setAdapter(chronikAdapter);
				
				listview.setClickable(false);
				listview.setFocusable(false);

				
				cachequery = true;
				Log.i("ddddd", "title");
				chronikAdapter
						.addOnQueryLoadListener(new ParseQueryAdapter.OnQueryLoadListener<Chronik>() {

							@Override
							public void onLoading() {
								Log.i("ddddd", "loading");

							}

							@Override
							public void onLoaded(List<Chronik> objects, Exception e) {
								Log.i("ddddd", "loaded");
								// The first call only clears the flag, and the next one, the
								// network result, hides the bar.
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
	 * Re-arms the flag and shows the bar before re-setting the adapter, so the next cache and
	 * network pair is handled like the first load.
	 */
	public static void updateitems()
	{
		cachequery = true;
		progressbar.setVisibility(View.VISIBLE);
		listview.setAdapter(chronikAdapter);
	}
	
	
 
}
