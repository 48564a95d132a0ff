/*
 * Builds one shared reader and hands callers the single facade instance, which passes every
 * card-reading and NFC reader-mode call straight to that reader. create must run before any other
 * method, because the reader field is only assigned there. Each later create call replaces the
 * reader on the same instance.
 */
package com.veltefen.idocr.reader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Handler;

import com.veltefen.idocr.sdk.VelteFenReadCardCallBack;
import com.veltefen.idocr.sdk.VelteFenSE;
import com.veltefen.jni.EIDReadCardJNI;

/**
 * 外观模式的核心类，创建并初始化读卡实例，其他的方法都是转调读卡实例的接口
 */
public final class VelteFenSeFacade implements VelteFenSE {

    private static Context appContext;
    private static Handler handler;
    private static String key;
    /**
     * Created eagerly when the class loads, so create always returns this same object.
     */
    private static VelteFenSeFacade instance = new VelteFenSeFacade();
    private EIDReadCardJNI reader;

    public static VelteFenSE create(Handler handler, Context context, String key_sn, String ip, int port, int key_flag) throws Exception {
        appContext = context;
        key = key_sn;
        VelteFenSeFacade.handler = handler;
        // A fresh reader is built on every create call, and all four delegating methods use
        // whichever one was built last.
        instance.reader = new EIDReadCardJNI(appContext, handler, ip, port, key, key_flag);
        return instance;
    }

    /**
     * 读卡接口
     *
     * @param cardType 卡类型：0 自动识别, 1 B型, 2 A型
     * @param callBack 接收读卡回调，返回信息
     */
    @Override
    public void ReadCard(int cardType, VelteFenReadCardCallBack callBack) {
        reader.readCard(cardType, callBack);
    }

    /**
     * 处理intent-filter中接收到的NFC intent
     */
    @Override
    public void NFCreadCard(Intent intent) {
        reader.readCardFromIntent(intent);
    }

    /**
     * 关闭NFC读取器模式
     */
    @Override
    public void disableReaderMode() {
        reader.disableReaderMode();
    }

    /**
     * 启用NFC读取器模式
     */
    @Override
    public void enableReaderMode(NfcAdapter adapter, Activity activity) {
        reader.enableReaderMode(adapter, activity);
    }
}
