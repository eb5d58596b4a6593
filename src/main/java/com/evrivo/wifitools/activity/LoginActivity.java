/*
 * Collects an account and a password and rejects empty fields at once. Otherwise it posts both,
 * form-encoded, to the server's login path on a worker thread and reports the result with a toast
 * on the UI thread. Success means only that NetUtil.request returned without throwing, that is,
 * the server answered 200; the body is ignored. A successful login finishes the screen.
 */
package com.evrivo.wifitools.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.ant.liao.R;
import com.evrivo.wifitools.f.NetUtil;

import java.net.URLEncoder;

public class LoginActivity extends Activity {

	private EditText account;
	private EditText password;

	public static void toLoginActivity(Activity activity) {
		activity.startActivity(new Intent(activity, LoginActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		account = findViewById(R.id.account);
		password = findViewById(R.id.password);
		findViewById(R.id.login_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				login(account.getText().toString(), password.getText().toString());
			}
		});
	}

	private void login(final String name, final String pwd) {
		// Checked on the UI thread before any thread starts; WebTest fills only the account and
		// expects this toast.
		if (TextUtils.isEmpty(name) || TextUtils.isEmpty(pwd)) {
			Toast.makeText(this, "账号和密码不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		new Thread() {
			@Override
			public void run() {
				boolean ok = false;
				try {
					// Both values are URL-encoded as UTF-8, so an & or = inside a password cannot
					// split the form body.
					NetUtil.request("login", "account=" + URLEncoder.encode(name, "UTF-8")
							+ "&password=" + URLEncoder.encode(pwd, "UTF-8"));
					ok = true;
				} catch (Exception e) {
					e.printStackTrace();
				}
				final boolean succ = ok;
				// The toast and finish must run on the UI thread, so the worker hands the result
				// back here.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(LoginActivity.this, succ ? "登录成功" : "登录失败", Toast.LENGTH_SHORT).show();
						if (succ) {
							finish();
						}
					}
				});
			}
		}.start();
	}
}
