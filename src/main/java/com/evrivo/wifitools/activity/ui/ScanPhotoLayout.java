/*
 * Stacks cards as children and treats a horizontal swipe as a dismissal. When a finger lifts far
 * enough sideways from where it went down, the last child, which is drawn on top, is removed.
 */
package com.evrivo.wifitools.activity.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.evrivo.wifitools.entity.Config;

/**
 * 卡片叠放的布局：左右滑走最上面的卡片，露出下一张
 */
public class ScanPhotoLayout extends RelativeLayout {

	/** 卡片占屏幕的比例 */
	public static float delta = 0.8f;
	/**
	 * X of the last ACTION_DOWN, kept between the down and up events of one gesture.
	 */
	private float downX;

	public ScanPhotoLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
		}
		if (ev.getAction() != MotionEvent.ACTION_UP || getChildCount() == 0
				|| Math.abs(ev.getX() - downX) < 80 * Config.density) {
			return false;
		}
		removeViewAt(getChildCount() - 1);
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Claiming ACTION_DOWN keeps the gesture coming here when no child takes it, so the later
		// ACTION_UP still arrives.
		return onInterceptTouchEvent(ev) || ev.getAction() == MotionEvent.ACTION_DOWN;
	}
}
