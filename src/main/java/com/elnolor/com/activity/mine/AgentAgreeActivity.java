/*
 * Displays the agreement page from the "url" extra in a WebView. The agree button posts
 * app/vip/reqToAgent with no parameters. On success the server's message is shown and the screen
 * closes. On failure the message is shown and the screen stays open, so the user can press again.
 */
package com.elnolor.com.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.antbyte.mmsh.R;
import com.elnolor.com.activity.BaseActivity;
import com.elnolor.com.utils.ToastUtil;
import com.elnolor.com.utils.http.HttpManager;

/**
 * 代理商协议：extra url 的协议页；“同意并申请”提交 app/vip/reqToAgent，成功后关闭。
 */
public class AgentAgreeActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_agent_agree);
		((TextView) findViewById(R.id.tv_title_des)).setText("代理商协议");
		findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((WebView) findViewById(R.id.webview)).loadUrl(getIntent().getStringExtra("url"));
		findViewById(R.id.agree_tv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				apiReqToAgent();
			}
		});
	}

	private void apiReqToAgent() {
		startLoading();
		// The loading indicator starts before the request and ends in both callbacks, so each
		// press shows it until the server answers.
		HttpManager.getInstance().sendPostRequest(this, "app/vip/reqToAgent", null, new HttpManager.WebCallBack() {
			@Override
			public void onWebSuccess(String result, String msg) {
				endLoading();
				ToastUtil.ToastMessage(msg);
				finish();
			}

			@Override
			public void onWebFailed(String msg) {
				endLoading();
				ToastUtil.ToastMessage(msg);
			}
		});
	}
}
