/*
 * Every public method builds an OkGo POST and hands it to send. send checks connectivity, tags the
 * request and forwards OkGo's callbacks to the caller's interface. It adds the requestCode on
 * success, so one callback object can tell several requests apart.
 */
package www.chenhua.com.cn.scienceplatformservice.network;

import com.blankj.utilcode.util.NetworkUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends the app's requests through OkGo and reports to an OkGoUtilsInterFace. The parameters go
 * as one form field "data" holding them as JSON, as the server reads them.
 */
public class OkGoUtils {

    public static void POST(int requestCode, String url, Map<String, String> param, String tag, OkGoUtilsInterFace callback) {
        POST(requestCode, url, param, tag, callback, false);
    }

    /** isAdd: the map already holds the "data" field, so it is sent as it is. */
    public static void POST(int requestCode, String url, Map<String, String> param, String tag, OkGoUtilsInterFace callback, boolean isAdd) {
        Map<String, String> params = param;
        // Example: the map {"id":"5"} goes out as the single field data={"id":"5"}. With isAdd
        // true the map is sent unchanged, so it must already carry data.
        if (!isAdd) {
            params = new HashMap<>();
            // Gson writes a null map as the text null, so a null param sends data=null.
            params.put("data", new Gson().toJson(param));
        }
        send(requestCode, OkGo.<String>post(url).params(params), tag, callback);
    }

    /** Sends only the URL. */
    public static void POSTNoParm(int requestCode, String url, Map<String, String> param, String tag, OkGoUtilsInterFace callback) {
        send(requestCode, OkGo.<String>post(url), tag, callback);
    }

    /** Files in the map go as file parts, the other values as JSON in "data". */
    public static void POSTFile(int requestCode, String url, Map<String, Object> param, String tag, OkGoUtilsInterFace callback) {
        // param must not be null. Each File value becomes a multipart part under its own key, and
        // every other value is gathered for the data field.
        PostRequest<String> request = OkGo.post(url);
        Map<String, Object> values = new HashMap<>();
        for (Map.Entry<String, Object> e : param.entrySet()) {
            if (e.getValue() instanceof File) {
                request.params(e.getKey(), (File) e.getValue());
            } else {
                values.put(e.getKey(), e.getValue());
            }
        }
        // data is always sent, as {} when every value was a File.
        request.params("data", new Gson().toJson(values));
        send(requestCode, request, tag, callback);
    }

    private static void send(final int requestCode, PostRequest<String> request, String tag, final OkGoUtilsInterFace callback) {
        // When offline the callback gets only onNetWorkError; no onStart or onFinish follows, so
        // work a caller starts in onStart is not begun and needs no cleanup.
        if (!NetworkUtils.isConnected()) {
            callback.onNetWorkError();
            return;
        }
        // The tag is the caller's handle on this request inside OkGo; onFinish follows both
        // onSuccess and onError.
        request.tag(tag).execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                callback.onStart(request);
            }

            @Override
            public void onSuccess(Response<String> response) {
                callback.onSuccess(response, requestCode);
            }

            @Override
            public void onError(Response<String> response) {
                callback.onError(response);
            }

            @Override
            public void onFinish() {
                callback.onFinish();
            }
        });
    }
}
