package com.oblarel.NewCloudApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;

import com.oblarel.NewCloudApp.activity.MainActivity;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.tools.ShareDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

public class ShareTest extends AppTestBase {

    @Test
    public void sheetSharesToThePlatformTappedAndReportsTheResult() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final List<Object> results = new ArrayList<>();
        ShareDialog.shareUrlWithScreenByUrl(activity, "http://m.example/a", "http://img.example/a.png", "t", "d",
                (state, platform) -> {
                    results.add(state);
                    results.add(platform);
                });
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.wx_friends).performClick();
        waitFor(() -> results.size() == 2);
        assertEquals(ShareDialog.SUCCESSED, results.get(0));
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, results.get(1));
        assertFalse(sheet.isShowing());
    }
}
