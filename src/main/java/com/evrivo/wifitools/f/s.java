package com.evrivo.wifitools.f;

import android.content.Context;

import com.evrivo.wifitools.WiFiToolsApplication;
import com.evrivo.wifitools.entity.c;

import org.json.JSONObject;

import java.net.URL;

/**
 * 检查更新
 */
public class s {

	public interface UpdateCallback {
		void update(Boolean needUpdate);
	}

	public static void a(final UpdateCallback callback) {
		new Thread() {
			@Override
			public void run() {
				boolean needUpdate = false;
				try {
					JSONObject o = new JSONObject(i.b("update.json", null));
					c.i = o.getString("versionName");
					c.h = o.getInt("size");
					c.g = o.getString("content");
					c.b = new URL(new URL(c.a), o.getString("apk")).toString();
					Context ctx = WiFiToolsApplication.a;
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
