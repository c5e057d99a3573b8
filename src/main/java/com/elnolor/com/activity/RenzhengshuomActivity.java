/*
 * Shows the activity_renzhengshuom layout with a fixed title text and a back row whose clicks go
 * to ViewUtils.overridePendingTransitionBack.
 */
package com.elnolor.com.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.antbyte.mmsh.R;
import com.elnolor.com.utils.ViewUtils;

public class RenzhengshuomActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_renzhengshuom);
        ((TextView) findViewById(R.id.tv_title_des)).setText("拍照小提示");
        ((LinearLayout) findViewById(R.id.ll_back))
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Passes the context inherited from BaseActivity; what the back action
                        // does is left to that helper.
                        ViewUtils.overridePendingTransitionBack(context);
                    }
                });
    }

}
