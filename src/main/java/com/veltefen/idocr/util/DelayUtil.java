/*
 * Measures network round-trip delay to a fixed test endpoint over one static TCP socket shared by
 * the whole class. connectTcp opens the socket and its streams, measureDelay then times each send
 * against a two-byte reply, and closeTcpSocket releases them, so calls must come in that order.
 * getDelayTime checks a sample count and either starts a background DelayTestRunnable or reports
 * an error through the handler.
 */
package com.veltefen.idocr.util;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;

import unnamed.DelayTestRunnable;

public class DelayUtil {
    private static long delay = 0;
    /**
     * Counts replies that did not match the expected bytes; only transmitAndTime raises it and
     * only resetFailCount clears it.
     */
    private static int failCount = 0;
    public static final int READ_CARD_DELAY = 40000004;
    private static String host = "delay-test.example";
    private static int port = 9999;
    private static Socket socket;
    private static InputStream inputStream = null;
    private static OutputStream outputStream = null;

    public static void setDelay(long time) {
        delay = time;
    }

    public static long getDelay() {
        return delay;
    }

    public static void resetFailCount() {
        failCount = 0;
    }

    public static int getFailCount() {
        return failCount;
    }

    public static String getHost() {
        return host;
    }

    public static int getPort() {
        return port;
    }

    /**
     * 测试时延，参数count须在1到5之间，否则通过handler发送错误消息
     */
    public static void getDelayTime(Handler handler, int count) {
        Log2.log("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~时延开始~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
        // Counts 1 through 5 are accepted; 0, 6 or a negative value goes to the error branch and
        // is reported under READ_CARD_DELAY.
        if (count > 0 && count <= 5) {
            new Thread(new DelayTestRunnable(handler, count)).start();
        } else {
            Message message = new Message();
            message.what = READ_CARD_DELAY;
            message.arg1 = -13011;
            handler.sendMessage(message);
        }

    }

    public static long measureDelay(byte[] send) {
        return transmitAndTime(send);
    }

    /**
     * 时延测试发送函数，返回单位是毫秒；应答不符时返回0，出错时返回负的错误码
     */
    private static long transmitAndTime(byte[] cmd) {
        long useTime = 0;
        byte[] rsp = new byte[2];
        int length;
        try {
            // Timing starts before the write, so the result covers sending, the peer's reply and
            // the read.
            useTime = System.currentTimeMillis();
            Log2.log("  Delay sendTCP in  " + DeviceInfoUtil.bytesToHex(cmd));
            OutputStream os = outputStream;
            if (cmd != null && os != null) {
                os.write(cmd, 0, cmd.length);
                os.flush();
            }
            // The read below blocks for at most 5000 ms before a SocketTimeoutException maps the
            // result to -20003.
            socket.setSoTimeout(5000);
            length = inputStream.read(rsp);
            // Success needs exactly two bytes read that render as 4F4B; otherwise the result is 0
            // and failCount goes up, so 0 marks a bad reply rather than a zero delay.
            if (!"4F4B".equals(DeviceInfoUtil.bytesToHex(rsp)) || length != 2) {
                useTime = 0;
                failCount++;
            } else {
                useTime = System.currentTimeMillis() - useTime;
            }
            Log2.log("  Delay sendTCP out  " + DeviceInfoUtil.bytesToHex(rsp) + "   length " + length + "  时间  " + useTime);
        } catch (SocketTimeoutException e) {
            Log2.log("  sendTCP SocketTimeoutException   " + e.toString());
            useTime = -20003;
        } catch (Exception e) {
            Log2.log("  sendTCP Exception   " + e.toString());
            useTime = -20004;
        }
        return useTime;
    }

    public static int connectTcp(String host, int port) {
        return connectSocket(host, port);
    }

    private static int connectSocket(String host, int port) {
        int ret = 0;
        try {
            socket = new Socket();
            // Connect waits up to 3000 ms; the method returns 0 on success, -20003 on timeout and
            // -20004 on any other failure.
            socket.connect(new InetSocketAddress(host, port), 3000);
            if (!socket.isConnected()) {
                socket.connect(new InetSocketAddress(host, port), 2000);
            }
            socket.setSoTimeout(5000);
            // Disabling Nagle's algorithm sends each small probe at once instead of holding it
            // back, which would inflate measured times.
            socket.setTcpNoDelay(true);
            outputStream = socket.getOutputStream();
            inputStream = socket.getInputStream();
        } catch (SocketTimeoutException e) {
            ret = -20003;
            Log2.log("  tcpInit SocketTimeoutException   " + e.toString());
        } catch (Exception e) {
            ret = -20004;
            Log2.log("  tcpInit Exception   " + e.toString());
        }
        return ret;
    }

    public static void closeTcpSocket() throws IOException {
        Log2.log("closeTcpsocket");
        // Closes each non-null resource in turn; an IOException from one close propagates and
        // leaves the later ones unclosed.
        if (inputStream != null) {
            inputStream.close();
        }
        if (outputStream != null) {
            outputStream.close();
        }
        if (socket != null) {
            socket.close();
        }
    }

}
