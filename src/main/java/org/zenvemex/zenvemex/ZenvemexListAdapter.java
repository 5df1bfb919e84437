package org.zenvemex.zenvemex;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * Lists plain titles in the menuitem view of the given row layout, in the app's font.
 */
public class ZenvemexListAdapter extends ArrayAdapter<String> {

	Typeface font;

	public ZenvemexListAdapter(Context context, int resource, String[] values) {
		super(context, resource, R.id.menuitem, values);
		font = Typeface.createFromAsset(context.getAssets(), "helveticaneue.ttf");
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = super.getView(position, convertView, parent);
		((TextView) v.findViewById(R.id.menuitem)).setTypeface(font);
		return v;
	}
}
