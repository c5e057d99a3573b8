/*
 * Fills the name and the member and agent terms from the VipBean passed as "bean". It then fetches
 * app/vip/currentRoleRule and writes that response's "content" field into rule_tv. The bean fields
 * appear at once; the rule text arrives later.
 */
package com.elnolor.com.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.antbyte.mmsh.R;
import com.elnolor.com.activity.BaseActivity;
import com.elnolor.com.model.VipBean;
import com.elnolor.com.utils.StringUtil;
import com.elnolor.com.utils.http.HttpManager;

import org.json.JSONObject;

/**
 * 当前权益：extra bean（VipBean）里的会员、代理期限，和 app/vip/currentRoleRule 给的当前身份规则。
 */
public class CurrentEquityActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_current_equity);
		((TextView) findViewById(R.id.tv_title_des)).setText("当前权益");
		findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The "bean" extra is required, since every read below goes through it.
		VipBean bean = (VipBean) getIntent().getSerializableExtra("bean");
		((TextView) findViewById(R.id.name)).setText(bean.getUsername());
		((TextView) findViewById(R.id.vip_date)).setText("会员期限：" + (StringUtil.isNotEmpty(bean.getMerchantVipInfo()) ? bean.getMerchantVipInfo() : "未开通"));
		((TextView) findViewById(R.id.agent_date)).setText("代理期限：" + (StringUtil.isNotEmpty(bean.getMerchantAgentInfo()) ? bean.getMerchantAgentInfo() : "未开通"));
		final TextView ruleTv = (TextView) findViewById(R.id.rule_tv);
		// Only onWebSuccess is overridden, so nothing here touches rule_tv when the request fails.
		// A body that is not JSON is likewise dropped by the empty catch.
		HttpManager.getInstance().sendPostRequest(this, "app/vip/currentRoleRule", null, new HttpManager.WebCallBack() {
			@Override
			public void onWebSuccess(String result, String msg) {
				try {
					ruleTv.setText(new JSONObject(result).optString("content"));
				} catch (Exception e) {
				}
			}
		});
	}
}
