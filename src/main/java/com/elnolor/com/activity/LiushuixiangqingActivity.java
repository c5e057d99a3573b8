/*
 * Detail screen for one money record, filled from the extras that LiuShuiActivity sends. It
 * requests the order's details, signed with an MD5 over the sent values. For records other than
 * "10B", a "00" reply supplies a name ("58"), an order number ("30") and a pay type ("31"). These
 * build the source text, and the time comes from the passed createTime. For "10B" records it shows
 * withdrawal text, the amount and the time without reading the reply's fields.
 */
package com.elnolor.com.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.antbyte.mmsh.R;
import com.elnolor.com.utils.CommonUtils;
import com.elnolor.com.utils.Constant;
import com.elnolor.com.utils.MyAsyncTask;
import com.elnolor.com.utils.StringUtil;
import com.elnolor.com.utils.ViewUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

public class LiushuixiangqingActivity extends BaseActivity implements View.OnClickListener {
	private TextView tv_from, tv_money, tv_moneytype, tv_time;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_liushuixiangqing);
		initView();

	}

	private void initView() {

		tv_from = (TextView) findViewById(R.id.tv_from);
		tv_money = (TextView) findViewById(R.id.tv_money);
		tv_moneytype = (TextView) findViewById(R.id.tv_moneytype);
		tv_time = (TextView) findViewById(R.id.tv_time);

		String money = getIntent().getStringExtra("money");
		String moneytype = getIntent().getStringExtra("moneytype");
		String orderId = getIntent().getStringExtra("orderId");
		String time = getIntent().getStringExtra("time");
		// The request is asynchronous, so the views are filled after this method has set the title
		// and back listener.
		sendSubmit(orderId,moneytype,money,time);
		setImmerseLayout(findViewById(R.id.setting_common_back));
		findViewById(R.id.ll_back).setOnClickListener(this);
		TextView tv_title_des = (TextView) findViewById(R.id.tv_title_des);
		tv_title_des.setText("利润明细");
	}

	private void sendSubmit(final String no, final String moneytype, final String money, final String time) {
		HashMap<Integer,String> map = new HashMap<Integer, String>();
		 map.put(0,"0700");
		 map.put(3, "190151");
		 map.put(38,no);
		 map.put(59, Constant.VERSION);
		 // The MD5 input joins the values of keys 0, 3, 38 and 59 in that order, followed by a
		 // key. Changing any of those values means changing this string to match.
		 map.put(64,CommonUtils.Md5("0700190151"+no+Constant.VERSION+"YOUR_MAC_KEY"));
		 String url = Constant.getUrl(map);
		 new MyAsyncTask(new MyAsyncTask.LoadResourceCall() {
			
			@Override
			public void isLoadedContent(String result){
				
				if(StringUtil.isEmpty(result)){
					// Dismissed on both paths, because isLoadingContent shows the dialog before
					// the request.
					loadingDialog.dismiss();
					ViewUtils.makeToast(context, "数据异常", 1000);
					return;
				}
				try {
					loadingDialog.dismiss();
					JSONObject resultjson = new JSONObject(result);	
					String returncode = (String) resultjson.get("39");
					
					// The "10B" branch does not check the return code; it only uses the passed
					// extras.
					if(!moneytype.equals("10B")){
						if ("00".equals(returncode)) {
							String name = (String) resultjson.get("58");
							String no = (String) resultjson.get("30");
							String paytype = (String) resultjson.get("31");
							
							if(!money.equals("")||money!=null){
								tv_money.setText(money.toString().trim());
							}
							if(!moneytype.equals("")||moneytype!=null){
								if(moneytype.equals("10A")){//分润
									tv_moneytype.setText("分润");
									
									String desc = "";
									// The order of the checks decides the label. An order number
									// containing both Constant.PRODUCT_SHORT and "M" gets the
									// first label here, but in the 10C branch below "M" is checked
									// first.
									if(no.contains(Constant.PRODUCT_SHORT)){
										desc = name + "代还分润";
									}else if(no.contains("M")){
										desc = name + "升级会员分润";
									}else if(no.contains("T")){
										desc = name + "升级推广商分润";
									}else if(paytype.equals("ZFB") || paytype.equals("WX")){//支付宝 微信类型
										desc = name + "扫码分润";
									}else{//银联快捷
										desc = name + "银联快捷分润";
									}
									tv_from.setText(desc.toString().trim());
								}else if(moneytype.equals("10B")){
									tv_moneytype.setText("提现");
									tv_from.setText("自主提现");
								}else if(moneytype.equals("10C")){//返佣
									tv_moneytype.setText("返佣");
									
									String desc = "";
									if(no.contains("M")){
										desc = name + "升级会员分润";
									}else if(no.contains(Constant.PRODUCT_SHORT)){
										desc = name + "代还分润";
									}else if(no.contains("T")){
										desc = name + "升级推广商分润";
									}else if(no.contains("Z")){
										desc = name + "激活返佣";
									}else{//银联快捷
										desc = name + "银联快捷分润";
									}
									tv_from.setText(desc.toString().trim());
								}
								tv_money.setText(money.toString().trim());
								//转换
									  JSONObject json = new JSONObject(time);
									  String b=json.getString("time");
									  String realtime = "";
									    
									  SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
									   
									  // The first 10 digits of the millisecond string are taken as
									  // seconds and multiplied back. For example "1500000000123"
									  // becomes 1500000000, then 1500000000000 ms, so the
									  // milliseconds are dropped.
									  long lcc = Long.valueOf(b.substring(0,10));
									  realtime= format.format(new Date(lcc*1000));
									  tv_time.setText(realtime);
							}
							
						}
					}else{
						tv_money.setText(money.toString().trim());
						//转换
					  JSONObject json = new JSONObject(time);
					  String b=json.getString("time");
					  String realtime = "";
					    
					  SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					   
					  long lcc = Long.valueOf(b.substring(0,10));
					  realtime= format.format(new Date(lcc*1000));
					  tv_time.setText(realtime);
						tv_moneytype.setText("提现");
						tv_from.setText("自主提现");
					}
				} catch (Exception e) {
					ViewUtils.makeToast(context, "系统异常", 1000);
				}
				
			}
			
			@Override
			public void isLoadingContent() {
				// Shows the existing loadingDialog; unlike LiuShuiActivity, this screen does not
				// create it here.
				loadingDialog.show();
			}
		}).execute(url);
	}
	@Override
	public void onClick(View v) {
		// Rapid repeat taps are ignored before the view id is checked.
		if (CommonUtils.isFastDoubleClick())
			return;
		if (v.getId() == R.id.ll_back) {
			ViewUtils.overridePendingTransitionBack(this);
		}
	}
}
