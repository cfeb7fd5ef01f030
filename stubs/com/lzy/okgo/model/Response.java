// Stand-in for OkGo's response model: the converted body of an answer.
package com.lzy.okgo.model;

public class Response<T> {

    private final T body;

    public Response(T body) {
        this.body = body;
    }

    /** The body; null when the call failed before an answer arrived. */
    public T body() {
        return body;
    }
}
