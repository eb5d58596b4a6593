/*
 * Plain holder that LuckLoader fills from baisi.json; BaisiView reads type and image to decide
 * whether to add a picture.
 */
package com.evrivo.wifitools.entity;

/**
 * 段子
 */
public class BaisiModel {
	/** 类型：29为纯文字 */
	public int type;
	/** 文字 */
	public String text;
	/** 图片地址 */
	public String image;

	public BaisiModel(int type, String text, String image) {
		this.type = type;
		this.text = text;
		this.image = image;
	}
}
