/*
 * Extends the framework fragment with helpers that forward toasts, dialogs, loading indicators,
 * image loading and toolbar changes to the host activity, doing nothing when there is no
 * BaseCMActivity host. Network work runs through three private AsyncTask classes: requestGet,
 * requestPost and requestPut build a RequestTask, downloadFile builds a FileDownloadTask, and
 * uploadFiles builds an UploadTask. Each task does its HTTP call in the background and reports
 * back on the main thread through overridable hooks keyed by the caller's tag. The default hooks
 * log and hide the loading dialog, and a failure also shows its message as a toast. A failure
 * message equal to the re-login text additionally logs the user out.
 */
package com.telvevo.android.mm.base;

import android.app.Activity;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.Loader;
import android.widget.ImageView;

import com.telvevo.android.mm.App;
import com.telvevo.android.mm.util.Logger;
import com.telvevo.android.mm.util.PopToastUtils;
import com.telvevo.framework.ui.BaseFragment;
import com.telvevo.framework.util.HttpRequester;
import com.telvevo.framework.util.JsonUtils;
import com.telvevo.framework.util.TokenExpiredException;
import com.google.api.client.http.HttpContent;
import com.google.api.client.http.HttpResponseException;
import com.google.api.client.http.UrlEncodedContent;
import com.google.api.client.json.JsonObjectParser;
import com.google.api.client.util.Charsets;
import com.google.api.client.util.GenericData;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
* 基类Fragment
*/
public class BaseCMFragment<T, D> extends BaseFragment<T, D> {

    protected boolean autoRefresh = true;

    /**
     * Starting error message for every task and the text shown by showNetworkError. A task
     * replaces it only when its error handling finds something more specific.
     */
    private static final String networkErrorText = "网络连接失败，请稍后再试。";

    /**
     * 创建数据
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the framework's own onCreate, as the hook subclasses override to prepare
        // their data. The default does nothing.
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 创建数据
     */
    public void initData() {

    }

    /**
     * 显示消息
     * @param resId
     */
    public void showToastById(int resId) {
        showToast(getString(resId));
    }

    /**
     * 显示气泡消息
     * @param msg
     */
    public void showToast(String msg) {
        PopToastUtils.showToast(getActivity(), msg);
    }

    /**
     * 显示气泡消息
     * @param msg
     * @param duration
     */
    public void showToastWithDuration(String msg, int duration) {
        PopToastUtils.showToast(getActivity(), msg, duration);
    }

    /**
     * 显示提示对话框
     * @param title
     * @param msg
     * @param btnText
     */
    public void showDialog(String title, String msg, String btnText) {
        // getCmActivity gives null when the fragment is detached or its host is not a
        // BaseCMActivity, so the dialog is silently skipped. Every UI helper below follows this
        // pattern.
        BaseCMActivity activity = getCmActivity();
        if (activity != null) {
            activity.showAlertDialog(title, msg, btnText);
        }
    }

    /**
     * 显示提示对话框，点击确定时调用回调函数
     * @param title
     * @param msg
     * @param btnText
     * @param listener
     */
    public void showDialogWithListener(String title, String msg,
                                       String btnText, OnClickListener listener, boolean cancelable) {
        BaseCMActivity activity = getCmActivity();
        if (activity != null) {
            activity.showConfirmDialog(title, msg, btnText,
                    listener, cancelable);
        }
    }

    /**
     * 显示对话框，有两个按钮
     * @param title
     * @param msg
     * @param btnText
     * @param btnText2
     * @param listener
     * @param listener2
     */
    public void showTwoButtonDialog(String title, String msg, String btnText,
                                    String btnText2, OnClickListener listener,
                                    OnClickListener listener2) {
        BaseCMActivity activity = getCmActivity();
        if (activity != null) {
            activity.showTwoButtonDialog(title, msg, btnText, btnText2,
                    listener, listener2);
        }
    }

    /**
     * 显示提示对话框，自定义内容
     * @param message
     * @param buttonText
     */
    public void showAlert(String message, String buttonText) {
        BaseCMActivity activity = getCmActivity();
        if (activity != null) {
            activity.showInfoDialog(message, buttonText);
        }
    }

