/*
 * Despite its name it draws nothing: constructing it just starts UpdateActivity from the given
 * context.
 */
package com.evrivo.wifitools.activity;

import android.content.Context;
import android.content.Intent;

/**
 * 提示更新：以对话框样式打开UpdateActivity
 */
public class UpdateDialog {

	public UpdateDialog(Context context) {
		context.startActivity(new Intent(context, UpdateActivity.class));
	}
}
