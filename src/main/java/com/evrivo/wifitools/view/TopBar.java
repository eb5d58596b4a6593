/*
 * Horizontal bar built in code from a back image button and a title; callers set the icon, the
 * click handler and the text through the public fields.
 */
package com.evrivo.wifitools.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 顶部栏：返回按钮与标题
 */
public class TopBar extends LinearLayout {

	public ImageButton leftButton;
	public TextView titleText;

	public TopBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER_VERTICAL);
		setBackgroundColor(0xff1565c0);
		// 48 dp converted to pixels: at density 3.0 the button is 144 px square.
		int size = (int) (48 * getResources().getDisplayMetrics().density);
		leftButton = new ImageButton(context);
		leftButton.setBackgroundColor(Color.TRANSPARENT);
		addView(leftButton, size, size);
		titleText = new TextView(context);
		titleText.setTextColor(Color.WHITE);
		titleText.setTextSize(18);
		addView(titleText);
	}
}
