// Stand-in for OkGo's PostRequest: form fields and files sent as a urlencoded form, or as a
// multipart form when any file is present.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.net.URLConnection;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PostRequest<T> extends Request<T, PostRequest<T>> {

    private final Map<String, String> params = new LinkedHashMap<>();
    private final List<Map.Entry<String, File>> files = new ArrayList<>();

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest<T> params(Map<String, String> params) {
        this.params.putAll(params);
        return this;
    }

    /** A later value replaces an earlier one of the same key. */
    public PostRequest<T> params(String key, String value, boolean... isReplace) {
        // The isReplace argument is ignored in this stub, so a value always replaces an earlier
        // one of the same key, unlike OkGo, where passing false adds another value under that key.
        params.put(key, value);
        return this;
    }

    public PostRequest<T> params(String key, File file) {
        files.add(new AbstractMap.SimpleEntry<>(key, file));
        return this;
    }

    /** Each file becomes one more part under the same key. */
    public PostRequest<T> addFileParams(String key, List<File> files) {
        for (File file : files) {
            params(key, file);
        }
        return this;
    }

    @Override
    protected RequestBody generateRequestBody() {
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                form.add(param.getKey(), param.getValue());
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> param : params.entrySet()) {
            multipart.addFormDataPart(param.getKey(), param.getValue());
        }
        for (Map.Entry<String, File> file : files) {
            String name = file.getValue().getName();
            String type = URLConnection.guessContentTypeFromName(name);
            multipart.addFormDataPart(file.getKey(), name, RequestBody.create(
                    MediaType.get(type != null ? type : "application/octet-stream"), file.getValue()));
        }
        return multipart.build();
    }
}
