/*
 * Loads Config.serverUrl plus "game.html" in a cached WebView after a connectivity check. init
 * sets up the top bar and calls CaptiveChecker. Its callback stores the answer in IsNetCaptive and
 * posts setWebView to the handler after 1500 ms when captive, or 800 ms otherwise. All WebView
 * setup happens in setWebView, so webView stays null until that delayed task runs.
 */
package com.evrivo.wifitools.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ant.liao.R;
import com.evrivo.wifitools.entity.Config;
import com.evrivo.wifitools.h.CaptiveChecker;
import com.evrivo.wifitools.view.TopBar;
import com.umeng.message.PushAgent;

public class RecommendActivity extends Activity {
	private static final String APP_CACAHE_DIRNAME = "/webcache";
	private TopBar top;
	WebView webView;
	public Boolean IsNetCaptive = false;

	Handler handler = new Handler();
	Runnable setWebView = new Runnable() {
		@Override
		public void run() {
			webView = findViewById(R.id.wv);
			WebSettings webSettings = webView.getSettings();
			webSettings.setJavaScriptEnabled(true);

			webSettings.setUseWideViewPort(true);
			webSettings.setLoadWithOverviewMode(true);

			webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
			webSettings.setDisplayZoomControls(false);
			webSettings.setBuiltInZoomControls(true);

			/*-----------webSettings按照离线缓存default cache dir,使用缓存-------*/
			webSettings
					.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);// 设置 WebView 使用缓存
			// LOAD_CACHE_ELSE_NETWORK, set just above, serves stored copies even when they are
			// stale and uses the network only on a miss.
			webSettings.setDomStorageEnabled(true);
			webSettings.setDatabaseEnabled(true);
			// The web database lives under the app cache directory plus /webcache; the app cache
			// cap, 50 * 1024 * 1024, is 52,428,800 bytes.
			webSettings.setDatabasePath(getApplicationContext()
					.getCacheDir().getAbsolutePath()
					+ APP_CACAHE_DIRNAME);
			webSettings.setAppCacheEnabled(true);
			webSettings.setAppCacheMaxSize(50 * 1024 * 1024);
			webSettings.setDatabaseEnabled(true);

			/*----------设置WebView：-------------------*/
			webView.setOnKeyListener(new View.OnKeyListener() {// webview can go back
				@Override
				public boolean onKey(View view, int keyCode, KeyEvent event) {
					// On key down only, back with history clears all cookies, syncs them, then
					// steps back; any other case returns false, so back on the first page falls
					// through to the activity and closes it.
					if (event.getAction() == KeyEvent.ACTION_DOWN) {
						if ((keyCode == KeyEvent.KEYCODE_BACK)
								&& webView.canGoBack()) {
							CookieSyncManager.createInstance(RecommendActivity.this);
							CookieManager cookieManager = CookieManager
									.getInstance();
							cookieManager.removeAllCookie();
							CookieSyncManager.getInstance().sync();
							webView.goBack();
							return true;
						}
					}
					return false;
				}
			});

			webView.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					Log.i("postUrl", url);
					// Every link loads in this view; a URL containing loginjkf.html also opens
					// LoginActivity on top, and both paths return true.
					view.loadUrl(url);
					if (url.indexOf("loginjkf.html") != -1) {
						LoginActivity.toLoginActivity(RecommendActivity.this);
						return true;
					}

					return true;
				}
			});
			String url = Config.serverUrl + "game.html";
			webView.loadUrl(url);
		}
	};

	private void init() {
		top = this.findViewById(R.id.detailTop);
		top.leftButton.setImageResource(R.drawable.icon);
		top.titleText.setText(R.string.topbar_game);

		IsNetWorkConnet();

		top.leftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	 

	public void IsNetWorkConnet() {
		CaptiveChecker.check(new CaptiveChecker.isNetCaptiveCallBack() {
			@Override
			public void isNetCaptive(Boolean isNetCaptive) {
				IsNetCaptive = isNetCaptive;
				if (isNetCaptive) {
					handler.postDelayed(setWebView, 1500);
				} else {
					handler.postDelayed(setWebView, 800);
				}
			}
		});
	}


	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.recommend);
		if (Build.VERSION.SDK_INT >= 19) {
			this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); //设置状态栏透明
		}
		PushAgent.getInstance(this).onAppStart();
		init();
	}
}
