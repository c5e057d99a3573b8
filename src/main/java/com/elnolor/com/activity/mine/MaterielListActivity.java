/*
 * Shows promotional images in a two-column grid that BaseVipListActivity fills from
 * app/vip/materielList. Tapping an image gathers every loaded image URL and opens
 * PhotosPreviewActivity at the tapped position. ButterKnife binds the title view, and click()
 * closes the screen when given the ll_back view.
 */
package com.elnolor.com.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.antbyte.mmsh.R;
import com.google.gson.reflect.TypeToken;
import com.elnolor.com.activity.image.PhotosPreviewActivity;
import com.elnolor.com.adapter.MaterielAdapter;
import com.elnolor.com.adapter.OnItemClickListener;
import com.elnolor.com.model.MaterialBean;

import java.util.List;

/**
 * 推广素材：app/vip/materielList 的素材图，两列；点一张看大图。
 */
public class MaterielListActivity extends BaseVipListActivity<MaterialBean> {
	/**
	 * Package-private and unset until ButterKnife.bind runs, so setText must come after that call.
	 */
	TextView tv_title_des;
	private MaterielAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_materiel_list);
		ButterKnife.bind(this);
		tv_title_des.setText("推广素材");
		emptyLlayout = findViewById(R.id.empty_llayout);
		RecyclerView rv = (RecyclerView) findViewById(R.id.rv);
		rv.setLayoutManager(new GridLayoutManager(this, 2));
		adapter = new MaterielAdapter(this, mList, new OnItemClickListener() {
			@Override
			public void onClick(View view, Object bean, int position) {
				// URLs are collected at tap time from the current mList, so the preview matches
				// the loaded items. Tapping the third of five opens at "3/5".
				String[] urls = new String[mList.size()];
				for (int i = 0; i < urls.length; i++) urls[i] = mList.get(i).getImgUrl();
				Intent intent = new Intent(MaterielListActivity.this, PhotosPreviewActivity.class);
				intent.putExtra("list", urls);
				intent.putExtra("position", position);
				startActivity(intent);
			}
		});
		rv.setAdapter(adapter);
		loadData("app/vip/materielList", new TypeToken<List<MaterialBean>>() {
		}.getType(), adapter);
	}

	public void click(View view) {
		if (view.getId() == R.id.ll_back) finish();
	}
}
