package com.elnolor.com.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.antbyte.mmsh.R;
import com.google.gson.reflect.TypeToken;
import com.elnolor.com.activity.BaseActivity;
import com.elnolor.com.adapter.AccountListAdapter;
import com.elnolor.com.model.AccountBean;
import com.elnolor.com.utils.JsonUtil;
import com.elnolor.com.utils.ToastUtil;
import com.elnolor.com.utils.http.HttpManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 账户流水：app/vip/accountFlow 的收支记录。
 */
public class AccountListActivity extends BaseActivity {
	private View emptyLlayout;
	private AccountListAdapter adapter;
	private List<AccountBean> mList = new ArrayList<>();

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
		emptyLlayout = findViewById(R.id.empty_llayout);
		RecyclerView rv = (RecyclerView) findViewById(R.id.rv);
		rv.setLayoutManager(new LinearLayoutManager(this));
		adapter = new AccountListAdapter(mList);
		rv.setAdapter(adapter);
		loadData();
	}

	private void loadData() {
		startLoading();
		HttpManager.getInstance().sendPostRequest(this, "app/vip/accountFlow", null, new HttpManager.WebCallBack() {
			@Override
			public void onWebSuccess(String result, String msg) {
				endLoading();
				List<AccountBean> list = null;
				try {
					list = JsonUtil.parseJsonToList(new JSONObject(result).optString("list"), new TypeToken<List<AccountBean>>() {
					}.getType());
				} catch (Exception e) {
				}
				mList.clear();
				if (list != null) mList.addAll(list);
				emptyLlayout.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onWebFailed(String msg) {
				endLoading();
				ToastUtil.ToastMessage(msg);
				emptyLlayout.setVisibility(View.VISIBLE);
			}
		});
	}
}
