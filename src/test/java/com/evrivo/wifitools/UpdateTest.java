/*
 * Drives the update screen reached from launch. It checks the fields shown from the served
 * update.json, and that OK downloads the apk and starts the installer with identical bytes. It
 * also checks that a failed download shows a toast and that cancel closes the screen.
 */
package com.evrivo.wifitools;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evrivo.wifitools.activity.UpdateActivity;
import com.evrivo.wifitools.activity.WiFiToolsMainActivity;
import com.evrivo.wifitools.entity.Config;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

public class UpdateTest extends AppTestBase {

	private Activity update() throws Exception {
		// The main activity's update check leaves the UpdateActivity intent, and building from
		// that intent gives the screen its real extras.
		Robolectric.buildActivity(WiFiToolsMainActivity.class).setup();
		settle();
		return Robolectric.buildActivity(UpdateActivity.class, next()).setup().get();
	}

	private static String text(Activity a, String id) {
		return ((TextView) find(a.getWindow().getDecorView(), id)).getText().toString();
	}

	@Test
	public void showsServedVersionAndOkInstallsDownloadedApk() throws Exception {
		Activity a = update();
		assertEquals("最新版本：1.1", text(a, "tvNewVersion"));
		assertEquals("新版本大小：2.5M", text(a, "tvNewVersionSize"));
		assertEquals("更新内容：\n1. 新增试试手气\n2. 修复已知问题", text(a, "tvNewVersionContent"));
		find(a.getWindow().getDecorView(), "btnUpdateOk").performClick();
		settle();
		Intent install = next();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// Compares the downloaded file byte for byte with the stub server's copy, which shows the
		// whole stream was written.
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/data/app.apk")),
				Files.readAllBytes(new File(install.getData().getPath()).toPath()));
	}

	@Test
	public void failedDownloadSaysSoAndCancelCloses() throws Exception {
		Activity a = update();
		// Set after the screen opened, because the launch in update() had already filled it from
		// the server; port 1 refuses connections.
		Config.apkUrl = "http://127.0.0.1:1/app.apk";
		View root = a.getWindow().getDecorView();
		find(root, "btnUpdateOk").performClick();
		settle();
		// A failed download starts nothing and leaves only the failure toast.
		assertNull(next());
		assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
		find(root, "btnUpdateCancel").performClick();
		assertTrue(a.isFinishing());
	}
}