    /**
     * get方式请求数据
     * @param tag
     * @param url
     * @param type
     * @param <V>
     */
    public <V> void requestGet(String tag, String url, Type type) {
        // GET sends no body. The Type parameter, unlike the Class taken by post and put, lets
        // callers ask for generic types such as a parameterized List. The parsed result reaches
        // onRequestSuccess under the same tag.
        RequestTask<V> task = new RequestTask<V>(tag, url, "GET", null, type);
        task.execute(new Void[0]);
    }

    /**
     * post提交数据
     * @param tag
     * @param url
     * @param params
     * @param type
     * @param <V>
     */
    public <V> void requestPost(String tag, String url,
                                Map params, Class<V> type) {
        // The map is copied into GenericData and sent form-url-encoded. A null map gives an empty
        // body rather than an error.
        GenericData data = new GenericData();
        if (params != null) {
            data.putAll(params);
        }
        UrlEncodedContent content = new UrlEncodedContent(data);
        RequestTask<V> task = new RequestTask<V>(tag, url, "POST", content,
                type);
        task.execute(new Void[0]);
    }

    /**
     * 通过http put方法提交修改
     * @param tag
     * @param url
     * @param params
     * @param type
     * @param <V>
     */
    public <V> void requestPut(String tag, String url,
                               Map params, Class<V> type) {
        // Same body building as requestPost, with only the HTTP method changed to PUT.
        GenericData data = new GenericData();
        if (params != null) {
            data.putAll(params);
        }
        UrlEncodedContent content = new UrlEncodedContent(data);
        RequestTask<V> task = new RequestTask<V>(tag, url, "PUT", content,
                type);
        task.execute(new Void[0]);
    }

    /**
     * 更新数据
     * @param tag
     * @param url
     * @param params
     * @param type
     * @param <V>
     */
    public <V> void requestUpdate(String tag, String url,
                                  Map params, Class<V> type) {
        // use put method
        requestPut(tag, url, params, type);
    }

    /**
     * 下载文件
     * @param tag
     * @param url
     * @param file
     */
    public void downloadFile(String tag, String url, File file) {
        // On success onDownloadSuccess receives this same File object.
        FileDownloadTask task = new FileDownloadTask(tag, url, file);
        task.execute(new Void[0]);
    }

    /**
     * 上传文件
     * @param tag
     * @param url
     * @param params
     * @param files
     */
    public void uploadFiles(String tag, String url, Map<String, String> params, List<File> files) {
        // Upload results are reported through the request hooks, with Boolean.TRUE as the success
        // result, so callers tell uploads apart by tag.
        UploadTask task = new UploadTask(tag, url, params, files);
        task.execute(new Void[0]);
    }

    /**
     * 请求数据异步接口类
     * @param <V>
     */
    private class RequestTask<V> extends AsyncTask<Void, Void, V> {
        // 请求标识
        private String tag;
        // 请求地址
        private String url;
        // 请求方式
        private String method = "GET";
        // 请求内容
        private HttpContent content = null;
        // 错误消息
        private String errorMessage = networkErrorText;
        // 类型
        private Type responseType;

        /**
         * 请求数据构造
         * @param tag
         * @param url
         * @param method
         * @param content
         * @param responseType
         */
        public RequestTask(String tag, String url, String method, HttpContent content, Type responseType) {
            // The method string is passed straight to HttpRequester.openStream, and content is
            // null for GET.
            this.tag = tag;
            this.url = url;
            this.method = method;
            this.content = content;
            this.responseType = responseType;
        }

