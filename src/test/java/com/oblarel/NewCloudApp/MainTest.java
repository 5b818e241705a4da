package com.oblarel.NewCloudApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.oblarel.NewCloudApp.activity.MainActivity;
import com.oblarel.NewCloudApp.jiuwei117478.BaseApplication;
import com.oblarel.NewCloudApp.jiuwei117478.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MainTest extends AppTestBase {

    private String gridTitle(GridView grid, int position) {
        View item = grid.getAdapter().getView(position, null, grid);
        return ((TextView) item.findViewById(R.id.tv_gv_home)).getText().toString();
    }

    @Test
    public void extraPicksTheTabAndTabsSwitch() {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("main_page", 3);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity main = controller.get();
        assertTrue(BaseApplication.hasMainActivity);
        RadioGroup tabs = (RadioGroup) main.findViewById(R.id.rg_main);
        assertEquals(R.id.rb_info, tabs.getCheckedRadioButtonId());
        assertEquals(View.GONE, main.findViewById(R.id.ll_home).getVisibility());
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
}
