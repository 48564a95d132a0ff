/*
 * Stand-in for the eID service (the maker's HTTPS sign-in service at auth.example:8084 and
 * sdk-server.example:8084), which can't be had here. It answers every EAddress endpoint from its
 * input: appid / token / auth_type checks with EIDErrorCode's codes, SMS codes per phone, the PIN per
 * appid, QR codes with a scan state, and photos accepted only when they decode as JPEG.
 * Its certificate chains up to the CA certificate the SDK pins (src/main/assets/eid_ca.pem).
 * Run in-process from tests (start / stop) or: java stubs.eid.EidServiceStandIn [port] [tokenTtlSeconds]
 */
package stubs.eid;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class EidServiceStandIn {

    static final String BASE = "/eidissue/sdk/service/";
    /** The stand-in's own failure codes (the service's other codes are not known here). */
    public static final String PHONE_INVALID = "0199003";
    public static final String SMS_WRONG = "0299001";
    public static final String PIN_WRONG = "0297004";
    public static final String PHOTO_INVALID = "0296001";
    public static final String INPUT_INVALID = "0199005";
    public static final String QRCODE_UNKNOWN = "0399002";

    private final HttpsServer server;
    private final long tokenTtlMillis;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Long> tokens = new ConcurrentHashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Map<String, String> pins = new ConcurrentHashMap<>();
    private final Map<String, String> phones = new ConcurrentHashMap<>();
    private final Map<String, String> qrCodes = new ConcurrentHashMap<>();
    private final Map<String, Boolean> pinResetAllowed = new ConcurrentHashMap<>();

    private interface Endpoint {
        JSONObject answer(JSONObject in) throws Exception;
    }

    private EidServiceStandIn(int port, long tokenTtlMillis, String keyStorePath) throws Exception {
        this.tokenTtlMillis = tokenTtlMillis;
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStorePath)) {
            keyStore.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));

        session("sms/code.do", this::smsCode);
        session("admin/mobile/change/sms/code.do", this::smsCode);
        session("admin/mobile/change/setmobile.do", in -> {
            checkSms(in);
            phones.put(in.getString("appid"), in.getString("phone"));
            return ok("手机号修改成功");
        });
        session("issue/setpin.do", in -> {
            checkSms(in);
            phones.put(in.getString("appid"), in.getString("phone"));
            return setPin(in, "pin");
        });
        session("admin/passwd/modify.do", in -> {
            if (!in.optString("old_pin").equals(pins.get(in.getString("appid")))) {
                return fail(PIN_WRONG, "原密码错误");
            }
            return setPin(in, "new_pin");
        });
        session("admin/passwd/reset/photocmp.do", in -> {
            checkSms(in);
            checkPhoto(in.optString("photo"));
            pinResetAllowed.put(in.getString("appid"), true);
            return ok("人像比对成功");
        });
        session("admin/passwd/reset/setpin.do", in -> {
            if (pinResetAllowed.remove(in.getString("appid")) == null) {
                return fail("0398007", "操作权限不匹配");
            }
            return setPin(in, "pin");
        });
        session("issue/ocr/checkidentity.do", in -> {
            checkPhoto(in.optString("front_img"));
            checkPhoto(in.optString("back_img"));
            return checkIdentity(in);
        });
        session("issue/clouddeco/self/checkidentity.do", in -> {
            require(in, "req_id");
            return checkIdentity(in);
        });
        session("issue/truename/self/checkidentity.do", in -> {
            require(in, "name");
            if (in.optString("id_num").length() != 18) {
                return fail(INPUT_INVALID, "身份证号码错误");
            }
            return checkIdentity(in);
        });
        session("admin/mobile/change/checkidentity.do", this::checkIdentity);
        auth("authorization/login/authenticate.do");
        auth("authorization/idinfo/authenticate.do");
        auth("authorization/authrecord/authenticate.do");
        auth("authorization/sign/authenticate.do");
        session("authorization/idinfo/directreturn.do", in -> {
            require(in, "auth_type", "0199016");
            return ok("认证成功").put("auth_id", newId());
        });
        session("qrcode/show.do", in -> {
            String code = newId();
            qrCodes.put(code, "0");
            return ok("获取成功").put("qr_code", code).put("phone", phones.getOrDefault(in.getString("appid"), ""));
        });
        endpoint("qrcode/scanstatus.do", in -> {
            String state = qrCodes.get(in.optString("qr_code"));
            return state == null ? fail(QRCODE_UNKNOWN, "二维码无效") : ok("查询成功").put("scan_status", state);
        });
    }

    public static EidServiceStandIn start(int port, long tokenTtlMillis) throws Exception {
        return start(port, tokenTtlMillis, "stubs/tls/eid-server.p12");
    }

    public static EidServiceStandIn start(int port, long tokenTtlMillis, String keyStorePath) throws Exception {
        EidServiceStandIn standIn = new EidServiceStandIn(port, tokenTtlMillis, keyStorePath);
        standIn.server.start();
        return standIn;
    }

    public void stop() {
        server.stop(0);
    }

    /** Issues a token for the app, valid for the time-to-live the stand-in was started with. */
    public String issueToken() {
        String token = newId();
        tokens.put(token, System.currentTimeMillis());
        return token;
    }

    /** The SMS code last sent to this phone (what the user reads on the phone). */
    public String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** Sets a user's PIN and phone, as a finished issuance would. */
    public void enrol(String appid, String phone, String pin) {
        phones.put(appid, phone);
        pins.put(appid, pin);
    }

    public String pin(String appid) {
        return pins.get(appid);
    }

    /** Marks a QR code as scanned, as the scanning app would. */
    public void markScanned(String qrCode) {
        qrCodes.replace(qrCode, "1");
    }

    private void endpoint(String path, Endpoint endpoint) {
        server.createContext(BASE + path, exchange -> {
            JSONObject reply;
            try {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                reply = endpoint.answer(new JSONObject(body));
            } catch (Refusal r) {
                reply = fail(r.code, r.getMessage());
            } catch (Exception e) {
                reply = fail(INPUT_INVALID, "请求格式错误");
            }
            send(exchange, reply);
        });
    }

    /** An endpoint that needs a valid appid and an unexpired token. */
    private void session(String path, Endpoint endpoint) {
        endpoint(path, in -> {
            if (in.optString("appid").length() != 7) {
                return fail("0101002", "无效的appid");
            }
            if (in.optString("token").isEmpty()) {
                return fail("0199012", "token不能为空");
            }
            Long issued = tokens.get(in.getString("token"));
            if (issued == null || System.currentTimeMillis() - issued > tokenTtlMillis) {
                return fail("0398005", "Token已过期，请重新发起操作");
            }
            return endpoint.answer(in);
        });
    }

    /** auth_type: "1" PIN, "2" face, "3" PIN and face. */
    private void auth(String path) {
        session(path, in -> {
            String type = require(in, "auth_type", "0199016");
            if (!type.equals("1") && !type.equals("2") && !type.equals("3")) {
                return fail("0197011", "没有该签验模式的功能权限");
            }
            if (!type.equals("2") && !in.optString("pin").equals(pins.get(in.getString("appid")))) {
                return fail(PIN_WRONG, "密码错误");
            }
            if (!type.equals("1")) {
                checkPhoto(in.optString("photo"));
            }
            String id = newId();
            return ok("认证成功").put("auth_id", id).put("query", "appid=" + in.getString("appid") + "&sign_id=" + id);
        });
    }

    private JSONObject smsCode(JSONObject in) throws Exception {
        if (!in.optString("phone").matches("1\\d{10}")) {
            return fail(PHONE_INVALID, "手机号码格式错误");
        }
        smsCodes.put(in.getString("phone"), String.format("%06d", random.nextInt(1000000)));
        return ok("验证码已发送");
    }

    private void checkSms(JSONObject in) throws Refusal {
        String code = smsCodes.get(in.optString("phone"));
        if (code == null || !code.equals(in.optString("sms_code"))) {
            throw new Refusal(SMS_WRONG, "短信验证码错误");
        }
    }

    private JSONObject setPin(JSONObject in, String key) throws Exception {
        if (!in.optString(key).matches("\\d{6}")) {
            return fail(INPUT_INVALID, "密码必须为6位数字");
        }
        pins.put(in.getString("appid"), in.getString(key));
        return ok("密码设置成功");
    }

    private JSONObject checkIdentity(JSONObject in) throws Exception {
        checkPhoto(in.optString("photo"));
        return ok("身份核验成功");
    }

    private static void checkPhoto(String base64) throws Refusal {
        try {
            byte[] jpeg = Base64.getMimeDecoder().decode(base64);
            if (jpeg.length > 2 && (jpeg[0] & 0xff) == 0xff && (jpeg[1] & 0xff) == 0xd8
                    && ImageIO.read(new ByteArrayInputStream(jpeg)) != null) {
                return;
            }
        } catch (Exception e) {
            // falls through to the refusal
        }
        throw new Refusal(PHOTO_INVALID, "人像照片无效");
    }

    private static String require(JSONObject in, String key) throws Refusal {
        return require(in, key, INPUT_INVALID);
    }

    private static String require(JSONObject in, String key, String code) throws Refusal {
        String value = in.optString(key);
        if (value.isEmpty()) {
            throw new Refusal(code, key + "不能为空");
        }
        return value;
    }

    private String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static JSONObject ok(String desc) throws Exception {
        return new JSONObject().put("result", "Y").put("result_detail", "0000000").put("result_desc", desc);
    }

    private static JSONObject fail(String code, String desc) {
        try {
            return new JSONObject().put("result", "N").put("result_detail", code).put("result_desc", desc);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange exchange, JSONObject reply) throws java.io.IOException {
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static final class Refusal extends Exception {
        final String code;

        Refusal(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8084;
        long ttl = args.length > 1 ? Long.parseLong(args[1]) * 1000 : 30 * 60 * 1000L;
        EidServiceStandIn standIn = start(port, ttl);
        System.out.println("eID service stand-in on https://127.0.0.1:" + port + BASE + "  token: " + standIn.issueToken());
    }
}
