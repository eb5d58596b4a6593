/*
 * Robolectric tests for TryYourLuckActivity. Each test pins LuckLoader's draw of a luck type by
 * swapping LuckLoader.random, builds the activity and waits with settle(), then reads the card
 * stack held in the screen's second child. The checks cover joke cards and a fling, game and news
 * cards against the files in stubs/data, refresh and the back icon, and the error card that leads
 * to Wi-Fi settings and a reload.
 */
package com.evrivo.wifitools.f;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrivo.wifitools.AppTestBase;
import com.evrivo.wifitools.activity.TryYourLuckActivity;
import com.evrivo.wifitools.activity.ui.BaisiView;
import com.evrivo.wifitools.activity.ui.TryLuckErrorView;
import com.evrivo.wifitools.entity.Config;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Random;

public class LuckTest extends AppTestBase {

	private ViewGroup screen;

	private Activity luck(final int kind) throws Exception {
		// The replacement ignores the bound, so every draw from here on returns kind.
		LuckLoader.random = new Random() {
			@Override
			public int nextInt(int bound) {
				return kind;
			}
		};
		Activity a = Robolectric.buildActivity(TryYourLuckActivity.class).setup().get();
		settle();
		// The screen is the first child of the content frame, and card(k) and cards() look inside
		// it.
		screen = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
		return a;
	}

	/** The cards, bottom first: each card sits in its own holder in the ScanPhotoLayout. */
	private View card(int k) {
		return ((ViewGroup) ((ViewGroup) screen.getChildAt(1)).getChildAt(k)).getChildAt(0);
	}

	/**
	 * Counts holders, so a flung card that is removed lowers the count by one.
	 */
	private int cards() {
		return ((ViewGroup) screen.getChildAt(1)).getChildCount();
	}

	@Test
	public void jokesStopAfterTextJokeAndFlingRemovesTopCard() throws Exception {
		luck(LuckLoader.LUCK_TYPE_BAISI);
		int n = cards();
		for (int k = 0; k < n; k++) {
			BaisiView joke = (BaisiView) card(k);
			// A BaisiView with one child counts as a text joke; otherwise child 1 must be an
			// ImageView with a drawable.
			boolean text = joke.getChildCount() == 1;
			// The assertion only constrains the top card (k == n - 1): it must be a text joke or
			// the stack must hold three cards. For example, an image joke on top passes with n = 3
			// and fails with n = 2.
			assertEquals(k == n - 1 && (text || n == 3), k == n - 1);
			assertTrue(text || ((ImageView) joke.getChildAt(1)).getDrawable() != null);
		}
		long t = SystemClock.uptimeMillis();
		// A swipe from x=100 to x=700 at y=300 within 100 ms, sent to the card layout, is expected
		// to fling away one card.
		screen.getChildAt(1).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
		screen.getChildAt(1).dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 700, 300, 0));
		assertEquals(n - 1, cards());
	}

	@Test
	public void gameAndNewsCardsOpenTheirPagesAndRefreshAsksAgain() throws Exception {
		luck(LuckLoader.LUCK_TYPE_GAME);
		assertOpensServedAddress("game.json");
		LuckLoader.random = new Random() {
			@Override
			public int nextInt(int bound) {
				return LuckLoader.LUCK_TYPE_TOUTIAO;
			}
		};
		// The draw was switched to the news type above, so the refresh should load toutiao.json.
		find(screen, "refresh_normal").performClick();
		settle();
		assertOpensServedAddress("toutiao.json");
		find(screen, "icon").performClick();
		assertTrue(((Activity) screen.getContext()).isFinishing());
	}

	/** The one card opens the address served beside the name it shows (one entry a line). */
	private void assertOpensServedAddress(String file) throws Exception {
		assertEquals(1, cards());
		// The first line of the card text is the shown name.
		String shown = ((TextView) card(0)).getText().toString().split("\n")[0];
		card(0).performClick();
		String opened = next().getStringExtra("detailurl");
		for (String line : Files.readAllLines(Paths.get("stubs/data", file))) {
			// On every data line, the quoted name and the quoted address must appear together or
			// not at all, so both must sit on the same entry.
			assertEquals(line.contains("\"" + shown + "\""), line.contains("\"" + opened + "\""));
		}
	}

	@Test
	public void serverDownShowsErrorThatAsksForWifiSettingsAndAsksAgainOnReturn() throws Exception {
		// The server is pointed at a loopback port so that the load fails and the error card is
		// shown.
		Config.serverUrl = "http://127.0.0.1:1/";
		Activity a = luck(LuckLoader.LUCK_TYPE_GAME);
		TryLuckErrorView error = (TryLuckErrorView) card(0);
		error.performClick();
		ShadowActivity.IntentForResult wifi = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(Settings.ACTION_WIFI_SETTINGS, wifi.intent.getAction());
		assertEquals(2, wifi.requestCode);
		// The server is restored before the result comes back, so the reload can reach the served
		// data.
		Config.serverUrl = server;
		// Even a cancelled return from settings must trigger a new load.
		shadowOf(a).receiveResult(wifi.intent, Activity.RESULT_CANCELED, new Intent());
		settle();
		assertNotEquals(TryLuckErrorView.class, card(0).getClass());
		assertEquals(1, cards());
	}
}
