/*
 * Builds a key=value&key=value string from a map, percent-encoding every key and value with
 * Uri.encode.
 */
package cn.com.beldelix.http.http;

import android.net.Uri;

import java.util.Map;

/** 请求参数处理类 */
public class HttpUpData {

	/** @return key=value&key=value，UTF-8编码 */
	public String obtainParams(Map<String, Object> map) {
		StringBuilder params = new StringBuilder();
		if (map != null) {
			for (Map.Entry<String, Object> entry : map.entrySet()) {
				if (params.length() > 0) {
					params.append('&');
				}
				// Values pass through String.valueOf, so a null value becomes the text null. A
				// null map gives "".
				params.append(Uri.encode(entry.getKey())).append('=').append(Uri.encode(String.valueOf(entry.getValue())));
			}
		}
		return params.toString();
	}
}
