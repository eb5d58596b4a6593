/*
 * Holds two network helpers. The first asks the system whether any network is connected. The
 * second makes one blocking request to a path under Config.serverUrl and returns the body as text.
 * Both need WiFiToolsApplication.context or Config set first, and request must not run on the UI
 * thread, where Android forbids network calls.
 */
package com.evrivo.wifitools.f;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evrivo.wifitools.WiFiToolsApplication;
import com.evrivo.wifitools.entity.Config;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

public class NetUtil {

	/** 是否有网络连接 */
	public static boolean isConnected() {
		NetworkInfo info = ((ConnectivityManager) WiFiToolsApplication.context
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// No active network gives null, which counts as disconnected.
		return info != null && info.isConnected();
	}

	/** 请求服务器上的path，post不为null时以表单提交，返回内容 */
	public static String request(String path, String post) throws IOException {
		HttpURLConnection con = (HttpURLConnection) new URL(Config.serverUrl + path).openConnection();
		// A non-null post turns the request into a POST, and its text must already be
		// form-encoded.
		if (post != null) {
			con.setDoOutput(true);
			con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			con.getOutputStream().write(post.getBytes("UTF-8"));
		}
		// Any status other than 200, including 204 and redirects, throws an exception carrying the
		// path and the code.
		if (con.getResponseCode() != 200) {
			throw new IOException(path + ": " + con.getResponseCode());
		}
		// The \A delimiter matches only at the start of input, so a single next() returns the
		// whole body; an empty body gives an empty string.
		Scanner sc = new Scanner(con.getInputStream(), "UTF-8").useDelimiter("\\A");
		return sc.hasNext() ? sc.next() : "";
	}
}
