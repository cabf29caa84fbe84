/*
 * Sends GET, POST, PUT, DELETE and multipart upload requests through xUtils' x.http(), each
 * carrying an Authorization header from HmacSHA256.getHeaderValue(). Results go back through the
 * app's Callback as loadSuccess(body) or loadError(). POST, JSON POST and upload go through
 * httpRequest, and PUT and DELETE go through httpMethodRequest. Both treat a reply as success only
 * when its IsOperationSuccess matches UrlAddress.SUCCESSCODE, while get passes any delivered body
 * straight on. On request errors each path shows a toast only when the device has no network, then
 * calls loadError.
 */
package com.telbenix.meimeidu.net;

import android.content.Context;

import com.telbenix.meimeidu.listener.RequestCallback;
import com.telbenix.meimeidu.utils.HmacSHA256;
import com.telbenix.meimeidu.utils.NetWorkUtil;
import com.telbenix.meimeidu.utils.ToastUtils;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 网络请求封装类
 */

public class HttpUtils {

    private static HttpUtils sHttpUtils;
    /**
     * Each get and each httpRequest call overwrites this, so it holds only the latest of those.
     * httpMethodRequest never stores its handle, so cancel() cannot stop PUT or DELETE.
     */
    Callback.Cancelable mCancelable;

    public static HttpUtils getInstance() {
        // Created on the first call; every later call returns that same instance and its shared
        // mCancelable.
        if (sHttpUtils == null) {
            sHttpUtils = new HttpUtils();
        }
        return sHttpUtils;
    }

    /**
     * post请求
     *
     * @param context     上下文
     * @param url         请求地址
     * @param mHeaders    请求头
     * @param mParameters 请求参数   键值对形式
     * @param callBack
     */
    public void post(final Context context, String url, Map<String, String> mHeaders, Map<String, String> mParameters, final com.telbenix.meimeidu.listener.Callback callBack) {
        RequestParams params = new RequestParams(url);
        // The header value is computed fresh for each request and added before any caller headers.
        params.addHeader("Authorization", HmacSHA256.getHeaderValue());
        // Each pair becomes a form body field; a null or empty map sends no fields.
        if (mParameters != null && mParameters.size() != 0) {
            for (String key : mParameters.keySet()) {
                params.addBodyParameter(key, mParameters.get(key));
            }
        }
        if (mHeaders != null && mHeaders.size() != 0) {
            for (String key : mHeaders.keySet()) {
                params.addHeader(key, mHeaders.get(key));
            }

        }
        // The keys and values are already copied into params, so clearing the maps below does not
        // change what is sent.
        httpRequest(context,params, callBack);

        // The caller's maps are emptied after every call, so a caller reusing them must fill them
        // again before the next request.
        if (mHeaders != null)
            mHeaders.clear();
        if (mParameters != null)
            mParameters.clear();
        System.gc();
    }

    /**
     * post方式请求，参数封装成json数据
     *
     * @param context    上下文
     * @param url        请求地址
     * @param json       Json数据
     * @param callBack
     */
    public void post(final Context context, String url, String json, final com.telbenix.meimeidu.listener.Callback callBack) {
        RequestParams params = new RequestParams(url);
        params.addHeader("Authorization", HmacSHA256.getHeaderValue());
        // Sends the json string unchanged as the request body, with a JSON content type instead of
        // form fields.
        params.setAsJsonContent(true);
        params.setBodyContent(json);
        httpRequest(context,params, callBack);
    }

