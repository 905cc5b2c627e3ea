/*
 * Drives DWebView's JavaScript bridge from the Java side by calling the object it registers under
 * BRIDGE_NAME, the way page script would. Page calls answer with JSON holding a code and data: 0
 * on success, and -1 for an unknown, unannotated or wrongly namespaced method. Async methods
 * answer by evaluating script that calls the page's callback and then deletes it. Calls from
 * native to page go through window._handleMessageFromNative, and their results come back through
 * the _dsb.returnValue call.
 */
package com.gh.common.view.dsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.JavascriptInterface;

import org.robolectric.RuntimeEnvironment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class DWebViewTest {

    public static class Api {
        @JavascriptInterface
        public String echo(Object msg) {
            return "echo:" + msg;
        }

        @JavascriptInterface
        public void later(Object msg, CompletionHandler<Object> handler) {
            handler.complete("done:" + msg);
        }

        public String hidden(Object msg) {
            return "no";
        }
    }

    /** What the page script does: _dsbridge.call(method, argJson). */
    private static String pageCall(DWebView webView, String method, String argJson) throws Exception {
        // Robolectric's shadow keeps the interfaces added to the WebView, so the bridge object can
        // be fetched and invoked by reflection.
        Object bridge = shadowOf(webView).getJavascriptInterface(DWebView.BRIDGE_NAME);
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        // This allows invoking the public method even when the bridge's own class is not
        // accessible from this package.
        call.setAccessible(true);
        return (String) call.invoke(bridge, method, argJson);
    }

    private static DWebView webView() {
        DWebView webView = new DWebView(RuntimeEnvironment.getApplication());
        // A null namespace puts the methods at the top level, which is why "other.echo" is not
        // found.
        webView.addJavascriptObject(new Api(), null);
        return webView;
    }

    @Test
    public void syncCallReturnsTheMethodResult() throws Exception {
        JSONObject ret = new JSONObject(pageCall(webView(), "echo", "{\"data\":\"hi\"}"));
        assertEquals(0, ret.getInt("code"));
        assertEquals("echo:hi", ret.getString("data"));
    }

    @Test
    public void unknownOrUnannotatedMethodsAnswerMinusOne() throws Exception {
        DWebView webView = webView();
        assertEquals(-1, new JSONObject(pageCall(webView, "nope", "{\"data\":1}")).getInt("code"));
        assertEquals(-1, new JSONObject(pageCall(webView, "hidden", "{\"data\":1}")).getInt("code"));
        assertEquals(-1, new JSONObject(pageCall(webView, "other.echo", "{\"data\":1}")).getInt("code"));
    }

    @Test
    public void asyncResultGoesToThePageCallbackWhichIsThenDeleted() throws Exception {
        DWebView webView = webView();
        // The _dscbstub value names the page callback that should receive the async result.
        pageCall(webView, "later", "{\"data\":\"x\",\"_dscbstub\":\"dscb3\"}");
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        // The result object is passed through .data, so the callback receives the string "done:x".
        assertTrue(script, script.startsWith("dscb3({\"code\":0,\"data\":\"done:x\"}.data);"));
        assertTrue(script, script.endsWith("delete window.dscb3"));
    }

    @Test
    public void callHandlerReachesThePageAndItsReturnValueComesBack() throws Exception {
        DWebView webView = webView();
        AtomicReference<Object> value = new AtomicReference<>();
        webView.callHandler("onBackPressed", new Object[]{"a"}, value::set);
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(script, script.startsWith("window._handleMessageFromNative("));
        assertTrue(script, script.contains("\"method\":\"onBackPressed\""));
        // The first callHandler on a fresh view gets callback id 1, which the page echoes back
        // below.
        assertTrue(script, script.contains("\"callbackId\":1"));

        // The page returns id 1 with complete set to true, which delivers "handled" to the
        // callback once the main looper runs.
        pageCall(webView, "_dsb.returnValue", "{\"data\":{\"id\":1,\"data\":\"handled\",\"complete\":true}}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("handled", value.get());
    }
}
