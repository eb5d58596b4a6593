package com.evrivo.wifitools.h;

import com.evrivo.wifitools.activity.WiFiToolsMainActivity;

public class ak {

	/** 退出时释放静态持有的对象 */
	public static void a() {
		WiFiToolsMainActivity._instanec = null;
		if (e.a() != null) {
			e.a().b();
		}
	}
}
