package com.evvibex.util.Manaer;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 蓝牙打印机信息，保存在SharedPreferences文件 "printer"：
 * 最近连接的打印机名称和地址，以及当前用于打印（已连接）的打印机名称。
 */
public class SharedPreferencesManager {
    private static final String FILE = "printer";
    private static final String KEY_NAME = "bluetoothName";
    private static final String KEY_ADDRESS = "bluetoothAddress";
    private static final String KEY_PRINTING_NAME = "bluetoothPrintingName";

    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /**
     * 最近连接的打印机名称，没有时为空串
     */
    public static String getBluetoothName(Context context) {
        return get(context).getString(KEY_NAME, "");
    }

    public static void setBluetoothName(Context context, String name) {
        get(context).edit().putString(KEY_NAME, name).apply();
    }

    /**
     * 最近连接的打印机地址，没有时为空串
     */
    public static String getBluetoothAddress(Context context) {
        return get(context).getString(KEY_ADDRESS, "");
    }

    public static void setBluetoothAddress(Context context, String address) {
        get(context).edit().putString(KEY_ADDRESS, address).apply();
    }

    /**
     * 当前连接着、用于打印的打印机名称，断开后为空串
     */
    public static String getBluetoothPrintingName(Context context) {
        return get(context).getString(KEY_PRINTING_NAME, "");
    }

    public static void setBluetoothPrintingName(Context context, String name) {
        get(context).edit().putString(KEY_PRINTING_NAME, name).apply();
    }
}
