package com.elnolor.com.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.antbyte.mmsh.R;
import com.elnolor.com.model.BindCard;

/**
 * 完善信用卡资料：显示调用方给的卡（bindCard）、绑卡类型（bind_Type）和金额（money）。
 */
public class ImproveActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_improve);
		((TextView) findViewById(R.id.tv_title_des)).setText("完善资料");
		findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		BindCard bindCard = (BindCard) getIntent().getSerializableExtra("bindCard");
		String info = bindCard == null ? "" : "卡号：" + bindCard.getBANK_ACCOUNT() + "\n";
		if (getIntent().hasExtra("bind_Type")) {
			info += "绑卡类型：" + getIntent().getStringExtra("bind_Type") + "\n";
		}
		if (getIntent().hasExtra("money")) {
			info += "金额：" + getIntent().getStringExtra("money");
		}
		((TextView) findViewById(R.id.tv_info)).setText(info);
	}
}
