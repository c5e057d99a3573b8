/*
 * Lets the user pick a quick-pay channel for the amount passed in the "money" extra. On creation
 * it sends a numbered-field request through MyAsyncTask, parses field 57 of a "00" reply into
 * channelList, and shows that list through MyAdapter. Tapping a row toggles its tag between "1"
 * and "2" and shows the amount left after the rate and the fixed fee. Confirm checks the time
 * window, the selection tag and the channel's limit range, then opens ChoicePopWindows over a
 * dimmed window. selectPos and channelList are shared by both click paths, so confirm acts on the
 * row tapped last.
 */
package com.elnolor.com.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.antbyte.mmsh.R;
import com.google.gson.Gson;
import com.elnolor.com.common.CommonAdapter;
import com.elnolor.com.common.CommonViewHolder;
import com.elnolor.com.model.ChannelBean;
import com.elnolor.com.model.ChannelBean.Channel;
import com.elnolor.com.utils.Constant;
import com.elnolor.com.utils.DateUtil;
import com.elnolor.com.utils.MyAsyncTask;
import com.elnolor.com.utils.StorageCustomerInfoUtil;
import com.elnolor.com.utils.ViewUtils;
import com.elnolor.com.view.ChoicePopWindows;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/*选择快捷支付*/
public class ActivityWuka extends BaseActivity{
	@BindView(R.id.ll_back)
	LinearLayout ll_back;
	@BindView(R.id.tv_receive)
	TextView tv_receive;
	@BindView(R.id.lv_channel)
	ListView lv_channel;
	@BindView(R.id.tv_payAmount)
	TextView tv_payAmount;
	@BindView(R.id.bt_confirm)
	Button bt_confirm;
	@BindView(R.id.ll_selectEntryWay)
	LinearLayout ll_selectEntryWay;
	
	/**
	 * Amount as received, possibly with thousands commas; every arithmetic use strips "," before
	 * parsing it to BigDecimal.
	 */
	String money;
	private List<Channel> channelList;
	private MyAdapter myAdapter;
	/**
	 * Starts at 0, so confirm checks the first channel when no row was tapped, and rejects it
	 * while that channel's tag is "1".
	 */
	int selectPos = 0;
	
	/**
	 * Set by confirm from the chosen channel's limit text just before the range check.
	 */
	BigDecimal max;
	BigDecimal min;
	
	ChoicePopWindows choicePopWindows;
	
