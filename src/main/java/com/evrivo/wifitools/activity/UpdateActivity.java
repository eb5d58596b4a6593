/*
 * Shows the pending update's version, size and notes from Config in a centred panel; cancel closes
 * the screen, and confirm constructs a CancelDownloadDialog.
 */
package com.evrivo.wifitools.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.ant.liao.R;
import com.evrivo.wifitools.entity.Config;

import java.text.DecimalFormat;

public class UpdateActivity extends Activity{

	private LinearLayout layoutUpdate;
	private TextView tvNewVersion;
	private TextView tvNewVersionSize;
	private TextView tvNewVersionContent;
	private Button btnUpdateCancel;
	private Button btnUpdateOk;
	
	private void initData() {
		// Integer arithmetic: a screen width of 1080 gives 1080 * 4 / 5 = 864 px.
		LayoutParams params = new LayoutParams(Config.screenWidth * 4/5, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		layoutUpdate.setLayoutParams(params);
		tvNewVersion.setText("最新版本："+Config.versionName);
		// Divides by 1024 and keeps at most two decimals: 5120 shows "5M", and 5500 shows "5.37M".
		float apkSize = ((float)Config.apkSize) / 1024;
		DecimalFormat df = new DecimalFormat("#.##");
		tvNewVersionSize.setText("新版本大小："+df.format(apkSize)+"M");
		tvNewVersionContent.setText("更新内容：\n"+Config.updateContent);
	}
	private void initHolder() {
		layoutUpdate = findViewById(R.id.layoutUpdate);
		tvNewVersion = findViewById(R.id.tvNewVersion);
		tvNewVersionSize = findViewById(R.id.tvNewVersionSize);
		tvNewVersionContent = findViewById(R.id.tvNewVersionContent);
		btnUpdateCancel= findViewById(R.id.btnUpdateCancel);
		btnUpdateOk = findViewById(R.id.btnUpdateOk);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update);
		initHolder();
		initData();
		bindListener();
	}
	
	private void bindListener() {
		btnUpdateCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	
		
		// Confirm only constructs the dialog with this activity; no reference is kept and the
		// activity stays open.
		btnUpdateOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//安装
				new CancelDownloadDialog(UpdateActivity.this);
			}
	});
	}
}
