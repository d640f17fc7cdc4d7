/*
 * Model's request methods use this callback to hand back a reply or failure.
 */
package com.evvibex.util.httpUtil;

public interface OnRequestCallBack {
    void onResult(String Result);//网络请求成功
    void onFailure();//网络请求失败
}
