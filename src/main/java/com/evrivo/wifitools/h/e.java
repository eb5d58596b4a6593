package com.evrivo.wifitools.h;

public class e {

	private static e a;

	public e() {
		a = this;
	}

	public static e a() {
		return a;
	}

	public void b() {
		a = null;
	}
}
