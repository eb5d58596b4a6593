/*
 * Shows one random piece of content in a full-screen ScanPhotoLayout. onCreate builds a
 * RelativeLayout stack in code: a waiting view, the hidden scan layout, a back button and a
 * refresh button. requestLuck asks LuckLoader for data. Its callback hides the waiting view and
 * fills scan with views for the returned type, or with an error view on failure. Each add method
 * clears scan first, so only the latest result is visible, and refresh spins the button and
 * requests again.
 */
package com.evrivo.wifitools.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.view.WindowManager;

import com.ant.liao.R;
import com.evrivo.wifitools.activity.ui.BaisiView;
import com.evrivo.wifitools.activity.ui.EgretGameView;
import com.evrivo.wifitools.activity.ui.ScanPhotoLayout;
import com.evrivo.wifitools.activity.ui.ToutiaoNewsView;
import com.evrivo.wifitools.activity.ui.TryLuckErrorView;
import com.evrivo.wifitools.activity.ui.TryYourLuckWaitingView;
import com.evrivo.wifitools.entity.BaisiModel;
import com.evrivo.wifitools.entity.Config;
import com.evrivo.wifitools.entity.EgretGameModel;
import com.evrivo.wifitools.entity.ToutiaoModel;
import com.evrivo.wifitools.f.LuckLoader;
import com.evrivo.wifitools.h.DrawableUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class TryYourLuckActivity extends Activity {

	ScanPhotoLayout scan;
	TryYourLuckWaitingView waitingView;
	Button refreshBtn;
	int[] color = new int[] { 0xffffc002, 0xffee1c1c, 0xff2ec8ee, 0xff976be9, };

	/**
	 * The 300 ms spin pivots on the button's centre; the request starts with the animation, and
	 * the button hides for the spin and returns at its end.
	 */
	final void refresh() {
		MobclickAgent.onEvent(TryYourLuckActivity.this, "TryYourLuck_refresh");
		RotateAnimation rotate = new RotateAnimation(0, 360,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotate.setDuration(300);
		rotate.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				refreshBtn.setVisibility(View.GONE);
				requestLuck();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				refreshBtn.setVisibility(View.VISIBLE);
			}
		});
		refreshBtn.startAnimation(rotate);
	}

	final void showErrorView() {

		scan.removeAllViews();

		// The outer container is the screen size times ScanPhotoLayout.delta; the error view
		// inside is square, using screen width for both sides.
		LayoutParams params = new LayoutParams(
				(int) (Config.screenWidth * ScanPhotoLayout.delta), (int) (Config.screenHeight * ScanPhotoLayout.delta));
		params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		RelativeLayout rlBshow = new RelativeLayout(this);
		scan.addView(rlBshow, params);

		LayoutParams params1 = new LayoutParams((int) (Config.screenWidth * ScanPhotoLayout.delta),
				(int) (Config.screenWidth * ScanPhotoLayout.delta));
		params1.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		// Adding 0.5f rounds dp to pixels: at density 1.5 a 100 dp margin is 150.5, truncated to
		// 150.
		params1.setMargins(0, 0, 0, (int) (0.5f + 100 * Config.density));

		TryLuckErrorView iv = new TryLuckErrorView(this);
		rlBshow.addView(iv, params1);
	}

	protected void addBaisiView(ArrayList bList) {

		scan.removeAllViews();

		Random r = new Random();
		// nextInt needs a positive bound, so the list must hold at least three items; with 10
		// items start is 0 to 7, and the three reads reach index 9 at most.
		int start = r.nextInt(bList.size() - 2);
		// 从随机位置起最多取三条
		for (int i = 0; i < 3; i++) {
			// 每拿到一个实体类，我们就创建一个view  
			LayoutParams params = new LayoutParams(
					(int) (Config.screenWidth * ScanPhotoLayout.delta), (int) (Config.screenHeight * ScanPhotoLayout.delta));
			params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			RelativeLayout rlBshow = new RelativeLayout(this);
			// Each item gets its own centred container inside scan.
			scan.addView(rlBshow, params);

			BaisiModel item = (BaisiModel) bList.get(start + i);
			LayoutParams params1 = new LayoutParams((int) (Config.screenWidth * ScanPhotoLayout.delta),
					LayoutParams.WRAP_CONTENT);
			params1.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			params1.setMargins(0, 0, 0, (int) (0.5f + 100 * Config.density));
			BaisiView bView = new BaisiView(this, item);

			rlBshow.addView(bView, params1);

			// 遇到类型为29的条目后不再继续添加
			if (item.type == 29) {
				// An item of type 29 ends the loop, so fewer than three views may be shown.
				break;
			}
		}
	}

	protected void addGameView(List list) {

		scan.removeAllViews();
		LayoutParams params = new LayoutParams(
				(int) (Config.screenWidth * ScanPhotoLayout.delta), (int) (Config.screenHeight * ScanPhotoLayout.delta));
		params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		RelativeLayout rlBshow = new RelativeLayout(this);
		scan.addView(rlBshow, params);

		Random r = new Random();
		// One random game is shown; the list must not be empty, since nextInt needs a positive
		// bound.
		int start = r.nextInt(list.size());

		LayoutParams params1 = new LayoutParams((int) (Config.screenWidth * ScanPhotoLayout.delta),
				LayoutParams.WRAP_CONTENT);
		params1.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

		params1.setMargins(0, 0, 0, (int) (0.5f + 100 * Config.density));
		EgretGameModel game = (EgretGameModel) list.get(start);

		EgretGameView bView = new EgretGameView(this, game);

		rlBshow.addView(bView, params1);
	}
	
	protected void addToutiaoView(List list) {

		scan.removeAllViews();
		LayoutParams params = new LayoutParams(
				(int) (Config.screenWidth * ScanPhotoLayout.delta), (int) (Config.screenHeight * ScanPhotoLayout.delta));
		params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		RelativeLayout rlBshow = new RelativeLayout(this);
		scan.addView(rlBshow, params);
		
		Random r = new Random();
		// Same rule as for games: one random item from a non-empty list.
		int start = r.nextInt(list.size());
		
		LayoutParams params1 = new LayoutParams((int) (Config.screenWidth * ScanPhotoLayout.delta),
				LayoutParams.WRAP_CONTENT);
		params1.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		
		params1.setMargins(0, 0, 0, (int) (0.5f + 100 * Config.density));
			ToutiaoModel item = (ToutiaoModel) list.get(start);
		
		ToutiaoNewsView nView = new ToutiaoNewsView(this, item);
		
		rlBshow.addView(nView, params1);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.onEvent(TryYourLuckActivity.this, "TryYourLuckActivity");
		RelativeLayout r = new RelativeLayout(TryYourLuckActivity.this);
		waitingView = new TryYourLuckWaitingView(this);
		r.addView(waitingView);
		setContentView(r);
				if (Build.VERSION.SDK_INT >= 19) {
					this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				}
		// Added after waitingView, so scan draws above it once a result makes it visible.
		scan = new ScanPhotoLayout(this, null);
		scan.setBackgroundColor(0xffffc002);
		scan.setVisibility(View.GONE);
		r.addView(scan, new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		// 调用网络请求,访问网络会出现一个loading的动画
		requestLuck();

		Button backBtn = new Button(TryYourLuckActivity.this);
		// A 30 dp back button placed 10 dp from the left and 20 dp from the top; at density 2 each
		// side is 60 px.
		LayoutParams backLp = new LayoutParams((int) (30 * Config.density + 0.5f),
				(int) (30 * Config.density + 0.5f));
		backLp.setMargins((int) (10 * Config.density + 0.5f), (int) (20 * Config.density + 0.5f), 0, 0);
		backBtn.setBackgroundDrawable(DrawableUtil.selector(this,
				R.drawable.icon, R.drawable.icon));

		r.addView(backBtn, backLp);
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		refreshBtn = new Button(this);
		LayoutParams refreshLp = new LayoutParams((int) (50 * Config.density + 0.5f),
				(int) (50 * Config.density + 0.5f));
		refreshLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		refreshLp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		refreshLp.setMargins(0, 0, 0, (int) (0.5f + 100 * Config.density));

		refreshBtn.setBackgroundDrawable(DrawableUtil.selector(this,
				R.drawable.refresh_normal, R.drawable.refresh_pressed));

		r.addView(refreshBtn, refreshLp);
		refreshBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				refresh();
			}
		});
		// Stays hidden until the first result arrives; requestLuck's callback shows it.
		refreshBtn.setVisibility(View.GONE);
	}
	
	public void requestLuck() {
		LuckLoader.load(new LuckLoader.LuckCallback() {
			@Override
			public void luck(final Boolean isSucc, final int type, final List<Object> list) {
				// runOnUiThread keeps these view changes on the main thread, whatever thread
				// LuckLoader calls back on.
				TryYourLuckActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {

						waitingView.setVisibility(View.GONE);
						scan.setVisibility(View.VISIBLE);
						refreshBtn.setVisibility(View.VISIBLE);

						// An unknown type leaves scan's content as it was, though it is still
						// shown; a failure replaces the content with the error view.
						if (isSucc) {
							switch (type) {
							case LuckLoader.LUCK_TYPE_BAISI:
								addBaisiView((ArrayList) list);
								break;
						
							case LuckLoader.LUCK_TYPE_GAME:
								addGameView(list);
								break;
						
								case LuckLoader.LUCK_TYPE_TOUTIAO:
									addToutiaoView(list);
									break;
							default:
								break;
							}
						} else {
							showErrorView();
						}
					}
				});
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Returning with request code 2 starts a fresh request.
		if (requestCode == 2) {
			requestLuck();
		}
	}
}
