package com.elnolor.com.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.antbyte.mmsh.R;
import com.elnolor.com.activity.credit.ActivityStagesList;
import com.elnolor.com.model.event.StagesChooseEvent;

import org.greenrobot.eventbus.Subscribe;

/**
 * 代还计划：显示调用方给的卡（cardId），可选择分期（ActivityStagesList 选中后经 EventBus 回来）。
 */
public class ReplacementPlanActivity extends BaseActivity {

	TextView tv_info;

	@Override
	protected void doConfig() {
		isEvent = true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_replacement_plan);
		((TextView) findViewById(R.id.tv_title_des)).setText("代还计划");
		findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tv_info = (TextView) findViewById(R.id.tv_info);
		tv_info.setText("卡片编号：" + getIntent().getStringExtra("cardId"));
		findViewById(R.id.bt_stages).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(context, ActivityStagesList.class));
			}
		});
	}

	@Subscribe
	public void onEventMainThread(StagesChooseEvent event) {
		tv_info.setText("卡片编号：" + getIntent().getStringExtra("cardId") + "\n分期：" + event.getStagesBean().getConfigDesc());
	}
}
