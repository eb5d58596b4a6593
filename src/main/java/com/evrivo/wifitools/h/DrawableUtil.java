/*
 * Builds a two-state background from drawable resource ids.
 */
package com.evrivo.wifitools.h;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;

public class DrawableUtil {

	/** 按下与正常两种状态的背景 */
	public static StateListDrawable selector(Context context, int normalId, int pressedId) {
		StateListDrawable drawable = new StateListDrawable();
		// Pressed is added first because StateListDrawable uses the first matching entry; the
		// empty state list matches everything, so it has to come last.
		drawable.addState(new int[] { android.R.attr.state_pressed },
				context.getResources().getDrawable(pressedId));
		drawable.addState(new int[] {}, context.getResources().getDrawable(normalId));
		return drawable;
	}
}
