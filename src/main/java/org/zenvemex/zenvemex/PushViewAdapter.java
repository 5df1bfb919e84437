/*
 * Binds "Push" records, newest first, to rows showing an optional photo, a text line built from
 * Text and Type, and a button that shares that line through a chooser. The query answers from the
 * cache and then again from the network, ten objects per page. Autoload makes the adapter fetch
 * its first page on its own, without an explicit loadObjects call.
 */
package org.zenvemex.zenvemex;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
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

public class PushViewAdapter extends ParseQueryAdapter<Push> {

	/**
	 * Field initializers run after the super constructor, so getContext already returns the given
	 * context; the font is then loaded once per adapter.
	 */
	Typeface font = Typeface.createFromAsset(getContext().getAssets(), "helveticaneue.ttf");
	/**
	 * Overwritten on every bind; the share handler captures its own final copy instead.
	 */
	String s;
			
	public PushViewAdapter(Context context) {
		super(context, new ParseQueryAdapter.QueryFactory<Push>() {
			public ParseQuery<Push> create() {
				ParseQuery<Push> query = new ParseQuery<Push>("Push");
				// CACHE_THEN_NETWORK can deliver results twice, first the cached list and then the
				// network one.
				query.setCachePolicy(ParseQuery.CachePolicy.CACHE_THEN_NETWORK);
				query.addDescendingOrder("createdAt");
				return query;
				}
			});
		setPaginationEnabled(true);	
		setObjectsPerPage(10);	
		setAutoload(true);
	}
	
	@Override
	public View getItemView(Push push, View v, ViewGroup parent){
	if (v == null) {
	v = View.inflate(getContext(), R.layout.item_list_push, null);
	}
	super.getItemView(push, v, parent);
    
	ParseImageView photoImage = (ParseImageView) v.findViewById(R.id.appsfoto);
	ParseFile photoFile = push.getParseFile("Photo");
	// Visibility is set on both paths, because a recycled row may still be GONE or VISIBLE from
	// another record.
	if (photoFile != null){
		photoImage.setVisibility(View.VISIBLE);	
		photoImage.setParseFile(photoFile);		
		photoImage.loadInBackground(new GetDataCallback() {
		public void done(byte[] data, ParseException e) {
		if (e != null) {
			Log.d("test","There was a problem downloading the data."); 
		}
		}
		});
	} else {
		Log.d("ddddd", "NOPHOTO");
		photoImage.setVisibility(View.GONE);	
		}
	TextView textTextView = (TextView) v.findViewById(R.id.text);
	textTextView.setTypeface(font);
	// The last character of Text is dropped; an empty or missing Text shows nothing before the
	// Type. For example, Text "Snow." with Type "News" shows "Snow / News".
	s=push.getText() == null || push.getText().isEmpty() ? "" : push.getText().substring(0, push.getText().length()-1);
	// String concatenation turns a null Type into the word null: Text "Hi!" with no Type shows "Hi
	// / null".
	s=s+" / "+push.getType();
	textTextView.setText(s);
	// each row shares its own text, not the last one bound
	final String shareText = s;
	Button ShareButton = (Button) v.findViewById(R.id.button1);
	ShareButton.setTypeface(font);
	ShareButton.setOnClickListener(new View.OnClickListener() {
	@Override
		public void onClick(View v) {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_TEXT, shareText);
			// The chooser is titled with app_name and offers every app that accepts plain text.
			getContext().
			startActivity(Intent.createChooser(intent, getContext().
			getString(R.string.app_name)));
		}
	});
	v.setEnabled(false);
	// The row itself ignores taps; only the share button responds.
	v.setOnClickListener(null);
	return v;
	}
}
