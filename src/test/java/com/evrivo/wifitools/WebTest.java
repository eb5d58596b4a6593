/*
 * Covers the web-backed screens against the stub server. On the news page it checks the address
 * rewriting and the offline error page with refresh. It checks that the game page loads after the
 * captive check and that a login link opens the login screen. It also tests captive detection
 * itself, and login's empty-field, failure and success paths.
 */
package com.evrivo.wifitools;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.evrivo.wifitools.activity.LoginActivity;
import com.evrivo.wifitools.activity.NewsDetailActivity;
import com.evrivo.wifitools.activity.RecommendActivity;
import com.evrivo.wifitools.entity.Config;
import com.evrivo.wifitools.h.CaptiveChecker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class WebTest extends AppTestBase {

	private Activity news(String url) throws Exception {
		// A bare Activity is built only to call the static helper; the intent it starts is then
		// used to build the news screen.
		NewsDetailActivity.toNewsDetailActivity(url, Robolectric.buildActivity(Activity.class).setup().get());
		return Robolectric.buildActivity(NewsDetailActivity.class, next()).setup().get();
	}

	private static String loaded(Activity a, String id) {
		// Finds the WebView by id name at runtime and returns the last url Robolectric recorded it
		// loading, or null if it loaded none.
		return shadowOf((WebView) a.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName()))).getLastLoadedUrl();
	}

	@Test
	public void newsPageMarksAddressAndTopBarBackCloses() throws Exception {
		// Three cases of the rewriting: an fr parameter is replaced by qid with the channel value,
		// an address without a query is unchanged, and a query without fr gets qid appended.
		assertEquals("http://news.example/a?qid=wifiunion&id=1", loaded(news("http://news.example/a?fr=meinv&id=1"), "web_detail"));
		assertEquals("http://news.example/plain", loaded(news("http://news.example/plain"), "web_detail"));
		Activity a = news("http://news.example/a?id=1");
		assertEquals("http://news.example/a?id=1&qid=wifiunion", loaded(a, "web_detail"));
		// The top bar's back button has no id, so it is found by the name of its drawable.
		find(a.getWindow().getDecorView(), "icon").performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void offlineShowsErrorPageAndRefreshLoadsOnceOnline() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		// A null active network makes NetUtil.isConnected report offline.
		shadowOf(cm).setActiveNetworkInfo(null);
		Activity a = news("http://news.example/a?id=1");
		View root = a.getWindow().getDecorView();
		// While offline, the WebView is not visible, so find skips it.
		assertNull(find(root, "web_detail"));
		find(root, "refresh_btn").performClick();
		// Refresh while still offline loads nothing.
		assertNull(loaded(a, "web_detail"));
		shadowOf(cm).setActiveNetworkInfo(online);
		find(root, "refresh_btn").performClick();
		// Once online, refresh hides the error page and loads the rewritten address.
		assertNull(find(root, "errorPage"));
		assertEquals("http://news.example/a?id=1&qid=wifiunion", loaded(a, "web_detail"));
	}

	@Test
	public void gamePageLoadsAfterCaptiveCheckAndLoginLinkOpensLogin() throws Exception {
		Activity a = Robolectric.buildActivity(RecommendActivity.class).setup().get();
		settle();
		// The page loads only after the captive check finishes on a worker thread, hence the
		// settle.
		assertEquals(server + "game.html", loaded(a, "wv"));
		WebView wv = (WebView) find(a.getWindow().getDecorView(), "wv");
		// A login link passed through the page's WebViewClient must start LoginActivity.
		shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, server + "loginjkf.html");
		assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
	}

	@Test
	public void captiveWhenGenerate204IsNotAnswered204() throws Exception {
		final List<Boolean> captive = new ArrayList<>();
		// The default server answers 204 here, so the first result is false.
		CaptiveChecker.check(captive::add);
		settle();
		// Under portal/ the answer to generate_204 is not 204, which gives true.
		Config.serverUrl = server + "portal/";
		CaptiveChecker.check(captive::add);
		settle();
		// Results arrive in call order because each settle waits for its check's thread.
		assertEquals(List.of(false, true), captive);
	}

	@Test
	public void loginRefusesEmptyFieldsAndClosesWhenServerAccepts() throws Exception {
		Activity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		View root = a.getWindow().getDecorView();
		((TextView) find(root, "account")).setText("tom");
		find(root, "login_btn").performClick();
		assertEquals("账号和密码不能为空", ShadowToast.getTextOfLatestToast());
		((TextView) find(root, "password")).setText("secret");
		// Port 1 refuses connections, so the request throws and the screen stays open.
		Config.serverUrl = "http://127.0.0.1:1/";
		find(root, "login_btn").performClick();
		settle();
		assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		// With the stub server restored, the same form succeeds and the screen finishes.
		Config.serverUrl = server;
		find(root, "login_btn").performClick();
		settle();
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());
	}
}
