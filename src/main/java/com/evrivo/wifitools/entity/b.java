package com.evrivo.wifitools.entity;

/**
 * 段子
 */
public class b {
	/** 类型：29为纯文字 */
	public int a;
	/** 文字 */
	public String b;
	/** 图片地址 */
	public String c;

	public b(int a, String b, String c) {
		this.a = a;
		this.b = b;
		this.c = c;
	}
}
