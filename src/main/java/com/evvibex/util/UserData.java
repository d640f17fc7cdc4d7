package com.evvibex.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.evvibex.Zalrelia;

/**
 * Wrapper over the "user" SharedPreferences file. Each getter returns a default when its key is
 * absent.
 */
public class UserData {
    SharedPreferences preferences;

    public UserData(Context context) {
        // The context argument is ignored and Zalrelia.context is used instead, so that must be
        // set before construction.
        preferences = Zalrelia.context.getSharedPreferences("user", Context.MODE_MULTI_PROCESS);
    }

    /**
     * 按key保存字符串数据
     *
     * @param key
     * @param s
     */
    public void storeData(String key, String s) {
        // apply writes to disk in the background, but a read in this process right afterwards
        // already sees the new value.
        preferences.edit().putString(key, s).apply();
    }

    /**
     * 按key获取字符串数据
     *
     * @param key
     * @return
     */
    public String getStoreData(String key) {
        // An empty result means either never stored or stored empty, and callers cannot tell these
        // apart.
        return preferences.getString(key, "");
    }

    /**
     * 标记为非首次
     */
    public void setIsFirst() {
        preferences.edit().putBoolean("first", false).apply();
    }

    /**
     * 获取是否首次
     *
     * @return
     */
    public boolean getIsFirst() {
        // Defaults to true, so a fresh install counts as first run until setIsFirst is called.
        return preferences.getBoolean("first", true);
    }

    /**
     * 保存登录状态
     *
     * @param b
     */
    public void setIsLogin(boolean b) {
        preferences.edit().putBoolean("state", b).apply();
    }

    /**
     * 获取登录状态
     *
     * @return
     */
    public boolean getIsLogin() {
        // Defaults to logged out when nothing has been saved.
        return preferences.getBoolean("state", false);
    }

    /**
     * 保存uri
     *
     * @param b
     */
    public void setUri(String b) {
        preferences.edit().putString("uri", b).apply();
    }

    /**
     * 获取uri
     *
     * @return
     */
    public String getUri() {
        return preferences.getString("uri", "");
    }

    /**
     * 保存用户帐号
     *
     * @param b
     */
    public void setUser(String b) {
        preferences.edit().putString("user", b).apply();
    }

    /**
     * 获取用户帐号
     *
     * @return
     */
    public String getUser() {
        return preferences.getString("user", "");
    }

    /**
     * 保存用户令牌
     *
     * @param b
     */
    public void setToken(String b) {
        preferences.edit().putString("token", b).apply();
    }

    /**
     * 获取用户令牌
     *
     * @return
     */
    public String getToken() {
        return preferences.getString("token", "");
    }

    /**
     * 保存结果
     *
     * @param b
     */
    public void setResult(String b) {
        preferences.edit().putString("result", b).apply();
    }

    /**
     * 获取结果
     *
     * @return
     */
    public String getResult() {
        return preferences.getString("result", "");
    }

    /**
     * 保存isCreate状态
     *
     * @param b
     */
    public void setIsCreate(boolean b) {
        preferences.edit().putBoolean("isCreate", b).apply();
    }

    /**
     * 获取isCreate状态
     *
     * @return
     */
    public boolean getIsCreate() {
        // Defaults to false until setIsCreate stores a value.
        return preferences.getBoolean("isCreate", false);
    }
}
