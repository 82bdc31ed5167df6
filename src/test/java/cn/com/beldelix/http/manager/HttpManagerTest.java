/*
 * Runs HttpManager requests against a local JDK HttpServer under Robolectric. The test class
 * implements both listener kinds and appends every callback to mEvents, so each test compares the
 * whole call sequence as one string. The server echoes the GET query inside JSON, echoes the POST
 * body as plain text, and answers 500 on /500.
 */
package cn.com.beldelix.http.manager;

import static cn.com.beldelix.http.enums.RequestType.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import cn.com.beldelix.http.enums.ReturnInfo;
import cn.com.beldelix.http.listener.*;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class HttpManagerTest implements OnHttpReqListener, OnHttpRequestListener {

	private static String sUrl;
	private final HttpManager mManager = HttpManager.getInstance(RuntimeEnvironment.getApplication());
	/**
	 * Starts empty in each test because JUnit creates a new instance per test method.
	 */
	private String mEvents = "";

	public void onRequestStart() { mEvents += "start "; }
	public void onRequestResult(ReturnInfo returnInfo, Object data) { mEvents += returnInfo + " " + data + " "; }
	public void onRequestResult(boolean success, Map<String, Object> map) { mEvents += success + " " + map + " "; }

	/** GET: {"q": query} (JSONObject drops the space); POST: the body; /500: 500 */
	@BeforeClass
	public static void startServer() throws Exception {
		// Port 0 lets the OS pick a free port; the real port is read back into sUrl after start.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// getRawQuery is null when there is no query, so the concatenation writes the literal
			// text null.
			byte[] reply = (exchange.getRequestMethod().equals("GET") ? "{\"q\": \"" + exchange.getRequestURI().getRawQuery() + "\"}"
					: new String(exchange.getRequestBody().readAllBytes())).getBytes();
			exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/500") ? 500 : 200, reply.length);
			exchange.getResponseBody().write(reply);
			exchange.close();
		});
		server.start();
		sUrl = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@Test
	public void requestGetsJsonThenPostsString() {
		Map<String, Object> params = new TreeMap<>();
		params.put("a", "1 2");
		params.put("b", 3);
		assertTrue(mManager.request(GET, sUrl + "?x=1", params, true, this));
		assertTrue(mManager.request(POST, sUrl, params, false, this));
		// TreeMap keeps a before b. The params follow the existing x=1 after &, and the space in 1
		// 2 is encoded as %20.
		assertEquals("start SUCCESS {\"q\":\"x=1&a=1%202&b=3\"} start SUCCESS a=1%202&b=3 ", mEvents);
	}

	@Test
	public void deprecatedRequestGivesData() {
		assertTrue(mManager.request(GET, sUrl, null, this));
		// The deprecated listener gets the raw body unparsed, so the space after the colon
		// survives.
		assertEquals("start true {data={\"q\": \"null\"}} ", mEvents);
	}

	@Test
	public void failuresReachListeners() {
		// The expected string shows a start notice only before this call's ERROR_URL. The old
		// listener gets no start before its invalid-URL message.
		assertFalse(mManager.request(GET, "ftp://x", null, true, this));
		assertFalse(mManager.request(GET, "ftp://x", null, this));
		// A 500 reply makes send return null, which yields ERROR_SERVER.
		assertFalse(mManager.request(GET, sUrl + "/500", null, false, this));
		// With no params the echoed body is empty, and parsing it as JSON gives the expected
		// ERROR_JSON.
		assertFalse(mManager.request(POST, sUrl, null, true, this));
		// Clearing the active network makes the next request end in ERROR_NETWORK.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		assertFalse(mManager.request(GET, sUrl, null, false, this));
		assertEquals("start ERROR_URL null false {msg=req url invalid} start ERROR_SERVER null "
				+ "start ERROR_JSON null start ERROR_NETWORK null ", mEvents);
	}
}
