/*
 * Shows a list of menu entries stored as JSON in SharedPreferences and opens a different screen
 * for each of the first four rows. The "slidermenu2" string from the "lemonacc" preferences is
 * parsed with Gson into a List<SliderMenu>. That list is both handed to BaseDataLvAdapter and
 * indexed by tap position, so row order on screen matches list order. The back button and the
 * system back key both start MainActivity when BaseApplication.hasMainActivity is false.
 */
package com.oblarel.NewCloudApp.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.oblarel.NewCloudApp.adapter.BaseDataLvAdapter;
import com.oblarel.NewCloudApp.beans.SliderMenu;
import com.oblarel.NewCloudApp.jiuwei117478.BaseApplication;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.tools.Config;

import java.util.List;

public class BaseDataActivity extends AppCompatActivity {

    private BaseDataLvAdapter baseDataLvAdapter;
    private ListView lv;
    private List<SliderMenu> list;
    private ImageButton ibtn_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_data);

        lv = (ListView) findViewById(R.id.lv_basedata);
        ibtn_back = (ImageButton) findViewById(R.id.ibtn_back);

        SharedPreferences sp = getSharedPreferences("lemonacc", MODE_PRIVATE);
        // When the key has never been written, str is null, and Gson returns null for a null input
        // string.
        String str = sp.getString("slidermenu2", null);
        Gson gson = new Gson();
        // The anonymous TypeToken subclass carries the generic element type, so Gson builds
        // SliderMenu objects rather than generic maps.
        list = gson.fromJson(str, new TypeToken<List<SliderMenu>>() {
        }.getType());

        baseDataLvAdapter = new BaseDataLvAdapter(BaseDataActivity.this, list);
        lv.setAdapter(baseDataLvAdapter);

        ibtn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When no MainActivity exists, one is started before this screen finishes, so
                // closing here lands on the main screen.
                if (!BaseApplication.hasMainActivity){
                    Intent intent = new Intent(BaseDataActivity.this,MainActivity.class);
                    startActivity(intent);
                }
                finish();
            }
        });

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Rows 0 and 1 open DetailActivity with Config.HomeHeaderUrl followed by that
                // entry's targetUrl. Rows 2 and 3 open fixed activities, and any later row does
                // nothing.
                if (position == 0 || position == 1) {
                    Intent intent = new Intent(BaseDataActivity.this, DetailActivity.class);
                    intent.putExtra("url", Config.HomeHeaderUrl + list.get(position).getTargetUrl());
                    startActivity(intent);
                }
                if (position == 2) {
                    Intent intent = new Intent(BaseDataActivity.this, CurrencyActivity.class);
                    startActivity(intent);
                }
                if (position == 3) {
                    Intent intent = new Intent(BaseDataActivity.this,AssistingAccountingActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity. MainActivity is then started under the same
        // condition as the back button.
        super.onBackPressed();
        if (!BaseApplication.hasMainActivity){
            Intent intent = new Intent(this,MainActivity.class);
            startActivity(intent);
        }
    }
}
