/*
 * Writes each read-card message to Android's debug log under one fixed tag.
 */
package com.veltefen.idocr.util;

import android.util.Log;

/**
 * 读卡日志打印类
 */
public class Log2 {

    public static void log(String msg) {
        Log.d("VelteFenSE", msg);
    }
}
