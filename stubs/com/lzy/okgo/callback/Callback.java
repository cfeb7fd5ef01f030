// Stand-in for OkGo's callback base: converts the answer and receives the call's events.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.io.IOException;

public abstract class Callback<T> {

    /** Called in execute, before the call is sent. */
    public void onStart(Request<T, ? extends Request> request) {
    }

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {
    }

    public void onFinish() {
    }

    /** Reads the answer's body; called on OkHttp's thread. */
    public abstract T convertResponse(okhttp3.Response response) throws IOException;
}
