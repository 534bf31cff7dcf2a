/*
 * Launch screen with the title bar hidden; after 1500 ms it opens MainActivity and finishes
 * itself, so pressing back on the device list does not return here.
 */
package com.VALREVIO.ChengHao.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.VALREVIO.ChengHao.base.BaseActivity;
import com.agm.spice.R;

/**
 * The launcher: shows the splash for a moment, then opens the device list.
 */
public class SplashActivity extends BaseActivity {
    RelativeLayout splash_rel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        titlebarView.setVisibility(View.GONE);
        // postDelayed on the layout view runs the jump on the main thread once the delay has
        // passed.
        splash_rel.postDelayed(new Runnable() {
            @Override
            public void run() {
                Jump2Activity(MainActivity.class);
                finish();
            }
        }, 1500);
    }
}
