/*
 * Clears the static references to the main activity and to the e instance so they are not held
 * after exit.
 */
package com.evrivo.wifitools.h;

import com.evrivo.wifitools.activity.WiFiToolsMainActivity;

public class ExitUtil {

	/** 退出时释放静态持有的对象 */
	public static void release() {
		WiFiToolsMainActivity._instanec = null;
		if (e.getInstance() != null) {
			e.getInstance().release();
		}
	}
}