    /**
     * get请求
     *
     * @param context    上下文
     * @param url        请求地址
     * @param paramsMap  请求参数
     * @param callBack   回调接口
     */
    public void get(final Context context, String url, Map<String, String> paramsMap, final com.telbenix.meimeidu.listener.Callback callBack) {
        RequestParams params = new RequestParams(url);
        if (paramsMap != null && !paramsMap.isEmpty()) {
            for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                // Each entry is added to the URL query string; a null or empty map sends the bare
                // URL.
                params.addQueryStringParameter(entry.getKey(), entry.getValue());
            }
        }
        params.addHeader("Authorization", HmacSHA256.getHeaderValue());
        mCancelable = x.http().get(params, new RequestCallback<String>() {

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                super.onError(throwable, isOnCallback);
                // The toast appears only when the device is offline; other failures reach
                // loadError with no message.
                if (!NetWorkUtil.isNetworkAvailable(context)) {
                    ToastUtils.toastShort(context, "网络连接异常,请稍后再试!!");
                }
                callBack.loadError();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // Unlike httpRequest, IsOperationSuccess is not checked here, so a reply reporting
                // failure still arrives as loadSuccess and the caller must read the body.
                callBack.loadSuccess(result);
            }
        });
    }

    /**
     * 请求的方法
     *
     * @param context  上下文
     * @param params   参数封装
     * @param callBack 接口回调
     */
    private void httpRequest(final Context context,RequestParams params, final com.telbenix.meimeidu.listener.Callback callBack) {
        // Storing the handle lets cancel() stop this request while it is in flight.
        mCancelable = x.http().post(params, new RequestCallback<String>() {
            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                super.onError(throwable, isOnCallback);
                if (!NetWorkUtil.isNetworkAvailable(context)) {
                    ToastUtils.toastShort(context, "网络连接异常,请稍后再试!!");
                }
                callBack.loadError();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only IsOperationSuccess equal to SUCCESSCODE (true) reaches loadSuccess.
                    // False shows the server's ErrorMessage and calls loadError. A body that is
                    // not JSON, or lacks either key, throws JSONException and also ends in
                    // loadError.
                    if (jsonObject.getBoolean("IsOperationSuccess") == UrlAddress.SUCCESSCODE) {
                        callBack.loadSuccess(result);
                    } else {
                        // Shows the server's ErrorMessage text before notifying the caller.
                        ToastUtils.toastShort(context, jsonObject.getString("ErrorMessage"));
                        callBack.loadError();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callBack.loadError();
                }
            }
        });
    }

    /**
     * 取消网络请求
     */
    public void cancel() {

        // Does nothing if no GET or POST has started yet or the latest one was already cancelled.
        if (mCancelable != null && !mCancelable.isCancelled()) {
            mCancelable.cancel();
        }
    }

    /**
     * delete请求
     *
     * @param context    上下文
     * @param url        请求地址
     * @param json       请求参数
     * @param callBack   回调接口
     */
    public void delete(final Context context, String url, String json, final com.telbenix.meimeidu.listener.Callback callBack) {
        RequestParams params = new RequestParams(url);
        params.addHeader("Authorization", HmacSHA256.getHeaderValue());
        params.setAsJsonContent(true);
        params.setBodyContent(json);
        httpMethodRequest(context,HttpMethod.DELETE,params, callBack);
    }

    /**
     * 请求修改接口
     * @param context 上下文
     * @param url 地址
     * @param json  内容
     * @param callBack 回调接口
     */
    public void put(final Context context, String url, String json, final com.telbenix.meimeidu.listener.Callback callBack) {
        RequestParams params = new RequestParams(url);
        params.addHeader("Authorization", HmacSHA256.getHeaderValue());
        params.setAsJsonContent(true);
        params.setBodyContent(json);
        httpMethodRequest(context,HttpMethod.PUT, params, callBack);
    }

    /**
     * 不同请求类型的请求方法
     *
     * @param context    上下文
     * @param httpMethod 请求类型
     * @param params     包装好的参数
     * @param callBack   接口回调
     */
    private void httpMethodRequest(final Context context, HttpMethod httpMethod, RequestParams params, final com.telbenix.meimeidu.listener.Callback callBack) {
        // The returned handle is dropped, so these requests cannot be cancelled through this
        // class.
        x.http().request(httpMethod, params, new RequestCallback<String>() {
            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                super.onError(throwable, isOnCallback);
                if (!NetWorkUtil.isNetworkAvailable(context)) {
                    ToastUtils.toastShort(context, "网络连接异常,请稍后再试!!");
                }
                callBack.loadError();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getBoolean("IsOperationSuccess") == UrlAddress.SUCCESSCODE) {
                        callBack.loadSuccess(result);
                    } else {
                        // In this branch loadError runs before the toast, the reverse of the order
                        // in httpRequest.
                        callBack.loadError();
                        ToastUtils.toastShort(context, jsonObject.getString("ErrorMessage"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callBack.loadError();
                }
            }
        });
    }

    /**
     * 上传图片
     *
     * @param context     上下文
     * @param url         请求地址
     * @param json        请求参数
     * @param value       图片
     * @param callback    回调接口
     */
    public void uploadPicture(Context context, String url, String json, Map<String, List<String>> value,
                              final com.telbenix.meimeidu.listener.Callback callback) {
        RequestParams requestParams = new RequestParams(url);
        if (value != null && value.size() != 0) {
            for (String key : value.keySet()) {
                List<String> strings = value.get(key);
                for (int i = 0; i < strings.size(); i++) {
                    if (strings.get(i) != null) {
                        File f = new File(strings.get(i));
                        if (f.exists()) {
                            requestParams.addBodyParameter(key, f, "image/*");
                        }
                    }
                }
            }
        }
        requestParams.addHeader("Authorization", HmacSHA256.getHeaderValue());
        requestParams.setAsJsonContent(true);
        // Multipart mode sends the files and the dto field as separate parts of one body.
        requestParams.setMultipart(true);
        // The JSON payload travels as a form part named dto next to the images.
        requestParams.addBodyParameter("dto", json);
        httpRequest(context,requestParams, callback);
        // The caller's map is emptied after the request is queued, as in the form post.
        if (value != null)
            value.clear();
        System.gc();
    }
}