	/**
	 * Icon address handed to the popup; because it is a field, an acqcode with no branch below
	 * keeps the address from the previous confirm.
	 */
	String url = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wuka);
		ButterKnife.bind(this);
		money = getIntent().getStringExtra("money");
		initData();
	}

	void initData() {
		channelList = new ArrayList<Channel>();
		tv_payAmount.setText("￥"+money);
		((TextView)findViewById(R.id.tv_title_des)).setText("选择快捷通道");
		lv_channel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The tag is toggled before selectPos is updated, and the row is redrawn through
				// myAdapter inside setOtherState.
				setOtherState(position);
				selectPos = position;

				Channel channel = channelList.get(position);
				BigDecimal rate = new BigDecimal(channel.getRate()).setScale(2, BigDecimal.ROUND_HALF_UP);
				BigDecimal moneys = new BigDecimal(money.replace(",", "")).setScale(2, BigDecimal.ROUND_HALF_UP);
				// Example: rate "0.6" and money "1,000" give rate 0.60 and moneys 1000.00, so the
				// charge is 0.60 / 100 × 1000.00 = 6.00; a remark with 2 between ":" and "元" then
				// leaves 992.00.
				BigDecimal charge = rate.divide(new BigDecimal(100)).multiply(moneys);
				// 单笔手续费取自备注中“:”与“元”之间的数字
				BigDecimal singlefee = new BigDecimal(channel.getRemark().substring(channel.getRemark().indexOf(":")+1, channel.getRemark().indexOf("元")));
				// Only the final difference is rounded half-up to two places; the charge itself
				// keeps full precision.
				BigDecimal receiverMoney = moneys.subtract(charge)
						.subtract(singlefee).setScale(2,BigDecimal.ROUND_HALF_UP);
				
				tv_receive.setText("到账金额："+receiverMoney.toString());
			}
		});
		// Request fields are keyed by number. Constant.getMacData receives the map after fields 0,
		// 3, 42 and 59 are set, so those entries must be in place before field 64 is computed.
		// Constant.getUrl then builds the address from all five.
		HashMap<Integer,String> map = new HashMap<>();
		String customerNum = StorageCustomerInfoUtil.getInfo("customerNum",this);
		map.put(0,"0700");
		map.put(3,"390013");
		map.put(42,customerNum);
		map.put(59, Constant.VERSION);
		map.put(64,Constant.getMacData(map));
		// Local variable shadows the url field; the field is used only by the confirm path.
		String url = Constant.getUrl(map);

		new MyAsyncTask(new MyAsyncTask.LoadResourceCall() {
			@Override
			public void isLoadingContent() {
			}

			@Override
			public void isLoadedContent(final String responseText) {
				if (TextUtils.isEmpty(responseText)) {
					ViewUtils.makeToast(context, "通道为空", 1500);
					return;
				}
				Log.d("dfdsfff",responseText);
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(responseText);
					// Field 39 carries the reply code; any code other than "00" is shown to the
					// user as-is.
					String respCode = (String) jsonObject.get("39");
					if("00".equals(respCode)){
						String channel = (String) jsonObject.get("57");
						//解析数据
						ChannelBean channelBean = new Gson().fromJson(channel, ChannelBean.class);
						//获取acqData
						channelList = channelBean.getAcqData();
						// The adapter is created on the first reply; later replies swap its data
						// and refresh. setOtherState relies on the adapter existing, which holds
						// once rows are on screen.
						if (myAdapter == null) {
							myAdapter = new MyAdapter(ActivityWuka.this,
									channelList, R.layout.item_lv_channel);
							lv_channel.setAdapter(myAdapter);
						} else {
							myAdapter.setListData(channelList);
							myAdapter.notifyDataSetChanged();
						}
					}else{
						ViewUtils.makeToast(ActivityWuka.this, respCode, 1500);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ViewUtils.makeToast(ActivityWuka.this, "数据解析异常", 1500);
				}
			}
		}).execute(url);
	}
	
	@OnClick({R.id.ll_back,R.id.bt_confirm})
	void onClick(View view) {
		switch (view.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.bt_confirm:
			// Time window is checked before anything that reads the channel list.
			if(!DateUtil.isBelongWithDrawTime()) {
				ViewUtils.makeToast(context, "无卡支付时间为：0:00- 22:00，请在该时间段内操作", 1500);
				return;
			}
			if(channelList.size() == 0){
				ViewUtils.makeToast(context, "暂无通道", 1500);
				return;
			}
			Channel channelBean = channelList.get(selectPos);
			// Tag "1" marks an unselected row, so a row tapped twice (back to "1") is refused
			// here.
			if(channelBean.getTag().equals("1")) {
				ViewUtils.makeToast(ActivityWuka.this,"请选择通道",1500);
				return;
			}
				// Text before "-" is the minimum, and text between "-" and the first "/" is the
				// maximum. For example, "100-5000/" gives min 100 and max 5000.
				String limit = channelBean.getLimit();
				min = new BigDecimal(limit.substring(0,limit.indexOf("-")));
				max = new BigDecimal(limit.substring(limit.indexOf("-")+1,limit.indexOf("/")));

			boolean ischecksdk = false;

			// acqcode chooses the popup icon and the ischeck flag; 8062 and 8068 share one icon
			// and are the only codes that set ischecksdk to true.
			if (channelBean.getAcqcode().equals("8046")) {
				url = "http://icons.payment.example:80/icon/icon_channel_2.png";
				ischecksdk = false;
			}else if (channelBean.getAcqcode().equals("8056")) {
				url = "http://icons.payment.example:80/icon/icon_channel_1.png";
				ischecksdk = false;
			}else if (channelBean.getAcqcode().equals("8058")) {
				url = "http://icons.payment.example:80/icon/icon_channel_3.png";
				ischecksdk = false;
			}else if (channelBean.getAcqcode().equals("8062")) {
				url = "http://icons.payment.example:80/icon/icon_channel_4.png";
				ischecksdk = true;
			}else if (channelBean.getAcqcode().equals("8068")) {
				url = "http://icons.payment.example:80/icon/icon_channel_4.png";
				ischecksdk = true;
			}else{
				ischecksdk = false;
			}

			BigDecimal moneyB = new BigDecimal(money.replace(",",""));

			// Both bounds are inclusive: with min 100 and max 5000, amounts of 100 and 5000 pass,
			// while 5000.01 is refused.
			if(min.compareTo(moneyB) > 0 || moneyB.compareTo(max) > 0){
				ViewUtils.makeToast(context,"交易金额应大于"+min.toString()+"小于"+max.toString(),1500);
				return;
			}
			popWin(channelBean,url,ischecksdk);
			break;
			
		}
	}
	
	
	
	
	/**
	 * Re-reads the extra instead of using the money field; BigDecimal parsing after removing
	 * commas turns "1,000.50" into "1000.50" for the popup.
	 */
	void popWin(Channel channelBean,String url,boolean ischeck) {

		String moneyText = getIntent().getStringExtra("money");
		String money = String.valueOf(new BigDecimal(moneyText.replace(",", "")));
		choicePopWindows = new ChoicePopWindows(context,money,channelBean,url,ischeck);

		// 显示窗口
		choicePopWindows.showAtLocation((View) findViewById(R.id.bt_confirm),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置

		// Dims the whole window to half opacity; the dismiss listener below restores it to 1, so
		// every path that closes the popup undims the screen.
		backgroundAlpha(0.5f);

		//添加pop窗口关闭事件
		choicePopWindows.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
			}
		});
	}

	/**
	 * Changes the alpha of this activity's entire window through its LayoutParams, not of a single
	 * view.
	 */
	public void backgroundAlpha(float alpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = alpha;
		getWindow().setAttributes(lp);
	}


	class MyAdapter extends CommonAdapter<Channel> {
		public MyAdapter(Context context, List<Channel> listData, int layoutResId) {
			super(context, listData, layoutResId);
		}
		@Override
		public void convert(CommonViewHolder commonViewHolder, Channel element) {
			// The remark is shown with its ASCII ":" replaced by "：" for display only; the click
			// handler still parses the raw remark's ASCII colon.
			commonViewHolder.setText(R.id.tv_channelName, element.getChannelName())
							.setText(R.id.tv_dealRate, "费率："+element.getRate()+"%")
							.setText(R.id.tv_remark, element.getRemark().replace(":","："))
							.setText(R.id.tv_limitPerTimes, "单笔限额："+element.getLimit())
							.setText(R.id.tv_dealTimes, "交易时间："+element.getT0date());
			ImageView iv_circle = (ImageView) commonViewHolder.getView(R.id.iv_circle);
			// Only tag "2" draws the checked circle, so the list mirrors the tags set in
			// setOtherState.
			if (element.getTag().equals("2")) {
				iv_circle.setBackgroundResource(R.drawable.circle_check);
			} else {
				iv_circle.setBackgroundResource(R.drawable.circle_uncheck);
			}
		}
	}

	// 切换所选通道的选中状态，其余通道置为未选中
	private void setOtherState(int pos) {
		for (int i = 0; i < channelList.size(); i++) {
			Channel bean = channelList.get(i);
			// A second tap on the already-selected row sets it back to "1", so a row can be
			// deselected.
			if (pos == i) {
				if (bean.getTag().equals("1")) {
					bean.setTag("2");
				} else {
					bean.setTag("1");
				}
			} else {
				bean.setTag("1");
			}
		}
		myAdapter.notifyDataSetChanged();
	}
	
	 @Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		 super.onActivityResult(requestCode, resultCode, data);
		 // Only a RESULT_OK for request code 9002 closes this screen; other results leave the
		 // channel list open.
		 if (requestCode == 9002 && resultCode == RESULT_OK) {
			 finish();
		 }
	 }
	
}
