/*
 * A white text card showing a news title; a tap opens the item's url in NewsDetailActivity.
 */
package com.evrivo.wifitools.activity.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evrivo.wifitools.activity.NewsDetailActivity;
import com.evrivo.wifitools.entity.ToutiaoModel;

/**
 * 头条卡片：点击打开文章
 */
public class ToutiaoNewsView extends TextView {

	public ToutiaoNewsView(final Context context, final ToutiaoModel item) {
		super(context);
		setBackgroundColor(0xffffffff);
		setTextColor(0xff333333);
		setText(item.title);
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The cast requires an Activity context, and the url is the one captured at
				// construction, not read again later.
				NewsDetailActivity.toNewsDetailActivity(item.url, (Activity) context);
			}
		});
	}
}
