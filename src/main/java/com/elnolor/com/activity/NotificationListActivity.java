/*
 * Lists announcements. The adapter is bound to the same list object that the static requestData
 * fills. When data arrives, a message on a main-thread Handler refreshes the adapter and hides the
 * empty text. requestData takes the list and handler as parameters, so any screen can reuse it
 * with its own.
 */
package com.elnolor.com.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.antbyte.mmsh.R;
import com.elnolor.com.utils.JsonUtil;
import com.elnolor.com.utils.http.HttpManager;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 公告列表：服务器的公告（app/notice/list），GonggaoAdapter 的行；没有公告时显示“暂无公告”。
 */
public class NotificationListActivity extends BaseActivity {

	/**
	 * Shared with the adapter; it is changed only by requestData, after which the adapter must be
	 * notified.
	 */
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
		final GonggaoAdapter adapter = new GonggaoAdapter(this, list);
		((ListView) findViewById(R.id.lv_list)).setAdapter(adapter);
		// The list is still empty here, so the empty text shows until announcements arrive.
		findViewById(R.id.tv_empty).setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
		// A Handler created in onCreate is tied to the main thread, so handleMessage can update
		// views safely.
		requestData(this, list, new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// The message's what value is not checked; any message refreshes the list and
				// hides the empty text.
				adapter.notifyDataSetChanged();
				findViewById(R.id.tv_empty).setVisibility(View.GONE);
			}
		});
	}

	/**
	 * 取服务器的公告放进 list；有公告时给 handler 发 what == 1。
	 */
	public static void requestData(Context context, final List<Gonggao> list, final Handler handler) {
		HttpManager.getInstance().sendPostRequest(context, "app/notice/list", null, new HttpManager.WebCallBack() {
			@Override
			public void onWebSuccess(String data, String msg) {
				// Results are appended, so calling this twice with the same list would repeat
				// every announcement.
				list.addAll(JsonUtil.<Gonggao>parseJsonToList(data, new TypeToken<List<Gonggao>>() {
				}.getType()));
				// With zero announcements no message is sent, and the "暂无公告" text stays visible.
				if (!list.isEmpty()) {
					handler.sendEmptyMessage(1);
				}
			}
		});
	}
}
