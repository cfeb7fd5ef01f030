/*
 * Names the stages of one network request as callbacks: a start with the request, success with the
 * body and a request code, an error with the response, a network failure, and a finish.
 */
package www.chenhua.com.cn.scienceplatformservice.network;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

/**
 * desc : 网络请求返回自定义结果接口
 */

public interface OkGoUtilsInterFace {
    public abstract void onStart(Request request);
    /**
     * The requestCode can be compared with the int codes in APIContans, letting one implementer
     * handle several requests.
     */
    public abstract void onSuccess(Response<String> response, int requestCode);
    public abstract void onError(Response<String> response);
    public abstract void onFinish();
    public abstract void onNetWorkError();
}
