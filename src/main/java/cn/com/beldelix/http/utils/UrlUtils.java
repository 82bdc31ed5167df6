/*
 * Checks through URLUtil that a URL is an http or https address.
 */
package cn.com.beldelix.http.utils;

import android.webkit.URLUtil;

/** URL工具类 */
public class UrlUtils {

	public static boolean isNetworkUrl(String url) {
		return URLUtil.isNetworkUrl(url);
	}
}
