/*
 * Lists Chronik records newest first, in pages of ten. Each row shows the title, date, place and
 * text, with a share button and a calendar button. The query factory builds a fresh query for each
 * load, and getItemView fills either a recycled row or a newly inflated one. Rows themselves are
 * disabled, so only the two buttons react to taps.
 */
package org.zenvemex.zenvemex;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.parse.ParseQuery;
import com.parse.ParseQueryAdapter;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class ChronikViewAdapter extends
        ParseQueryAdapter<Chronik> {


	public ChronikViewAdapter(Context context) 
    {
		// CACHE_THEN_NETWORK returns cached rows first and then the network rows, so load
		// listeners run twice per load. FragmentFour's cachequery flag depends on this.
		super(context, new ParseQueryAdapter.QueryFactory<Chronik>() {
	    @Override
	    public ParseQuery<Chronik> create() {
	        ParseQuery<Chronik> query = new ParseQuery<Chronik>("Chronik");
	        query.setCachePolicy(ParseQuery.CachePolicy.CACHE_THEN_NETWORK);
	        // Sorting "Date" descending puts the latest entry first, and pagination takes ten at a
	        // time from that order.
	        query.addDescendingOrder("Date"); 
	        return query;
	    }
   
		});
	    
	    // Autoload starts the first query without an explicit loadObjects call.
	    setPaginationEnabled(true);
        setObjectsPerPage(10);
        setAutoload(true);
	}	
	
    @Override
    public View getItemView (final Chronik chronik, View v, ViewGroup parent) {
        // Only a null view is inflated. A recycled row is reused, and every field below is
        // overwritten, so no values from its previous record remain.
        if (v == null) {
            v = View.inflate(getContext(), R.layout.item_list_chronik, null);
        }

        super.getItemView(chronik, v, parent);
        
        Typeface font = Typeface.createFromAsset(getContext().getAssets(), "helveticaneue.ttf");

        TextView titleTextView = (TextView) v.findViewById(R.id.title);
        titleTextView.setTypeface(font,Typeface.BOLD);
        titleTextView.setText(chronik.getTitle());
        
        TextView DateTextView = (TextView) v.findViewById(R.id.date);
        DateTextView.setTypeface(font,Typeface.ITALIC);
        // The pattern gives a two-digit day and month, a four-digit year and 24-hour time, in that
        // fixed order whatever the default locale.
        SimpleDateFormat simpleDate =  new SimpleDateFormat("dd.MM.yyyy HH:mm",Locale.getDefault());
        DateTextView.setText(simpleDate.format(chronik.getDate()));
        
        TextView GeoTagTextView = (TextView) v.findViewById(R.id.geotag);
        GeoTagTextView.setTypeface(font,Typeface.ITALIC);
        GeoTagTextView.setText(chronik.getGeoTag());
        
        TextView textTextView = (TextView) v.findViewById(R.id.text);
        textTextView.setTypeface(font);
        textTextView.setText(chronik.getText());
        
        Button ShareButton = (Button) v.findViewById(R.id.button1);
        ShareButton.setTypeface(font);
        
        ShareButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The title goes in as the subject and the text as the body, and a chooser titled
				// with the app name lets the user pick the receiving app each time.
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_SUBJECT, chronik.getTitle());
				intent.putExtra(Intent.EXTRA_TEXT, chronik.getText());
				getContext().startActivity(Intent.createChooser(intent, 
						getContext().getString(R.string.app_name)));
			}
		});        
        
        Button CalendarButton = (Button) v.findViewById(R.id.button2);
        // Below API 14 the calendar button is hidden and disabled, but it keeps its layout space
        // because it is INVISIBLE rather than GONE.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        {
        	CalendarButton.setVisibility(View.INVISIBLE);
        	CalendarButton.setEnabled(false);
        }
        CalendarButton.setTypeface(font);
        
        CalendarButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_EDIT);
				intent.setType("vnd.android.cursor.item/event");
				// beginTime is the record's Date in milliseconds since the epoch. If starting the
				// editor throws, for example because no app handles the event type, the exception
				// is caught and the tap does nothing.
				intent.putExtra("beginTime", chronik.getDate().getTime());
				intent.putExtra("title", chronik.getTitle());
				try {
					getContext().startActivity(intent);
				} catch (Exception e) {}
			}
		});        
        
        // Disabling the row and clearing its listener leave the buttons as the only actions in the
        // row.
        v.setEnabled(false);
        v.setOnClickListener(null);
        return v;
    }

	

}
