/*
 * Sends one blocking HTTP request and hands the result to a listener. Both sendData2Clouds
 * overloads call the private send, which returns the body text or null on any I/O failure. Each
 * overload wraps that result for its own listener type and returns the same success value it
 * reported.
 */
package cn.com.beldelix.http.http;

import android.content.Context;

import cn.com.beldelix.http.enums.RequestType;
import cn.com.beldelix.http.enums.ReturnInfo;
import cn.com.beldelix.http.listener.OnHttpReqListener;
import cn.com.beldelix.http.listener.OnHttpRequestListener;
import cn.com.beldelix.http.utils.HttpLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

/** 网络请求辅助工具类 */
public class HttpSendData {

	/** 日志TAG */
	private static final String TAG = "HttpSendData";

	/**
	 * Handed out by getHttpUpData; it holds no state and only encodes parameter maps.
	 */
	private HttpUpData mHttpUpData = new HttpUpData();

	public HttpSendData(Context context) {
	}

	public HttpUpData getHttpUpData() {
		return mHttpUpData;
	}

	public boolean sendData2Clouds(RequestType requestType, String reqUrl, String param,
			OnHttpRequestListener onHttpRequestListener) {
		String data = send(requestType, reqUrl, param);
		Map<String, Object> resultMap = new HashMap<>();
		// Failure stores msg=server error and success stores data=body, so the map always holds
		// exactly one entry.
		resultMap.put(data == null ? "msg" : "data", data == null ? "server error" : data);
		onHttpRequestListener.onRequestResult(data != null, resultMap);
		return data != null;
	}

	public boolean sendData2Clouds(RequestType requestType, String reqUrl, String param, boolean parseJSON,
			OnHttpReqListener onHttpReqListener) {
		String data = send(requestType, reqUrl, param);
		if (data == null) {
			onHttpReqListener.onRequestResult(ReturnInfo.ERROR_SERVER, null);
			return false;
		}
		try {
			// An empty body with parseJSON set makes JSONObject throw, so it is reported as
			// ERROR_JSON.
			onHttpReqListener.onRequestResult(ReturnInfo.SUCCESS, parseJSON ? new JSONObject(data) : data);
			return true;
		} catch (JSONException e) {
			onHttpReqListener.onRequestResult(ReturnInfo.ERROR_JSON, null);
			return false;
		}
	}

	/** 在调用者线程中请求，失败时返回null */
	private String send(RequestType requestType, String reqUrl, String param) {
		try {
			boolean post = requestType == RequestType.POST;
			// GET appends param to the query, joining with & when the URL already has one: url?x=1
			// plus a=1 gives url?x=1&a=1. param must be non-null here.
			if (!post && param.length() > 0) {
				reqUrl += (reqUrl.contains("?") ? "&" : "?") + param;
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(reqUrl).openConnection();
			if (post) {
				conn.setDoOutput(true);
				// param goes in the body as UTF-8 bytes.
				conn.getOutputStream().write(param.getBytes("UTF-8"));
			}
			// Any status other than 200, including other 2xx codes, becomes an IOException and
			// ends in the null return.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode());
			}
			// The \A delimiter makes next() return the whole stream as one token. An empty body
			// yields "" rather than null, so it still counts as success.
			try (Scanner scanner = new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A")) {
				return scanner.hasNext() ? scanner.next() : "";
			}
		} catch (IOException e) {
			HttpLog.e(TAG, e.toString());
			return null;
		}
	}
}
