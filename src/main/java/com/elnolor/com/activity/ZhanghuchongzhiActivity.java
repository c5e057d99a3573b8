/*
 * Shows the account balance and starts a top-up. onCreate wires the title bar and calls init, and
 * init sends the first balance request through requestData, which writes the reply's "36" value
 * into yue. A chongzhi click checks the text in jine, converts it through CommonUtils.format and
 * formatMoneyToFen, and hands it with the chosen type to PayActivity. Returning from that screen
 * or from ChongzhitixianActivity, reached through tv_right, calls requestData again, so the shown
 * balance follows any change.
 */
package com.elnolor.com.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.antbyte.mmsh.R;
import com.elnolor.com.utils.CommonUtils;
import com.elnolor.com.utils.Constant;
import com.elnolor.com.utils.MyAsyncTask;
import com.elnolor.com.utils.StorageCustomerInfoUtil;
import com.elnolor.com.utils.StringUtil;
import com.elnolor.com.utils.ViewUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ZhanghuchongzhiActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView yue,chongzhi;
	private EditText jine;
	private RelativeLayout zhifubao,weixin;
	private CheckedTextView zc,wc;
	/**
	 * Sent to PayActivity as "payType". It starts as "z", and the zhifubao/zc and weixin/wc clicks
	 * set it to "z" or "w".
	 */
	private String type="z";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhanghuchongzhi);
		((TextView) findViewById(R.id.tv_title_des)).setText("账户充值");
		((TextView) findViewById(R.id.tv_right)).setText("提现");
		((TextView) findViewById(R.id.tv_right)).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.tv_right)).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_title_des)).setOnClickListener(this);
		((LinearLayout) findViewById(R.id.ll_back)).setOnClickListener(this);
		// init looks up views in the layout set just above, so it must run after setContentView,
		// and it ends by sending the first balance request.
		init();
	}

	private void init(){
		jine=(EditText)findViewById(R.id.jine);
		chongzhi=(TextView)findViewById(R.id.chongzhi);
		yue=(TextView)findViewById(R.id.yue);
		zhifubao=(RelativeLayout)findViewById(R.id.zhifubao);
		weixin=(RelativeLayout)findViewById(R.id.weixin);
		zc=(CheckedTextView)findViewById(R.id.zc);
		wc=(CheckedTextView)findViewById(R.id.wc);
		chongzhi.setOnClickListener(this);
		zhifubao.setOnClickListener(this);
		weixin.setOnClickListener(this);
		requestData();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.tv_right:
			Intent intent = new Intent(context,ChongzhitixianActivity.class);
			// Request code 133 makes onActivityResult reload the balance when this screen returns.
			startActivityForResult(intent, 133);
			break;
		case R.id.chongzhi:    //充值
			String	money = jine.getText().toString();
			if(StringUtil.isEmpty(money)){
				ViewUtils.makeToast(context, "请输入金额", 1000);
				return;
			}
			// Only the exact text "0" is stopped here; any other non-empty input goes on to
			// CommonUtils.format and formatMoneyToFen.
			if(money.equals("0")){
				ViewUtils.makeToast(context, "请输入正确的金额", 1000);
				return;
			}
			money = CommonUtils.formatMoneyToFen(CommonUtils.format(money)).toString();
			Intent pay= new Intent();
			pay.setClass(context, PayActivity.class);
			pay.putExtra("money", money);
			pay.putExtra("isUp", "yes");
			pay.putExtra("zhia", true);
			pay.putExtra("payType",type);
			// Request code 122 makes onActivityResult reload the balance when PayActivity returns,
			// whatever its result code.
			startActivityForResult(pay, 122);
			break;
		case R.id.zhifubao:
		case R.id.zc:
			// The two boxes act as one choice: checking zc clears wc, and a click on an already
			// checked zc clears it. type is set to "z" on every such click, including the one that
			// unchecks zc.
			if(zc.isChecked()){
				zc.setChecked(false);
			}else{
				if(wc.isChecked())wc.setChecked(false);
				zc.setChecked(true);
			}
			type="z";
			break;
		case R.id.weixin:
		case R.id.wc:
			if(wc.isChecked()){
				wc.setChecked(false);
			}else{
				if(zc.isChecked())zc.setChecked(false);
				wc.setChecked(true);
			}
			type="w";
			break;
		default:
			break;
		}
	}
	
	//请求账户余额
	void requestData() {
		HashMap<Integer, String> maps=new HashMap<Integer, String>();
		maps.put(0, "0700");
		maps.put(3, "390089");
		maps.put(42, StorageCustomerInfoUtil.getInfo("customerNum", context));
		maps.put(59, Constant.VERSION);
		// Constant.getMacData reads the map as filled so far, so every other key must be put
		// before key 64 is added.
		maps.put(64, Constant.getMacData(maps));
		
		String url = Constant.getUrl(maps);
		
		Log.d("-------------->", "url = "+url);
		MyAsyncTask task = new MyAsyncTask(new MyAsyncTask.LoadResourceCall() {

			@Override
			public void isLoadingContent() {

			}

			@Override
			public void isLoadedContent(String content) {
				  if (TextUtils.isEmpty(content)) {
						ViewUtils.makeToast(context,"数据异常",1500 );
					  return;
				  }
	            try {
					JSONObject obj=new JSONObject(content);
					String res=obj.getString("39");
					// Only a "39" value of "00" leads to reading "36"; any other code shows a
					// toast. A missing "39" or malformed JSON throws JSONException, which is only
					// printed.
					if(res.equals("00")){
						String e=obj.optString("36");//账户余额
						// optString returns "" when "36" is absent, which passes this check and
						// empties yue, while the text "null" leaves the previous value in place.
						if(e!=null&&!e.equals("null")){ //账户余额
							yue.setText(e);
						}
					}else{
						ViewUtils.makeToast(context,"数据异常",1500 );
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		task.execute(url);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 122) {
			requestData();
		}
		if(requestCode == 133){
			requestData();
		}
	}
	
}
