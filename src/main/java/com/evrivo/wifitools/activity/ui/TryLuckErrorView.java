/*
 * Centered error text that, when tapped, opens the system Wi-Fi settings with
 * startActivityForResult and request code 2, so the hosting Activity gets that code in
 * onActivityResult when the user returns.
 */
package com.evrivo.wifitools.activity.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * 加载失败：点击打开WiFi设置，返回后重新请求
 */
public class TryLuckErrorView extends TextView {

	public TryLuckErrorView(final Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		setTextColor(0xff333333);
		setText("内容加载失败\n点击检查网络设置");
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((Activity) context).startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), 2);
			}
		});
	}
}
