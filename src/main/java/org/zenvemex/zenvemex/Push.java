/*
 * Typed accessors for a Parse "Push" object, mapping getters and setters to its Type, Text and
 * Photo fields so adapters need not repeat the key strings.
 */
package org.zenvemex.zenvemex;

import com.parse.ParseClassName;
import com.parse.ParseFile;
import com.parse.ParseObject;

@ParseClassName("Push")
public class Push extends ParseObject {
	
	public String getType() {
	return getString("Type");
	}
	
	public void setType(String type) {
		put("Type", type);
	}
	
	public String getText() {
		return getString("Text");
	}
	
	public void setText(String text) {
		put("Text", text);
	}
	
	public ParseFile getPhotoFile() {
		return getParseFile("Photo");	
	}
	
	public void setPhotoFile(ParseFile file) {
		put("Photo", file);
	}

}
