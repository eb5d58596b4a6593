/*
 * Runs once at process start, before any activity, and fills the shared context and the static
 * Config device fields that NetUtil, the checkers and the views read later.
 */
package com.evrivo.wifitools;

import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;

import com.evrivo.wifitools.entity.Config;

public class WiFiToolsApplication extends Application {

	/** 应用的Context，供网络请求使用 */
	public static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
		// 填写设备参数
		DisplayMetrics dm = getResources().getDisplayMetrics();
		Config.density = dm.density;
		Config.screenWidth = dm.widthPixels;
		Config.screenHeight = dm.heightPixels;
		// The trailing slash lets a file name be appended directly, as CancelDownloadDialog does
		// with update.apk.
		Config.fileDir = getExternalFilesDir(null).getAbsolutePath() + "/";
		Config.packageName = getPackageName();
	}
}
