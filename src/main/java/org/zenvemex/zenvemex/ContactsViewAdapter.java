/*
 * Shows Contacts records sorted by their number field. Each row binds the title, regim, address,
 * phone and email, plus a button that opens a map. The map button turns the contact's number into
 * one of five hard-coded coordinate pairs and builds a geo URI labelled with the title. That URI
 * goes to whichever app views such URIs. As in the Chronik list, rows are disabled so only the
 * button responds.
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

import com.parse.ParseQuery;
import com.parse.ParseQueryAdapter;

public class ContactsViewAdapter extends ParseQueryAdapter<Contacts> {
	

	
	public ContactsViewAdapter(Context context) {
	    super(context, new ParseQueryAdapter.QueryFactory<Contacts>() {
	    @Override
	    public ParseQuery<Contacts> create() {
	        ParseQuery<Contacts> query = new ParseQuery<Contacts>("Contacts");
	        // Cached results arrive first and network results follow, so the list can be redrawn
	        // twice per load.
	        query.setCachePolicy(ParseQuery.CachePolicy.CACHE_THEN_NETWORK);
	        // The same number value also selects the coordinate pair in the map button below.
	        query.addAscendingOrder("number");
	        return query;
	    }
    
		});
	}   

	
	@Override
	public View getItemView(final Contacts contact, View v, ViewGroup parent) 
    {
		// Only a null view is inflated. Recycled rows are reused, and every field below is
		// overwritten.
		if (v == null) 
		{
            v = View.inflate(getContext(), R.layout.item_list_contacts, null);
        }

        super.getItemView(contact, v, parent);
        
        Typeface font = Typeface.createFromAsset(getContext().getAssets(), "helveticaneue.ttf");

        TextView titleTextView = (TextView) v.findViewById(R.id.title);
        titleTextView.setTypeface(font,Typeface.BOLD);
        titleTextView.setText(contact.getTitle());
        
        TextView RegimTextView = (TextView) v.findViewById(R.id.regim);
        RegimTextView.setTypeface(font);
        RegimTextView.setText(contact.getRegim());
        
        TextView AdressTextView = (TextView) v.findViewById(R.id.adress);
        AdressTextView.setTypeface(font);
        AdressTextView.setText(contact.getAdress());
        
        TextView TelTextView = (TextView) v.findViewById(R.id.tel);
        TelTextView.setTypeface(font);
        TelTextView.setText(contact.getTel());
        
        TextView EmailTextView = (TextView) v.findViewById(R.id.email);
        EmailTextView.setTypeface(font);       
        EmailTextView.setText(contact.getEmail());
        
        Button MapShowButton = (Button) v.findViewById(R.id.button1);
        MapShowButton.setTypeface(font,Typeface.ITALIC);
                    
        MapShowButton.setOnClickListener(new View.OnClickListener() {

			
			
			
            @Override
            public void onClick(View v)
            
            {
                double latitude;
                double longitude;
                String uriString = null; 
                // contact.getNumber() is read again in each test. A value of 1 to 5 picks a
                // coordinate pair, and the five branches differ only in those two numbers.
                Log.i("rrrrrr", Integer.toString(contact.getNumber().intValue()));
                
                if(contact.getNumber().intValue()==1){
                	latitude = 55.783547d;
                	longitude = 37.720119d;
                	String place = contact.getTitle();
                	
                	// For example, with number 1 and title T, uriString becomes
                	// "geo:55.783547,37.720119?q=" followed by the encoded form of
                	// "55.783547,37.720119(T)". The part in parentheses is the label for the
                	// location.
                	uriString = "geo:" + latitude + "," + longitude;
                	String location = latitude + "," + longitude + "(" + place + ")"; 
                	// Uri.encode escapes the comma, spaces and any ampersand in the title but
                	// leaves the parentheses intact, so the label stays inside a single q
                	// parameter.
                	String encodedLocation = Uri.encode(location);
                	  uriString = uriString + "?q=" + encodedLocation;
                	}
                else if (contact.getNumber().intValue()==2)
                {
                	latitude = 43.769625d;	
                	longitude = 41.907172d;
                	String place = contact.getTitle();
                	
                	uriString = "geo:" + latitude + "," + longitude;
                	String location = latitude + "," + longitude + "(" + place + ")"; 
                	String encodedLocation = Uri.encode(location);
                	  uriString = uriString + "?q=" + encodedLocation; 
                	
                }
                else if (contact.getNumber().intValue()==3)
                {
                	latitude = 43.490200d;	
                	longitude = 43.611114d;
                	String place = contact.getTitle();
                	
                	uriString = "geo:" + latitude + "," + longitude;
                	String location = latitude + "," + longitude + "(" + place + ")"; 
                	String encodedLocation = Uri.encode(location);
                	  uriString = uriString + "?q=" + encodedLocation;
                	
                }
                else if (contact.getNumber().intValue()==4)
                {
                	latitude = 45.037967d;	
                	longitude = 41.984492d;
                	String place = contact.getTitle();
                	
                	uriString = "geo:" + latitude + "," + longitude;
                	String location = latitude + "," + longitude + "(" + place + ")"; 
                	String encodedLocation = Uri.encode(location);
                	  uriString = uriString + "?q=" + encodedLocation;
                	
                }
                else if (contact.getNumber().intValue()==5)
                {
                	latitude = 44.230297d;	
                	longitude = 42.053675d;
                	String place = contact.getTitle();
                	
                	uriString = "geo:" + latitude + "," + longitude;
                	String location = latitude + "," + longitude + "(" + place + ")"; 
                	String encodedLocation = Uri.encode(location);
                	  uriString = uriString + "?q=" + encodedLocation;
                	
                }
                
              // t=h and z=16 are appended after the q parameter on every path. In Android's geo
              // URI form, z is the zoom level.
              uriString = uriString + "&t=h&z=16";
              Uri uri = Uri.parse(uriString);
                
              // ACTION_VIEW with a geo URI lets the system choose a maps app. If none can handle
              // it, the exception is caught and the tap has no effect.
              Intent intent = new Intent(android.content.Intent.ACTION_VIEW, uri);
              
              try {
					// Here v is the tapped button, which shadows the row view, and its context
					// starts the activity.
					v.getContext().startActivity(intent);
				} catch (Exception e) {}
            }
            
        });
        
        // Disabling the row and removing its click listener leave the map button as the only
        // tappable part.
        v.setEnabled(false);
        v.setOnClickListener(null);
		return v;
	}

}
