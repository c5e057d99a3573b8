package com.elnolor.com.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.antbyte.mmsh.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 公告列表：GonggaoAdapter 的行；没有公告时显示“暂无公告”。
 */
public class NotificationListActivity extends BaseActivity {

	List<Gonggao> list = new ArrayList<Gonggao>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_list);
		((TextView) findViewById(R.id.tv_title_des)).setText("公告");
		((TextView) findViewById(R.id.tv_empty)).setText("暂无公告");
		findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((ListView) findViewById(R.id.lv_list)).setAdapter(new GonggaoAdapter(this, list));
		findViewById(R.id.tv_empty).setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
	}
}
