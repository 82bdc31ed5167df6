/*
 * Callback pair: notified before a request, then given its ReturnInfo and payload.
 */
package cn.com.beldelix.http.listener;

import cn.com.beldelix.http.enums.ReturnInfo;

/** 请求结果回调接口 */
public interface OnHttpReqListener {

	void onRequestStart();

	void onRequestResult(ReturnInfo returnInfo, Object data);
}
