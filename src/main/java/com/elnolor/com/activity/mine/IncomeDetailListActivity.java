package com.elnolor.com.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.antbyte.mmsh.R;
import com.elnolor.com.activity.BaseActivity;
import com.elnolor.com.adapter.IncomeDetailListAdapter;
import com.elnolor.com.model.IncomeListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 收益明细：IncomeDetailListAdapter 的列表；没有记录时显示提示。
 */
public class IncomeDetailListActivity extends BaseActivity {

	List<IncomeListBean> mList = new ArrayList<IncomeListBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_income_detail_list);
		((TextView) findViewById(R.id.tv_title_des)).setText("收益明细");
		findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setAdapter(new IncomeDetailListAdapter(this, mList));
		findViewById(R.id.tv_empty).setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
	}
}
