/*
 * Builds a vertical card with the item's text and, for items with an image, an ImageView filled in
 * later. A background thread fetches and decodes the picture, then posts the bitmap to the view's
 * UI thread.
 */
package com.evrivo.wifitools.activity.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrivo.wifitools.entity.BaisiModel;
import com.evrivo.wifitools.entity.Config;

import java.net.URL;

/**
 * 段子卡片：文字，有图时加上图片
 */
public class BaisiView extends LinearLayout {

	public BaisiView(Context context, final BaisiModel item) {
		super(context);
		setOrientation(VERTICAL);
		setBackgroundColor(0xffffffff);
		TextView text = new TextView(context);
		text.setTextColor(0xff333333);
		text.setText(item.text);
		addView(text);
		// Type 29 or a null image address gives a text-only card with no ImageView at all.
		if (item.type == 29 || item.image == null) {
			return;
		}
		final ImageView image = new ImageView(context);
		addView(image);
		new Thread() {
			@Override
			public void run() {
				try {
					// The image address is resolved against Config.serverUrl, so a relative path
					// like img/a.jpg is joined to the server root, while an absolute address is
					// used as given.
					final Bitmap bm = BitmapFactory.decodeStream(new URL(new URL(Config.serverUrl), item.image).openStream());
					image.post(new Runnable() {
						@Override
						public void run() {
							image.setImageBitmap(bm);
						}
					});
				} catch (Exception e) {
					// On failure the ImageView stays empty and the card keeps only its text
					// visible.
					e.printStackTrace();
				}
			}
		}.start();
	}
}
