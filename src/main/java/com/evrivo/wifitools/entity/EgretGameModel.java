/*
 * Plain holder for one game from game.json: name, one-line description and page url.
 */
package com.evrivo.wifitools.entity;

public class EgretGameModel {
	public String name;
	public String line;
	public String url;

	public EgretGameModel(String name, String line, String url) {
		this.name = name;
		this.line = line;
		this.url = url;
	}
}
