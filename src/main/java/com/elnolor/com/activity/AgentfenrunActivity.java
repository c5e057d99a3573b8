package com.elnolor.com.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.antbyte.mmsh.R;

/**
 * 代理分润：登录时选择“继续登录”的代理商进入此页。
 */
public class AgentfenrunActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_agentfenrun);
		((TextView) findViewById(R.id.tv_title_des)).setText("代理分润");
	}
}
