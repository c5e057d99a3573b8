/*
 * Wires the shared list layout to an AccountListAdapter over the base class's mList, then asks
 * BaseVipListActivity to fill it from app/vip/accountFlow.
 */
package com.elnolor.com.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.antbyte.mmsh.R;
import com.google.gson.reflect.TypeToken;
import com.elnolor.com.adapter.AccountListAdapter;
import com.elnolor.com.model.AccountBean;

import java.util.List;

/**
 * 账户流水：app/vip/accountFlow 的收支记录。
 */
public class AccountListActivity extends BaseVipListActivity<AccountBean> {
	private AccountListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_materiel_list);
		((TextView) findViewById(R.id.tv_title_des)).setText("账户流水");
		findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// emptyLlayout must be set before loadData, because the base class callbacks toggle its
		// visibility.
		emptyLlayout = findViewById(R.id.empty_llayout);
		RecyclerView rv = (RecyclerView) findViewById(R.id.rv);
		rv.setLayoutManager(new LinearLayoutManager(this));
		// The adapter is given mList, which the base class clears and refills in place rather than
		// replacing. That is why notifyDataSetChanged is enough to show new rows.
		adapter = new AccountListAdapter(mList);
		rv.setAdapter(adapter);
		loadData("app/vip/accountFlow", new TypeToken<List<AccountBean>>() {
		}.getType(), adapter);
	}
}
