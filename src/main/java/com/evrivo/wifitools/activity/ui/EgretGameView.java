/*
 * Reuses the news card for a game: the name and the one-line description become a two-line title,
 * and a tap opens the game's url in NewsDetailActivity just as an article would.
 */
package com.evrivo.wifitools.activity.ui;

import android.content.Context;

import com.evrivo.wifitools.entity.EgretGameModel;
import com.evrivo.wifitools.entity.ToutiaoModel;

/**
 * 游戏卡片：名称与简介，点击打开游戏
 */
public class EgretGameView extends ToutiaoNewsView {

	public EgretGameView(Context context, EgretGameModel game) {
		super(context, new ToutiaoModel(game.name + "\n" + game.line, game.url));
	}
}
