/*
 * Lists ElbaInfo menu labels ordered by Num. It uses a cached result up to a day old before
 * querying the network. Rows stay enabled, unlike in the other adapters.
 */
package org.zenvemex.zenvemex;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.parse.ParseQuery;
import com.parse.ParseQueryAdapter;

import java.util.concurrent.TimeUnit;

public class ZenvemexViewAdapter extends ParseQueryAdapter<ElbaInfo> {
	
	public ZenvemexViewAdapter(Context context) {
	    // Use the QueryFactory to construct a Query
		super(context, new ParseQueryAdapter.QueryFactory<ElbaInfo>() {
	    
			@Override
	    public ParseQuery<ElbaInfo> create() {
	        ParseQuery<ElbaInfo> query = new ParseQuery<ElbaInfo>("ElbaInfo");
	        query.setCachePolicy(ParseQuery.CachePolicy.CACHE_ELSE_NETWORK);
	        // 24 * 60 * 60 seconds is 86,400, which toMillis turns into 86,400,000 ms. A cache
	        // entry older than that is skipped and the network is queried.
	        query.setMaxCacheAge(TimeUnit.SECONDS.toMillis(24 * 60 * 60)); 
	        query.addAscendingOrder("Num");           
	        return query;
	    }
    
		});
	}
	
	@Override
	public View getItemView(ElbaInfo elbainfo, View v, ViewGroup parent) 
    {
		if (v == null) 
		{
            // Only a null view is inflated, and a recycled row keeps its layout and just gets a
            // new label.
            v = View.inflate(getContext(), R.layout.item_list_elbainfo, null);
        }

        super.getItemView(elbainfo, v, parent);

        TextView titleTextView = (TextView) v.findViewById(R.id.menuitem);
        Typeface font = Typeface.createFromAsset(getContext().getAssets(), "helveticaneue.ttf");
        titleTextView.setTypeface(font);
        
        titleTextView.setText(elbainfo.getMenuItem());
        
        v.setEnabled(true);
       
		return v;
	}

	

}
