/*
 * Typed accessors for a Parse "Contacts" record, where each pair reads and writes one key. The
 * keys "email" and "number" are lower case, unlike the rest. The number field sets the list order
 * and selects the map coordinates in ContactsViewAdapter.
 */
package org.zenvemex.zenvemex;

import com.parse.ParseClassName;
import com.parse.ParseObject;

@ParseClassName("Contacts")
public class Contacts extends ParseObject {

 
	public String getAdress() {
		return getString("Adress");
	}
	public void setAdress(String adress) {
		put("Adress", adress);
	}
	
	public String getTel() {
		return getString("Tel");
	}
	public void setTel(String tel) {
		put("Tel", tel);
	}
	
    public String getTitle() {
        return getString("Title");
    }
    public void setTitle(String title) {
        put("Title", title);
    }
    
    public String getRegim() {
		return getString("Regim");
	}
	public void setRegim(String regim) {
		put("Regim", regim);
	}
	
	public String getEmail() {
		return getString("email");
	}
	public void setEmail(String email) {
		put("email", email);
	}
	
	/**
	 * This delegates to ParseObject's getNumber(String) overload rather than calling itself.
	 */
	public Number getNumber() {
		return getNumber("number");
	}
	public void setNumber(Number number) {
		put("number", number);
	}


}
