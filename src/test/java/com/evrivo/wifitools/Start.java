/*
 * Drives the app by hand rather than asserting anything. It launches the main activity as the
 * launcher would, then replays the taps from the tap property in order. After each step it prints
 * toasts and the visible view tree and follows any started in-app activity. Screens sit on a stack
 * whose top is the one taps apply to.
 */
package com.evrivo.wifitools;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.evrivo.wifitools.activity.WiFiToolsMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Starts the app the way Android does, against the stub server, and prints each screen.
 * -Dtap=A,B,... : NAME=VALUE types into the view with id NAME, http... is a link tapped in the
 * screen's WebView, anything else taps the view with that text or id name.
 * Run: mvn -q test -Dtest=Start [-Dtap=...] [-Dport=PORT]
 */
public class Start extends AppTestBase {

	/**
	 * The top of the stack is the screen taps apply to; after pops screens that are finishing.
	 */
	private final Deque<Activity> screens = new ArrayDeque<>();

	@Test
	public void run() throws Exception {
		System.out.println("app server at " + server);
		// An explicit component under the app's package, like the intent the launcher sends.
		show(new Intent(Intent.ACTION_MAIN).setClassName("com.ant.liao", WiFiToolsMainActivity.class.getName()));
		String taps = System.getProperty("tap", "");
		// An empty property means no taps, because splitting an empty string would give one empty
		// entry.
		for (String tap : taps.isEmpty() ? new String[0] : taps.split(",")) {
			System.out.println("\n> " + tap);
			Activity screen = screens.peek();
			View root = screen.getWindow().getDecorView();
			// The lookup name is WebView for links, the part before = for typing, and the whole
			// tap otherwise; a miss prints a note and goes on to the next tap.
			if (find(root, tap.startsWith("http") ? "WebView" : tap.split("=")[0]) == null) {
				System.out.println("nothing to tap or type into on this screen");
				continue;
			} else if (tap.startsWith("http")) {
				WebView web = (WebView) find(root, "WebView");
				// Calls the page's WebViewClient directly, as WebView would for a tapped link, so
				// the app's own link handling runs.
				shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, tap);
			} else if (tap.contains("=")) {
				((TextView) find(root, tap.substring(0, tap.indexOf('=')))).setText(tap.substring(tap.indexOf('=') + 1));
			} else {
				find(root, tap).performClick();
			}
			settle();
			after();
		}
	}

	private void show(Intent intent) throws Exception {
		screens.push(Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class), intent).setup().get());
		// Settles before printing, so the printed screen includes the results of startup requests.
		settle();
		after();
	}

	/** Prints toasts, steps back from closed screens, prints the screen, starts what it started. */
	private void after() throws Exception {
		if (ShadowToast.getLatestToast() != null) {
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
			// Cleared after printing, so each toast is printed at most once.
			ShadowToast.reset();
		}
		// The first screen is never popped, so peek always has a screen to print.
		while (screens.size() > 1 && screens.peek().isFinishing()) {
			System.out.println(screens.pop().getClass().getSimpleName() + " closed");
		}
		System.out.println("== " + screens.peek().getClass().getSimpleName() + " ==");
		print(screens.peek().getWindow().getDecorView());
		// Intents without a component, such as the installer or the settings screen, are only
		// printed; the first in-app one is shown, and show's own call to after handles any intents
		// still queued.
		for (Intent intent; (intent = next()) != null; ) {
			if (intent.getComponent() == null) {
				System.out.println("started outside the app: " + intent);
			} else {
				show(intent);
				return;
			}
		}
	}

	private static void print(View v) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		// The id name is shown after # only when there is one.
		String id = idName(v).isEmpty() ? "" : " #" + idName(v);
		if (v instanceof WebView) {
			System.out.println("  WebView" + id + " loaded " + shadowOf((WebView) v).getLastLoadedUrl());
		} else if (v instanceof TextView) {
			System.out.println("  " + v.getClass().getSimpleName() + id + ": " + ((TextView) v).getText());
		} else if (!id.isEmpty()) {
			System.out.println("  " + v.getClass().getSimpleName() + id);
		}
		for (int k = 0; v instanceof ViewGroup && k < ((ViewGroup) v).getChildCount(); k++) {
			print(((ViewGroup) v).getChildAt(k));
		}
	}
}
