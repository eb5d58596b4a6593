/* Stand-in for the Umeng push SDK (not served by any registry): no push service here, it only logs the start. */
package com.umeng.message;

import android.content.Context;
import android.util.Log;

public class PushAgent {

	private final Context context;

	private PushAgent(Context context) {
		this.context = context;
	}

	public static PushAgent getInstance(Context context) {
		return new PushAgent(context);
	}

	public void onAppStart() {
		Log.i("PushAgent", "app start " + context.getPackageName());
	}
}
