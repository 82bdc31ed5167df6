/*
 * The two HTTP methods a request can use: GET or POST.
 */
package cn.com.beldelix.http.enums;

/** 请求方式 */
public enum RequestType {
	GET, POST
}
