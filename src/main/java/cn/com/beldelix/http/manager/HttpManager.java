/*
 * Validates HTTP requests and hands them to one shared HttpSendData built on the application
 * context. getInstance lazily creates the singleton under a class lock. Each request method
 * rejects a null listener, an invalid URL or an unavailable network, and reports those failures
 * through the listener. Otherwise the parameter map is turned into a string by the HttpUpData that
 * HttpSendData returns. Then the call is passed to sendData2Clouds, whose boolean is returned
 * unchanged.
 */
package cn.com.beldelix.http.manager;

import android.content.Context;

import cn.com.beldelix.http.enums.RequestType;
import cn.com.beldelix.http.enums.ReturnInfo;
import cn.com.beldelix.http.http.HttpSendData;
import cn.com.beldelix.http.listener.OnHttpReqListener;
import cn.com.beldelix.http.listener.OnHttpRequestListener;
import cn.com.beldelix.http.utils.HttpLog;
import cn.com.beldelix.http.utils.NetUtils;
import cn.com.beldelix.http.utils.UrlUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 顶层网络请求管理类：<br/>
 * 	(1)根据Context上下文取得网络请求所需的HttpSendData实例对象<br/>
 * 
 *	(2)实现两种优化方案，注意防止内存溢出问题<br/>
 *		1)实现HttpManager单例模式<br/>
 *		2)使用ApplicationContext，而不是Activity中的Context<br/>
 *<br/>
 */
public class HttpManager {

	/** 日志TAG */
	private static final String TAG = "HttpManager";

	/** 网络请求辅助工具类  */
	private HttpSendData mHttpSendData = null;

	/** Context上下文  */
	private Context mApplicationContext = null;
	
	/** HttpManager单例实例对象  */
	private static volatile HttpManager mHttpManager = null;

	/**
	 * 私有的构造方法
	 * @param context 上下文，使用applicationContext
	 */
	private HttpManager(Context context) {
		if(mApplicationContext == null){
			// The application context outlives any activity, so the singleton keeps no screen
			// alive.
			mApplicationContext = context.getApplicationContext();
		}
		if(mHttpSendData == null){
			mHttpSendData = new HttpSendData(mApplicationContext);
		}
	}
	
	/**
	 * 在多线程并发的情况下，
	 * 使用volatile关键词，来解决指令重排序问题
	 * 使用同步机制，来解决并发安全问题
	 * @param context 上下文，尽量是applicationCotnext
	 * @return HttpManager单例实例对象
	 */
	public static synchronized HttpManager getInstance(Context context) {
		// A static synchronized method already holds the HttpManager.class monitor, so this block
		// takes the same lock again reentrantly.
		synchronized (HttpManager.class) {
			if (mHttpManager == null) {
				// Only the first caller's context is used; contexts passed on later calls are
				// ignored.
				mHttpManager = new HttpManager(context.getApplicationContext());
			}
		}
		return mHttpManager;
	}

	/**
	 * 以前请求数据方法（不推荐使用）
	 * @param requestType 请求方式枚举类
	 * @param reqUrl 请求url路径
	 * @param reqMap 请求参数的无序的map集合
	 * @param onHttpRequestListener 请求结果回调接口
	 * @return true，请求成功，false，不符合请求数据默认以false即请求失败
	 */
	@Deprecated
	public boolean request(RequestType requestType,
			String reqUrl, Map<String, Object> reqMap, OnHttpRequestListener onHttpRequestListener) {
		// With no listener the failure can only be logged, so the method returns false and makes
		// no callback.
		if (onHttpRequestListener == null) {
			HttpLog.e(TAG, "OnHttpRequestListener is null");
			return  false;
		}
		
		// On a rejected request this map carries just a "msg" entry explaining why.
		Map<String, Object> requestMap = new HashMap<String, Object>();
		if (!UrlUtils.isNetworkUrl(reqUrl)) {
			requestMap.put("msg", "req url invalid");
			onHttpRequestListener.onRequestResult(false, requestMap);
			return false;	
		}

		if (!isConnectNet()) {
			requestMap.put("msg", "network invalid");
			onHttpRequestListener.onRequestResult(false, requestMap);
			return false;	
		}
		
		// In this legacy path onRequestStart fires only after both checks pass, so a rejected
		// request gets a failure result without a start.
		onHttpRequestListener.onRequestStart();
		
		String param = mHttpSendData.getHttpUpData().obtainParams(reqMap);
		
		return mHttpSendData.sendData2Clouds(requestType, reqUrl, param, onHttpRequestListener);
	}

	/**
	 * 请求数据方法
	 * @param requestType 请求方式枚举类
	 * @param requestUrl 请求url路径
	 * @param requestMap 请求参数的无序的map集合
	 * @param parseJSON 是否解析JSON
	 * @param onHttpReqListener 请求结果回调接口
	 * @return true，请求成功，false，不符合请求数据默认以false即请求失败
	 */
	public boolean request(RequestType requestType,
			String requestUrl, Map<String, Object> requestMap, boolean parseJSON,  OnHttpReqListener onHttpReqListener) {
		if (onHttpReqListener == null) {
			HttpLog.e(TAG, "onHttpReqListener is null");
			return  false;
		}

		// Start is signalled before validation, so a rejected request gets onRequestStart and then
		// an error ReturnInfo with null data.
		onHttpReqListener.onRequestStart();
		if (!UrlUtils.isNetworkUrl(requestUrl)) {
			onHttpReqListener.onRequestResult(ReturnInfo.ERROR_URL, null);
			return false;
		}
		
		if (!isConnectNet()) {
			onHttpReqListener.onRequestResult(ReturnInfo.ERROR_NETWORK, null);
			return false;	
		}
		
		String param = mHttpSendData.getHttpUpData().obtainParams(requestMap);
		
		return mHttpSendData.sendData2Clouds(requestType, requestUrl, param, parseJSON, onHttpReqListener);
	}

	/**
	 * 判断网络连接是否为可用状态
	 * @return true，连接可用；false，失败；
	 */
	private boolean isConnectNet() {
		// Uses the stored application context, not the caller's.
		return NetUtils.isNetworkAvailable(mApplicationContext);
	}
}
