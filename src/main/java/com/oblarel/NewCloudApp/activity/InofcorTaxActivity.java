/*
 * Shows the fixed tax layout when created and holds no other state or behavior.
 */
package com.oblarel.NewCloudApp.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.oblarel.NewCloudApp.jiuwei117478.R;

public class InofcorTaxActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_inofcor_tax);
    }
}
