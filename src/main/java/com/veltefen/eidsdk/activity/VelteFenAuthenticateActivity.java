/*
 * Signing screen. After the shared auth flow posts to AUTHENTICATE, onSuccess loads the signing
 * page in a WebView using the reply's query value. The page signals completion by calling
 * eid.returnPdfId from JavaScript; the pdf id is stored on the activity, and a
 * WebViewReturnCallback is run on the UI thread. Auth is started through a post on the WebView
 * rather than directly in onCreate.
 */
package com.veltefen.eidsdk.activity;

import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;

import com.veltefen.eidsdk.R;
import com.veltefen.eidsdk.Utils.EAddress;

import org.json.JSONObject;

import unnamed.AuthenticateFirstClickListener;
import unnamed.AuthenticateJsCallback;
import unnamed.AuthenticateTokenCallback;
import unnamed.AuthenticateWebChromeClient;
import unnamed.WebViewReturnCallback;

/**
 * 签署：按认证方式验证后 POST AUTHENTICATE，再在 WebView 中打开签署页，页面交回 pdf_id
 */
public class VelteFenAuthenticateActivity extends EidAuthActivity {

    /**
     * 签署页的 JavaScript 接口（名为 "eid"）
     */
    public static class WebViewController {
        public final VelteFenAuthenticateActivity activity;

        public WebViewController(VelteFenAuthenticateActivity activity) {
            this.activity = activity;
        }

        /** 签署完成：页面交回 pdf_id，返回 App */
        @JavascriptInterface
        public void returnPdfId(String pdfId) {
            // JavaScript interface methods run on a WebView background thread. Only the field is
            // written here, and the rest is moved to the UI thread with runOnUiThread.
            activity.pdfId = pdfId;
            activity.runOnUiThread(() -> new WebViewReturnCallback(this).doCallBack());
        }
    }

    private TextView titleView;
    private WebView webView;
    /**
     * Written from the JavaScript bridge thread and read back through getPdfId.
     */
    private String pdfId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eid_authenticate);
        tokenCallBack = new AuthenticateTokenCallback(this);
        titleView = findViewById(R.id.auth_title);
        findViewById(R.id.auth_cancel).setOnClickListener(new AuthenticateFirstClickListener(this));
        webView = findViewById(R.id.auth_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // The page sees only methods marked @JavascriptInterface, here returnPdfId under the
        // object name eid.
        webView.addJavascriptInterface(new WebViewController(this), "eid");
        webView.setWebChromeClient(new AuthenticateWebChromeClient(this));
        // 界面显示后再弹出密码框或人像采集
        webView.post(this::startAuth);
    }

    @Override
    String authUrl() {
        return EAddress.AUTHENTICATE;
    }

    @Override
    protected void onSuccess(String type, JSONObject json) {
        // Replaces the EidAuthActivity step that opens the success screen, so this screen stays
        // open to show the page. A missing query appends an empty string to AUTHENTICATE_HTML.
        webView.loadUrl(EAddress.AUTHENTICATE_HTML + json.optString("query"));
        // The title string is delivered asynchronously to the AuthenticateJsCallback built with
        // this activity.
        webView.evaluateJavascript("document.title", new AuthenticateJsCallback(this));
    }

    public static void reportError(VelteFenAuthenticateActivity activity, String code) {
        activity.returnFail(code);
    }

    public static TextView getTitleView(VelteFenAuthenticateActivity activity) {
        return activity.titleView;
    }

    public static String getPdfId(VelteFenAuthenticateActivity activity) {
        return activity.pdfId;
    }
}
