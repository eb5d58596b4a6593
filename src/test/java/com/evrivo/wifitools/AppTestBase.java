package com.evrivo.wifitools;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrivo.wifitools.entity.c;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubs.AppServer;

/** Runs the app under Robolectric against the stub server (stubs/AppServer.java). */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	static int port;
	protected String server;

	@Before
	public void startServer() throws Exception {
		if (port == 0) {
			port = AppServer.start(Integer.getInteger("port", 0));
		}
		server = "http://127.0.0.1:" + port + "/";
		c.a = server;
	}

	/** Lets the app's request threads finish and the main looper run what they posted. */
	protected static void settle() throws InterruptedException {
		for (int k = 0; k < 500; k++) {
			boolean quiet = !requesting();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			if (quiet && !requesting()) {
				return;
			}
			Thread.sleep(20);
		}
	}

	private static boolean requesting() {
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t.isAlive() && t.getName().startsWith("Thread-")) {
				return true;
			}
		}
		return false;
	}

	protected static Intent next() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	protected static String idName(View v) {
		int pkg = v.getId() >>> 24;
		try {
			if (pkg == 0 || pkg == 0xff) {
				return "";
			}
			return v.getResources().getResourceEntryName(v.getId());
		} catch (RuntimeException e) {
			return "";
		}
	}

	/** The first shown view under root whose text or id name is name. */
	protected static View find(View root, String name) {
		if (root.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (root instanceof TextView && name.equals(((TextView) root).getText().toString())
				|| name.equals(idName(root))) {
			return root;
		}
		for (int k = 0; root instanceof ViewGroup && k < ((ViewGroup) root).getChildCount(); k++) {
			View v = find(((ViewGroup) root).getChildAt(k), name);
			if (v != null) {
				return v;
			}
		}
		return null;
	}
}
