/*
 * Posts one or more local files as a single multipart/form-data request and reports through a
 * listener. The listener hears the total size first, then a running byte count, then one done
 * message with a result code. One shared instance holds the listener, so the last
 * setOnUploadProcessListener call decides who hears every upload. Every file is checked for
 * existence before the connection opens, so a missing file means nothing is sent.
 */
package com.oblarel.NewCloudApp.tools;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 以multipart/form-data上传文件（阻塞，须在子线程调用），结果通过OnUploadProcessListener通知
 */
public class UploadUtil {

    private static final String TAG = "UploadUtil";
    /**
     * onUploadDone的responseCode：上传成功、文件不存在、服务器出错
     */
    public static final int UPLOAD_SUCCESS_CODE = 1;
    public static final int UPLOAD_FILE_NOT_EXISTS_CODE = 2;
    public static final int UPLOAD_SERVER_ERROR_CODE = 3;

    private static final String LINE_END = "\r\n";
    private static final String PREFIX = "--";

    /**
     * Created lazily under the class lock.
     */
    private static UploadUtil uploadUtil;
    private OnUploadProcessListener onUploadProcessListener;

    private UploadUtil() {
    }

    public static synchronized UploadUtil getInstance() {
        if (uploadUtil == null) {
            uploadUtil = new UploadUtil();
        }
        return uploadUtil;
    }

    public void setOnUploadProcessListener(OnUploadProcessListener listener) {
        this.onUploadProcessListener = listener;
    }

    /**
     * 上传文件
     *
     * @param files   文件名 -> 本地路径
     * @param fileKey 表单里文件的字段名
     * @param url     上传地址
     * @param token   Authorization头
     * @return 服务器返回200时为true
     */
    public boolean uploadFile(HashMap<String, String> files, String fileKey, String url, String token) {
        // Example: files of 10000 and 5000 bytes give initUpload(15000).
        long total = 0;
        for (String path : files.values()) {
            File file = new File(path);
            // Returns at the first missing path, before any network traffic.
            if (!file.exists()) {
                sendMessage(UPLOAD_FILE_NOT_EXISTS_CODE, "文件不存在：" + path);
                return false;
            }
            total += file.length();
        }
        if (onUploadProcessListener != null) {
            onUploadProcessListener.initUpload((int) total);
        }
        // A random UUID serves as the boundary line between parts.
        String boundary = UUID.randomUUID().toString();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(30000);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Charset", "utf-8");
            conn.setRequestProperty("Authorization", token);
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            int uploaded = 0;
            // Each part is --boundary, a Content-Disposition naming fileKey and the map key as the
            // file name, an octet-stream type, a blank line, the raw bytes, then CRLF. Every part
            // uses the same field name, and HashMap order decides the part order.
            for (Map.Entry<String, String> entry : files.entrySet()) {
                String head = PREFIX + boundary + LINE_END
                        + "Content-Disposition: form-data; name=\"" + fileKey + "\"; filename=\"" + entry.getKey() + "\"" + LINE_END
                        + "Content-Type: application/octet-stream" + LINE_END + LINE_END;
                out.write(head.getBytes("UTF-8"));
                InputStream in = new FileInputStream(entry.getValue());
                try {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                        // The count runs across all files, not per file. With the 10000 and 5000
                        // byte files, if the 10000-byte one goes first, the reports are 8192,
                        // 10000 and then 15000.
                        uploaded += n;
                        if (onUploadProcessListener != null) {
                            onUploadProcessListener.onUploadProcess(uploaded);
                        }
                    }
                } finally {
                    in.close();
                }
                out.write(LINE_END.getBytes("UTF-8"));
            }
            // The closing boundary adds -- after the boundary, and an empty map sends only this
            // line.
            out.write((PREFIX + boundary + PREFIX + LINE_END).getBytes("UTF-8"));
            out.flush();
            out.close();

            // getResponseCode waits for the server's reply after the body is sent.
            int code = conn.getResponseCode();
            Logger.i(TAG, "response code:" + code);
            // Only exactly 200 counts as success, and the reply body is read as UTF-8 and passed
            // on as the message.
            if (code == 200) {
                sendMessage(UPLOAD_SUCCESS_CODE, read(conn.getInputStream()));
                return true;
            }
            sendMessage(UPLOAD_SERVER_ERROR_CODE, "上传失败：code=" + code);
        } catch (IOException e) {
            Logger.e(TAG, "upload", e);
            // Both failure routes report UPLOAD_SERVER_ERROR_CODE, so only the message tells an
            // I/O error from a non-200 reply.
            sendMessage(UPLOAD_SERVER_ERROR_CODE, "上传失败：" + e.getMessage());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return false;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            bos.write(buf, 0, n);
        }
        // The stream is closed here once it has been fully read.
        in.close();
        return bos.toString("UTF-8");
    }

    private void sendMessage(int responseCode, String message) {
        if (onUploadProcessListener != null) {
            onUploadProcessListener.onUploadDone(responseCode, message);
        }
    }

    public interface OnUploadProcessListener {
        void initUpload(int fileSize);

        void onUploadProcess(int uploadSize);

        void onUploadDone(int responseCode, String message);
    }
}
