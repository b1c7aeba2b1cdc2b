// Stand-in for the AdMob ad service (not available here): keeps the publisher id, shows no ads.
package com.admob.android.ads;

public class AdManager {
	private static String publisherId;

	public static void setPublisherId(String id) {
		publisherId = id;
	}
}
