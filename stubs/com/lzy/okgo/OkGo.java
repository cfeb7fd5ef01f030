// Stand-in for the OkGo HTTP library: entry point over one OkHttp client. Callbacks arrive on the
// main thread, and a call cancelled by its tag delivers none.
package com.lzy.okgo;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class OkGo {

    private static final OkGo INSTANCE = new OkGo();

    /**
     * Every timeout here is 15 seconds, where OkGo's own client defaults to 60 seconds.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .build();
    // Calls from enqueue until their callbacks are delivered, so cancelTag also reaches a call
    // whose answer is already waiting for the main thread.
    private final Set<Call> calls = new HashSet<>();

    private OkGo() {
    }

    public static OkGo getInstance() {
        return INSTANCE;
    }

    /** The client every request goes through (the start command watches its running calls). */
    public OkHttpClient getOkHttpClient() {
        return client;
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    /** The client needs no context; kept for the application's start-up call. */
    public OkGo init(Application app) {
        return this;
    }

    /** Cancels every pending call whose tag equals the given one. */
    public void cancelTag(Object tag) {
        synchronized (calls) {
            for (Call call : calls) {
                if (tag.equals(call.request().tag())) call.cancel();
            }
        }
    }

    /** Runs the request; onSuccess on HTTP 2xx, else onError, then onFinish, all on the main thread. */
    public <T> void enqueue(okhttp3.Request request, final Callback<T> callback) {
        final Call call = client.newCall(request);
        synchronized (calls) {
            calls.add(call);
        }
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(call, callback, false, null);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                T body = null;
                boolean ok = response.isSuccessful();
                try {
                    body = callback.convertResponse(response);
                } catch (IOException e) {
                    ok = false;
                } finally {
                    response.close();
                }
                deliver(call, callback, ok, body);
            }
        });
    }

    private <T> void deliver(final Call call, final Callback<T> callback, final boolean ok, final T body) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                synchronized (calls) {
                    calls.remove(call);
                }
                if (call.isCanceled()) return;
                Response<T> response = new Response<>(body);
                if (ok) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
                callback.onFinish();
            }
        });
    }
}
