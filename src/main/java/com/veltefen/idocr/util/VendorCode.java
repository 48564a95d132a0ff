/*
 * Pairs each terminal manufacturer string with a code written as binary digits; the enum only
 * stores the pairs and defines no lookup.
 */
package com.veltefen.idocr.util;

/**
 * 终端厂商编码：Build.MANUFACTURER 与二进制厂商码的对照
 */
public enum VendorCode {
    HZRPOS("HZRPOS", "0001"),
    WANGPOS("WANGPOS", "0010"),
    SHENGTENGPOS("SHENGTENGPOS", "0011"),
    LIANDIPOS("LIANDIPOS", "0100"),
    SUNMI("SUNMI", "0101"),
    /**
     * Manufacturer strings keep their own case, such as "samsung", "vivo" and "LGE", so any exact
     * comparison must match them as written.
     */
    SAMSUNG("samsung", "0110"),
    VIVO("vivo", "0111"),
    HUAWEI("HUAWEI", "1000"),
    ZTE("ZTE", "1001"),
    OPPO("OPPO", "1010"),
    LG("LGE", "1011"),
    HTC("HTC", "1100"),
    Coolpad("Coolpad", "1101"),
    CMCC("CMCC", "1110"),
    HUIYINGPOS("HUIYINGPOS", "1111"),
    /**
     * Other is the one five-digit code; every named vendor has four digits.
     */
    Other("Other", "10000");

    private final String manufacturer;
    private final String binaryCode;

    VendorCode(String manufacturer, String binaryCode) {
        this.manufacturer = manufacturer;
        this.binaryCode = binaryCode;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getBinaryCode() {
        return binaryCode;
    }
}
