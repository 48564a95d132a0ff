/*
 * Builds device identifier strings from the manufacturer, the telephony device ID or Wi-Fi MAC
 * address, and the time within the current half-year, alongside hex, GBK and IP helpers.
 * getUniqueId and getDeviceCode both begin with the vendor hex from getManufacturerCode. The
 * device part comes from the telephony ID when present, else the MAC without colons, else the
 * current millisecond time, each followed by buildPadding output. getUniqueId caches its result in
 * a static field, so it is computed once per process.
 */
package com.veltefen.idocr.util;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

public final class DeviceInfoUtil {
    /**
     * Empty means not yet computed; once set it is never recomputed, so later context or network
     * changes do not alter it.
     */
    private static String uniqueId = "";
    public static String getUniqueId(Context context) {

        if ("".equals(uniqueId)) {
            StringBuilder stringBuffer = new StringBuilder();
            stringBuffer.append(getManufacturerCode());
            final TelephonyManager tm =
                    (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            final String tmDevice = tm.getDeviceId();
            if ((tmDevice != null) && !("".equals(tmDevice))) {
                stringBuffer.append(tmDevice);
                // Pads the telephony ID toward 30 characters; a 15-character ID gets 15 padding
                // characters, five repeats of fab.
                stringBuffer.append(buildPadding(30 - tmDevice.length()));
            } else {
                final WifiManager wifiManager =
                        (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                String macAddress = wifiManager.getConnectionInfo().getMacAddress();
                if (macAddress != null) macAddress = macAddress.replaceAll(":", "");
                if ((macAddress == null) || "".equals(macAddress)) {
                    // With neither telephony ID nor MAC, the current millisecond time is used,
                    // followed by a fixed 17 padding characters.
                    stringBuffer.append(System.currentTimeMillis());
                    stringBuffer.append(buildPadding(17));
                } else {
                    stringBuffer.append(macAddress);
                    stringBuffer.append(buildPadding(30 - macAddress.length()));
                }
            }
            uniqueId = stringBuffer.toString();
        }

        return uniqueId;
    }

    private static String getManufacturerCode() {
        String vendorStr = Build.MANUFACTURER;
        String vendor;
        if (vendorStr.equals(VendorCode.HZRPOS.getManufacturer())) {
            vendor = VendorCode.HZRPOS.getBinaryCode();
        } else if (vendorStr.equals(VendorCode.WANGPOS.getManufacturer())) {
            vendor = VendorCode.WANGPOS.getBinaryCode();
        } else if (vendorStr.equals(VendorCode.SHENGTENGPOS.getManufacturer())) {
            vendor = VendorCode.SHENGTENGPOS.getBinaryCode();
        } else if (vendorStr.equals(VendorCode.LIANDIPOS.getManufacturer())) {
            vendor = VendorCode.LIANDIPOS.getBinaryCode();
        } else if (vendorStr.equals(VendorCode.SUNMI.getManufacturer())) {
            vendor = VendorCode.SUNMI.getBinaryCode();
        } else if (vendorStr.equals(VendorCode.SAMSUNG.getManufacturer())) {
            vendor = VendorCode.SAMSUNG.getBinaryCode();
        } else if (vendorStr.equals(VendorCode.VIVO.getManufacturer())) {
            vendor = VendorCode.VIVO.getBinaryCode();
        } else if (vendorStr.equals(VendorCode.HUAWEI.getManufacturer())) {
            vendor = VendorCode.HUAWEI.getBinaryCode();
        } else if (vendorStr.equals(VendorCode.ZTE.getManufacturer())) {
            vendor = VendorCode.ZTE.getBinaryCode();
        } else if (vendorStr.equals(VendorCode.OPPO.getManufacturer())) {
            vendor = VendorCode.OPPO.getBinaryCode();
        } else if (vendorStr.equals(VendorCode.LG.getManufacturer())) {
            vendor = VendorCode.LG.getBinaryCode();
        } else if (vendorStr.equals(VendorCode.HTC.getManufacturer())) {
            vendor = VendorCode.HTC.getBinaryCode();
        } else if (vendorStr.equals(VendorCode.Coolpad.getManufacturer())) {
            vendor = VendorCode.Coolpad.getBinaryCode();
        } else if (vendorStr.equals(VendorCode.CMCC.getManufacturer())) {
            vendor = VendorCode.CMCC.getBinaryCode();
        } else if (vendorStr.equals(VendorCode.HUIYINGPOS.getManufacturer())) {
            vendor = VendorCode.HUIYINGPOS.getBinaryCode();
        } else {
            vendor = VendorCode.Other.getBinaryCode();
        }
        // 厂商编码为二进制字符串，转为十六进制
        return Integer.toHexString(Integer.parseInt(vendor, 2));
    }

    public static String getDeviceCode(Context context) {
        // Layout is the variable-length vendor hex, then six hex digits from
        // getHalfYearSecondsHex, then the hardware ID.
        return getManufacturerCode() + getHalfYearSecondsHex() + getHardwareId(context);
    }

    /**
     * Same fallback order as getUniqueId, but pads toward 17 characters and adds 4 after the
     * millisecond time; nothing is cached, so the time-based fallback differs on each call.
     */
    public static String getHardwareId(Context context) {
        StringBuilder deviceIdSb = new StringBuilder();
        final TelephonyManager tm =
                (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        final String tmDevice = tm.getDeviceId();
        if ((tmDevice != null) && !("".equals(tmDevice))) {
            deviceIdSb.append(tmDevice);
            deviceIdSb.append(buildPadding(17 - tmDevice.length()));
        } else {
            final WifiManager wifiManager =
                    (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            String macAddress = wifiManager.getConnectionInfo().getMacAddress();
            if (macAddress != null) macAddress = macAddress.replaceAll(":", "");
            if ((macAddress == null) || "".equals(macAddress)) {
                deviceIdSb.append(System.currentTimeMillis());
                deviceIdSb.append(buildPadding(4));
            } else {
                deviceIdSb.append(macAddress);
                deviceIdSb.append(buildPadding(17 - macAddress.length()));
            }

        }
        return deviceIdSb.toString();
    }

    private static String buildPadding(int count) {
        // Fills count characters by repeating fab, then adding f or fa for the remainder; count 7
        // gives trNum 2, dif 1 and fabfabf, while zero or a negative count gives an empty string.
        int trNum = count / 3;
        int dif = count % 3;
        StringBuilder padding = new StringBuilder("");
        for (int i = 0; i < trNum; i++) {
            padding.append("fab");
        }
        if (dif == 1) {
            padding.append("f");
        } else if (dif == 2) {
            padding.append("fa");
        }
        return padding.toString();
    }

    public static String getCurrentTimestamp() {
        // Local time as 14 digits from year down to seconds, with no separators.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = new Date(System.currentTimeMillis());
        return format.format(date);
    }

    /**
     * 一年根据上下半年采取不同的计算方式
     *
     * @return 自本半年起始（1月1日或7月1日零点）至当前时间的秒数再加一天的秒数（半年首日不加），
     * 结果为六位十六进制，不足前补0
     */
    private static String getHalfYearSecondsHex() {
        // plusDays is one day in seconds, added to every count except on the first day of a
        // half-year.
        int currentDay, currentMonth, currentYear, currentHour, currentMinute, currentSecond, plusDays = 86400, countSecond;
        Calendar currentCal = Calendar.getInstance();
        currentYear = currentCal.get(Calendar.YEAR);
        currentMonth = currentCal.get(Calendar.MONTH) + 1;// 1~12
        currentDay = currentCal.get(Calendar.DAY_OF_MONTH);
        currentHour = currentCal.get(Calendar.HOUR_OF_DAY);
        currentMinute = currentCal.get(Calendar.MINUTE);
        currentSecond = currentCal.get(Calendar.SECOND);
        Calendar baseCal = Calendar.getInstance();
        if (currentMonth < 7) {// 上半年
            // Base is 1 January at 00:00:00; for example 2 January at 00:00:00 is 86400 s past it,
            // plus 86400 gives 172800, rendered as 02a300.
            baseCal.set(currentYear, 0, 1, 0, 0, 0);
            countSecond = (int) (((currentCal.getTimeInMillis() - baseCal
                    .getTimeInMillis()) / 1000) + plusDays);
            // On 1 January itself no day is added, so noon gives 43200, rendered as 00a8c0.
            if (currentMonth == 1 && currentDay == 1) {
                countSecond = (int) ((currentCal.getTimeInMillis() - baseCal
                        .getTimeInMillis()) / 1000);
            }
        } else {
            // The second half counts from 1 July (month index 6) with the same one-day offset
            // rule.
            baseCal.set(currentYear, 6, 1, 0, 0, 0);
            countSecond = (int) (((currentCal.getTimeInMillis() - baseCal
                    .getTimeInMillis()) / 1000) + plusDays);
            if (currentMonth == 7 && currentDay == 1) {
                countSecond = (int) ((currentCal.getTimeInMillis() - baseCal
                        .getTimeInMillis()) / 1000);
            }
        }
        String secondsHex = Integer.toHexString(countSecond);
        // Left-pads with zeros to six digits, since Integer.toHexString gives lowercase letters
        // and no padding of its own.
        int fill = 6 - secondsHex.length();
        StringBuilder builder = new StringBuilder("");
        for (int i = 0; i < fill; i++) {
            builder.append("0");
        }
        builder.append(secondsHex);

        return builder.toString();
    }

    /**
     * Reads two characters per byte, high nibble first, and Character.digit accepts either letter
     * case; 0aFF gives bytes 0x0A and 0xFF.
     */
    public static byte[] hexToBytes(String str) {
        int len = str.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] =
                    (byte) ((Character.digit(str.charAt(i), 16) << 4) + Character.digit(
                            str.charAt(i + 1), 16));
        }
        return data;
    }

    /**
     * 字节数组转16进制字符串
     */
    public static String bytesToHex(byte[] bytes) {
        String result = "";
        String hex = "";
        for (int i = 0; i < bytes.length; i++) {
            // Each byte is masked to 0..255 so negative bytes do not give sign-extended hex, and
            // single digits get a leading 0; bytes 0x0A and 0xFF give 0AFF.
            hex = Integer.toHexString(bytes[i] & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            result += hex.toUpperCase();
        }
        return result;
    }

    public static byte[] hexStringToBytes(String hexString) {
        // Null or empty input returns null rather than an empty array.
        if (hexString == null || hexString.equals("")) {
            return null;
        }
        if (hexString.length() % 2 != 0) {
            // An odd length gets a trailing 0, so ABC is read as AB C0.
            hexString += "0";
        }
        // Upper-casing first lets the uppercase lookup table also map lowercase digits.
        hexString = hexString.toUpperCase();
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            d[i] =
                    (byte) ("0123456789ABCDEF".indexOf(hexChars[pos]) << 4
                            | "0123456789ABCDEF".indexOf(hexChars[pos + 1]));
        }
        return d;
    }

    /**
     * Ip地址校验
     *
     * @param ip ip地址
     */
    public static boolean isValidIp(String ip) {
        if (ip == null || ip.isEmpty()) {
            return false;
        } else {
            String regex =
                    "^(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|[1-9])\\."
                            + "(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\."
                            + "(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\."
                            + "(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)$";
            return Pattern.compile(regex).matcher(ip).matches();
        }
    }

    public static String resolveHostAddress(String hostName)
            throws UnknownHostException {
        // Resolves a host name through DNS, or parses a literal address, and can block on the
        // network.
        return InetAddress.getByName(hostName).getHostAddress();
    }

    /*把字符串按GBK编码转为十六进制字符串*/
    public static String toGbkHex(String s) throws UnsupportedEncodingException {
        char[] table = "0123456789ABCDEF".toCharArray();
        StringBuilder sb = new StringBuilder("");
        // Encodes with GBK and writes each byte as two uppercase hex digits, high nibble first;
        // the masks keep negative bytes inside the table.
        byte bytes[] = s.getBytes("gbk");
        for (int i = 0; i < bytes.length; i++) {
            sb.append(table[(bytes[i] & 0xf0) >> 4]);
            sb.append(table[bytes[i] & 0x0f]);
        }
        return sb.toString();
    }

    public static String hexToString(String hexadecimalStr) {
        String base = "0123456789ABCDEF";
        char[] hexchar = hexadecimalStr.toCharArray();
        byte[] bytes = new byte[hexadecimalStr.length() / 2];
        int iTmp = 0x00;

        for (int i = 0; i < bytes.length; i++) {
            // Expects uppercase hex digits, since lookup uses an uppercase table; an odd trailing
            // character is ignored, and the bytes are decoded with the platform default charset.
            iTmp = base.indexOf(hexchar[2 * i]) * 16;
            iTmp += base.indexOf(hexchar[2 * i + 1]);
            bytes[i] = (byte) (iTmp & 0xFF);
        }

        return new String(bytes);
    }
}
