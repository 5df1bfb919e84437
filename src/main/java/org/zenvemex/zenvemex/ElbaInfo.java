/*
 * Typed accessors for a Parse "ElbaInfo" record: a menu label under "MenuItem" and a sort number
 * under "Num", both read by ZenvemexViewAdapter.
 */
package org.zenvemex.zenvemex;

import com.parse.ParseClassName;
import com.parse.ParseObject;

@ParseClassName("ElbaInfo")
public class ElbaInfo extends ParseObject {

 
	public String getMenuItem() {
		return getString("MenuItem");
	}
	public void setMenuItem(String menuItem) {
		put("MenuItem", menuItem);
	}
	
	/**
	 * Num sets the order of the menu in ZenvemexViewAdapter.
	 */
	public Number getNum() {
		return getNumber("Num");
	}
	public void setNum(Number num) {
		put("Num", num);
	}
	
 

}
