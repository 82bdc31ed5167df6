/*
 * Outcome codes passed to a result listener: success or one failure kind.
 */
package cn.com.beldelix.http.enums;

/** 请求结果 */
public enum ReturnInfo {
	SUCCESS, ERROR_URL, ERROR_NETWORK, ERROR_SERVER, ERROR_JSON
}
