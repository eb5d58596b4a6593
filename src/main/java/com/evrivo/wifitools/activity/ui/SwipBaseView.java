/*
 * Home layout with a network status line and three buttons. Each button's index is stored as its
 * tag, and onClick reads the tag to pick the target screen. onResume is not a View callback, so
 * the status text changes only when something calls it.
 */
package com.evrivo.wifitools.activity.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrivo.wifitools.activity.NewsDetailActivity;
import com.evrivo.wifitools.activity.RecommendActivity;
import com.evrivo.wifitools.activity.TryYourLuckActivity;
import com.evrivo.wifitools.f.NetUtil;

/**
 * 首页：网络状态与头条、游戏、试试手气三个入口
 */
public class SwipBaseView extends LinearLayout implements View.OnClickListener {

	/**
	 * Order matters: index 0 opens the news page, 1 opens RecommendActivity, and any other index
	 * opens TryYourLuckActivity.
	 */
	private static final String[] ENTRIES = { "头条新闻", "游戏推荐", "试试手气" };
	private TextView netState;

	public SwipBaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		netState = new TextView(context);
		addView(netState);
		for (int k = 0; k < ENTRIES.length; k++) {
			Button btn = new Button(context);
			btn.setText(ENTRIES[k]);
			btn.setTag(k);
			btn.setOnClickListener(this);
			addView(btn);
		}
	}

	@Override
	public void onClick(View v) {
		// Requires the view to have been created with an Activity context; any other context makes
		// this cast throw.
		Activity activity = (Activity) getContext();
		int k = (Integer) v.getTag();
		// Index 0 opens a fixed news site inside NewsDetailActivity rather than a screen class of
		// its own.
		if (k == 0) {
			NewsDetailActivity.toNewsDetailActivity("http://toutiao.eastday.com/", activity);
		} else {
			activity.startActivity(new Intent(activity, k == 1 ? RecommendActivity.class : TryYourLuckActivity.class));
		}
	}

	/** 返回键退出应用，其余键不处理 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning false leaves other keys to default handling; MainTest checks that MENU leaves
		// the screen open.
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return false;
		}
		((Activity) getContext()).finish();
		return true;
	}

	public void onResume() {
		// Reflects the active network at the moment of the call only; later changes are not
		// tracked.
		netState.setText(NetUtil.isConnected() ? "网络已连接" : "网络未连接");
	}
}
