// Stand-in for OkGo's request base: the url and tag of a request, and its execution on OkHttp.
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;

import okhttp3.HttpUrl;
import okhttp3.RequestBody;

public abstract class Request<T, R extends Request> {

    private final String url;
    private Object tag;

    protected Request(String url) {
        this.url = url;
    }

    /** Tag for OkGo.cancelTag; tags are compared with equals. */
    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    protected abstract RequestBody generateRequestBody();

    /** Calls onStart, then sends the request; the rest of the callbacks follow on the main thread. */
    public void execute(Callback<T> callback) {
        callback.onStart(this);
        // Every request built here is sent as a POST, whatever the subclass, unlike OkGo's base,
        // whose subclasses pick the method.
        OkGo.getInstance().enqueue(new okhttp3.Request.Builder()
                .url(target(url))
                .tag(tag)
                .post(generateRequestBody())
                .build(), callback);
    }

    /**
     * With the system property backend.url set (e.g. http://127.0.0.1:8123), the request keeps
     * its path and query but goes to that scheme, host and port. Public, so that other loads
     * of the app (pictures) can be sent the same way.
     */
    public static HttpUrl target(String url) {
        HttpUrl target = HttpUrl.get(url);
        String backend = System.getProperty("backend.url");
        if (backend == null || backend.isEmpty()) return target;
        HttpUrl base = HttpUrl.get(backend);
        return target.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
    }
}
