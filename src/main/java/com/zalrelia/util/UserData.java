/*
 * Reads and writes user and session state as single keys in the private "user" SharedPreferences
 * file: login flag, identity, token, bidding results, evaluation data and more. Each setter saves
 * with apply(), which updates the in-memory values at once and writes to disk in the background.
 * Each getter returns a fixed default when its key is absent.
 */
package com.zalrelia.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalrelia.Zalrelia;

public class UserData {
	/**
	 * Opened from the static Zalrelia.context when each instance is built, so every UserData reads
	 * the same file whatever context is passed to the constructor; MODE_MULTI_PROCESS is combined
	 * with MODE_PRIVATE.
	 */
	SharedPreferences preferences = Zalrelia.context
			.getSharedPreferences("user", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);

	public UserData(Context context) {
	}

	//是否第一次进入
	public void setIsFirst(){
		preferences.edit().putBoolean("first", false).apply();
	}

	/**
	 * Defaults to true, so it reports a first launch until setIsFirst has stored false.
	 */
	public boolean getIsFirst(){
		return preferences.getBoolean("first", true);
	}

	// 是否登陆了
	public void setIsLogin(boolean state) {
		preferences.edit().putBoolean("state", state).apply();
	}

	public boolean getIsLogin() {
		return preferences.getBoolean("state", false);
	}

	// 头像路径
	public void setUri(String uri) {
		preferences.edit().putString("uri", uri).apply();
	}

	public String getUri() {
		// The string getters here return an empty string, not null, when their key has never been
		// stored.
		return preferences.getString("uri", "");
	}

	public void setUser(String name) {
		preferences.edit().putString("user", name).apply();
	}

	public String getUser() {
		return preferences.getString("user", "");
	}

	public void setUserId(String id) {
		preferences.edit().putString("userId", id).apply();
	}

	public String getUserId() {
		return preferences.getString("userId", "");
	}

	public void setToken(String token) {
		preferences.edit().putString("token", token).apply();
	}

	public String getToken() {
		return preferences.getString("token", "");
	}

	// 竞拍id
	public void setBid(String bid) {
		preferences.edit().putString("bId", bid).apply();
	}

	public String getBid() {
		return preferences.getString("bId", "");
	}

	// 存储竞价结果
	public void setResult(String result) {
		preferences.edit().putString("result", result).apply();
	}

	public String getResult() {
		return preferences.getString("result", "");
	}

	// 纪录竞拍成功或失败
	public void setBiddingType(int type) {
		preferences.edit().putInt("type", type).apply();
	}

	public int getBiddingType() {
		// Returns 0 when no bidding type has been recorded.
		return preferences.getInt("type", 0);
	}

	// 用于缓存数据
	public void storeData(String item, String data) {
		// Item names share this file's key space with the fixed keys, so an item named "token" or
		// "state" would overwrite those fields.
		preferences.edit().putString(item, data).apply();
	}

	public String getStoreData(String item) {
		return preferences.getString(item, "");
	}
	// 用户状态
	public void setUserState(int state){
		preferences.edit().putInt("userState", state).apply();
	}
	public int getUsetState(){
		return preferences.getInt("userState", 0);
	}
	//首页可见字段
	public void setIsVisi(boolean visi){
		preferences.edit().putBoolean("isVisi", visi).apply();
	}
	public boolean isVisi(){
		// Defaults to true, as "first" does and the other boolean keys here do not, so the
		// home-page field counts as visible until setIsVisi(false) is stored.
		return preferences.getBoolean("isVisi", true);
	}
	//用户有无存管
	public void setIsOpen(boolean open){
		preferences.edit().putBoolean("isOpen", open).apply();
	}
	public boolean getIsOpen(){
		return preferences.getBoolean("isOpen", false);
	}
	// 银行卡是否绑定
	public void setIsBind(boolean isBind) {
		preferences.edit().putBoolean("isBind", isBind).apply();
	}
	public boolean getIsBind(){
		return preferences.getBoolean("isBind", false);
	}
	//是否新手
	public void setIsNovice(boolean isnovice){
		preferences.edit().putBoolean("isNovice", isnovice).apply();
	}
	public boolean getIsNovice(){
		return preferences.getBoolean("isNovice", false);
	}
	//是否评估
	public void setIsEvaluation(boolean isEvaluation){
		preferences.edit().putBoolean("isEvaluation", isEvaluation).apply();
	}
	public boolean getIisEvaluation(){
		return preferences.getBoolean("isEvaluation", false);
	}
	//评估分数
	public void setEvaluationGrade(int gradeSum){
		preferences.edit().putInt("evaluationGrade", gradeSum).apply();
	}
	public int getEvaluationGrade(){
		 return preferences.getInt("evaluationGrade", 0);
	}
	//评估等级
	public void setEvaluationType(String evaluationType){
		preferences.edit().putString("evaluationType", evaluationType).apply();
	}
	public String getEvaluationType(){
		return preferences.getString("evaluationType", "");
	}
	//评估次数
	public void setEvaluationCount(int evaluationCount){
		preferences.edit().putInt("evaluationCount", evaluationCount).apply();
	}
	public int getEvaluationCount(){
		return preferences.getInt("evaluationCount", 0);
	}
}
