/* Stand-in for the red-envelope SDK (not served by any registry): it only logs the calls it gets. */
package com.my1net.hbll.service;

import android.app.Activity;
import android.util.Log;

public class RedEnvelopeComes {

	private static final RedEnvelopeComes INSTANCE = new RedEnvelopeComes();

	public static RedEnvelopeComes getIns() {
		return INSTANCE;
	}

	public void onResume(Activity activity) {
		Log.i("RedEnvelopeComes", "resume " + activity.getClass().getSimpleName());
	}

	public void onDestroy(Activity activity) {
		Log.i("RedEnvelopeComes", "destroy " + activity.getClass().getSimpleName());
	}
}
