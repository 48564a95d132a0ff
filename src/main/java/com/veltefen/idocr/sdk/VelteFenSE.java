package com.veltefen.idocr.sdk;

import android.app.Activity;
import android.content.Intent;
import android.nfc.NfcAdapter;

/**
 * 读卡接口，由 VelteFenSeFacade.create 返回
 */
public interface VelteFenSE {

    /**
     * 通过 APP 提供的回调读卡，cardType: 0 自动识别, 1 B型, 2 A型
     */
    void ReadCard(int cardType, VelteFenReadCardCallBack callBack);

    /**
     * 处理 intent-filter 收到的 NFC intent
     */
    void NFCreadCard(Intent intent);

    /**
     * 关闭 NFC 读取器模式
     */
    void disableReaderMode();

    /**
     * 启用 NFC 读取器模式
     */
    void enableReaderMode(NfcAdapter adapter, Activity activity);
}
