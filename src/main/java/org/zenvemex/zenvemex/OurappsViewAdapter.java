/*
 * Binds "Ourapps" records, sorted by Title, to rows showing an image, a title, a text and a button
 * that opens the record's link. The query answers from the local cache when a young enough result
 * exists and goes to the network otherwise. getItemView reuses a recycled row when one is given.
 * It loads the FotoAndroid file in the background over a placeholder and disables the row itself,
 * so only the button reacts.
 */
package org.zenvemex.zenvemex;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.parse.GetDataCallback;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseImageView;
import com.parse.ParseQuery;
import com.parse.ParseQueryAdapter;

import java.util.concurrent.TimeUnit;

public class OurappsViewAdapter extends ParseQueryAdapter<Ourapps> {
	public OurappsViewAdapter(Context context) {
		super(context, new ParseQueryAdapter.QueryFactory<Ourapps>() {
			public ParseQuery<Ourapps> create() {
				ParseQuery<Ourapps> query = new ParseQuery<Ourapps>("Ourapps");
				// With CACHE_ELSE_NETWORK and this max age, a cached result younger than 604800
				// seconds, converted here to milliseconds, is used without a network call.
				query.setCachePolicy(ParseQuery.CachePolicy.CACHE_ELSE_NETWORK);
				query.setMaxCacheAge(TimeUnit.SECONDS.toMillis(604800));
				query.orderByAscending("Title");
				return query;
			}
		});
	}

	@Override
	public View getItemView(final Ourapps ourapps, View v, ViewGroup parent) {
		if (v == null) {
			v = View.inflate(getContext(), R.layout.item_list_ourapps, null);
		}
		super.getItemView(ourapps, v, parent);
		ParseImageView photoImage = (ParseImageView) v.findViewById(R.id.appsfoto);
		// Set on each bind, so the placeholder shows until the background load completes.
		photoImage.setPlaceholder(getContext().getResources().getDrawable(R.drawable.placeholder));
		ParseFile photoFile = ourapps.getParseFile("FotoAndroid");
		if (photoFile != null) {
			photoImage.setParseFile(photoFile);
			photoImage.loadInBackground(new GetDataCallback() {
			public void done(byte[] data, ParseException e) {
			if (e != null) {
					Log.d("test","There was a problem downloading the data.");
				}
			}
			});
		}
		// Loaded from assets on each bind and shared by the title, the text and the button.
		Typeface font =	Typeface.createFromAsset(getContext().getAssets(), "helveticaneue.ttf");
		TextView titleTextView = (TextView) v.findViewById(R.id.title);
		titleTextView.setTypeface(font, Typeface.BOLD);
		titleTextView.setText(ourapps.getTitle());
		TextView textTextView = (TextView) v.findViewById(R.id.text);
		textTextView.setTypeface(font);
		textTextView.setText(ourapps.getText());
		//кнопка
		Button LinkButton = (Button) v.findViewById(R.id.button1);
		LinkButton.setTypeface(font);
		LinkButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) { 
				 // A failure to start the link, for example when no app handles it, is caught, so
				 // the click then does nothing.
				 Intent intentssilki = new Intent(Intent.ACTION_VIEW, Uri.parse(ourapps.getLink()));
				 try{
				 getContext().startActivity(intentssilki);
				 } catch (Exception e) {}
			 } 
		}); 
		// Disable pressed state
		v.setEnabled(false);
		// With the row disabled and without a listener, taps on the row itself do nothing; the
		// link button keeps its own listener.
		v.setOnClickListener(null);
		return v;
	}
}
