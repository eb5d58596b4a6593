/* Stand-in for the app store's update SDK (not served by any registry): there is no store here, so it never finds an update. */
package com.qihoo.updatesdk.lib;

import android.content.Context;
import android.util.Log;

public class UpdateHelper {

	private static final UpdateHelper INSTANCE = new UpdateHelper();
	private boolean debug;

	public static UpdateHelper getInstance() {
		return INSTANCE;
	}

	public void init(Context context, int color) {
	}

	public void setDebugMode(boolean debug) {
		this.debug = debug;
	}

	public void autoUpdate(String packageName) {
		if (debug) {
			Log.i("UpdateHelper", "no update for " + packageName);
		}
	}
}
