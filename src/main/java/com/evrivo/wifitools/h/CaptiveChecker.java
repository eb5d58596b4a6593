/*
 * Requests generate_204 on the configured server without following redirects, and reports captive
 * when the answer is anything but 204.
 */
package com.evrivo.wifitools.h;

import com.evrivo.wifitools.entity.Config;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 检测是否需要网页认证（generate_204）
 */
public class CaptiveChecker {

	public interface isNetCaptiveCallBack {
		void isNetCaptive(Boolean isNetCaptive);
	}

	public static void check(final isNetCaptiveCallBack callBack) {
		new Thread() {
			@Override
			public void run() {
				boolean isNetCaptive = false;
				try {
					HttpURLConnection con = (HttpURLConnection) new URL(Config.serverUrl + "generate_204").openConnection();
					// Without following redirects, a portal's redirect shows up as a 3xx code
					// rather than the code of the page it leads to.
					con.setInstanceFollowRedirects(false);
					isNetCaptive = con.getResponseCode() != 204;
				} catch (Exception e) {
					// Errors leave the result false, so an unreachable server counts as not
					// captive.
					e.printStackTrace();
				}
				callBack.isNetCaptive(isNetCaptive);
			}
		}.start();
	}
}
