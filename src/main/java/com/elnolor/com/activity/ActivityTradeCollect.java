/*
 * Shows one of two trade fragments declared in the layout at a time, switched by two radio
 * buttons. initDate looks up both fragments once and toggles them through one FragmentManager with
 * show and hide, so a hidden fragment is not destroyed. The first fragment is visible at start.
 */
package com.elnolor.com.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.antbyte.mmsh.R;
import com.elnolor.com.fragment.FragmentTrade01;
import com.elnolor.com.fragment.FragmentTrade02;

public class ActivityTradeCollect extends BaseActivity {
    LinearLayout ll_back;
    RadioButton rb_1;
    RadioButton rb_2;
    ImageView iv_add;
    FragmentManager fm;
    FragmentTrade01 fragmentTrade01;
    FragmentTrade02 fragmentTrade02;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_collect);
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        rb_1 = (RadioButton) findViewById(R.id.rb_1);
        rb_2 = (RadioButton) findViewById(R.id.rb_2);
        iv_add = (ImageView) findViewById(R.id.iv_add);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                click(view);
            }
        });
        initDate();
    }

    void initDate() {
        ((TextView) findViewById(R.id.tv_title_des)).setText("交易汇总");
        fm = getFragmentManager();
        fragmentTrade01 = (FragmentTrade01) fm.findFragmentById(R.id.fragment_01);
        fragmentTrade02 = (FragmentTrade02) fm.findFragmentById(R.id.fragment_02);

        // Hides the second fragment at start, so only the first is visible until rb_2 is checked.
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.show(fragmentTrade01);
        transaction.hide(fragmentTrade02);
        transaction.commit();

        // The add icon is hidden on this screen.
        iv_add.setVisibility(View.GONE);

        rb_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // A transaction runs only when a button becomes checked; an unchecked event is
                // ignored.
                if (b) {
                    FragmentTransaction transaction = fm.beginTransaction();
                    transaction.show(fragmentTrade01);
                    transaction.hide(fragmentTrade02);
                    transaction.commit();
                }
            }
        });

        rb_2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    FragmentTransaction transaction = fm.beginTransaction();
                    transaction.show(fragmentTrade02);
                    transaction.hide(fragmentTrade01);
                    transaction.commit();
                }
            }
        });
    }

    /**
     * Dispatches by view id. Only ll_back is wired to it, and it closes the activity.
     */
    public void click(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }
}
