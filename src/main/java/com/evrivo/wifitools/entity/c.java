package com.evrivo.wifitools.entity;

/**
 * 应用的设置
 */
public class c {
	/** 服务器地址 */
	public static String a = "http://api.app-host.example/";
	/** 新版本APK地址 */
	public static String b;
	/** 新版本更新内容 */
	public static String g;
	/** 新版本大小(KB) */
	public static int h;
	/** 新版本名 */
	public static String i;
	/** 包名 */
	public static String j;
	/** 屏幕密度 */
	public static float l;
	/** 屏幕宽、高(px) */
	public static int m;
	public static int n;
	/** 文件目录 */
	public static String o;
	/** 渠道 */
	public static String r = "wifiunion";
	/** 去广告配置名，其脚本存于 o+z.hashCode() */
	public static String z;
}
