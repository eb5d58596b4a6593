/*
 * Checks the main screen end to end against the stub server: the update notice at launch, the
 * connectivity line, the three entry buttons and key handling. It also covers the cases in which
 * no update notice must appear.
 */
package com.evrivo.wifitools;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import com.evrivo.wifitools.activity.NewsDetailActivity;
import com.evrivo.wifitools.activity.RecommendActivity;
import com.evrivo.wifitools.activity.TryYourLuckActivity;
import com.evrivo.wifitools.activity.UpdateActivity;
import com.evrivo.wifitools.activity.WiFiToolsMainActivity;
import com.evrivo.wifitools.entity.Config;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MainTest extends AppTestBase {

	private Activity launch() throws Exception {
		Activity main = Robolectric.buildActivity(WiFiToolsMainActivity.class).setup().get();
		// Waits for the update check and any other startup requests before anything is asserted.
		settle();
		return main;
	}

	@Test
	public void mainScreenAnnouncesUpdateOpensEachEntryAndBackCloses() throws Exception {
		Activity main = launch();
		View root = main.getWindow().getDecorView();
		// next() returns started intents in order, so the update screen must be the first one
		// started at launch.
		assertEquals(UpdateActivity.class.getName(), next().getComponent().getClassName());
		assertNotNull(find(root, "网络已连接"));
		find(root, "头条新闻").performClick();
		assertEquals(NewsDetailActivity.class.getName(), next().getComponent().getClassName());
		find(root, "游戏推荐").performClick();
		assertEquals(RecommendActivity.class.getName(), next().getComponent().getClassName());
		find(root, "试试手气").performClick();
		assertEquals(TryYourLuckActivity.class.getName(), next().getComponent().getClassName());
		// MENU is not handled and leaves the activity running; BACK is handled and finishes it.
		assertFalse(main.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
		assertFalse(main.isFinishing());
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(main.isFinishing());
	}

	@Test
	public void noUpdateNoticeForSameVersionServerDownOrStoreChannel() throws Exception {
		// Port 1 refuses connections, which covers the failed-check path.
		Config.serverUrl = "http://127.0.0.1:1/";
		launch();
		assertNull(next());
		Config.serverUrl = server;
		// Restored in finally because Config is static and would otherwise carry over into later
		// tests.
		Config.channel = "360zhushou";
		try {
			launch();
			assertNull(next());
		} finally {
			Config.channel = "wifiunion";
		}
		// For the same-version case, the installed versionCode is raised to 2, and no notice may
		// follow.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo("com.ant.liao").versionCode = 2;
		launch();
		assertNull(next());
	}
}
