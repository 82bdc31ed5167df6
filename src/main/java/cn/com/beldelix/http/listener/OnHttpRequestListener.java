/*
 * Older callback: a start notice, then a success flag with a one-entry result map.
 */
package cn.com.beldelix.http.listener;

import java.util.Map;

/** 请求结果回调接口（不推荐使用） */
public interface OnHttpRequestListener {

	void onRequestStart();

	void onRequestResult(boolean success, Map<String, Object> resultMap);
}
