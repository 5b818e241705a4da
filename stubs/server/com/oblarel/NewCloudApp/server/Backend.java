/*
 * Stand-in for the app's own servers (the apim / jm / app / auth / j1 hosts of tools.Config) and
 * for the Tianyancha open API, none of which can be had here. One in-process HTTP server on
 * 127.0.0.1 answers them all, doing the work on its own store. The app reaches it through the JVM
 * proxy settings (http.proxyHost / http.proxyPort), so its URLs stay as they are.
 * Each area of the app registers its routes from its own class (see AREAS).
 */
package com.oblarel.NewCloudApp.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

public class Backend {

    /** One request as the handlers see it. */
    public static class Req {
        public String method, host, path, body;
        /** The body's bytes as they came (a file upload's content is not text). */
        public byte[] raw;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, String> headers = new HashMap<>();
        /** The phone of the signed-in user whose bearer token came with the request, or null. */
        public String user;

        public String param(String name) {
            return params.get(name);
        }

        public int intParam(String name, int def) {
            String v = params.get(name);
            try {
                return v == null ? def : Integer.parseInt(v.trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public <T> T json(Class<T> type) {
            return GSON.fromJson(body, type);
        }
    }

    /** An answer: a status code and a body, JSON unless the content type says otherwise. */
    public static class Answer {
        public final int status;
        public final byte[] body;
        public String contentType = "application/json; charset=utf-8";
        public final Map<String, String> headers = new HashMap<>();

        public Answer(int status, String body) {
            this(status, body.getBytes(StandardCharsets.UTF_8));
        }

        public Answer(int status, byte[] body) {
            this.status = status;
            this.body = body;
        }
    }

    public interface Handler {
        Answer handle(Req req) throws Exception;
    }

    public static final Gson GSON = new Gson();

    private final HttpServer server;
    private final Map<String, Handler> routes = new HashMap<>();
    private final List<String> log = new ArrayList<>();

    /** Users: phone -> password. */
    public final Map<String, String> users = new HashMap<>();
    /** Access tokens and refresh tokens: token -> phone ("" for a client-credentials token). */
    public final Map<String, String> accessTokens = new HashMap<>();
    public final Map<String, String> refreshTokens = new HashMap<>();
    /** Lifetime of the access tokens it hands out, in seconds. */
    public int tokenLifetime = 7200;

    /** The areas of the app, each with its routes and its part of the store. */
    public final Auth auth;
    public final Misc misc;
    public final Home home;
    public final News news;
    public final Study study;
    public final Account account;
    public final Vouchers vouchers;
    public final BaseData baseData;
    public final Close close;
    public final Company company;
    public final Articles articles;
    public final Courses courses;
    public final SignIn signIn;
    public final Messages messages;
    public final Invoices invoices;

    public Backend() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        auth = new Auth(this);
        misc = new Misc(this);
        home = new Home(this);
        news = new News(this);
        study = new Study(this);
        account = new Account(this);
        vouchers = new Vouchers(this);
        baseData = new BaseData(this);
        close = new Close(this);
        company = new Company(this);
        articles = new Articles(this);
        courses = new Courses(this);
        signIn = new SignIn(this);
        messages = new Messages(this);
        invoices = new Invoices(this);
    }

    /** Starts the server and points the JVM's HTTP clients at it. */
    public Backend start() {
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        System.setProperty("http.nonProxyHosts", "");
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Registers a handler for a method and a path (the URL's path, without the query). */
    public void on(String method, String path, Handler handler) {
        routes.put(method + " " + path.toLowerCase(), handler);
    }

    /** The requests it has handled, as "METHOD host/path?query", oldest first. */
    public synchronized List<String> log() {
        return new ArrayList<>(log);
    }

    /** Signs a new token pair in for a phone ("" for the app itself) and answers it as OAuth does. */
    public synchronized Map<String, Object> issueToken(String phone) {
        String access = UUID.randomUUID().toString().replace("-", "");
        String refresh = UUID.randomUUID().toString().replace("-", "");
        accessTokens.put(access, phone);
        refreshTokens.put(refresh, phone);
        Map<String, Object> token = new LinkedHashMap<>();
        token.put("access_token", access);
        token.put("token_type", "bearer");
        token.put("expires_in", tokenLifetime);
        token.put("refresh_token", refresh);
        token.put("refresh_expires_in", 30 * 24 * 3600);
        return token;
    }

    public static Answer json(Object o) {
        return new Answer(200, o instanceof String ? (String) o : GSON.toJson(o));
    }

    /** The app's usual envelope: {"code":1000,"msg":..,"data":..}. */
    public static Answer ok(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 1000);
        m.put("msg", "success");
        m.put("data", data);
        return json(m);
    }

    public static Answer fail(int code, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        return json(m);
    }

    /** A picture: a square of one colour, as PNG. */
    public static Answer png(int rgb) throws IOException {
        BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 32; x++) {
            for (int y = 0; y < 32; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        Answer a = new Answer(200, out.toByteArray());
        a.contentType = "image/png";
        return a;
    }

    /** A page of stubs/server/data, dated (Last-Modified) by its file: the app keeps it until that changes. */
    public static Answer page(String name) {
        Answer a = new Answer(200, data(name));
        a.contentType = "text/html; charset=utf-8";
        a.headers.put("Last-Modified", DateTimeFormatter.ofPattern("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US)
                .format(Instant.ofEpochMilli(new File("stubs/server/data", name).lastModified()).atZone(ZoneOffset.UTC)));
        return a;
    }

    /** Reads a data file of stubs/server/data. */
    public static String data(String name) {
        try {
            return new String(Files.readAllBytes(new File("stubs/server/data", name).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        Req req = new Req();
        try {
            URI uri = ex.getRequestURI();
            req.method = ex.getRequestMethod();
            req.host = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host");
            req.path = uri.getPath();
            for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
                req.headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
            }
            parseForm(uri.getRawQuery(), req.params);
            req.raw = readAll(ex.getRequestBody());
            req.body = new String(req.raw, StandardCharsets.UTF_8);
            String type = req.headers.get("content-type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(req.body, req.params);
            }
            String auth = req.headers.get("authorization");
            if (auth != null && auth.indexOf(' ') > 0) {
                synchronized (this) {
                    req.user = accessTokens.get(auth.substring(auth.indexOf(' ') + 1).trim());
                }
            }
            Handler h = routes.get(req.method + " " + req.path.toLowerCase());
            boolean head = h == null && "HEAD".equals(req.method);
            if (head) {
                // HEAD: the GET route's status and headers, without the body.
                h = routes.get("GET " + req.path.toLowerCase());
            }
            Answer a = h == null ? new Answer(404, "{\"code\":404,\"msg\":\"not found\"}") : h.handle(req);
            synchronized (this) {
                log.add(req.method + " " + req.host + req.path + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery()));
            }
            send(ex, head ? withoutBody(a) : a);
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, new Answer(500, "{\"code\":500,\"msg\":\"" + e + "\"}"));
        }
    }

    private static Answer withoutBody(Answer a) {
        Answer head = new Answer(a.status, new byte[0]);
        head.contentType = a.contentType;
        head.headers.putAll(a.headers);
        return head;
    }

    private static void send(HttpExchange ex, Answer a) throws IOException {
        byte[] bytes = a.body;
        ex.getResponseHeaders().set("Content-Type", a.contentType);
        for (Map.Entry<String, String> h : a.headers.entrySet()) {
            ex.getResponseHeaders().add(h.getKey(), h.getValue());
        }
        ex.sendResponseHeaders(a.status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        }
        ex.close();
    }

    private static void parseForm(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
