package com.parse;

/** Test helper: Parse's static state outlives a Robolectric test; this clears it for the next. */
public final class ParseTestReset {

	public static void reset() {
		Parse.eventuallyQueue = null;
		ParseCorePlugins.getInstance().reset();
		ParsePlugins.reset();
	}
}
