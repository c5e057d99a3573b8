/*
 * Hosts ReceiptFragment in the content frame.
 */
package com.elnolor.com.activity;

import android.os.Bundle;

import com.antbyte.mmsh.R;
import com.elnolor.com.fragment.ReceiptFragment;

/**
 * 收款页：承载 ReceiptFragment。
 */
public class ReceiptActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fragment_host);
		// After a recreation the fragment manager restores the fragment itself; adding it again
		// would stack a second copy.
		if (savedInstanceState == null) {
			getFragmentManager().beginTransaction().add(R.id.fl_content, new ReceiptFragment()).commit();
		}
	}
}
