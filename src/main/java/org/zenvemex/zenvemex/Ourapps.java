package org.zenvemex.zenvemex;

import com.parse.ParseClassName;
import com.parse.ParseObject;

/**
 * One app of the organisation: "Title", "Text" and "Link" columns of the "Ourapps" class. Its
 * image is read by OurappsViewAdapter from "FotoAndroid".
 */
@ParseClassName("Ourapps")
public class Ourapps extends ParseObject {

	public String getTitle() {
		return getString("Title");
	}

	public String getText() {
		return getString("Text");
	}

	public String getLink() {
		return getString("Link");
	}

}
