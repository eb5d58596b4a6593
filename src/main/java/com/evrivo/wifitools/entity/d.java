package com.evrivo.wifitools.entity;

/**
 * 头条新闻
 */
public class d {
	/** 标题 */
	public String a;
	/** 地址 */
	public String b;

	public d(String a, String b) {
		this.a = a;
		this.b = b;
	}
}
