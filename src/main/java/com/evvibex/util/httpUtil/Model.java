/*
 * Sends JSON and multipart HTTP requests through xUtils and reports each outcome through an
 * OnRequestCallBack. Each method builds a RequestParams, adds headers and body parts, then gives
 * an anonymous CommonCallback to x.http(). That callback parses the reply, checks its numeric
 * "code" member, and calls either onResult with the raw body (only the "data" member for upload)
 * or onFailure. The variants that take a Context show a DialogLoading and read the stored token
 * from UserData. The token variants need no Context and show nothing. In most methods, a code that
 * no branch handles gives the caller neither callback.
 */
package com.evvibex.util.httpUtil;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;

import com.evvibex.ui.user.login.ActivityLogin;
import com.evvibex.util.LogUtil;
import com.evvibex.util.ToastUtil;
import com.evvibex.util.UserData;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Wraps xUtils requests. Most methods read the numeric "code" member of the JSON reply to decide
 * whether the caller's onResult runs. A reply that fails to parse prints the exception and goes to
 * onFailure.
 */
public class Model {


    /**
     * POST with the stored token. Code 200 hands the raw body to onResult. Code 401 clears the
     * token, marks the user logged out and opens the login screen. Any other code only shows the
     * server's "msg". onFailure runs from onError and when the reply fails to parse.
     */
    public void send(String Json, final OnRequestCallBack requestCallBack, final String address, final Context context) {
        // The dialog is shown before the request is queued. Every callback that can end the
        // request closes it.
        final DialogLoading dialog = new DialogLoading(context);
        dialog.show();


        RequestParams params = new RequestParams(address);
        final long time = System.currentTimeMillis();
        final String TimeStamp = "" + time;
        LogUtil.d("TAG", "data=" + Json);
        params.addHeader("Conten-Type", "application/json");
        // The token is read once, when the request is built. A 401 reply below blanks it, so later
        // calls here send an empty authorization value.
        params.addHeader("authorization", new UserData(context).getToken());
        params.addQueryStringParameter("wd", "xUtils");
        // The caller's JSON string becomes the request body unchanged; nothing here checks that it
        // is valid JSON.
        params.setBodyContent(Json);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                dialog.dismiss();
                LogUtil.d("TAG", "result=" + result);
                LogUtil.d("TAG", address);
                try {
                    // A body that is not JSON, such as an HTML error page, throws here and goes to
                    // onFailure. A JSON body without "code" gets 0 from optInt and falls to the
                    // default branch, where optString gives "" for a missing msg.
                    JSONObject response = new JSONObject(result);
                    int code = response.optInt("code");
                    switch (code) {
                        case 200:
                            // The raw body is passed on, not the parsed object, so the caller
                            // parses it again.
                            requestCallBack.onResult("" + result);
                            break;
                        case 401:
                            // The token and the login flag are both cleared before the login
                            // screen starts. On this path the caller receives neither onResult nor
                            // onFailure.
                            new UserData(context).setToken("");
                            new UserData(context).setIsLogin(false);
                            (context).startActivity(new Intent(context, ActivityLogin.class));
                            break;
                        default:
                            // Only a toast is shown here, and no callback runs, so the caller's
                            // own loading state is not reset by this branch.
                            ToastUtil.show(context, response.optString("msg"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    requestCallBack.onFailure();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dialog.dismiss();
                ex.printStackTrace();
                LogUtil.d("TAG", address);
                // The stack trace goes to stdout above, and is also written through a StringWriter
                // so LogUtil gets it as one string.
                StringWriter errors = new StringWriter();
                PrintWriter pw = new PrintWriter(errors);
                ex.printStackTrace(pw);
                LogUtil.d("TAG", "错误信息");
                LogUtil.d("TAG", errors.toString());
                LogUtil.d("TAG", address);
                // The generic "network busy, try later" toast is shown here, then onFailure runs,
                // so callers need not show their own network message.
                ToastUtil.show(context, "网络繁忙，请稍后重试");
                requestCallBack.onFailure();

            }

            @Override
            public void onCancelled(CancelledException cex) {
                dialog.dismiss();
            }

            @Override
            public void onFinished() {
                // xUtils calls onFinished after the outcome callback, so this dismiss closes the
                // dialog on every path, whatever the earlier callbacks did.
                dialog.dismiss();

            }
        });
    }


    /**
     * This is the same POST as above, with three differences: the dialog is optional, no
     * authorization header is added, and success means code 0 rather than 200. Any other code gets
     * no toast and no callback.
     */
    public void send(String Json, final OnRequestCallBack requestCallBack, final String address, final Context context, final boolean isDialog) {
        final DialogLoading dialog = new DialogLoading(context);
        if (isDialog) {
            dialog.show();
        }

        RequestParams params = new RequestParams(address);
        final long time = System.currentTimeMillis();
        final String TimeStamp = "" + time;
        LogUtil.d("TAG", "data=" + Json);
        params.addHeader("Conten-Type", "application/json");
        params.addQueryStringParameter("wd", "xUtils");
        params.setBodyContent(Json);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Each dismiss is guarded by isDialog, like the show, so a dialog that was never
                // shown is not touched.
                if (isDialog) {
                    dialog.dismiss();
                }
                LogUtil.d("TAG", "result=" + result);
                LogUtil.d("TAG", address);
                try {
                    JSONObject response = new JSONObject(result);
                    int code = response.optInt("code");
                    switch (code) {
                        case 0:
                            requestCallBack.onResult("" + result);
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    requestCallBack.onFailure();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (isDialog) {
                    dialog.dismiss();
                }
                // Here onFailure runs before the full stack trace is logged.
                LogUtil.d("TAG", "调用失败==" + ex.getMessage());
                LogUtil.d("TAG", address);
                requestCallBack.onFailure();
                StringWriter errors = new StringWriter();
                PrintWriter pw = new PrintWriter(errors);
                ex.printStackTrace(pw);
                LogUtil.d("TAG", errors.toString());
                try {
                    JSONObject jsonObject = new JSONObject(ex.getMessage());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
                if (isDialog) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onFinished() {
                if (isDialog) {
                    dialog.dismiss();
                }
            }
        });
    }


    /**
     * This GET uses the stored token. The caller supplies params already pointing at their URL,
     * and address is used only for logging and the news-list comparisons.
     */
    public void sendGet(RequestParams params, final OnRequestCallBack requestCallBack, final String address, final Context context) {
        final DialogLoading dialog = new DialogLoading(context);
        dialog.show();

        long time = System.currentTimeMillis();
        final String TimeStamp = "" + time;
        LogUtil.d("TAG", "data=" + params.toString());
        params.addHeader("Conten-Type", "application/json");
        params.addHeader("authorization", new UserData(context).getToken());
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // the news list keeps the dialog open a little longer, see the timer below
                if (!address.equals("http://api.newsportal.example/api/api/news/list")) {
                    dialog.dismiss();
                }
                LogUtil.d("TAG", "result=" + result);
                LogUtil.d("TAG", address);
                // A reply containing returnCitySN goes whole to onResult before any JSON parsing,
                // so it need not be a JSON object. The dialog is closed here because the early
                // return skips the timer path.
                if (result.contains("returnCitySN")) {
                    dialog.dismiss();
                    requestCallBack.onResult("" + result);
                    return;
                }
                try {
                    JSONObject response = new JSONObject(result);
                    int code = response.optInt("code");
                    switch (code) {
                        case 200:
                            requestCallBack.onResult("" + result);
                            break;
                        case 401:
                            new UserData(context).setToken("");
                            new UserData(context).setIsLogin(false);
                            (context).startActivity(new Intent(context, ActivityLogin.class));
                            break;
                        default:
                            ToastUtil.show(context, response.optString("msg"));
                    }
                    // This check runs after the switch whatever the code was. So for the news
                    // list, the 200, 401 and toast cases all leave the dialog to the timer.
                    if (address.equals("http://api.newsportal.example/api/api/news/list")) {
                        // The timer runs 2000 ms with 1000 ms ticks, and onTick does nothing. The
                        // dialog therefore closes in onFinish, about 2 s after onSuccess.
                        CountDownTimer countDownTimer = new CountDownTimer(2000, 1000) {
                            @Override
                            public void onTick(long l) {
                            }

                            @Override
                            public void onFinish() {
                                LogUtil.d("TAG", "执行");
                                dialog.dismiss();
                            }
                        };
                        countDownTimer.start();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // The catch closes the dialog itself. For the news list, neither the top of
                    // onSuccess nor onFinished does, and the timer was not started.
                    dialog.dismiss();
                    requestCallBack.onFailure();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dialog.dismiss();
                ex.printStackTrace();
                LogUtil.d("TAG", address);
                StringWriter errors = new StringWriter();
                PrintWriter pw = new PrintWriter(errors);
                ex.printStackTrace(pw);
                LogUtil.d("TAG", "错误信息");
                LogUtil.d("TAG", errors.toString());
                LogUtil.d("TAG", address);
                ToastUtil.show(context, "网络繁忙，请稍后重试");
                requestCallBack.onFailure();

            }

            @Override
            public void onCancelled(CancelledException cex) {
                dialog.dismiss();
            }

            @Override
            public void onFinished() {
                // This mirrors the check at the top of onSuccess, so the timer's delayed dismiss
                // is not cut short for the news list.
                if (!address.equals("http://api.newsportal.example/api/api/news/list")) {
                    dialog.dismiss();
                }

            }
        });
    }

    /**
     * There is no dialog, no Context and no 401 handling. The caller supplies the token, and any
     * code other than 200 is dropped with no callback.
     */
    public void sendGet(RequestParams params, final OnRequestCallBack requestCallBack, final String address, final boolean flag, String token) {

        long time = System.currentTimeMillis();
        final String TimeStamp = "" + time;
        LogUtil.d("TAG", "data=" + params.toString());
        params.addHeader("Conten-Type", "application/json");
        params.addHeader("authorization", token);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.d("TAG", "result=" + result);
                LogUtil.d("TAG", address);
                try {
                    JSONObject response = new JSONObject(result);
                    int code = response.optInt("code");
                    // A non-200 code takes neither branch, so only a parse failure or an onError
                    // reaches onFailure.
                    if (code == 200) {
                        requestCallBack.onResult("" + result);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    requestCallBack.onFailure();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                LogUtil.d("TAG", address);
                StringWriter errors = new StringWriter();
                PrintWriter pw = new PrintWriter(errors);
                ex.printStackTrace(pw);
                LogUtil.d("TAG", "错误信息");
                LogUtil.d("TAG", errors.toString());
                LogUtil.d("TAG", address);
                requestCallBack.onFailure();

            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 用于put上传数据
     *
     * @param Json
     * @param requestCallBack
     * @param address
     * @param context
     */
    public void sendPut(String Json, final OnRequestCallBack requestCallBack, final String address, final Context context) {
        final DialogLoading dialog = new DialogLoading(context);
        dialog.show();

        RequestParams params = new RequestParams(address);
        final long time = System.currentTimeMillis();
        final String TimeStamp = "" + time;
        LogUtil.d("TAG", "data=" + Json);
        params.addHeader("Conten-Type", "application/json");
        params.addHeader("authorization", new UserData(context).getToken());
        params.addQueryStringParameter("wd", "xUtils");
        params.setBodyContent(Json);
        // PUT goes through request with an explicit HttpMethod. The headers, token and body are
        // the same as in send.
        x.http().request(HttpMethod.PUT, params, new Callback.CommonCallback<String>() {

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dialog.dismiss();
                ex.printStackTrace();
                LogUtil.d("TAG", address);
                StringWriter errors = new StringWriter();
                PrintWriter pw = new PrintWriter(errors);
                ex.printStackTrace(pw);
                LogUtil.d("TAG", "错误信息");
                LogUtil.d("TAG", errors.toString());
                LogUtil.d("TAG", address);
                requestCallBack.onFailure();
            }

            @Override
            public void onSuccess(String result) {
                dialog.dismiss();
                LogUtil.d("TAG", "result=" + result);
                LogUtil.d("TAG", address);
                try {
                    JSONObject response = new JSONObject(result);
                    int code = response.optInt("code");
                    // Unlike send, this switch has no 401 case, so an expired token only shows the
                    // server's msg.
                    switch (code) {
                        case 200:
                            requestCallBack.onResult("" + result);
                            break;
                        // Codes 500 and 704 show the server msg and still pass the body to
                        // onResult. Callers of sendPut must read "code" themselves to tell these
                        // apart from 200.
                        case 500:
                        case 704:
                            ToastUtil.show(context, response.optString("msg"));
                            requestCallBack.onResult("" + result);
                            break;

                        default:
                            ToastUtil.show(context, response.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    requestCallBack.onFailure();
                }

            }

            @Override
            public void onCancelled(CancelledException arg0) {
                dialog.dismiss();
            }

            @Override
            public void onFinished() {
                dialog.dismiss();

            }
        });

    }


    /**
     * 用于delete 上传数据
     *
     * @param Json
     * @param requestCallBack
     * @param address
     * @param context
     */
    public void sendDelete(String Json, final OnRequestCallBack requestCallBack, final String address, final Context context) {
        final DialogLoading dialog = new DialogLoading(context);
        dialog.show();


        RequestParams params = new RequestParams(address);
        final long time = System.currentTimeMillis();
        final String TimeStamp = "" + time;
        LogUtil.d("TAG", "data=" + Json);
        params.addHeader("Conten-Type", "application/json");
        params.addHeader("authorization", new UserData(context).getToken());
        params.addQueryStringParameter("wd", "xUtils");
        params.setBodyContent(Json);
        // This is the same flow as sendPut but with HttpMethod.DELETE, and the JSON body is still
        // attached to the request.
        x.http().request(HttpMethod.DELETE, params, new Callback.CommonCallback<String>() {

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dialog.dismiss();
                ex.printStackTrace();
                LogUtil.d("TAG", address);
                StringWriter errors = new StringWriter();
                PrintWriter pw = new PrintWriter(errors);
                ex.printStackTrace(pw);
                LogUtil.d("TAG", "错误信息");
                LogUtil.d("TAG", errors.toString());
                LogUtil.d("TAG", address);
                requestCallBack.onFailure();
            }

            @Override
            public void onSuccess(String result) {
                dialog.dismiss();
                LogUtil.d("TAG", "result=" + result);
                LogUtil.d("TAG", address);
                try {
                    JSONObject response = new JSONObject(result);
                    int code = response.optInt("code");
                    switch (code) {
                        case 200:
                            requestCallBack.onResult("" + result);
                            break;
                        // As in sendPut, these two codes reach onResult after the toast, so the
                        // handler has to check "code" itself.
                        case 500:
                        case 704:
                            ToastUtil.show(context, response.optString("msg"));
                            requestCallBack.onResult("" + result);
                            break;

                        default:
                            ToastUtil.show(context, response.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    requestCallBack.onFailure();
                }

            }

            @Override
            public void onCancelled(CancelledException arg0) {
                dialog.dismiss();
            }

            @Override
            public void onFinished() {
                dialog.dismiss();

            }
        });

    }

    /**
     * 上传文件
     *
     * @param Json
     * @param requestCallBack
     * @param address
     * @param context
     * @param filePath        路径
     */
    public void upload(String Json, final OnRequestCallBack requestCallBack, final String address, final Context context, String filePath) {


        RequestParams params = new RequestParams(address);
        final long time = System.currentTimeMillis();
        final String TimeStamp = "" + time;
        // Multipart is switched on so the File body parameter is sent as a form-data part. No
        // Content-Type header is set here.
        params.setMultipart(true);
        params.addHeader("authorization", new UserData(context).getToken());
        // The Json argument is sent as the fileName query parameter, not as a body. The file goes
        // in the part named "file".
        params.addQueryStringParameter("fileName", Json);
        params.addBodyParameter("file", new File(filePath));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                LogUtil.d("TAG", result);
                try {
                    JSONObject response = new JSONObject(result);
                    int code = response.optInt("code");
                    if (code == 200) {
                        // Only the "data" member is passed on, in its toString form, rather than
                        // the whole reply. Codes other than 200 give no callback.
                        requestCallBack.onResult(response.opt("data").toString());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    requestCallBack.onFailure();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                LogUtil.d("TAG", address);
                StringWriter errors = new StringWriter();
                PrintWriter pw = new PrintWriter(errors);
                ex.printStackTrace(pw);
                LogUtil.d("TAG", "错误信息");
                LogUtil.d("TAG", errors.toString());
                LogUtil.d("TAG", address);
                requestCallBack.onFailure();

            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 行驶证识别：把本地图片以multipart的 "image_file" 上传到识别服务（Face++ ocrvehiclelicense），
     * 带 api_key/api_secret。服务不回 code，回复里没有 "error_message" 时整段回复交给onResult，
     * 字段在顶层（plate_no、owner、engine_no、vin）。有加载框。
     *
     * @param filePath        图片路径
     * @param requestCallBack
     * @param address         识别服务地址
     * @param context
     */
    public void uploadFace(String filePath, final OnRequestCallBack requestCallBack, final String address, final Context context) {
        final DialogLoading dialog = new DialogLoading(context);
        dialog.show();

        RequestParams params = new RequestParams(address);
        params.setMultipart(true);
        // The credentials travel as ordinary multipart form fields next to the image, not as
        // headers.
        params.addBodyParameter("api_key", "YOUR_FACEPP_API_KEY");
        params.addBodyParameter("api_secret", "YOUR_FACEPP_API_SECRET");
        params.addBodyParameter("image_file", new File(filePath));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                dialog.dismiss();
                LogUtil.d("TAG", "result=" + result);
                LogUtil.d("TAG", address);
                try {
                    JSONObject response = new JSONObject(result);
                    // An error_message reply only shows a toast. Neither onResult nor onFailure
                    // runs, so the caller gets no callback.
                    if (response.has("error_message")) {
                        ToastUtil.show(context, "识别失败，请手动填写");
                    } else {
                        requestCallBack.onResult("" + result);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    requestCallBack.onFailure();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dialog.dismiss();
                ex.printStackTrace();
                LogUtil.d("TAG", address);
                StringWriter errors = new StringWriter();
                PrintWriter pw = new PrintWriter(errors);
                ex.printStackTrace(pw);
                LogUtil.d("TAG", "错误信息");
                LogUtil.d("TAG", errors.toString());
                // This is the same "recognition failed, fill in by hand" toast as the
                // error_message case, but here onFailure also runs.
                ToastUtil.show(context, "识别失败，请手动填写");
                requestCallBack.onFailure();
            }

            @Override
            public void onCancelled(CancelledException cex) {
                dialog.dismiss();
            }

            @Override
            public void onFinished() {
                dialog.dismiss();
            }
        });
    }

    /**
     * PUT，不显示加载框，也不需要界面：token由调用方给出（如界面销毁时上传阅读位置）。
     * 只有code 200交给onResult，其他code静默丢弃（与sendGet的token版本相同）。
     *
     * @param Json
     * @param requestCallBack
     * @param address
     * @param token
     */
    public void sendPutNoView(String Json, final OnRequestCallBack requestCallBack, final String address, String token) {
        // Nothing here touches DialogLoading or UserData, so the request can be issued without a
        // Context.
        RequestParams params = new RequestParams(address);
        LogUtil.d("TAG", "data=" + Json);
        params.addHeader("Conten-Type", "application/json");
        params.addHeader("authorization", token);
        params.addQueryStringParameter("wd", "xUtils");
        params.setBodyContent(Json);
        x.http().request(HttpMethod.PUT, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.d("TAG", "result=" + result);
                LogUtil.d("TAG", address);
                try {
                    JSONObject response = new JSONObject(result);
                    int code = response.optInt("code");
                    // Code 401 is not handled here; with no Context there is no login screen to
                    // start.
                    if (code == 200) {
                        requestCallBack.onResult("" + result);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    requestCallBack.onFailure();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                LogUtil.d("TAG", address);
                StringWriter errors = new StringWriter();
                PrintWriter pw = new PrintWriter(errors);
                ex.printStackTrace(pw);
                LogUtil.d("TAG", "错误信息");
                LogUtil.d("TAG", errors.toString());
                requestCallBack.onFailure();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
