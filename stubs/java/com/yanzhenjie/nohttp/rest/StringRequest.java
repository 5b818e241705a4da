/* Stand-in for NoHttp (com.yanzhenjie.nohttp.rest): a request whose answer is read as a string. */
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.RequestMethod;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StringRequest {

    private final String url;
    private final RequestMethod method;
    private final List<String[]> params = new ArrayList<>();
    private final Map<String, String> headers = new LinkedHashMap<>();
    private String jsonBody;
    private volatile boolean canceled;

    public StringRequest(String url) {
        this(url, RequestMethod.GET);
    }

    public StringRequest(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    public void add(String key, String value) {
        params.add(new String[]{key, value == null ? "" : value});
    }

    public void add(String key, int value) {
        add(key, String.valueOf(value));
    }

    public void add(String key, long value) {
        add(key, String.valueOf(value));
    }

    public void add(String key, double value) {
        add(key, String.valueOf(value));
    }

    public void add(String key, boolean value) {
        add(key, String.valueOf(value));
    }

    /**
     * Replaces any value already set for the key, as setHeader does; NoHttp's addHeader adds a
     * further value instead.
     */
    public void addHeader(String key, String value) {
        headers.put(key, value);
    }

    public void setHeader(String key, String value) {
        headers.put(key, value);
    }

    /** Sends this JSON as the body instead of the parameters. */
    public void setDefineRequestBodyForJson(String json) {
        jsonBody = json;
    }

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    /** Runs the request on the calling thread (the queue calls it off the main thread). */
    public Response<String> execute() {
        HttpURLConnection connection = null;
        try {
            String query = encode(params);
            String target = url;
            boolean bodyParams = method.allowRequestBody() && jsonBody == null;
            if (!bodyParams && !query.isEmpty()) {
                target += (url.contains("?") ? "&" : "?") + query;
            }
            connection = (HttpURLConnection) new URL(escape(target)).openConnection();
            connection.setRequestMethod(method.name());
            // Both timeouts are fixed at ten seconds, where NoHttp lets each request set its own.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            byte[] body = null;
            if (jsonBody != null && method.allowRequestBody()) {
                body = jsonBody.getBytes("UTF-8");
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            } else if (bodyParams) {
                body = query.getBytes("UTF-8");
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            }
            if (body != null) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            int code = connection.getResponseCode();
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            return new Response<>(read(in), new Headers(connection, code), null);
        } catch (IOException e) {
            return new Response<>(null, new Headers(null, -1), e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** Percent-encodes what a URL can't hold as it is (spaces, non-ASCII), as UTF-8. */
    private static String escape(String url) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (char c : url.toCharArray()) {
            if (c > 127 || c == ' ') {
                sb.append(URLEncoder.encode(String.valueOf(c), "UTF-8").replace("+", "%20"));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    private static String encode(List<String[]> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (String[] p : params) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(p[0], "UTF-8")).append('=').append(URLEncoder.encode(p[1], "UTF-8"));
        }
        return sb.toString();
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        // The body is always decoded as UTF-8, whatever charset the response's Content-Type names,
        // unlike NoHttp's StringRequest, which takes the charset from that header.
        return out.toString("UTF-8");
    }

    public void setUserAgent(String userAgent) {
        headers.put("User-Agent", userAgent);
    }
}
