/*
 * Shows the saved debit cards by hosting a CardListFragment in fl_content. The right-hand "add"
 * text in the title bar opens the card-binding screen, and the back area closes this one.
 */
package com.elnolor.com.activity.card;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.antbyte.mmsh.R;
import com.elnolor.com.activity.BaseActivity;
import com.elnolor.com.fragment.CardListFragment;

/**
 * 我的储蓄卡：内容是 CardListFragment；右上角“添加”进入 BindCashCardActivity。
 */
public class CardListActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_card_list);
		((TextView) findViewById(R.id.tv_title_des)).setText("我的储蓄卡");
		TextView tv_right = (TextView) findViewById(R.id.tv_right);
		tv_right.setVisibility(View.VISIBLE);
		tv_right.setText("添加");
		tv_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(context, BindCashCardActivity.class));
			}
		});
		findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// After a configuration change the fragment manager restores the fragment itself, so
		// adding one here again would stack a second copy.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.fl_content, new CardListFragment()).commit();
		}
	}
}
