/*
 * Sends one HTTPS request with a JSON body and reports the outcome through a Handler message.
 * sync() loads the CA certificate from assets, builds a TLS context around PinnedCertTrustManager,
 * configures the connection and writes the body. It then reads the whole reply as UTF-8 and posts
 * a single message whose obj is either the reply text or EIDType.NETWORKERROR.
 */
package com.veltefen.eidsdk.http;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.veltefen.eidsdk.Utils.EIDL;
import com.veltefen.eidsdk.Utils.EIDType;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import unnamed.PinnedCertTrustManager;
import unnamed.SslHostnameVerifier;

/**
 * HTTPS 请求：只信任 assets 中的 CA 证书签发的服务端证书。
 * 服务端返回的字符串放在 Message.obj 中交给 Handler，失败时为 EIDType.NETWORKERROR。
 */
public class EIDMyHttpConnection {

    /**
     * assets 中的 CA 证书
     */
    static final String CA_CERT = "eid_ca.pem";

    private final String url;
    private final String method;
    private final String body;
    private final Handler handler;
    private final Context context;

    public EIDMyHttpConnection(String url, String method, String body, Handler handler, Context context) {
        this.url = url;
        this.method = method;
        this.body = body;
        this.handler = handler;
        this.context = context;
    }

    /**
     * Blocks until the exchange ends, so it has to run off the main thread, where Android rejects
     * network calls. One message is sent per call, after the finally block has closed the
     * connection.
     */
    public void sync() {
        Message msg = handler.obtainMessage();
        HttpsURLConnection connection = null;
        try {
            InputStream caInput = context.getAssets().open(CA_CERT);
            // The asset is parsed as an X.509 certificate; a missing asset or an unparseable file
            // throws, and the caller sees NETWORKERROR.
            Certificate ca = CertificateFactory.getInstance("X.509").generateCertificate(caInput);
            caInput.close();
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{new PinnedCertTrustManager(ca)}, null);

            connection = (HttpsURLConnection) new URL(url).openConnection();
            connection.setSSLSocketFactory(sslContext.getSocketFactory());
            connection.setHostnameVerifier(new SslHostnameVerifier());
            connection.setRequestMethod(method);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // Output is enabled so the body can be written; a null body throws at getBytes and is
            // likewise reported as NETWORKERROR.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes(StandardCharsets.UTF_8));
            out.close();

            // For an HTTP error status getInputStream throws, so error replies never reach the
            // handler as text and arrive as NETWORKERROR instead.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                reply.write(buffer, 0, n);
            }
            in.close();
            msg.obj = reply.toString("UTF-8");
            EIDL.e("reply  " + msg.obj);
        } catch (Exception e) {
            e.printStackTrace();
            msg.obj = EIDType.NETWORKERROR;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        handler.sendMessage(msg);
    }
}
