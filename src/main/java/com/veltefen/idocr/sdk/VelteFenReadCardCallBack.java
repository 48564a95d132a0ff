package com.veltefen.idocr.sdk;

/**
 * 由 APP 实现：把 APDU 发给卡片并返回卡片应答（含状态字），无卡时返回 null
 */
public interface VelteFenReadCardCallBack {

    /**
     * 经 A 型接口发送 APDU
     */
    byte[] transceiveTypeA(byte[] apdu);

    /**
     * 经 B 型接口发送 APDU
     */
    byte[] transceiveTypeB(byte[] apdu);
}
