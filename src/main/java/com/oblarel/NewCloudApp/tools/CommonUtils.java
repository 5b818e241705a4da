/*
 * Gathers static helpers shared by the screens. Confirm and input dialogs report through the two
 * nested callbacks. Other helpers cover keyboard show and hide, asset text, link and settings
 * intents, window dimming, equal-width tabs, and coloured highlighting of a keyword. shareApp and
 * switchPush reach further: the first posts to the server through CallServer after a successful
 * share, the second removes shown notifications. Methods that need no context take it from
 * BaseApplication.getApplication, which is set in the application's onCreate.
 */
package com.oblarel.NewCloudApp.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.net.Uri;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.oblarel.NewCloudApp.jiuwei117478.BaseApplication;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.myInterface.ShareState;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Small helpers the screens share: dialogs, the soft keyboard, assets, links and text colours.
 */
public class CommonUtils {

    public interface CallBackforOk {
        void oktodo();
    }

    public interface CallBackforOkEidt {
        void oktodo(String eidtStr);
    }

    /** A debuggable build (android:debuggable in the manifest). */
    public static boolean isDebug() {
        BaseApplication application = BaseApplication.getApplication();
        // Returns false if called before BaseApplication.onCreate has stored the application.
        return application != null && (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** The store of looked-up companies; each caller closes its own instance. */
    public static Realm getRealm() {
        // Each call builds its configuration again from the name and schema version in Constants.
        // Every instance it returns is a separate reference that its caller has to close.
        return Realm.getInstance(new RealmConfiguration.Builder().name(Constants.RealmName).schemaVersion(Constants.RealmVersion).build());
    }

    public static String getAppVersionName() {
        try {
            Context context = BaseApplication.getApplication();
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty string stands in for the version when the package lookup fails.
            return "";
        }
    }

    /** The text of an asset file, or "" when it can't be read. */
    public static String readAssetsJson(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            // The bytes are decoded only after the whole file is read, so a multi-byte character
            // split across two 8192-byte reads still decodes right.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            Logger.e("CommonUtils", "readAssetsJson " + fileName, e);
            // Read errors are logged and turned into an empty string; they never reach the caller.
            return "";
        }
    }

    public static void showSoftInput(Context context, View view) {
        // Focus comes first, because the input method shows for the focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void closeSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the view's window token, so any view attached to the window hides the keyboard.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** The intent that opens a link. */
    public static Intent dispatchGetIntent(Context context, String link) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(link));
    }

    public static void dispatchPushAction(Activity activity, String link) {
        activity.startActivity(dispatchGetIntent(activity, link));
    }

    /** The app's page in the system settings, where notifications are switched. */
    public static void skipSetting(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI picks this app's own details page.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    /** One button: shows the message and runs ok (if any) on the button. */
    public static void singleDialog(Context context, String title, String msg, String btn, final CallBackforOk ok) {
        // Not cancelable: back and outside taps do not close it, so the button is the only way
        // out.
        new AlertDialog.Builder(context).setTitle(title).setMessage(msg).setCancelable(false)
                .setPositiveButton(btn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (ok != null) ok.oktodo();
                    }
                }).show();
    }

    public static void singleDialog(Context context, String title, String msg) {
        // The default button only closes the dialog, since its callback is null.
        singleDialog(context, title, msg, "知道了", null);
    }

    public static void singleDialog(Context context, String msg, String btn, CallBackforOk ok) {
        singleDialog(context, null, msg, btn, ok);
    }

    /** Cancel and a confirm button that runs ok. */
    public static void standardDialog(Context context, String msg, String btn, final CallBackforOk ok) {
        new AlertDialog.Builder(context).setMessage(msg).setNegativeButton("取消", null)
                .setPositiveButton(btn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel has a null listener and only closes, so ok runs for the confirm
                        // button alone.
                        ok.oktodo();
                    }
                }).show();
    }

    /** An input field; confirm hands its text to ok. */
    public static void editDialog(Context context, String title, String hint, String text, final CallBackforOkEidt ok) {
        final EditText editText = new EditText(context);
        editText.setHint(hint);
        editText.setText(text);
        new AlertDialog.Builder(context).setTitle(title).setView(editText).setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Leading and trailing spaces are trimmed, so a field of only spaces hands
                        // ok an empty string.
                        ok.oktodo(editText.getText().toString().trim());
                    }
                }).show();
    }

    /** Dims the window behind a popup (1 = not dimmed). */
    public static void setBackgroundAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // Applies to the whole window, so the caller restores 1 when its popup closes; 0.5 dims it
        // halfway.
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }

    /** Gives every tab of the layout the given left and right margins (dp), so the indicator is as wide as the text. */
    public static void reTabLayout(TabLayout tabLayout, int leftDip, int rightDip) {
        // Takes child 0 of the TabLayout as the strip that holds the tab views.
        ViewGroup strip = (ViewGroup) tabLayout.getChildAt(0);
        // The cast truncates; 10 dp at density 3 gives 30 px.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, tabLayout.getResources().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, tabLayout.getResources().getDisplayMetrics());
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tab = strip.getChildAt(i);
            // Width 0 with weight 1 shares the strip equally among all tabs, whatever their text.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            tab.setLayoutParams(params);
        }
    }

    /** The text with every occurrence of key in red. */
    public static SpannableString getTextRedLight(String text, String key) {
        return colorKey(text, key, Color.RED);
    }

    /** The text with every occurrence of key in the app's main colour. */
    public static SpannableString getTextHighLight(String text, String key) {
        return colorKey(text, key, ContextCompat.getColor(BaseApplication.getApplication(), R.color.colorMain));
    }

    private static SpannableString colorKey(String text, String key, int color) {
        // A null text yields an empty span, and a null or empty key leaves the text uncoloured.
        SpannableString span = new SpannableString(text == null ? "" : text);
        if (TextUtils.isEmpty(key) || text == null) return span;
        int start = text.indexOf(key);
        while (start >= 0) {
            // For "abcab" with key "ab", spans are set at 0 to 2 and 3 to 5.
            span.setSpan(new ForegroundColorSpan(color), start, start + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The search resumes after the match, so matches never overlap: "aaa" with key "aa"
            // colours only the first two characters.
            start = text.indexOf(key, start + key.length());
        }
        return span;
    }

    /** Shares the app; a share that goes through earns company queries (Config.BusinessShare). */
    public static void shareApp(final Activity activity) {
        ShareDialog.shareUrlWithScreenByUrl(activity, "http://m.example/download.aspx", "http://img.example/PicLibrary/App/sharelogo.png", "示例应用App,财务会计记账神器", "示例应用App,财务会计记账神器", new ShareState() {
            @Override
            public void getShareState(int state, SHARE_MEDIA platform) {
                // Only a successful share is reported; errors and cancels send nothing.
                if (state == ShareDialog.SUCCESSED) {
                    StringRequest request = new StringRequest(Config.BusinessShare, RequestMethod.POST);
                    request.addHeader("Authorization", Methods.getToken(activity));
                    // Request code 0 and an empty listener: the answer is not read.
                    CallServer.getInstance().request(0, request, new SimpleResponseListener<String>() {
                    });
                }
            }
        });
    }

    /**
     * Switches the app's push on or off (the switch itself is kept by the caller); off also takes
     * away the app's notifications already shown.
     */
    public static void switchPush(android.app.Application application, boolean on) {
        Logger.i("CommonUtils", "switchPush:" + on);
        // Turning push on does nothing here beyond the log line.
        if (!on) {
            ((android.app.NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        }
    }
}