        /**
         * 请求数据
         * @param params
         * @return
         */
        protected V fetchInBackground(Void... params) {
            // Returns null for every failed step, whether the request threw, no stream came back
            // or parsing failed. onPostExecute treats null as failure and reports errorMessage,
            // which the catch blocks below may have changed.
            V result = null;
            if (!isCancelled()) {
                InputStream in = null;
                try {
                    HttpRequester requester = new HttpRequester();
                    in = requester.openStream(method, url, content, 0);
                } catch (HttpResponseException e) {
                    // A 403 maps to the re-login text, which onRequestFailure matches to trigger
                    // logout.
                    if (e.getStatusCode() == 403) {
                        errorMessage = "请重新登录";
                    } else {
                        String msg = e.getContent();
                        try {
                            // Reinterprets the body's characters as ISO-8859-1 bytes and decodes
                            // them as UTF-8, recovering UTF-8 text that was read as Latin-1. If
                            // this throws, msg keeps the raw content.
                            msg = new String(e.getContent().getBytes(
                                    Charsets.ISO_8859_1), Charsets.UTF_8);
                        } catch (Exception ex) {
                        }
                        Logger.debug("exception msg:" + msg);
                        parseErrorMessage(msg);
                    }
                    e.printStackTrace();
                } catch (TokenExpiredException e) {
                    e.printStackTrace();
                    errorMessage = "请重新登录";
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // in stays null whenever openStream threw, so result stays null and failure is
                // reported.
                if (in != null) {
                    try {
                        JsonObjectParser parser = new JsonObjectParser(JsonUtils.jsonFactory);
                        // parseAndClose closes the stream whether or not parsing works. The cast
                        // to V is unchecked, so responseType must describe V.
                        result = (V) parser.parseAndClose(in, Charset.defaultCharset(), responseType);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        result = null;
                    }
                }
            }
            return result;
        }

        /**
         * 准备请求
         */
        @Override
        protected void onPreExecute() {

        }

        /**
         * 后台调用
         * @param params
         * @return
         */
        @Override
        protected V doInBackground(Void... params) {
            return fetchInBackground(params);
        }

        /**
         * 执行成功
         * @param result
         */
        @Override
        protected void onPostExecute(V result) {
            // Cancellation is checked before the result, so a cancelled task never reaches the
            // success or failure hook.
            if (isCancelled()) {
                onRequestCanceled(tag);
            } else if (result == null) {
                onRequestFailure(tag, errorMessage);
            } else {
                onRequestSuccess(tag, result);
            }
        }

        /**
         * 分析错误消息
         * @param msg
         */
        private void parseErrorMessage(String msg) {
            // Takes the value under the first key the JSON iterator yields. For example,
            // {"error":"X"} gives "X", which becomes the message, and then App.getErrorMessages()
            // may swap it for a mapped text keyed by "X". A body that is not JSON leaves
            // errorMessage unchanged.
            String token = null;
            try {
                JSONObject json = new JSONObject(msg);
                Iterator<String> keys = json.keys();
                if (keys.hasNext()) {
                    token = json.get(keys.next().toString()).toString();
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
            if (token != null) {
                errorMessage = token;
                if (App.getErrorMessages() != null) {
                    String tmp = (String) App.getErrorMessages().get(token);
                    if (tmp != null) {
                        errorMessage = tmp;
                    }
                }
            }
        }

    }

    /**
     * 文件下载异步类
     */
    private class FileDownloadTask extends AsyncTask<Void, Void, Boolean> {

        // 下载路径
        private String url;
        // 文件对象
        private File file = null;
        // 请求标识
        private String tag;
        // 错误文本
        private String errorMessage = networkErrorText;

        /**
         * 初始化
         * @param tag
         * @param url
         * @param file
         */
        public FileDownloadTask(String tag, String url, File file) {
            this.tag = tag;
            this.url = url;
            this.file = file;
        }

        /**
         * 准备下载
         */
        @Override
        protected void onPreExecute() {

        }

        /**
         * 后台下载
         * @param params
         * @return
         */
        @Override
        protected Boolean doInBackground(Void... params) {
            return downloadInBackground(params);
        }

        /**
         * 下载结束
         * @param result
         */
        @Override
        protected void onPostExecute(Boolean result) {
            onDownloadResult(result);
        }

        /**
         * 后台进行下载
         * @param params
         * @return
         */
        protected Boolean downloadInBackground(Void... params) {
            // Starts false, so a cancelled task or any exception reports failure.
            Boolean result = false;
            if (isCancelled()) {
                return result;
            }
            try {
                HttpRequester requester = new HttpRequester();
                result = requester.downloadToFile(url, file);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return result;
        }

        /**
         * 下载后分析结果
         * @param result
         */
        protected void onDownloadResult(Boolean result) {
            // The reported failure message is always the generic network text, because nothing in
            // this task changes errorMessage.
            if (isCancelled()) {
                onDownloadCanceled(tag);
            } else if (result == true) {
                onDownloadSuccess(tag, this.file);
            } else {
                onDownloadFailure(tag, this.errorMessage);
            }
        }

    }

    /**
     * 上传文件异步类
     */
    private class UploadTask extends AsyncTask<Void, Void, Boolean> {

        // 请求标识
        private String tag;
        // 请求路径
        private String url;
        // 参数列表
        private Map<String, String> params = null;
        // 文件列表
        private List<File> files = null;
        // 错误消息
        private String errorMessage = networkErrorText;

        /**
         * 初始化
         * @param tag
         * @param url
         * @param params
         * @param files
         */
        public UploadTask(String tag, String url, Map<String, String> params, List<File> files) {
            this.tag = tag;
            this.url = url;
            this.params = params;
            this.files = files;
        }

        /**
         * 准备上传数据
         */
        @Override
        protected void onPreExecute() {

        }

        /**
         * 后台上传
         * @param params
         * @return
         */
        @Override
        protected Boolean doInBackground(Void... params) {
            return uploadInBackground(params);
        }

        /**
         * 上传结束分析结果
         * @param result
         */
        @Override
        protected void onPostExecute(Boolean result) {
            onUploadResult(result);
        }

        /**
         * 后台进行上传
         * @param arg0
         * @return
         */
        protected Boolean uploadInBackground(Void... arg0) {
            // Starts false, so a cancelled task or any exception from uploadMultipart reports
            // failure.
            Boolean result = false;
            if (isCancelled()) {
                return result;
            }
            try {
                HttpRequester requester = new HttpRequester();
                result = requester.uploadMultipart(url, params, files);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return result;
        }

        /**
         * 上传后解析结果
         * @param result
         */
        protected void onUploadResult(Boolean result) {
            // Reuses the request hooks rather than the download ones, and failure always carries
            // the generic network text.
            if (isCancelled()) {
                onRequestCanceled(tag);
            } else if (result == true) {
                onRequestSuccess(tag, result);
            } else {
                onRequestFailure(tag, errorMessage);
            }
        }
    }

    /**
     * ******************** 界面控制 ********************
     */

    /**
     * 显示加载对话框
     */
    public void showProgress() {
        // The loading dialog belongs to the activity. The default request, download and loader
        // hooks all call hideProgress, so subclasses that override them must hide it themselves.
        BaseCMActivity activity = getCmActivity();
        if (activity != null) {
            activity.showLoading();
        }
    }

    /**
     * 显示带信息的加载对话框
     * @param msg
     */
    public void showProgressMessage(String msg) {
        BaseCMActivity activity = getCmActivity();
        if (activity != null) {
            activity.showLoadingWithMessage(msg);
        }
    }

    /**
     * 隐藏加载对话框
     */
    public void hideProgress() {
        BaseCMActivity activity = getCmActivity();
        if (activity != null) {
            activity.hideLoading();
        }
    }

    /**
     * 加载图片
     * @param view
     * @param url
     */
    public void loadImage(ImageView view, String url) {
        BaseCMActivity activity = getCmActivity();
        if (activity != null) {
            activity.loadImage(view, url);
        }
    }

    /**
     * 加载图片时添加默认图片
     * @param view
     * @param url
     * @param resLoading
     * @param resError
     */
    public void loadImageWithPlaceholder(ImageView view, String url,
                                         int resLoading, int resError) {
        BaseCMActivity activity = getCmActivity();
        if (activity != null) {
            activity.loadImageWithPlaceholder(view, url, resLoading, resError);
        }
    }

    /**
     * @param resId
     */
    public void setTitleRes(int resId) {
        setTitle(getString(resId));
    }

    /**
     * @param text
     */
    public void setTitle(String text) {
        BaseCMActivity activity = getCmActivity();
        if (activity != null) {
            activity.setToolbarTitle(text);
        }
    }

    public void hideToolbar() {
        BaseCMActivity activity = getCmActivity();
        if (activity != null) {
            activity.hideToolbar();
        }
    }

    /**
     * For pages that draw their own title bar: called from onResume, it hides the activity's.
     */
    public void onPageResume() {
        hideToolbar();
    }

    public void showToolbar() {
        BaseCMActivity activity = getCmActivity();
        if (activity != null) {
            activity.showToolbar();
        }
    }

    public void setBackNavigation() {
        BaseCMActivity activity = getCmActivity();
        if (activity != null) {
            activity.setBackNavigation();
        }
    }

    public void setCancelNavigation() {
        BaseCMActivity activity = getCmActivity();
        if (activity != null) {
            activity.setCancelNavigation();
        }
    }

    @Override
    public Loader<D> onCreateLoader(int i, Bundle args) {
        // Returns null. A subclass that starts a loader supplies its own loader here.
        return null;
    }

    @Override
    public void onLoadFinished(Loader<D> dLoader, D d) {
        // Null loader data counts as a network failure. Progress is hidden in both cases.
        if (d == null) {
            showNetworkError();
        }
        hideProgress();
    }

    @Override
    public void onLoaderReset(Loader<D> dLoader) {
        hideProgress();
    }

    @Override
    protected void readArguments(Bundle args) {

    }

    /**
     * 请求取消处理
     * @param tag
     */
    public void onRequestCanceled(String tag) {
        Logger.debug( "request canceled.");
        hideProgress();
    }

    /**
     * The message is shown first, then the exact re-login string, set by RequestTask on a 403 or
     * an expired token, logs out. Matching is by string equality, so a server message mapped to
     * that same text also logs out.
     */
    public void onRequestFailure(String tag, String message) {
        Logger.debug( "request failure.");
        showToast(message);
        hideProgress();
        if ("请重新登录".equals(message)) {
            BaseCMActivity activity = getCmActivity();
            if (activity != null) {
                activity.logout();
            }
        }
    }

    /**
     * The default only logs and hides progress. Subclasses override it and switch on tag to use
     * the result.
     */
    public void onRequestSuccess(String tag, Object result) {
        Logger.debug( "request success.");
        hideProgress();
    }

    /**
     * 文件下载中断处理
     * @param tag
     */
    public void onDownloadCanceled(String tag) {
        Logger.debug( "download canceled.");
        hideProgress();
    }

    public void onDownloadFailure(String tag, String message) {
        Logger.debug( "download failure.");
        showToast(message);
        hideProgress();
    }

    public void onDownloadSuccess(String tag, File file) {
        Logger.debug( "download success.");
        hideProgress();
    }

    /**
     * 显示网络错误
     */
    public void showNetworkError() {
        showToast(networkErrorText);
    }

    /**
     * 启动动作后结束
     * @param data
     */
    public void finishWithResult(Intent data) {
        // A null intent is replaced by an empty one, so the caller always receives RESULT_OK with
        // a non-null intent. getActivity() is used directly, so this needs the fragment to be
        // attached.
        if (data == null) {
            getActivity().setResult(Activity.RESULT_OK, new Intent());
        } else {
            getActivity().setResult(Activity.RESULT_OK, data);
        }
        getActivity().finish();
    }

    /**
     * 交给当前窗口执行
     * @param r
     */
    public void runOnActivity(Runnable r) {
        BaseCMActivity activity = getCmActivity();
        if (activity != null) {
            activity.postRunnable(r);
        }
    }

    /**
     * @return 没有窗口时为false
     */
    public boolean checkLoginRedirect() {
        // Returns false when there is no BaseCMActivity host.
        BaseCMActivity activity = getCmActivity();
        if (activity != null) {
            return activity.checkLoginRedirect();
        }
        return false;
    }
    /**
     * 获取当前窗口
     * @return
     */
    private BaseCMActivity getCmActivity() {
        // Null when getActivity() is null, since instanceof fails on null, or when the host is
        // another activity type.
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseCMActivity) {
            return (BaseCMActivity) activity;
        }
        return null;
    }

    /**
     * 显示结果后的回调函数
     * @param requestCode
     * @param resultCode
     * @param intent
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only RESULT_OK results reach handleActivityResult, so cancelled or failed results are
        // dropped here.
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == Activity.RESULT_OK) {
            handleActivityResult(requestCode, intent);
        }
    }

    /**
     * 处理窗口的返回结果
     * @param requestCode
     * @param intent
     */
    public void handleActivityResult(int requestCode, Intent intent){
        // The default only logs. Subclasses override it to act on the request code.
        Logger.debug( "onActivityResult requestCode=" + requestCode);
    }

}
