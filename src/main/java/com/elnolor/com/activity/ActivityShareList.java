/*
 * Hosts EarnByShareFragment inside the shared fragment-host layout.
 */
package com.elnolor.com.activity;

import android.os.Bundle;

import com.antbyte.mmsh.R;
import com.elnolor.com.fragment.EarnByShareFragment;

/**
 * 分享赚钱：承载 EarnByShareFragment。
 */
public class ActivityShareList extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fragment_host);
		// Runs only on first creation, because after a restore the fragment manager re-adds the
		// saved fragment and adding it again would stack a duplicate.
		if (savedInstanceState == null) {
			getFragmentManager().beginTransaction().add(R.id.fl_content, new EarnByShareFragment()).commit();
		}
	}
}
