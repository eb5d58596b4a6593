/*
 * Hosts the main screen. onCreate starts an update check, refreshes online config when a
 * connection exists, then inflates a layout whose SwipBaseView receives key and resume events. The
 * update path depends on Config.channel: one channel uses UpdateHelper's auto update, and all
 * others use UpdateChecker, whose callback moves to the UI thread before showing an UpdateDialog.
 * onDestroy cancels notification 1, notifies RedEnvelopeComes and kills the process.
 */
package com.evrivo.wifitools.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Process;
import android.view.KeyEvent;
import android.view.Window;

import com.ant.liao.R;
import com.my1net.hbll.service.RedEnvelopeComes;
import com.qihoo.updatesdk.lib.UpdateHelper;
import com.evrivo.wifitools.activity.ui.SwipBaseView;
import com.evrivo.wifitools.entity.Config;
import com.evrivo.wifitools.f.NetUtil;
import com.evrivo.wifitools.f.UpdateChecker;
import com.evrivo.wifitools.h.ExitUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.onlineconfig.OnlineConfigAgent;

@SuppressLint("NewApi")
public class WiFiToolsMainActivity extends Activity  {

	private Context mContext;
	private SwipBaseView swipBaseView;
	/**
	 * Static reference set in onCreate to the most recent instance; nothing here clears it.
	 */
	public static WiFiToolsMainActivity _instanec = null;

	private void initHolder() {
		swipBaseView = findViewById(R.id.swipBaseView);
	}
	
	private void initData() {}

	private void bindListener() {}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		_instanec = this;
        if ("360zhushou".equals(Config.channel)) {
        	UpdateHelper.getInstance().init(getApplicationContext(),Color.parseColor("#77d661"));
            UpdateHelper.getInstance().setDebugMode(true); //Debug模式
            UpdateHelper.getInstance().autoUpdate(Config.packageName);    //联网更新
		} else {
			//更新
			UpdateChecker.check(new UpdateChecker.UpdateCallback() {
				@Override
				public void update(final Boolean needUpdate) {
					WiFiToolsMainActivity.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Nothing is shown when no update is needed.
							if (!needUpdate) {
								return;
							}
							new UpdateDialog(mContext);
						}
					});
				}
			});
		}

		// 更新在线参数
		if (NetUtil.isConnected()) {
			OnlineConfigAgent.getInstance().updateOnlineConfig(mContext);
		}

		// 去除标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// requestWindowFeature above must run before setContentView, because Android rejects
		// window features requested after content is added.
		setContentView(R.layout.activity_main);
		initHolder();
		initData();
		bindListener();

	}

	/**
	 * onKeyDown 按下某键盘键时回调
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key, back included, goes to swipBaseView; its return value alone decides whether
		// the event is consumed, and the activity's own handling is never called.
		return swipBaseView.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		super.onPause();
	}
	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		// The RedEnvelopeComes resume call is skipped for the "oppo" channel, while its onDestroy
		// call runs for every channel.
		if (!"oppo".equals(Config.channel)) {
			RedEnvelopeComes.getIns().onResume(this);
		}
		swipBaseView.onResume();
		super.onResume();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 清除暴露在外的通知栏
		NotificationManager manager = (NotificationManager) mContext
				.getSystemService(NOTIFICATION_SERVICE);
		manager.cancel(1);
		RedEnvelopeComes.getIns().onDestroy(this);
		// 彻底退出进程
		Process.killProcess(Process.myPid());
		ExitUtil.release();
	}

}
