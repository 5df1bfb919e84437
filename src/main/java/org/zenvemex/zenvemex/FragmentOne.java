package org.zenvemex.zenvemex;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class FragmentOne extends Fragment {
	
	ListView listview;
	String[] values;
	
	public static Fragment newInstance(Context context) {
		FragmentOne f = new FragmentOne();
		return f;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		ViewGroup root = (ViewGroup) inflater.inflate(
				R.layout.fragmentone, null);
		
		listview = (ListView) root.findViewById(R.id.listview);
		
		// Row labels come from a string array. The tapped position becomes the index into
		// ZenvemexDetail's six text names, so the array should have at most six entries.
		values = getResources().getStringArray(R.array.ElbaArray);
		
	    // The adapter gets the application context rather than the activity.
	    Context ctx = getActivity().getApplicationContext();
		ArrayAdapter<String> adapter = new ZenvemexListAdapter(
		        ctx, 
		        R.layout.item_list_elbainfo,                   
		        values);
		
		listview.setAdapter(adapter);
		listview.setClickable(true);
		listview.setFocusable(true);
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				Log.i("dddd", Integer.toString(position));
				Fragment f = new ZenvemexDetail();
				
				Bundle bundle = new Bundle();
				// The row position is passed as "pos", which ZenvemexDetail reads to pick its
				// text.
				bundle.putInt("pos", position);
				f.setArguments(bundle);
				animateToFragment(f, "elbatag");
			}
		});
		
		
		return root;
	}
	
	/**
	 * Replaces the content of content_frame under the given tag and adds the change to the back
	 * stack, so Back returns to this list.
	 */
	private void animateToFragment(Fragment f, String strID) {
		FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.content_frame, f, strID);
		ft.addToBackStack(null);
		ft.commit();
	}
	
	
 
}
