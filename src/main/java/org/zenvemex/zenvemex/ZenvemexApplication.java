/*
 * Runs once when the process starts. It registers five ParseObject subclasses, then initializes
 * Parse with the application id, client key and server URL read from string resources.
 */
package org.zenvemex.zenvemex;

import android.app.Application;

import com.parse.Parse;
import com.parse.ParseObject;

/**
 * Registers the app's Parse classes and connects to the Parse server named in res/values/parse.xml.
 */
public class ZenvemexApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		// Subclasses are registered before Parse.initialize, as Parse requires. Queries on these
		// classes then return the typed objects.
		ParseObject.registerSubclass(Chronik.class);
		ParseObject.registerSubclass(Contacts.class);
		ParseObject.registerSubclass(ElbaInfo.class);
		ParseObject.registerSubclass(Push.class);
		ParseObject.registerSubclass(Ourapps.class);
		Parse.initialize(new Parse.Configuration.Builder(this)
				.applicationId(getString(R.string.parse_app_id))
				.clientKey(getString(R.string.parse_client_key))
				.server(getString(R.string.parse_server_url))
				.build());
	}
}
