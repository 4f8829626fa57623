/*
 * Shared base for the app's screens. onCreate shows a hidden loading dialog, registers the
 * activity in ActivityStack, then calls initViews and acts on the mode fields, which a subclass
 * sets before super.onCreate or inside initViews. Network work runs in three AsyncTask inner
 * classes, which report back on the UI thread through the onRequest* and onDownload* callbacks.
 * Those callbacks hide the loading dialog and stop the refresh spinner, and subclasses override
 * them, telling calls apart by their requestTag. onStart and onStop pair GestureLockManager.retain
 * and release, and logout finishes every screen held in ActivityStack.
 */
package com.telvevo.android.mm.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvevo.android.mm.App;
import com.telvevo.android.mm.R;
import com.telvevo.android.mm.global.Deployment;
import com.telvevo.android.mm.ui.MainActivity;
import com.telvevo.android.mm.ui.account.InputAccountActivity;
import com.telvevo.android.mm.ui.account.SignInActivity;
import com.telvevo.android.mm.ui.cpcn.IdentityVerifyActivity;
import com.telvevo.android.mm.ui.gesture.GestureLockManager;
import com.telvevo.android.mm.ui.gesture.GestureVerifyActivity;
import com.telvevo.android.mm.util.AssetUtils;
import com.telvevo.android.mm.util.Logger;
import com.telvevo.android.mm.util.PopToastUtils;
import com.telvevo.android.mm.util.PrefsUtil;
import com.telvevo.android.mm.util.ProgressDialogUtil;
import com.telvevo.android.mm.util.SignatureUtils;
import com.telvevo.android.mm.util.StatusBarUtil;
import com.telvevo.android.mm.vender.AlibabaPushHelper;
import com.telvevo.android.mm.vender.AnalyticsHelper;
import com.telvevo.android.mm.widget.LoadingDialog;
import com.telvevo.framework.ui.BaseActivity;
import com.telvevo.framework.util.HttpRequester;
import com.telvevo.framework.util.JsonUtils;
import com.telvevo.framework.util.TokenExpiredException;
import com.google.api.client.http.HttpContent;
import com.google.api.client.http.HttpResponseException;
import com.google.api.client.http.UrlEncodedContent;
import com.google.api.client.json.JsonObjectParser;
import com.google.api.client.util.Charsets;
import com.google.api.client.util.GenericData;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseCMActivity extends BaseActivity {
    /**
     * Values for navigationMode: MODE_BACK gives the toolbar a back icon, MODE_CANCEL a cancel
     * icon, and MODE_NONE leaves the navigation icon untouched.
     */
    public static final int MODE_NONE = 0;
    public static final int MODE_BACK = 1;
    public static final int MODE_CANCEL = 2;

    /**
     * Values for dataLoadMode: REFRESH_ON_CREATE calls loadData once from onCreate,
     * REFRESH_ON_RESUME on every onResume, and REFRESH_NONE never calls it automatically.
     */
    public static final int REFRESH_NONE = 0;
    public static final int REFRESH_ON_CREATE = 1;
    public static final int REFRESH_ON_RESUME = 2;

    /**
     * Starting errorMessage of every task, reported when a request fails and no more specific text
     * was found.
     */
    public static final String NETWORK_ERROR_MESSAGE = "网络连接失败，请稍后再试。";

    /**
     * Created once in onCreate and shown or hidden on demand, so requests never stack up several
     * dialogs.
     */
    private LoadingDialog loadingDialog = null;
    private TextView titleView = null;

    /**
     * Read in onCreate only after initViews has returned, so a subclass may still change it inside
     * initViews.
     */
    protected int dataLoadMode = REFRESH_ON_CREATE;
    public int navigationMode = MODE_BACK;

    protected SwipeRefreshLayout swipeRefreshLayout;
    protected boolean swipeRefreshEnabled = false;

    /**
     * When false, onStart skips the gesture verification check for this screen, but it still calls
     * GestureLockManager.retain.
     */
    protected boolean gestureCheckEnabled = true;

    /**
     * A negative value keeps the window's own soft input mode; any value of 0 or more is applied
     * at the end of onCreate.
     */
    protected int softInputMode = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.init(this);
        StatusBarUtil.setStatusBarTint(this, ContextCompat.getColor(getApplicationContext(), R.color.common_primary));

        // Built hidden so that showLoadingWithMessage and hideLoading only toggle this single
        // dialog.
        loadingDialog = ProgressDialogUtil.createProgressDialog(this, "", false, null);
        loadingDialog.hide();

        // Null when the layout has no navigation_bar_title. setToolbarTitle then does nothing.
        titleView = (TextView) findViewById(R.id.navigation_bar_title);

        // The error map is loaded from assets only when App holds none yet; parseErrorMessage uses
        // it to turn server error keys into display text.
        if (App.getErrorMessages() == null) {
            App.setErrorMessages(AssetUtils.loadErrorMessages(this));
        }

        // Pushed here and removed only in finish, so logout's finishAll reaches every screen that
        // still has not finished.
        ActivityStack.getInstance().push(this);

        // initViews runs before the swipe, navigation and load-mode checks below, so fields set
        // inside it take effect; the layout must be in place by then for the findViewById calls.
        initViews();

        if (swipeRefreshEnabled) {
            // When the layout lacks swipe_refresh the field stays null, and the request callbacks
            // then skip setRefreshing.
            swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setColorSchemeResources(R.color.common_cm_color);
                swipeRefreshLayout.setOnRefreshListener(new BaseCMActivityRefreshListener(this));
            }
        }

        // Both setters need a toolbar from BaseActivity and do nothing without one.
        if (navigationMode == MODE_BACK) {
            setBackNavigation();
        } else if (navigationMode == MODE_CANCEL) {
            setCancelNavigation();
        }

        // loadData may start requests whose callbacks arrive later on the UI thread.
        if (dataLoadMode == REFRESH_ON_CREATE) {
            loadData();
        }

        // leave when a debugger is attached or the signature does not match
        if (Deployment.supportInterruptDebugMode && Deployment.isRelease && Debug.isDebuggerConnected()) {
            // These checks come after initViews and loadData have run, so requests started there
            // may still call back into a finishing activity.
            finish();
            return;
        } else if (Deployment.supportCheckSignKey && Deployment.isRelease) {
            String signature = SignatureUtils.getAppSignature(this);
            if (signature != null && !"a80cec126962f2d17c31f6c0a1b5e45a".equals(signature)) {
                finish();
                return;
            }
        }

        // Runs last in onCreate and is skipped when either check above has finished the activity.
        if (this.softInputMode >= 0) {
            this.getWindow().setSoftInputMode(this.softInputMode);
        }
    }

    /**
     * Hook for subclasses to look up and set up views; empty here.
     */
    public void initViews() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsHelper.onResume(this);

        // Because onResume also follows onCreate, this mode loads on the first display as well as
        // on every return to the screen.
        if (dataLoadMode == REFRESH_ON_RESUME) {
            loadData();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsHelper.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // dismiss rather than hide, so the dialog window is not left attached to the destroyed
        // activity.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void finish() {
        // Only this override removes the activity from ActivityStack; onDestroy does not.
        super.finish();
        ActivityStack.getInstance().remove(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The verify screen can open only for a logged-in user with a saved gesture password on a
        // screen that keeps gestureCheckEnabled.
        if (App.isLoggedIn() && PrefsUtil.hasGesturePassword(getApplicationContext()) && gestureCheckEnabled) {
            if (GestureLockManager.shouldLock()) {
                Intent toLockIntent = new Intent(this, GestureVerifyActivity.class);
                // SINGLE_TOP reuses the verify screen if it is already on top instead of stacking
                // a second copy.
                toLockIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(toLockIntent);
                // Called right after launching the verify screen, before the user has drawn the
                // pattern there.
                GestureLockManager.markUnlocked();
            }
        }

        // Called on every onStart whatever the check above decided, and balanced by release in
        // onStop.
        GestureLockManager.retain();
    }

    @Override
    protected void onStop() {
        super.onStop();

        GestureLockManager.release();
    }

    public void showToast(String message) {
        PopToastUtils.showToast(this, message);
    }

    public void showToastWithDuration(String message, int duration) {
        PopToastUtils.showToast(this, message, duration);
    }

    public void showAlertDialog(String title, String message, String okTitle) {
        showConfirmDialog(title, message, okTitle, null, false);
    }

    /**
     * An empty title or button text falls back to default labels; the only button is a negative
     * button, and a null listener makes it just dismiss.
     */
    public void showConfirmDialog(String title, String message, String okTitle, DialogInterface.OnClickListener listener, boolean cancelable) {
        String actualTitle = TextUtils.isEmpty(title) ? "提示" : title;
        String actualOkTitle = TextUtils.isEmpty(okTitle) ? "确定" : okTitle;

        new AlertDialog.Builder(this)
                .setIcon(null)
                .setTitle(actualTitle)
                .setMessage(message)
                .setNegativeButton(actualOkTitle, listener)
                .setCancelable(cancelable)
                .create()
                .show();
    }

    /**
     * Same defaults as showConfirmDialog plus a default negative label, so any of the three texts
     * may be empty.
     */
    public void showTwoButtonDialog(String title, String message, String negativeTitle, String positiveTitle, DialogInterface.OnClickListener negativeListener, DialogInterface.OnClickListener positiveListener) {
        String availableTitle = TextUtils.isEmpty(title) ? "提示" : title;
        String negativeAvailableTitle = TextUtils.isEmpty(negativeTitle) ? "取消" : negativeTitle;
        String positiveAvailableTitle = TextUtils.isEmpty(positiveTitle) ? "确定" : positiveTitle;

        new AlertDialog.Builder(this)
                .setTitle(availableTitle)
                .setMessage(message)
                .setNegativeButton(negativeAvailableTitle, negativeListener)
                .setPositiveButton(positiveAvailableTitle, positiveListener)
                .create()
                .show();
    }

    /**
     * Unlike the other dialogs, it applies no defaults: the titles go to the builder exactly as
     * given.
     */
    public void showThreeButtonDialog(String title, String message, String negativeTitle, String neutralTitle, String positiveTitle, DialogInterface.OnClickListener negativeListener, DialogInterface.OnClickListener neutralListener, DialogInterface.OnClickListener positiveListener) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(negativeTitle, negativeListener)
                .setNeutralButton(neutralTitle, neutralListener)
                .setPositiveButton(positiveTitle, positiveListener)
                .create()
                .show();
    }

    /**
     * No title and not bound to any listener, so the one button only dismisses the dialog.
     */
    public void showInfoDialog(String message, String buttonText) {
        String actualButtonText = TextUtils.isEmpty(buttonText) ? "我知道了" : buttonText;

        new AlertDialog.Builder(this)
                .setTitle(null)
                .setMessage(message)
                .setNegativeButton(actualButtonText, null)
                .create()
                .show();
    }

    /**
     * Not cancelable, so back or outside taps do nothing and the button is the only way out.
     */
    public void showContinueDialog(String message, String buttonText, DialogInterface.OnClickListener listener) {
        String actualButtonText = TextUtils.isEmpty(buttonText) ? "继续" : buttonText;

        new AlertDialog.Builder(this)
                .setTitle(null)
                .setCancelable(false)
                .setMessage(message)
                .setNegativeButton(actualButtonText, listener)
                .create()
                .show();
    }

    /**
     * The response body is parsed into clazz; the result reaches onRequestSuccess, or
     * onRequestFailure when nothing could be parsed, both with requestTag.
     */
    public <V> void requestGet(String requestTag, String requestUrl, Class<V> clazz) {
        new JsonRequestTask<V>(requestTag, requestUrl, "GET", null, clazz).execute();
    }

    /**
     * post form request.
     */
    public <V> void requestPost(String requestTag, String requestUrl, Map inputMap, Class<V> clazz) {
        // The map's entries become form fields; a null map sends an empty form body.
        GenericData data = new GenericData();

        if (inputMap != null) {
            data.putAll(inputMap);
        }

        UrlEncodedContent encodedContent = new UrlEncodedContent(data);
        new JsonRequestTask<V>(requestTag, requestUrl, "POST", encodedContent, clazz).execute();
    }

    public <V> void requestPut(String requestTag, String requestUrl, Map inputMap, Class<V> clazz) {
        GenericData data = new GenericData();

        if (inputMap != null) {
            data.putAll(inputMap);
        }

        UrlEncodedContent encodedContent = new UrlEncodedContent(data);
        new JsonRequestTask<V>(requestTag, requestUrl, "PUT", encodedContent, clazz).execute();
    }

    public <V> void requestUpdate(String requestTag, String requestUrl, Map inputMap, Class<V> clazz) {
        requestPut(requestTag, requestUrl, inputMap, clazz);
    }

    /**
     * The outcome arrives through the onDownload* callbacks, and success hands back this same
     * file.
     */
    public void downloadFile(String requestTag, String requestUrl, File file) {
        new FileDownloadTask(requestTag, requestUrl, file).execute();
    }

    /**
     * The outcome arrives through the onRequest* callbacks; on success the response passed on is
     * Boolean.TRUE.
     */
    public void uploadFiles(String requestTag, String requestUrl, Map<String, String> params, List<File> files) {
        new MultipartUploadTask(requestTag, requestUrl, params, files).execute();
    }

    public void showLoading() {
        showLoadingWithMessage("加载中...");
    }

    public void showLoadingWithMessage(String message) {
        // While the pull-to-refresh spinner is already showing, the dialog stays hidden so only
        // one progress indicator appears.
        if ((swipeRefreshLayout != null) && swipeRefreshEnabled && swipeRefreshLayout.isRefreshing()) {
            return;
        }

        if (loadingDialog == null) {
            return;
        }

        loadingDialog.setLoadingText(message);
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.hide();
        }
    }

    /**
     * load network image.
     */
    public void loadImage(ImageView imageView, String url) {
        // A null view or empty url leaves the view as it was, without a placeholder.
        if (imageView == null) return;
        if (TextUtils.isEmpty(url)) return;

        Picasso.with(this).load(url).into(imageView);
    }

    public void loadImageWithPlaceholder(ImageView imageView, String url, int defaultRes, int errorRes) {
        if (imageView == null) return;
        if (TextUtils.isEmpty(url)) return;

        Picasso.with(this).load(url).placeholder(defaultRes).error(errorRes).into(imageView);
    }

    /**
     * set activity title.
     */
    public void setTitleRes(int resId) {
        setToolbarTitle(getString(resId));
    }

    /**
     * Does nothing unless the title is non-empty and both an action bar and the custom title view
     * exist; the action bar's own title is blanked so only the custom view shows text.
     */
    public void setToolbarTitle(String title) {
        if (TextUtils.isEmpty(title) || getSupportActionBar() == null || titleView == null) return;

        getSupportActionBar().setTitle("");
        titleView.setText(title);
    }

    public void hideToolbar() {
        if (getToolbar() != null) {
            getToolbar().setVisibility(View.GONE);
        }
    }

    public void showToolbar() {
        if (getToolbar() != null) {
            // Showing clears the navigation icon, so a screen that wants back or cancel must call
            // the matching setter again.
            getToolbar().setNavigationIcon(null);
            getToolbar().setVisibility(View.VISIBLE);
        }
    }

    public void setBackNavigation() {
        if (getToolbar() != null) {
            getToolbar().setNavigationIcon(R.drawable.head_back_btn);
            getToolbar().setNavigationOnClickListener(new BaseCMActivityBackListener(this));
        }
    }

    public void setCancelNavigation() {
        if (getToolbar() != null) {
            getToolbar().setNavigationIcon(R.drawable.head_cancel_btn);
            getToolbar().setNavigationOnClickListener(new BaseCMActivityCancelListener(this));
        }
    }

    public void postRunnable(Runnable runnable) {
        // The Handler is bound to the calling thread's looper, so this must be called from a
        // looper thread, and the runnable runs on a later pass of that looper.
        new Handler().post(runnable);
    }

    /**
     * Returns true after opening a sign-in screen, so callers stop their own action on true; a
     * false login flag or a null user both count as signed out.
     */
    public boolean checkLoginRedirect() {
        if (!App.isLoggedIn() || App.getUser() == null) {
            // An empty stored value means no earlier sign-in, so the account entry screen opens;
            // otherwise the sign-in screen opens for that number.
            App.lastLoginUser = PrefsUtil.loadString(getApplicationContext(), "lastloginuser", "");

            //not logged in
            if (TextUtils.isEmpty(App.lastLoginUser)) {
                startActivity(new Intent(this, InputAccountActivity.class));
            } else {
                // SignInActivity signs in the number in App.phoneNumber.
                App.phoneNumber = App.lastLoginUser;
                startActivity(new Intent(this, SignInActivity.class));
            }

            return true;
        } else {
            return false;
        }
    }

    public boolean checkIdentityRedirect() {
        // Requires App.getUser() to be non-null, which checkLoginRedirect ensures when it returns
        // false.
        if (TextUtils.isEmpty(App.getUser().paymentAccountNumber)) {
            startActivity(new Intent(this, IdentityVerifyActivity.class));
            return true;
        } else {
            return false;
        }
    }

    /**
     * clear the session and return to the main page.
     */
    public void logout() {
        // The session is cleared and the push account unbound before the screens close; finishAll
        // then runs before MainActivity starts, so the new screen is not among those finished.
        App.clearLoginState();

        AlibabaPushHelper.unbindAccount();

        GestureLockManager.markUnlocked();

        Intent intent = new Intent(this, MainActivity.class);
        ActivityStack.getInstance().finishAll();
        startActivity(intent);
    }

    public void toSignIn() {
        // SignInActivity signs in the number in App.phoneNumber: the last one signed in here.
        App.phoneNumber = PrefsUtil.loadString(getApplicationContext(), "lastloginuser", "");
        startActivity(new Intent(this, SignInActivity.class));
    }

    public void showMask(int resourceId) {
        ImageView maskView = (ImageView) findViewById(R.id.mask_imv);
        if (maskView != null) {
            // The mask is shown only while the preference "mask_" plus this activity's local class
            // name is false or missing.
            if (!PrefsUtil.loadBoolean(getApplicationContext(), "mask_" + getLocalClassName(), false)) {
                maskView.setImageResource(resourceId);
                maskView.setVisibility(View.VISIBLE);

                maskView.setOnClickListener(new BaseCMActivityMaskListener(this, maskView));
            }
        }
    }

    /**
     * Hook for fetching the screen's data, called according to dataLoadMode; empty here.
     */
    public void loadData() {

    }

    /**
     * Base handling shared by all request outcomes: hide the dialog and stop the spinner;
     * overriding subclasses should call super to keep that.
     */
    public void onRequestCanceled(String requestTag) {
        Logger.debug("request canceled.");
        hideLoading();

        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * A message equal to the re-login text that JsonRequestTask sets on HTTP 403 or
     * TokenExpiredException triggers logout after the toast.
     */
    public void onRequestFailure(String requestTag, String errorMessage) {
        Logger.debug("request failure.");

        showToast(errorMessage);
        hideLoading();

        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }

        if ("请重新登录".equals(errorMessage)) {
            logout();
        }
    }

    /**
     * response is the parsed object of the requested type for JSON requests, or Boolean.TRUE for
     * uploads.
     */
    public void onRequestSuccess(String requestTag, Object response) {
        Logger.debug("request success.");
        hideLoading();

        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Download callbacks only hide the dialog; unlike the request callbacks they leave the refresh
     * spinner running.
     */
    public void onDownloadCanceled(String requestTag) {
        Logger.debug("download canceled.");

        hideLoading();
    }

    public void onDownloadFailure(String requestTag, String errorMessage) {
        Logger.debug("download failure.");

        showToast(errorMessage);
        hideLoading();
    }

    public void onDownloadSuccess(String requestTag, File outputFile) {
        Logger.debug("download success.");

        hideLoading();
    }

    public void showNetworkError(){
        showToast(NETWORK_ERROR_MESSAGE);
    }

    /**
     * A null intent is swapped for an empty one, so the caller always receives non-null data with
     * RESULT_OK.
     */
    public void finishWithResult(Intent intent) {
        if (intent == null) {
            setResult(RESULT_OK, new Intent());
        } else {
            setResult(RESULT_OK, intent);
        }

        finish();
    }

    /**
     * call when sub activity start with startActivityForResult.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK reaches handleActivityResult; any other result code is dropped here.
        if (resultCode == RESULT_OK) {
            handleActivityResult(requestCode, data);
        }
    }

    /**
     * override this method to handle your subactivity result.
     */
    public void handleActivityResult(int requestCode, Intent data) {
        Logger.debug("onActivityResult requestCode=" + requestCode);
    }

    /**
     * called when back button clicked.
     */
    public void backButtonOnclick(View view) {
        finish();
    }

    /**
     * AsyncTask for common http request.
     */
    private class JsonRequestTask<V> extends AsyncTask<Void, Void, V> {
        private String requestTag;

        private String url;
        private String method = "GET";
        private HttpContent content = null;

        private Class<V> responseType;

        private String errorMessage = NETWORK_ERROR_MESSAGE;

        public JsonRequestTask(String requestTag, String url, String method, HttpContent content, Class<V> responseType) {
            this.requestTag = requestTag;
            this.url = url;
            this.method = method;
            this.content = content;
            this.responseType = responseType;
        }

        @Override
        protected V doInBackground(Void... params) {
            V result = null;

            // A task cancelled before it starts returns null without sending a request.
            if (isCancelled()) return null;

            InputStream inputStream = null;

            try {
                HttpRequester httpRequester = new HttpRequester();
                inputStream = httpRequester.openStream(method, url, content, 0);
            } catch (HttpResponseException e) {
                // 403 maps to the re-login text that makes onRequestFailure log out; other
                // statuses try to read a server error from the body.
                if (e.getStatusCode() == 403) {
                    this.errorMessage = "请重新登录";
                } else {
                    String errMsg = e.getContent();

                    try {
                        // Reads the body's characters as ISO-8859-1 bytes and decodes them as
                        // UTF-8, recovering UTF-8 text first decoded as Latin-1; if this throws,
                        // the raw content is kept.
                        errMsg = new String(e.getContent().getBytes(Charsets.ISO_8859_1), Charsets.UTF_8);
                    } catch (Exception ex) {
                        // ignore
                    }

                    Logger.debug("exception msg:" + errMsg);
                    parseErrorMessage(errMsg);
                }

                e.printStackTrace();
            } catch (TokenExpiredException e) {
                e.printStackTrace();

                this.errorMessage = "请重新登录";
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A null stream after any caught failure skips parsing, so result stays null and
            // onPostExecute reports failure with errorMessage.
            if (inputStream != null) {
                try {
                    JsonObjectParser parser = new JsonObjectParser(JsonUtils.jsonFactory);
                    // A parse failure also leaves result null; errorMessage is then still the
                    // generic network text, since no error path ran.
                    result = parser.parseAndClose(inputStream, Charset.defaultCharset(), responseType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return result;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onPostExecute(V result) {
            if (isCancelled()) {
                onRequestCanceled(this.requestTag);
            } else {
                // These callbacks run on the UI thread, so overrides may touch views.
                if (result == null) {
                    onRequestFailure(this.requestTag, this.errorMessage);
                } else {
                    onRequestSuccess(this.requestTag, result);
                }
            }
        }

        /**
         * Uses the value of the first key the iterator returns as the error key, e.g.
         * {"code":"E1"} gives E1; the App error map's text for E1 replaces it when present,
         * otherwise E1 itself is shown. Invalid JSON or an empty object leaves errorMessage
         * unchanged.
         */
        private void parseErrorMessage(String message) {
            String errorText = null;

            try {
                JSONObject errorObject = new JSONObject(message);
                Iterator iterator = errorObject.keys();
                if (iterator.hasNext()) {
                    errorText = errorObject.get(iterator.next().toString()).toString();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (errorText == null) {
                return;
            }

            this.errorMessage = errorText;

            if (App.getErrorMessages() == null) {
                return;
            }

            String shownMessage = (String) App.getErrorMessages().get(errorText);

            if (shownMessage != null) {
                this.errorMessage = shownMessage;
            }
        }
    }

    /**
     * task for multipart file uploading.
     */
    private class MultipartUploadTask extends AsyncTask {
        private String requestTag;

        private String url;
        private Map<String, String> params = null;
        private List<File> files = null;

        private String errorMessage = NETWORK_ERROR_MESSAGE;

        public MultipartUploadTask(String requestTag, String url, Map<String, String> params, List<File> files) {
            this.requestTag = requestTag;
            this.url = url;
            this.params = params;
            this.files = files;
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            return uploadInBackground();
        }

        /**
         * Cancellation before start, any exception, or a false from uploadMultipart all give
         * false.
         */
        protected Boolean uploadInBackground() {
            Boolean result = true;

            if (isCancelled()) return false;

            try {
                HttpRequester httpRequester = new HttpRequester();
                result = httpRequester.uploadMultipart(url, params, files);
            } catch (Exception e) {
                e.printStackTrace();
                result = false;
            }

            return result;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onPostExecute(Object o) {
            handleUploadResult((Boolean) o);
        }

        /**
         * Success passes the Boolean itself to onRequestSuccess as the response.
         */
        protected void handleUploadResult(Boolean result) {
            if (isCancelled()) {
                onRequestCanceled(this.requestTag);
            } else {
                if (result) {
                    onRequestSuccess(this.requestTag, result);
                } else {
                    onRequestFailure(this.requestTag, this.errorMessage);
                }
            }
        }
    }

    /**
     * task for file download.
     */
    private class FileDownloadTask extends AsyncTask {
        private String requestTag;

        private String url;
        private File file = null;

        private String errorMessage = NETWORK_ERROR_MESSAGE;

        public FileDownloadTask(String requestTag, String url, File file) {
            this.requestTag = requestTag;
            this.url = url;
            this.file = file;
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            return downloadInBackground();
        }

        /**
         * Cancellation before start, any exception, or a false from downloadToFile all give false.
         */
        protected Boolean downloadInBackground() {
            Boolean result = true;

            if (isCancelled()) return false;

            try {
                HttpRequester httpRequester = new HttpRequester();
                result = httpRequester.downloadToFile(url, file);
            } catch (Exception e) {
                e.printStackTrace();
                result = false;
            }

            return result;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onPostExecute(Object o) {
            handleDownloadResult((Boolean) o);
        }

        protected void handleDownloadResult(Boolean result) {
            if (isCancelled()) {
                onDownloadCanceled(this.requestTag);
            } else {
                if (result) {
                    onDownloadSuccess(this.requestTag, this.file);
                } else {
                    onDownloadFailure(this.requestTag, this.errorMessage);
                }
            }
        }
    }
}
