/*
 * Shows the cash journal layout and gives its ScaleButton a press animation loaded from a state
 * list animator resource; activity results are forwarded to UMShareAPI.
 */
package com.oblarel.NewCloudApp.activity;

import android.animation.AnimatorInflater;
import android.animation.StateListAnimator;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.socialize.UMShareAPI;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.tools.ScaleButton;

public class CashJournalActivity extends AppCompatActivity {
    private static final String TAG = "Scroll";
    /**
     * The field is bound with the design library's scroll id, so the layout must use that same id
     * for the container.
     */
    @Bind(android.support.design.R.id.scroll)
    RelativeLayout scroll;
    @Bind(R.id.button)
    ScaleButton button;

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_journal);
        ButterKnife.bind(this);

        StateListAnimator animator = AnimatorInflater.loadStateListAnimator(this, R.anim.btn_selector_animator);
        button.setStateListAnimator(animator);
    }

    @OnClick(R.id.button)
    public void onViewClicked() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result lets UMShareAPI complete flows it started from this activity with
        // startActivityForResult.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }
}
