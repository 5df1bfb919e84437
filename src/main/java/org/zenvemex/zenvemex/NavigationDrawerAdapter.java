package org.zenvemex.zenvemex;

import android.content.Context;

/**
 * The drawer's entries, one row per title.
 */
public class NavigationDrawerAdapter extends ZenvemexListAdapter {

	public NavigationDrawerAdapter(Context context, String[] values) {
		super(context, R.layout.drawer_list_item, values);
	}
}
