package com.evvibex.util.Manaer;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.evvibex.Zalrelia;
import com.evvibex.util.LogUtil;
import com.evvibex.util.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 蓝牙标签打印机：通过串口协议（SPP）连接打印机，用TSPL指令打印图片。
 * 连接成功或断开时在主线程通知BluetoothChangLister，断开时地址为 "未连接蓝牙"；
 * 连接的打印机名称和地址记在SharedPreferencesManager里。
 */
public class PrintfManager {
    public static final String NOT_CONNECT = "未连接蓝牙";
    /**
     * 串口服务（SPP）的UUID
     */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private static PrintfManager instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BluetoothChangLister> bluetoothChangListers = new ArrayList<>();
    private volatile BluetoothSocket socket;
    private volatile OutputStream outputStream;

    private PrintfManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PrintfManager getInstance(Context context) {
        if (instance == null) {
            instance = new PrintfManager(context);
        }
        return instance;
    }

    public void addBluetoothChangLister(BluetoothChangLister bluetoothChangLister) {
        synchronized (bluetoothChangListers) {
            if (!bluetoothChangListers.contains(bluetoothChangLister)) {
                bluetoothChangListers.add(bluetoothChangLister);
            }
        }
    }

    /**
     * 是否已连接打印机
     */
    public boolean isConnect() {
        BluetoothSocket current = socket;
        return current != null && outputStream != null && current.isConnected();
    }

    /**
     * 连接打印机（耗时，在子线程调用）。先断开已有连接；失败时通知 "未连接蓝牙" 并提示。
     */
    public synchronized void openPrinter(BluetoothDevice device) {
        close();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        String name = deviceName(device);
        String address = device.getAddress();
        try {
            if (adapter != null) {
                // 搜索会拖慢连接
                adapter.cancelDiscovery();
            }
            socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
            socket.connect();
            outputStream = socket.getOutputStream();
            LogUtil.d("TAG", "蓝牙连接成功=" + name);
            SharedPreferencesManager.setBluetoothName(context, name);
            SharedPreferencesManager.setBluetoothAddress(context, address);
            SharedPreferencesManager.setBluetoothPrintingName(context, name);
            notifyChang(name, address);
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            close();
            SharedPreferencesManager.setBluetoothPrintingName(context, "");
            notifyChang(NOT_CONNECT, NOT_CONNECT);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show(context, "蓝牙连接失败，请确认打印机已开启");
                }
            });
        }
    }

    /**
     * 打印一张图片标签
     *
     * @param canvasW 标签宽（毫米）
     * @param canvasH 标签高（毫米）
     * @param bitmap  图片，按点（dot）计，一个像素一个点
     * @param xLocation 图片左上角横坐标（点）
     * @param yLocation 图片左上角纵坐标（点）
     */
    public void printf(final int canvasW, final int canvasH, final Bitmap bitmap, Context context, final int xLocation, final int yLocation) {
        if (!isConnect()) {
            ToastUtil.show(context, "请先连接蓝牙打印机");
            return;
        }
        final byte[] command = labelCommand(canvasW, canvasH, bitmap, xLocation, yLocation);
        Zalrelia.getInstance().getCachedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                write(command);
            }
        });
    }

    private synchronized void write(byte[] command) {
        if (outputStream == null) {
            return;
        }
        try {
            outputStream.write(command);
            outputStream.flush();
            LogUtil.d("TAG", "打印完成");
        } catch (IOException e) {
            // 写失败说明连接已断开
            e.printStackTrace();
            close();
            SharedPreferencesManager.setBluetoothPrintingName(context, "");
            notifyChang(NOT_CONNECT, NOT_CONNECT);
        }
    }

    /**
     * TSPL指令：标签尺寸、间隙、清缓冲、位图、打印一张
     */
    static byte[] labelCommand(int canvasW, int canvasH, Bitmap bitmap, int xLocation, int yLocation) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int widthBytes = (width + 7) / 8;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        String head = "SIZE " + canvasW + " mm," + canvasH + " mm\r\n"
                + "GAP 2 mm,0 mm\r\n"
                + "CLS\r\n"
                + "BITMAP " + xLocation + "," + yLocation + "," + widthBytes + "," + height + ",0,";
        byte[] headBytes = head.getBytes(StandardCharsets.US_ASCII);
        out.write(headBytes, 0, headBytes.length);
        byte[] data = bitmapData(bitmap);
        out.write(data, 0, data.length);
        byte[] end = "\r\nPRINT 1,1\r\n".getBytes(StandardCharsets.US_ASCII);
        out.write(end, 0, end.length);
        return out.toByteArray();
    }

    /**
     * 位图转TSPL点阵：每行widthBytes个字节，高位在左；位为0打印（黑），为1不打印（白）
     */
    static byte[] bitmapData(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int widthBytes = (width + 7) / 8;
        byte[] data = new byte[widthBytes * height];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) 0xFF;
        }
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int color = pixels[y * width + x];
                int gray = (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000;
                if (Color.alpha(color) >= 128 && gray < 128) {
                    data[y * widthBytes + x / 8] &= (byte) ~(0x80 >> (x % 8));
                }
            }
        }
        return data;
    }

    private void close() {
        try {
            if (outputStream != null) {
                outputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        outputStream = null;
        socket = null;
    }

    private String deviceName(BluetoothDevice device) {
        try {
            String name = device.getName();
            return name == null ? device.getAddress() : name;
        } catch (SecurityException e) {
            return device.getAddress();
        }
    }

    private void notifyChang(final String name, final String address) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                List<BluetoothChangLister> listers;
                synchronized (bluetoothChangListers) {
                    listers = new ArrayList<>(bluetoothChangListers);
                }
                for (BluetoothChangLister lister : listers) {
                    lister.chang(name, address);
                }
            }
        });
    }

    /**
     * 打印机连接状态变化
     */
    public interface BluetoothChangLister {
        /**
         * @param name    打印机名称，断开时为 "未连接蓝牙"
         * @param address 打印机地址，断开时为 "未连接蓝牙"
         */
        void chang(String name, String address);
    }
}
