/*
 * Checks DelayUtil and DeviceInfoUtil under Robolectric. delay runs one getDelayTime and returns
 * the arg1 of its first reply, idling the main looper because the reply comes from another thread.
 * deviceIdsAndConversions goes through the hardware-id fallbacks in order: device id, wifi MAC,
 * then a timestamp. It also covers the hex, GBK, IP, host and timestamp helpers.
 */
package com.veltefen.idocr.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import stubs.delay.DelayTestServer;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    private static int delay(int count) throws InterruptedException {
        List<Message> got = new ArrayList<>();
        DelayUtil.getDelayTime(new Handler(Looper.getMainLooper(), m -> got.add(Message.obtain(m))), count);
        // Waits at most 500 × 10 ms, about 5 s, for the first reply.
        for (int i = 0; i < 500 && got.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(DelayUtil.READ_CARD_DELAY, got.get(0).what);
        return got.get(0).arg1;
    }

    @Test
    public void delayTestAgainstStandIn() throws Exception {
        // Runs before the server starts, so no connection can be made on port 9999.
        assertEquals(-20004, delay(1)); // nothing listens
        assertEquals(-13011, delay(0));
        assertEquals(-13011, delay(6));
        DelayTestServer server = new DelayTestServer(9999, 20);
        server.start();
        try {
            int avg = delay(5);
            // Each probe waits at least the server's 20 ms latency, so the average cannot fall
            // below 20.
            assertTrue("" + avg, avg >= 20 && avg < 1000);
        } finally {
            server.stop();
        }
    }

    @Test
    public void deviceIdsAndConversions() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setDeviceId("123456789012345");
        // Build.MANUFACTURER is no known vendor: code "10000" -> "10"
        assertEquals("10123456789012345fabfabfabfabfab", DeviceInfoUtil.getUniqueId(app));
        // The hardware id is the 15-digit device id plus "fa", 17 characters.
        assertEquals("123456789012345fa", DeviceInfoUtil.getHardwareId(app));
        assertTrue(DeviceInfoUtil.getDeviceCode(app).matches("10[0-9a-f]{6}123456789012345fa"));
        shadowOf(tm).setDeviceId(null);
        // The MAC path gives 12 hex digits plus "fabfa", again 17 characters.
        assertEquals("020000000000fabfa", DeviceInfoUtil.getHardwareId(app)); // wifi MAC path
        WifiInfo noMac = ShadowWifiInfo.newInstance();
        shadowOf(noMac).setMacAddress(null);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(noMac);
        // The timestamp path gives 13 digits plus "fabf", also 17 characters.
        assertTrue(DeviceInfoUtil.getHardwareId(app).matches("\\d{13}fabf")); // timestamp fallback

        assertEquals("0AFF", DeviceInfoUtil.bytesToHex(DeviceInfoUtil.hexToBytes("0aff")));
        // The odd-length "abc" is padded with a trailing 0 nibble, giving AB C0.
        assertArrayEquals(new byte[] {(byte) 0xAB, (byte) 0xC0}, DeviceInfoUtil.hexStringToBytes("abc"));
        assertEquals("D6D0B9FA6549", DeviceInfoUtil.toGbkHex("中国eI"));
        assertEquals("eID", DeviceInfoUtil.hexToString(DeviceInfoUtil.toGbkHex("eID")));
        assertTrue(DeviceInfoUtil.isValidIp("192.168.0.1"));
        assertFalse(DeviceInfoUtil.isValidIp("256.1.1.1") || DeviceInfoUtil.isValidIp(""));
        assertEquals("127.0.0.1", DeviceInfoUtil.resolveHostAddress("auth.example"));
        assertThrows(UnknownHostException.class, () -> DeviceInfoUtil.resolveHostAddress("nohost.example"));
        // The timestamp has 14 digits starting with 20, the yyyyMMddHHmmss form.
        assertTrue(DeviceInfoUtil.getCurrentTimestamp().matches("20\\d{12}"));
    }
}
