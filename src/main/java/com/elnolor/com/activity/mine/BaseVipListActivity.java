/*
 * Supplies the shared loading routine for list screens. A subclass sets emptyLlayout, builds an
 * adapter over mList, and calls loadData with a path and an element type. The response's "list"
 * field is parsed and replaces mList's contents in place before the adapter is told to redraw.
 */
package com.elnolor.com.activity.mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elnolor.com.activity.BaseActivity;
import com.elnolor.com.utils.JsonUtil;
import com.elnolor.com.utils.ToastUtil;
import com.elnolor.com.utils.http.HttpManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * app/vip/ 下的一页列表（布局 activity_materiel_list）：把返回的 "list" 读进 mList，没有数据时显示 emptyLlayout。
 * AccountListActivity、MaterielListActivity 共用。
 */
abstract class BaseVipListActivity<T> extends BaseActivity {
	protected View emptyLlayout;
	/**
	 * Created once and only cleared and refilled, never reassigned, so adapters built over it see
	 * every load.
	 */
	protected List<T> mList = new ArrayList<>();

	/** 请求 path，返回的 "list" 按 listType 解析后放进 mList 并刷新 adapter */
	protected void loadData(String path, final Type listType, final RecyclerView.Adapter<?> adapter) {
		startLoading();
		HttpManager.getInstance().sendPostRequest(this, path, null, new HttpManager.WebCallBack() {
			@Override
			public void onWebSuccess(String result, String msg) {
				endLoading();
				List<T> list = null;
				try {
					// Any parse error leaves list null. That case is treated like an empty result:
					// mList is cleared and the empty view is shown.
					list = JsonUtil.parseJsonToList(new JSONObject(result).optString("list"), listType);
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
