package com.oblarel.NewCloudApp.tools;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.NetworkInterface;
import java.util.Collections;

import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.StringRequest;

/**
 * The signed-in user's token, and a few window helpers.
 */
public class Methods {

    private static final String TAG = "Methods";

    /** The whole Authorization value: token type, a space, and the (refreshed) access token. */
    public static String getToken(Context context) {
        SharedPreferences shared = context.getSharedPreferences("lemonacc", Context.MODE_PRIVATE);
        String token = refreshToken(context);
        return shared.getString(Config.TokenType, null) + " " + token;
    }

    /**
     * The stored access token. When it has expired and the refresh token still holds, a new pair
     * is fetched with the refresh token first and stored as the login stores it.
     */
    public static String refreshToken(final Context context) {
        final SharedPreferences shared = context.getSharedPreferences("lemonacc", Context.MODE_PRIVATE);
        final String refresh = shared.getString(Config.RefreshToken, null);
        long now = System.currentTimeMillis();
        if (refresh != null && now >= shared.getLong(Config.Expires, 0) && now < shared.getLong(Config.RefreshExpires, 0)) {
            // The request runs on its own thread (no network on the main thread); the caller waits
            // for it, since it needs the new token.
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    StringRequest request = new StringRequest(Config.LoginUrl, RequestMethod.POST);
                    request.add("grant_type", "refresh_token");
                    request.add("refresh_token", refresh);
                    request.add("client_id", "YOUR_CLIENT_ID");
                    request.add("client_secret", "YOUR_CLIENT_SECRET");
                    Response<String> response = NoHttp.startRequestSync(request);
                    if (response.getException() != null || response.responseCode() != 200) {
                        Logger.e(TAG, "refreshToken failed: " + response.get());
                        return;
                    }
                    saveToken(context, response.get());
                }
            });
            thread.start();
            try {
                thread.join(15000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return shared.getString(Config.Access_Token, null);
    }

    /**
     * Saves an OAuth token answer as the login screens do: signed in, the access token expiring
     * 10 minutes early, the refresh token kept for 30 days.
     */
    public static void saveToken(Context context, String result) {
        long savetime = System.currentTimeMillis();
        String access_token = null;
        String token_type = null;
        long expires_in = 0;
        String refresh_token = null;
        try {
            JSONObject jsonObject = new JSONObject(result);
            access_token = jsonObject.optString("access_token");
            token_type = jsonObject.getString("token_type");
            expires_in = jsonObject.optLong("expires_in");
            refresh_token = jsonObject.optString("refresh_token");
        } catch (JSONException e) {
            Logger.e(TAG, "saveToken", e);
        }
        context.getSharedPreferences("lemonacc", Context.MODE_PRIVATE).edit()
                .putBoolean("loginstate", true)
                .putString(Config.TokenType, token_type)
                .putString(Config.Access_Token, access_token)
                .putString(Config.RefreshToken, refresh_token)
                .putLong(Config.Expires, savetime + expires_in * 1000 - 600000L)
                .putLong(Config.RefreshExpires, savetime + 2592000000L)
                .commit();
    }

    /** The Wi-Fi MAC address, "aa:bb:cc:dd:ee:ff", or null when the device has none. */
    public static String getMac() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(networkInterface.getName())) continue;
                byte[] mac = networkInterface.getHardwareAddress();
                if (mac == null) return null;
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) sb.append(':');
                    sb.append(String.format("%02x", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            Logger.e(TAG, "getMac", e);
        }
        return null;
    }

    /** Full screen: the content runs under a transparent status bar. */
    public static void setImmersive(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    /** Gives a spacer view the height of the status bar. */
    public static void setStatusBarHeight(Activity activity, View view) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        view.setLayoutParams(params);
    }

    public static void setStatusBarColor(Activity activity, int colorRes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        }
    }
}
