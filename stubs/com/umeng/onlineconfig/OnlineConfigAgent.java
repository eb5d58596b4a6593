/* Stand-in for the Umeng online-config SDK (not served by any registry): there is no config service, it only logs the request. */
package com.umeng.onlineconfig;

import android.content.Context;
import android.util.Log;

public class OnlineConfigAgent {

	private static final OnlineConfigAgent INSTANCE = new OnlineConfigAgent();

	public static OnlineConfigAgent getInstance() {
		return INSTANCE;
	}

	/**
	 * Only logs here, whereas Umeng's agent fetches online parameters from its service.
	 */
	public void updateOnlineConfig(Context context) {
		Log.i("OnlineConfigAgent", "update online config for " + context.getPackageName());
	}
}
