/*
 * Keeps the most recently constructed instance in a static field until release clears it.
 */
package com.evrivo.wifitools.h;

public class e {

	private static e instance;

	public e() {
		instance = this;
	}

	public static e getInstance() {
		return instance;
	}

	public void release() {
		instance = null;
	}
}
