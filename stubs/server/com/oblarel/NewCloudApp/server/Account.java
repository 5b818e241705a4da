/* Backend stand-in: register, SMS codes, passwords, version check. */
package com.oblarel.NewCloudApp.server;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Account {

    /** The register page's host (RegisterActivity's cookie step, https on port 443). */
    public static final String REGISTER_HOST = "www.register-host.example";
    /** Its certificate and key; the tests trust the same file (javax.net.ssl.trustStore). */
    public static final String KEYSTORE = "stubs/server/data/register-host.p12";

    private final Backend backend;
    private final Random random = new Random();
    private HttpsServer registerPage;

    /** The register tokens the register page handed out in its cookie. */
    public final Set<String> registerTokens = new HashSet<>();
    /** The SMS codes sent, by phone: for registering and for a new password. */
    public final Map<String, String> registerCodes = new HashMap<>();
    public final Map<String, String> pwdCodes = new HashMap<>();
    /** Third-party accounts bound to users ("appid:openUserSn" -> phone). */
    public final Map<String, String> bindings = new HashMap<>();
    /** User numbers, by phone, given out in registration order. */
    public final Map<String, Integer> userSns = new HashMap<>();
    /** Feedback texts as "phone: text". */
    public final List<String> feedback = new ArrayList<>();
    /** Push: the device token bound to each user at login, and each user's login-push choice. */
    public final Map<String, String> pushDevices = new HashMap<>();
    public final Map<String, Integer> loginPush = new HashMap<>();
    /** The newest app version the version check offers. */
    public String latestVersion = "9.9.9";

    Account(Backend backend) {
        this.backend = backend;
        backend.on("POST", "/Api/SendSMSForRegister.ashx", req -> {
            String phone = req.param("Phone");
            synchronized (this) {
                if (phone == null || !registerTokens.contains(req.param("auth"))) {
                    return Backend.json(result(false, "验证失败"));
                }
                registerCodes.put(phone, newCode());
            }
            return Backend.json(result(true, "发送成功"));
        });
        backend.on("GET", "/api/Register.ashx", req -> {
            String phone = req.param("Phone");
            String password = req.param("Password");
            synchronized (backend) {
                synchronized (this) {
                    String code = registerCodes.get(phone);
                    if (code == null || !code.equals(req.param("MsgCode"))) {
                        return Backend.json(result(0, "验证码错误"));
                    }
                    if (backend.users.containsKey(phone)) {
                        return Backend.json(result(0, "该手机号已注册"));
                    }
                    if (password == null || password.isEmpty()) {
                        return Backend.json(result(0, "请输入密码"));
                    }
                    registerCodes.remove(phone);
                    backend.users.put(phone, password);
                    userSn(phone);
                }
            }
            return Backend.json(result(1, "注册成功"));
        });
        backend.on("POST", "/v2/Api/Pwd", req -> {
            String phone = req.param("Phone");
            synchronized (backend) {
                if (!backend.users.containsKey(phone)) {
                    return Backend.json(result(false, "该手机号未注册"));
                }
            }
            synchronized (this) {
                pwdCodes.put(phone, newCode());
            }
            return Backend.json(result(true, "发送成功"));
        });
        backend.on("GET", "/api/ChangePwd.ashx", req -> {
            String phone = req.param("tel");
            synchronized (backend) {
                synchronized (this) {
                    String code = pwdCodes.get(phone);
                    if (code == null || !code.equals(req.param("code")) || !backend.users.containsKey(phone)) {
                        return Backend.json(result(0, "验证码错误"));
                    }
                    pwdCodes.remove(phone);
                    backend.users.put(phone, req.param("pwd"));
                }
            }
            return Backend.json(result(1, "密码修改成功"));
        });
        // Third-party login: the auth code of the user a WeChat / QQ account is bound to ("" if none).
        backend.on("GET", "/v2/api/oauth", req -> {
            String phone;
            synchronized (this) {
                phone = bindings.get(req.param("appid") + ":" + req.param("openUserSn"));
            }
            return Backend.json(authCode(phone));
        });
        // Binds a WeChat / QQ account to a user who proves his password.
        backend.on("POST", "/v2/api/oauth", req -> {
            String phone = req.param("username");
            synchronized (backend) {
                String password = backend.users.get(phone);
                if (password == null || !password.equals(req.param("password"))) {
                    Map<String, Object> m = authCode(null);
                    m.put("msg", "手机号或密码错误");
                    return Backend.json(m);
                }
            }
            synchronized (this) {
                bindings.put(req.param("appid") + ":" + req.param("openUserSn"), phone);
            }
            return Backend.json(authCode(phone));
        });
        backend.on("POST", "/me/UserDetail", req -> {
            if (req.user == null || req.user.isEmpty()) {
                return new Backend.Answer(401, "{\"Message\":\"Authorization has been denied for this request.\"}");
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("UserSn", String.valueOf(userSn(req.user)));
            m.put("NickName", req.user);
            m.put("Mobile", req.user);
            return Backend.json(m);
        });
        // Code 1000 with the newer version when the running one is older, else 1001.
        backend.on("GET", "/api/Common/AndroidVersion", req -> {
            String running = req.param("versionNum");
            if (running != null && compareVersions(latestVersion, running) <= 0) {
                return Backend.fail(1001, "已是最新版本");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("versionNum", latestVersion);
            data.put("url", "http://apptest.ledgerhub.example/download/app-" + latestVersion + ".apk");
            data.put("content", "新版本 " + latestVersion);
            return Backend.ok(data);
        });
        // A device token bound to the signed-in user (?deviceToken=), or his login-push choice
        // (body {"type":"push","value":0|1}).
        backend.on("PUT", "/api/Message/Imei", req -> {
            if (req.user == null || req.user.isEmpty()) {
                return new Backend.Answer(401, "{\"code\":401,\"msg\":\"unauthorized\"}");
            }
            synchronized (this) {
                if (req.param("deviceToken") != null) {
                    pushDevices.put(req.user, req.param("deviceToken"));
                } else {
                    Map<?, ?> body = req.json(Map.class);
                    loginPush.put(req.user, ((Number) body.get("value")).intValue());
                }
            }
            return Backend.ok(null);
        });
        backend.on("POST", "/api/Common/FeedBack", req -> {
            if (req.user == null || req.user.isEmpty()) {
                return Backend.fail(401, "请先登录");
            }
            synchronized (this) {
                feedback.add(req.user + ": " + req.param("Content"));
            }
            return Backend.ok(null);
        });
    }

    /** The user number of a phone, given on first use. */
    public synchronized int userSn(String phone) {
        Integer sn = userSns.get(phone);
        if (sn == null) {
            sn = 1000 + userSns.size() + 1;
            userSns.put(phone, sn);
        }
        return sn;
    }

    /**
     * Serves the register page at https://www.register-host.example (port 443, so the tests need
     * the rights to bind it): any request gets a new registerToken cookie. The name reaches
     * 127.0.0.1 through -Djdk.net.hosts.file (pom argLine); its certificate is KEYSTORE, which
     * becomes the JVM's trust store.
     */
    public synchronized void serveRegisterPage() throws Exception {
        if (registerPage != null) {
            return;
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(KEYSTORE)) {
            ks.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        registerPage = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        registerPage.setHttpsConfigurator(new HttpsConfigurator(ssl));
        registerPage.createContext("/", ex -> {
            String token = UUID.randomUUID().toString().replace("-", "");
            synchronized (this) {
                registerTokens.add(token);
            }
            byte[] body = "<html><body>register</body></html>".getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().add("Set-Cookie", "registerToken=" + token + "; Path=/");
            ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            ex.getRequestBody().readAllBytes();
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        });
        registerPage.start();
        // The app's https clients trust the page's certificate.
        System.setProperty("javax.net.ssl.trustStore", KEYSTORE);
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
    }

    public synchronized void stopRegisterPage() {
        if (registerPage != null) {
            registerPage.stop(0);
            registerPage = null;
        }
    }

    private String newCode() {
        return String.format("%06d", random.nextInt(1000000));
    }

    private synchronized Map<String, Object> authCode(String phone) {
        String code = "";
        if (phone != null) {
            code = UUID.randomUUID().toString().replace("-", "");
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("AuthCode", code);
        return m;
    }

    private static Map<String, Object> result(Object result, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("result", result);
        m.put("msg", msg);
        return m;
    }

    /** Compares dotted version numbers part by part ("1.10" > "1.9"). */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0, q = i < y.length ? parse(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
