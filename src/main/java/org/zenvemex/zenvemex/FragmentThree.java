/*
 * Inflates the fragmentthree layout and fills its ListView from an OurappsViewAdapter built on the
 * host activity. Nothing else is kept or set up here.
 */
package org.zenvemex.zenvemex;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * Lists the Ourapps rows of the server.
 */
public class FragmentThree extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Passing null as the parent keeps the root unattached; the fragment manager attaches the
		// returned view itself.
		ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragmentthree, null);
		ListView listview = (ListView) root.findViewById(R.id.listview);
		listview.setAdapter(new OurappsViewAdapter(getActivity()));
		return root;
	}
}
