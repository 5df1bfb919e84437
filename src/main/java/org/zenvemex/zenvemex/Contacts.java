package org.zenvemex.zenvemex;

import com.parse.ParseClassName;
import com.parse.ParseObject;

/**
 * Keys are case-sensitive column names. "email" and "number" are lower-case, unlike the other
 * keys.
 */
@ParseClassName("Contacts")
public class Contacts extends ParseObject {

 
	public String getAdress() {
		return getString("Adress");
	}
	public void setAdress(String title) {
		put("Adress", title);
	}
	
	public String getTel() {
		return getString("Tel");
	}
	public void setTel(String text) {
		put("Tel", text);
	}
	
    public String getTitle() {
        return getString("Title");
    }
    public void setTitle(String text) {
        put("Title", text);
    }
    
    public String getRegim() {
		return getString("Regim");
	}
	public void setRegim(String text) {
		put("Regim", text);
	}
	
	public String getEmail() {
		return getString("email");
	}
	public void setEmail(String text) {
		put("email", text);
	}
	
	/**
	 * The number field sets the list order in ContactsViewAdapter and selects the map coordinates
	 * there.
	 */
	public Number getNumber() {
		return getNumber("number");
	}
	public void setNumber(Number text) {
		put("number", text);
	}


}
