/*
 * Process-wide settings kept in static fields. The application fills the device values at startup,
 * UpdateChecker fills the new-version fields, and tests overwrite serverUrl to point at their stub
 * server.
 */
package com.evrivo.wifitools.entity;

/**
 * 应用的设置
 */
public class Config {
	/** 服务器地址 */
	public static String serverUrl = "http://api.app-host.example/";
	/** 新版本APK地址 */
	public static String apkUrl;
	/** 新版本更新内容 */
	public static String updateContent;
	/** 新版本大小(KB) */
	public static int apkSize;
	/** 新版本名 */
	public static String versionName;
	/** 包名 */
	public static String packageName;
	/** 屏幕密度 */
	public static float density;
	/** 屏幕宽、高(px) */
	public static int screenWidth;
	public static int screenHeight;
	/** 文件目录 */
	public static String fileDir;
	/** 渠道 */
	public static String channel = "wifiunion";
	/** 去广告配置名，其脚本存于 fileDir+adRulesName.hashCode() */
	public static String adRulesName;
}
