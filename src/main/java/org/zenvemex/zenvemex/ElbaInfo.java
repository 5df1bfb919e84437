package org.zenvemex.zenvemex;

import com.parse.ParseClassName;
import com.parse.ParseObject;

/**
 * Holds one menu entry: its label and its sort position.
 */
@ParseClassName("ElbaInfo")
public class ElbaInfo extends ParseObject {

 
	public String getMenuItem() {
		return getString("MenuItem");
	}
	public void setMenuItem(String title) {
		put("MenuItem", title);
	}
	
	/**
	 * Num sets the order of the menu in ZenvemexViewAdapter.
	 */
	public Number getNum() {
		return getNumber("Num");
	}
	public void setNum(Number text) {
		put("Num", text);
	}
	
 

}
