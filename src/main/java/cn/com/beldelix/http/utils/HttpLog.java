/*
 * Thin wrapper that writes error messages to Android's Log.e.
 */
package cn.com.beldelix.http.utils;

import android.util.Log;

/** 日志工具类 */
public class HttpLog {

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
