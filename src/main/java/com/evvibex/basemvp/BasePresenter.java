package com.evvibex.basemvp;

/**
 * Presenter基类。ActivityBase在onCreate里通过getPresenter()取得并保存；
 * 现有界面都不使用Presenter，返回null。
 */
public abstract class BasePresenter {
}
