/*
 * A plain text view shown while content loads; it has no logic of its own.
 */
package com.evrivo.wifitools.activity.ui;

import android.content.Context;
import android.widget.TextView;

/**
 * 加载中
 */
public class TryYourLuckWaitingView extends TextView {

	public TryYourLuckWaitingView(Context context) {
		super(context);
		setText("正在加载…");
	}
}
