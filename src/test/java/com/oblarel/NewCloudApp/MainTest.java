package com.oblarel.NewCloudApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.oblarel.NewCloudApp.activity.AccountBalanceSheetActivity;
import com.oblarel.NewCloudApp.activity.MainActivity;
import com.oblarel.NewCloudApp.activity.VoucherNewActivity;
import com.oblarel.NewCloudApp.jiuwei117478.BaseApplication;
import com.oblarel.NewCloudApp.jiuwei117478.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

public class MainTest extends AppTestBase {

    private String gridTitle(GridView grid, int position) {
        View item = grid.getAdapter().getView(position, null, grid);
        return ((TextView) item.findViewById(R.id.tv_gv_home)).getText().toString();
    }

    @Test
    public void extraPicksTheTabAndTabsSwitch() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("main_page", 3);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity main = controller.get();
        assertTrue(BaseApplication.hasMainActivity);
        RadioGroup tabs = (RadioGroup) main.findViewById(R.id.rg_main);
        assertEquals(R.id.rb_info, tabs.getCheckedRadioButtonId());
        assertEquals(View.GONE, main.findViewById(R.id.ll_home).getVisibility());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("info_tag").isVisible());
        controller.newIntent(new Intent(main, MainActivity.class).putExtra("main_page", "main_page"));
        assertEquals(R.id.rb_home, tabs.getCheckedRadioButtonId());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_home).getVisibility());
        controller.destroy();
        assertTrue(!BaseApplication.hasMainActivity);
    }

    @Test
    public void homeGridShowsTheServerModules() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = (GridView) main.findViewById(R.id.gv_home);
        waitFor(() -> grid.getAdapter().getCount() == 3);
        assertEquals("记一笔", gridTitle(grid, 0));
        // A module without a title keeps the built-in name of its place.
        assertEquals("凭证附件", gridTitle(grid, 2));
    }

    @Test
    public void aFunctionTapOpensItsScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = (GridView) main.findViewById(R.id.gv_home);
        grid.performItemClick(null, 0, 0);
        assertEquals(VoucherNewActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        TextView header = (TextView) main.findViewById(R.id.tv_as_name);
        waitFor(() -> "示例公司".equals(header.getText().toString()));
        grid.performItemClick(null, 4, 4);
        Intent sheet = shadowOf(main).getNextStartedActivity();
        assertEquals(AccountBalanceSheetActivity.class.getName(), sheet.getComponent().getClassName());
        assertEquals(1, sheet.getIntExtra("type", 0));
    }

    @Test
    public void theAccountSetPickerChangesTheCurrentSet() {
        Map<String, Object> second = new LinkedHashMap<>(backend.close.accountSets.get(0));
        second.put("AsId", 2);
        second.put("AsName", "第二公司");
        backend.close.accountSets.add(second);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView header = (TextView) main.findViewById(R.id.tv_as_name);
        waitFor(() -> "示例公司".equals(header.getText().toString()));
        header.performClick();
        ListView sets = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        sets.performItemClick(null, 1, 1);
        waitFor(() -> "第二公司".equals(header.getText().toString()));
        assertEquals(2, backend.close.currentAsId);
        assertEquals(2, BaseApplication.currentASID);
    }
}
