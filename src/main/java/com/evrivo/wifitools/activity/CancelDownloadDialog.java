/*
 * Shows a non-cancelable progress dialog and streams Config.apkUrl into update.apk under
 * Config.fileDir on a background thread. When the copy ends, it goes back through a Handler to the
 * constructing thread, dismisses the dialog, and either shows a failure toast or hands the file to
 * the package installer. The volatile canceled flag is the only shared state: the button sets it
 * on the UI thread and the copy loop polls it. Config.apkUrl and Config.fileDir must be set before
 * construction. The constructor must run on a thread with a Looper, because the no-argument
 * Handler binds to it.
 */
package com.evrivo.wifitools.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.widget.Toast;

import com.evrivo.wifitools.entity.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.net.URL;

/**
 * 下载新版本，可取消，完成后交给安装程序
 */
public class CancelDownloadDialog {

	/**
	 * Volatile so the download thread sees a tap on the cancel button between chunks.
	 */
	private volatile boolean canceled = false;

	public CancelDownloadDialog(final Context context) {
		final Handler handler = new Handler();
		final ProgressDialog dialog = new ProgressDialog(context);
		dialog.setTitle("正在下载新版本");
		dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// Back and outside taps are ignored, so the negative button is the only way to stop early.
		dialog.setCancelable(false);
		dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消下载", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface d, int which) {
				canceled = true;
			}
		});
		dialog.show();
		new Thread() {
			@Override
			public void run() {
				final File apk = new File(Config.fileDir, "update.apk");
				boolean ok = false;
				try {
					URLConnection con = new URL(Config.apkUrl).openConnection();
					// The content length becomes the bar's maximum, and the chunk sizes added
					// below bring progress up to it.
					dialog.setMax(con.getContentLength());
					InputStream in = con.getInputStream();
					OutputStream out = new FileOutputStream(apk);
					byte[] buf = new byte[8192];
					int n;
					// The flag is checked before each read, so a cancel stops the copy after at
					// most one more 8192-byte chunk.
					while (!canceled && (n = in.read(buf)) != -1) {
						out.write(buf, 0, n);
						dialog.incrementProgressBy(n);
					}
					out.close();
					in.close();
					// Also reached after a cancel, so ok only means no exception was thrown; the
					// canceled check in the posted runnable keeps an unfinished file from being
					// installed.
					ok = true;
				} catch (Exception e) {
					e.printStackTrace();
				}
				final boolean succ = ok;
				// Dialog, toast and startActivity calls must run on the UI thread, hence the post.
				handler.post(new Runnable() {
					@Override
					public void run() {
						dialog.dismiss();
						if (!succ) {
							Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
						} else if (!canceled) {
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
							context.startActivity(intent);
						}
					}
				});
			}
		}.start();
	}
}
