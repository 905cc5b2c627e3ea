package com.gh.common.view.dsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * A WebView with a two-way bridge to the page's dsbridge script.
 * <p>
 * Page to Java: the script calls {@code _dsbridge.call("namespace.method", argJson)} where argJson
 * is {@code {"data": arg, "_dscbstub": callbackName}}. The method is looked up on the object added
 * with {@link #addJavascriptObject} under that namespace (no namespace for a plain name); it must
 * carry {@link JavascriptInterface}. Without a callback name it is called as method(arg) and its
 * return value comes back at once as {@code {"code":0,"data":value}}; with one it is called as
 * method(arg, CompletionHandler) and each result is passed to {@code window[callbackName]}. An
 * unknown method answers {@code {"code":-1,"data":""}}.
 * <p>
 * Java to page: {@link #callHandler} asks the script's {@code _handleMessageFromNative} to run a
 * handler; the script answers through {@code _dsb.returnValue} with the call's id.
 */
public class DWebView extends WebView {
    static final String BRIDGE_NAME = "_dsbridge";
    private static final String INNER_NAMESPACE = "_dsb";

    private final Map<String, Object> javaScriptNamespaceInterfaces = new HashMap<>();
    /**
     * Pending page replies by call id; an entry leaves when its reply is complete.
     */
    private final Map<Integer, OnReturnValue> handlerMap = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int callID = 0;

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        // The single entry point the page calls; every request is routed through call().
        super.addJavascriptInterface(new BridgeInterface(), BRIDGE_NAME);
        // Registered like any other object, so the page reaches returnValue as "_dsb.returnValue".
        addJavascriptObject(new InnerJavascriptObject(), INNER_NAMESPACE);
    }

    /**
     * Makes the {@link JavascriptInterface} methods of object callable from the page under
     * namespace; a null namespace means plain method names.
     */
    public void addJavascriptObject(Object object, String namespace) {
        // Null maps to "", the namespace parseNamespace gives a plain method name.
        if (namespace == null) namespace = "";
        // A null object is ignored; another object under the same namespace replaces the earlier
        // one.
        if (object != null) {
            javaScriptNamespaceInterfaces.put(namespace, object);
        }
    }

    public void removeJavascriptObject(String namespace) {
        javaScriptNamespaceInterfaces.remove(namespace == null ? "" : namespace);
    }

    public <T> void callHandler(String method, OnReturnValue<T> handler) {
        callHandler(method, null, handler);
    }

    /**
     * Runs the page handler named method with args; its return value reaches handler.
     */
    public synchronized <T> void callHandler(String method, Object[] args, OnReturnValue<T> handler) {
        // Ids start at 1 and advance even without a handler, so each message has its own
        // callbackId.
        int id = ++callID;
        if (handler != null) {
            handlerMap.put(id, handler);
        }
        JSONArray data = new JSONArray();
        if (args != null) {
            for (Object arg : args) {
                data.put(arg);
            }
        }
        JSONObject info = new JSONObject();
        try {
            info.put("method", method);
            info.put("callbackId", id);
            // The arguments go as an array serialised to a string, which the script must parse.
            info.put("data", data.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        evaluateOnMain("window._handleMessageFromNative(" + info.toString() + ")");
    }

    private void evaluateOnMain(final String script) {
        // evaluateJavascript must run on the main thread, and callHandler and the bridge may run
        // on other threads.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(script, null);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    evaluateJavascript(script, null);
                }
            });
        }
    }

    private static String result(int code, Object data) {
        JSONObject ret = new JSONObject();
        try {
            ret.put("code", code);
            // JSONObject.NULL keeps a "data" key in the reply; put with null would remove it.
            ret.put("data", data == null ? JSONObject.NULL : data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret.toString();
    }

    /**
     * Splits "namespace.method" at its last dot.
     */
    private static String[] parseNamespace(String method) {
        // The last dot decides: "a.b.c" gives namespace "a.b" and method "c".
        int pos = method.lastIndexOf('.');
        if (pos == -1) return new String[]{"", method};
        return new String[]{method.substring(0, pos), method.substring(pos + 1)};
    }

    private static Method findMethod(Class<?> clazz, String name, Class<?>... parameterTypes) {
        try {
            Method method = clazz.getMethod(name, parameterTypes);
            // Needed to invoke public methods of a class that isn't itself public.
            method.setAccessible(true);
            // Only methods marked JavascriptInterface can be reached from the page.
            return method.isAnnotationPresent(JavascriptInterface.class) ? method : null;
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    /**
     * The bridge call made by the page script; the reply is the JSON the script reads.
     */
    String call(String methodName, String argStr) {
        String[] nameStr = parseNamespace(methodName.trim());
        Object jsb = javaScriptNamespaceInterfaces.get(nameStr[0]);
        if (jsb == null) {
            return result(-1, "");
        }
        Object arg = null;
        String callback = null;
        try {
            // A missing or empty argument string counts as {}.
            JSONObject args = new JSONObject(argStr == null || argStr.isEmpty() ? "{}" : argStr);
            if (args.has("_dscbstub")) {
                callback = args.getString("_dscbstub");
            }
            if (args.has("data") && !args.isNull("data")) {
                arg = args.get("data");
            }
        } catch (JSONException e) {
            return result(-1, "");
        }
        Class<?> clazz = jsb.getClass();
        try {
            if (callback != null) {
                // Parameter types must match exactly, so an asynchronous method must declare
                // Object and CompletionHandler.
                Method method = findMethod(clazz, nameStr[1], Object.class, CompletionHandler.class);
                if (method == null) return result(-1, "");
                method.invoke(jsb, arg, new ScriptCompletionHandler(callback));
                // The immediate reply carries no data; results reach the callback later.
                return result(0, null);
            }
            Method method = findMethod(clazz, nameStr[1], Object.class);
            Object ret;
            if (method != null) {
                ret = method.invoke(jsb, arg);
            } else {
                // Falls back to a method without parameters, and the argument is then dropped.
                method = findMethod(clazz, nameStr[1]);
                if (method == null) return result(-1, "");
                ret = method.invoke(jsb);
            }
            return result(0, ret);
        } catch (Exception e) {
            e.printStackTrace();
            return result(-1, "");
        }
    }

    /**
     * Passes an asynchronous method's results to the page's callback function; the callback is
     * deleted once the call completes.
     */
    private class ScriptCompletionHandler implements CompletionHandler<Object> {
        private final String callback;

        ScriptCompletionHandler(String callback) {
            this.callback = callback;
        }

        @Override
        public void complete(Object retValue) {
            send(retValue, true);
        }

        @Override
        public void complete() {
            send(null, true);
        }

        @Override
        public void setProgressData(Object value) {
            send(value, false);
        }

        private void send(Object value, boolean complete) {
            // With callback cb1 and value 5 this gives cb1({"code":0,"data":5}.data); and, on
            // completion, delete window.cb1.
            String script = String.format("%s(%s.data);", callback, result(0, value));
            if (complete) {
                script += "delete window." + callback;
            }
            evaluateOnMain(script);
        }
    }

    private class BridgeInterface {
        @JavascriptInterface
        public String call(String methodName, String argStr) {
            return DWebView.this.call(methodName, argStr);
        }
    }

    /**
     * Built-in methods the page script calls: a handler's return value for callHandler.
     */
    private class InnerJavascriptObject {
        @JavascriptInterface
        public void returnValue(Object arg) {
            if (!(arg instanceof JSONObject)) return;
            final JSONObject obj = (JSONObject) arg;
            // Ids start at 1, so a reply without an id finds no handler.
            final int id = obj.optInt("id");
            // Without a complete flag the reply counts as final and its handler is dropped.
            final boolean complete = obj.optBoolean("complete", true);
            final Object data = obj.opt("data");
            final OnReturnValue handler;
            // Uses the same lock as callHandler, since replies arrive on the bridge thread.
            synchronized (DWebView.this) {
                handler = complete ? handlerMap.remove(id) : handlerMap.get(id);
            }
            if (handler == null) return;
            // Handlers always run on the main thread.
            mainHandler.post(new Runnable() {
                @SuppressWarnings("unchecked")
                @Override
                public void run() {
                    handler.onValue(data == JSONObject.NULL ? null : data);
                }
            });
        }
    }
}
