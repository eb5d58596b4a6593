/*
 * Fetches update.json on a worker thread, copies its fields into Config for the update screen, and
 * tells the callback whether the served versionCode is greater than the installed one. Any failure
 * reports false, and the callback runs on the worker thread.
 */
package com.evrivo.wifitools.f;

import android.content.Context;

import com.evrivo.wifitools.WiFiToolsApplication;
import com.evrivo.wifitools.entity.Config;

import org.json.JSONObject;

import java.net.URL;

/**
 * 检查更新
 */
public class UpdateChecker {

	public interface UpdateCallback {
		void update(Boolean needUpdate);
	}

	public static void check(final UpdateCallback callback) {
		new Thread() {
			@Override
			public void run() {
				boolean needUpdate = false;
				try {
					JSONObject o = new JSONObject(NetUtil.request("update.json", null));
					// The fields are written one by one, so a later failure can leave some of them
					// updated.
					Config.versionName = o.getString("versionName");
					Config.apkSize = o.getInt("size");
					Config.updateContent = o.getString("content");
					// A relative apk value is resolved against the server root, which gives the
					// absolute address CancelDownloadDialog downloads.
					Config.apkUrl = new URL(new URL(Config.serverUrl), o.getString("apk")).toString();
					Context ctx = WiFiToolsApplication.context;
					// Only a strictly greater code counts: served 2 against installed 2 gives
					// false, and no notice appears.
					needUpdate = o.getInt("versionCode") > ctx.getPackageManager()
							.getPackageInfo(ctx.getPackageName(), 0).versionCode;
				} catch (Exception e) {
					e.printStackTrace();
				}
				callback.update(needUpdate);
			}
		}.start();
	}
}
