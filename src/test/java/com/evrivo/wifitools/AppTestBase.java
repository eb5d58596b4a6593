/*
 * Shared test setup under Robolectric. It starts the stub server once per JVM and points
 * Config.serverUrl at it before each test. It also provides helpers that wait for the app's
 * background threads, take the next started activity, and find views by text, id name or class.
 * Tests call settle after anything that starts a request, so posted results reach the UI before
 * they assert.
 */
package com.evrivo.wifitools;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrivo.wifitools.entity.Config;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubs.AppServer;

/** Runs the app under Robolectric against the stub server (stubs/AppServer.java). */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	/**
	 * Static so the server started for the first test is reused by every later test in the JVM; 0
	 * means not yet started.
	 */
	static int port;
	protected String server;

	@Before
	public void startServer() throws Exception {
		if (port == 0) {
			// The port system property fixes the port; the default 0 lets the server pick a free
			// one.
			port = AppServer.start(Integer.getInteger("port", 0));
		}
		server = "http://127.0.0.1:" + port + "/";
		// Set again before every test, so a test may point it elsewhere without restoring it.
		Config.serverUrl = server;
	}

	/** Lets the app's request threads finish and the main looper run what they posted. */
	protected static void settle() throws InterruptedException {
		// Each pass notes whether app threads are running, drains the main looper, then returns
		// only if none ran before or after; 500 passes with 20 ms pauses bound the wait.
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
		// The app starts plain new Thread() instances, whose default names are Thread- plus a
		// number, so any such thread is taken as a request still in progress.
		return Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().startsWith("Thread-"));
	}

	protected static Intent next() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** The view's id name in the app, else the name of the app's image it shows (a button without words). */
	protected static String idName(View v) {
		int id = v.getId();
		Drawable d = v instanceof ImageView ? ((ImageView) v).getDrawable() : v.getBackground();
		if (id == View.NO_ID && d != null) {
			// A view without an id is named by the drawable resource it was created from, using
			// the drawable for the current state.
			id = shadowOf(d.getCurrent()).getCreatedFromResId();
		}
		// Resource ids of the app package have 0x7f in the top byte, so framework and other ids
		// give an empty name.
		return id >>> 24 == 0x7f ? v.getResources().getResourceEntryName(id) : "";
	}

	/** The first shown view under root whose text (or its first line), id name or class name is name. */
	protected static View find(View root, String name) {
		// Hidden views and everything under them are skipped, so a gone error page or WebView is
		// not found.
		if (root.getVisibility() != View.VISIBLE) {
			return null;
		}
		// The appended newline matches whole lines only: text "Game\nfun" matches "Game" but not
		// "Gam".
		if (root instanceof TextView && (((TextView) root).getText() + "\n").startsWith(name + "\n")
				|| name.equals(idName(root)) || name.equals(root.getClass().getSimpleName())) {
			return root;
		}
		// Depth-first with children in order, so the first match in layout order wins.
		for (int k = 0; root instanceof ViewGroup && k < ((ViewGroup) root).getChildCount(); k++) {
			View v = find(((ViewGroup) root).getChildAt(k), name);
			if (v != null) {
				return v;
			}
		}
		return null;
	}
}
