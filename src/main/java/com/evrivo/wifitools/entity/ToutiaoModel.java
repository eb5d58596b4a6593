/*
 * Plain holder for one article's title and url; EgretGameView also reuses it for game cards.
 */
package com.evrivo.wifitools.entity;

/**
 * 头条新闻
 */
public class ToutiaoModel {
	/** 标题 */
	public String title;
	/** 地址 */
	public String url;

	public ToutiaoModel(String title, String url) {
		this.title = title;
		this.url = url;
	}
}
