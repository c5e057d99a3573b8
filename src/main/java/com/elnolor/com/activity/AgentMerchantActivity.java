/*
 * Shows a customer count summary. Two counts arrive as string extras, their sum is shown as the
 * total, and each count's row opens its own list screen through ViewUtils transitions.
 */
package com.elnolor.com.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.antbyte.mmsh.R;
import com.elnolor.com.utils.CommonUtils;
import com.elnolor.com.utils.ViewUtils;

import java.math.BigDecimal;

public class AgentMerchantActivity extends BaseActivity implements View.OnClickListener{
    ListView listView;
    ImageView back;
    TextView kehu_shuzi;
    TextView yiji_shuliang;
    TextView yiji_xinzeng;
    LinearLayout yijikehu_ll;
    LinearLayout dailikehu_ll;
    TextView daili_shuliang;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent_merchant);
        back = (ImageView) findViewById(R.id.back);
        kehu_shuzi = (TextView) findViewById(R.id.kehu_shuzi);
        yiji_shuliang = (TextView) findViewById(R.id.yiji_shuliang);
        yiji_xinzeng = (TextView) findViewById(R.id.yiji_xinzeng);
        yijikehu_ll = (LinearLayout) findViewById(R.id.yijikehu_ll);
        dailikehu_ll = (LinearLayout) findViewById(R.id.dailikehu_ll);
        daili_shuliang = (TextView) findViewById(R.id.dali_kehu);

        String yijikehu = getIntent().getStringExtra("customerNum");
        String dailikehu = getIntent().getStringExtra("dailishu");

        // Both extras must be numeric strings, since BigDecimal throws on null or non-numeric
        // text; for example, "12" and "3" show a total of "15".
        BigDecimal bigDecimal = (new BigDecimal(yijikehu)).add(new BigDecimal(dailikehu));
        kehu_shuzi.setText(bigDecimal.toString());
        yiji_shuliang.setText(yijikehu);
        daili_shuliang.setText(dailikehu);

        yijikehu_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(AgentMerchantActivity.this,MerchantActivity.class);
                startActivity(intent);
                // The custom enter transition is applied right after startActivity so it replaces
                // the default animation.
                ViewUtils.overridePendingTransitionCome(AgentMerchantActivity.this);
            }
        });

        dailikehu_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(AgentMerchantActivity.this,NextAgentActivity.class);
                startActivity(intent);
                ViewUtils.overridePendingTransitionCome(AgentMerchantActivity.this);
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving goes through ViewUtils.overridePendingTransitionBack, which pairs with
                // the "come" animation used when opening the child screens.
                ViewUtils.overridePendingTransitionBack(AgentMerchantActivity.this);
            }
        });



    }

    /**
     * Drops taps that CommonUtils.isFastDoubleClick reports as repeats, then handles only the
     * ll_back id.
     */
    @Override
    public void onClick(View v) {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.ll_back:
                ViewUtils.overridePendingTransitionBack(this);
                break;
        }
    }
}
