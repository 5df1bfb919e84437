/*
 * Maps a Parse "Chronik" record to typed accessors. Each getter reads, and each setter writes, the
 * same field key, so the keys must match the stored column names exactly, including case.
 */
package org.zenvemex.zenvemex;

import com.parse.ParseClassName;
import com.parse.ParseObject;

import java.util.Date;

@ParseClassName("Chronik")
public class Chronik extends ParseObject {

 
	public String getGeoTag() {
		return getString("GeoTag");
	}
	public void setGeoTag(String geoTag) {
		put("GeoTag", geoTag);
	}
	
	public String getText() {
		return getString("Text");
	}
	public void setText(String text) {
		put("Text", text);
	}
	
    public String getTitle() {
        return getString("Title");
    }
    public void setTitle(String title) {
        put("Title", title);
    }
    
    /**
     * This calls ParseObject's getDate(String) overload, not itself, because the argument lists
     * differ.
     */
    public Date getDate() {
		return getDate("Date");
	}
	public void setDate(Date date) {
		put("Date", date);
	}
	
 

}
