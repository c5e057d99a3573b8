/*
 * Lists the payment channels the server offers, lets the user pick one, checks whether a card is
 * bound for that channel, and then opens either the plan screen or the bind-card screen. onCreate
 * runs initView, which reads the launch extras, and then initData, which wires the title bar and
 * fires requestData. A successful response replaces channelList, fills or refreshes AccountAdapter
 * and builds the drop-down popup behind tv_right. A tap on a row or its choose button calls
 * requestBindStatus, whose result starts MakeDesignActivity for a result or, through the handler,
 * BindCardActivity. Both adapters and every click handler read channelList by position.
 */
package com.elnolor.com.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.antbyte.mmsh.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.elnolor.com.model.BindCard;
import com.elnolor.com.model.ChannelBean;
import com.elnolor.com.model.CreditCardBean;
import com.elnolor.com.utils.CommonUtils;
import com.elnolor.com.utils.Constant;
import com.elnolor.com.utils.LogUtil;
import com.elnolor.com.utils.MyAsyncTask;
import com.elnolor.com.utils.StorageCustomerInfoUtil;
import com.elnolor.com.utils.ViewUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChooseAccountActivity1 extends BaseActivity{

	/**
	 * Created on the first successful channel load; later loads only call notifyDataSetChanged,
	 * because the adapter reads the channelList field on every call.
	 */
	private AccountAdapter myAdapter;
	private ListView lv;
	/**
	 * Request code for MakeDesignActivity; onActivityResult acts only on results that carry it.
	 */
	private final static int RESULT_REQUEST_CODE = 1000;
	/**
	 * Taken from the "zhia" extra; it selects "QYK" or "YK" for field 43 of the channel request.
	 */
	private boolean isQykMode;
	CreditCardBean bindCard;

	/**
	 * Replaced as a whole by each successful requestData, so list positions always refer to the
	 * latest server list.
	 */
	private List<ChannelBean.Channel> channelList = new ArrayList<ChannelBean.Channel>();
	private TextView title,back,tv_right;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_choose_account);

		initView();
		initData();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Both checks must pass, so a cancelled plan screen or another request code leaves this
		// screen open.
		if (RESULT_OK == resultCode&&requestCode==RESULT_REQUEST_CODE) {
			setResult(RESULT_OK);
			finish();
		}
	}

	private void initView() {
		// Null when the caller passed no "BindCard" extra; the copy below is then skipped.
		bindCard = (CreditCardBean) getIntent().getSerializableExtra("BindCard");
		// 卡片页、智能还款只给 BindCard：把卡的值随 getIntent() 交给制定计划
		if (bindCard != null) getIntent().putExtra("bankAccount", bindCard.getAccNo()).putExtra("bindId", bindCard.getId())
				.putExtra("limit", bindCard.getCreditLimit()).putExtra("billDay", bindCard.getBillDay())
				.putExtra("payDay", bindCard.getRepaymentDay()).putExtra("bankCode", bindCard.getBankCode());
		isQykMode = getIntent().getBooleanExtra("zhia", false);
		lv = (ListView) findViewById(R.id.lv);
		title = (TextView) findViewById(R.id.tv_title_des);
		tv_right = (TextView) findViewById(R.id.tv_right);
		back = (TextView) findViewById(R.id.back_text);
	}

	/**
	 * Must run after initView because it uses title, tv_right, back and lv.
	 */
	private void initData() {
		
		title.setText("选择商户");
		tv_right.setText("限额说明");
		tv_right.setVisibility(View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		// Asynchronous; the list stays empty until the response callback fills it.
		requestData();

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, final int i,
					long l) {
				// Debounces taps so one quick double tap does not send two status requests.
				if (CommonUtils.isFastDoubleClick()) {
					return;
				}
				requestBindStatus(channelList.get(i));



			}
		});



	}

	/**
	 * Runs after every successful channel load and sets a new click listener on tv_right each
	 * time, so the newest popup replaces the earlier one; no listener is set on tv_right in this
	 * file before the first load.
	 */
	private void initPop() {
		View popupWindow_view = LayoutInflater.from(this).inflate(R.layout.pingtai, null, false);
		RecyclerView recyclerView = popupWindow_view.findViewById(R.id.recyclerView);
		recyclerView.setLayoutManager(new LinearLayoutManager(context));
		ChannelAdapter channelAdapter = new ChannelAdapter(channelList);
		channelAdapter.bindToRecyclerView(recyclerView);
		channelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
				Intent intent = new Intent(context, TravelFlatActivity.class);
				intent.putExtra("channel", (Serializable) channelList.get(i));
				startActivity(intent);
			}
		});
		// Width wraps the content, height is fixed at 400 pixels, and the popup does not take
		// focus.
		final PopupWindow popupWindow = new PopupWindow(popupWindow_view, WindowManager.LayoutParams.WRAP_CONTENT, 400, false);
		// The background set here, together with setOutsideTouchable, lets a tap outside the popup
		// close it.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.setContentView(popupWindow_view);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setTouchable(true);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
			}
		});
		tv_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.showAsDropDown(tv_right);
			}
		});
	}

	/**
	 * Fetches the channel list; field 64 is computed from the map as filled so far, so it is put
	 * after all the other fields.
	 */
	public void requestData() {
		HashMap<Integer, String> map = new HashMap<Integer, String>();
		String customerNum = StorageCustomerInfoUtil.getInfo("customerNum",
				ChooseAccountActivity1.this);
		map.put(0, "0700");
		map.put(3, "390013");
		map.put(42, customerNum);
		map.put(43,isQykMode?"QYK":"YK");
		map.put(59, Constant.VERSION);
		map.put(64, Constant.getMacData(map));
		String url = Constant.getUrl(map);
		MyAsyncTask task = new MyAsyncTask(new MyAsyncTask.LoadResourceCall() {
			@Override
			public void isLoadingContent() {
				loadingDialog.show();
			}

			@Override
			public void isLoadedContent(String result) {
				loadingDialog.dismiss();
				// A null or empty response only shows a toast and leaves the current list as it
				// is.
				if(TextUtils.isEmpty(result)){
					ViewUtils.makeToast(context, "通道为空", 1500);
					return;
				}
				Log.d("dfdsfff",result);
				try {
					JSONObject job = new JSONObject(result);
					String code= (String) job.get("39");
					// Field "39" holds the result code; anything other than "00" is shown raw in a
					// toast.
					if("00".equals(code)){
						// Field "57" is itself a JSON string, parsed by Gson, whose acqData
						// becomes the new channelList.
						String channelString = (String) job.get("57");
						Gson g = new Gson();
						ChannelBean channelBean=g.fromJson(channelString,ChannelBean.class);
						channelList = channelBean.getAcqData();
						if (null == myAdapter) {
							myAdapter = new AccountAdapter();
							lv.setAdapter(myAdapter);
						} else {
							myAdapter.notifyDataSetChanged();
						}
						initPop();
					}else{
						ViewUtils.makeToast(ChooseAccountActivity1.this, code, 1500);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ViewUtils.makeToast(context, "数据异常", 1500);
				}
			}
		});
		task.execute(url);
	}

	/**
	 * Checks the bind state for one channel. Field "36" is a JSON array string; the first entry
	 * whose kstatus contains the channel's acqcode (a substring test) decides the outcome.
	 * Example: acqcode "A1" with the entry {kstatus:"A1,B2", status:"开通"} opens the plan screen;
	 * the same entry with any other status opens the bind-card screen. If no entry matches, the
	 * plan screen opens directly.
	 */
	void requestBindStatus(final ChannelBean.Channel channel) {
		// Shown here rather than in isLoadingContent; every path of the callback dismisses it
		// first.
		loadingDialog.show();

		String customerNum = StorageCustomerInfoUtil.getInfo("customerNum",
				context);
		HashMap<Integer, String> map = new HashMap<Integer, String>();
		map.put(0, "0700");
		map.put(3, "390021");
		map.put(42, customerNum);
		map.put(59, Constant.VERSION);
		map.put(64, Constant.getMacData(map));
		String url = Constant.getUrl(map);

		MyAsyncTask task = new MyAsyncTask(new MyAsyncTask.LoadResourceCall() {
			@Override
			public void isLoadingContent() {

			}

			@Override
			public void isLoadedContent(String result) {
				loadingDialog.dismiss();

				LogUtil.d(MakeDesignActivity.class.getSimpleName(), "390021  : "
						+ result);
				if (TextUtils.isEmpty(result)) {
					ViewUtils.makeToast(context, "数据异常", 1000);
					return;
				}

				try {
					JSONObject jsonObject = new JSONObject(result);
					jsonObject.getString("39");
					String array = jsonObject.getString("36");
					JSONArray jsonArray = new JSONArray(array);
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject object = jsonArray.getJSONObject(i);
						if (object.getString("kstatus").contains(channel.getAcqcode())) {
							if (TextUtils.equals("开通", object.getString("status"))) {
								Intent intent = new Intent(ChooseAccountActivity1.this, MakeDesignActivity.class);
								// Copies every extra of this screen's intent, including the card
								// values added in initView, before the channel details are added.
								intent.putExtras(getIntent());
								intent.putExtra("acqcode",          channel.getAcqcode());
								intent.putExtra("isLuodi",          channel.getIsluodi());
								intent.putExtra("isZiXuan",         channel.getIszixuan());
								intent.putExtra("channel", (Serializable) channel);
								// Started for a result so that RESULT_OK from the plan screen also
								// closes this screen.
								startActivityForResult(intent,RESULT_REQUEST_CODE);
							} else {
								// Card not bound for this channel: open the bind-card screen
								ViewUtils.makeToast(ChooseAccountActivity1.this.context, "未绑卡，请先绑卡", 1000);
								// The matching entry travels to the handler as message 0, which
								// reads its type and category.
								Message message = Message.obtain();
								message.what = 0;
								message.obj = object;
								handler.sendMessage(message);
							}
							// Stops at the first matching entry, so later entries and the fallback
							// launch below are skipped.
							return;
						}
					}
					// Reached only when no entry in the array names this channel's acqcode.
					Intent intent = new Intent(ChooseAccountActivity1.this, MakeDesignActivity.class);
					intent.putExtras(getIntent());
					intent.putExtra("acqcode",          channel.getAcqcode());
					intent.putExtra("isLuodi",          channel.getIsluodi());
					intent.putExtra("isZiXuan",         channel.getIszixuan());
					intent.putExtra("channel", (Serializable) channel);
					startActivityForResult(intent,RESULT_REQUEST_CODE);
				} catch (JSONException e) {
					e.printStackTrace();
					ViewUtils.makeToast(context, "数据异常", 1000);
				}
			}
		});
		task.execute(url);
	}

	public class AccountViewHodler {

		public TextView zixuan;
		public TextView luodi;
		public TextView choose;
		public TextView charge_type, fee, fee_tv, limit_once, trade_time,
				limit_type;
		public LinearLayout llt;
	}

	/**
	 * Created during field initialisation, so it is bound to the looper of the thread that builds
	 * the activity, the main thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				try {
					JSONObject jsonObject = (JSONObject) msg.obj;
					Intent intent = new Intent(context, BindCardActivity.class);
					// A missing "type" throws JSONException, which is only printed, so no screen
					// opens; "category" is optional.
					intent.putExtra("type", jsonObject.getString("type"));
					if(jsonObject.has("category")){
						intent.putExtra("category", jsonObject.getString("category"));
					}
					startActivity(intent);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Reads the outer channelList directly, so getCount follows each reassignment of that field.
	 */
	private class AccountAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return channelList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View view, ViewGroup viewGroup) {
			AccountViewHodler hodler;
			// Recycles rows: the holder is created once per inflated view and stored in its tag.
			if (view == null) {
				hodler = new AccountViewHodler();
				view = LayoutInflater.from(context).inflate(R.layout.account_list, null);
				hodler.charge_type = (TextView) view
						.findViewById(R.id.charge_type);
				hodler.fee = (TextView) view.findViewById(R.id.fee);
				hodler.fee_tv = (TextView) view.findViewById(R.id.fee_tv);
				hodler.limit_once = (TextView) view
						.findViewById(R.id.limit_once);
				hodler.limit_type = (TextView) view
						.findViewById(R.id.limit_type);
				hodler.trade_time = (TextView) view
						.findViewById(R.id.trade_time);
				hodler.zixuan = (TextView) view.findViewById(R.id.zixuan);
				hodler.luodi = (TextView) view.findViewById(R.id.luodi);
				hodler.llt = (LinearLayout) view.findViewById(R.id.llt);
				hodler.choose = (TextView) view.findViewById(R.id.choose);
				view.setTag(hodler);
			} else {
				hodler = (AccountViewHodler) view.getTag();
			}
			// Reset on every bind so the tap uses this row's current position, not the position of
			// the row the view was first made for.
			hodler.choose.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (CommonUtils.isFastDoubleClick()) {
						return;
					}
					requestBindStatus(channelList.get(position));
				}
			});
			hodler.charge_type.setText(channelList.get(position).getChannelName());
			String remark = channelList.get(position).getRemark();
			// Remark split by commas: "a,b,c" gives fee "a,b", shows llt and sets limit_type to
			// "c"; "a" gives fee "a" and hides llt; parts after the third are ignored.
			String[] strs = remark.split(",");
			if (strs.length >= 2) {
				hodler.fee.setText(strs[0] + "," + strs[1]);
			} else {
				hodler.fee.setText(strs[0]);
			}
			if (strs.length < 3) {
				hodler.llt.setVisibility(View.GONE);
			} else {
				hodler.llt.setVisibility(View.VISIBLE);
				hodler.limit_type.setText(strs[2]);
			}
			hodler.fee_tv.setText(channelList.get(position).getRate());
			hodler.limit_once.setText(channelList.get(position).getLimit());
			hodler.trade_time.setText(channelList.get(position).getT0date());
			// Only the exact string "1" counts as set; null or any other value gives the negative
			// label, and the same rule holds for isluodi below.
			if (TextUtils.equals("1", channelList.get(position)
					.getIszixuan())) {
				hodler.zixuan.setText("自选商户");
			} else {
				hodler.zixuan.setText("不能自选商户");
			}
			if (TextUtils.equals("1", channelList.get(position)
					.getIsluodi())) {
				hodler.luodi.setText("落地计划");
			} else {
				hodler.luodi.setText("不是落地计划");
			}
			return view;
		}
	}

	/**
	 * Popup list rows that show only the channel name; the list is fixed when the adapter is
	 * constructed.
	 */
	private class ChannelAdapter extends BaseQuickAdapter<ChannelBean.Channel, BaseViewHolder> {

		public ChannelAdapter(List<ChannelBean.Channel> channelList) {
			super(R.layout.item_channel, channelList);
		}

		@Override
		protected void convert(BaseViewHolder helper, ChannelBean.Channel item) {
			helper.setText(R.id.tv_name, item.getChannelName());
		}
	}

	/**
	 * Copies the bound card's fields into extras for LookDataActivity; the bankCode extra receives
	 * getBANK_NAME().
	 */
	public void onInputFinish_(BindCard bindCard) {
		Intent intent = new Intent();
		intent.setClass(ChooseAccountActivity1.this.context,
				LookDataActivity.class);
		intent.putExtra("bankAccount", bindCard.getBANK_ACCOUNT());
		intent.putExtra("limit", bindCard.getLIMIT_MONEY());
		intent.putExtra("billDay", bindCard.getBILL_DAY());
		// Concatenation with an empty string makes payDay a String extra, whatever type the getter
		// returns.
		intent.putExtra("payDay", "" + bindCard.getREPAYMENT_DAY());
		intent.putExtra("bankCode", bindCard.getBANK_NAME());
		intent.putExtra("expiryDay", bindCard.getExpdate());
		intent.putExtra("cvn", bindCard.getCvn());
		intent.putExtra("bindId", bindCard.getID());
		intent.putExtra("phone", bindCard.getBANK_PHONE());
		intent.putExtra("idCard", bindCard.getID_CARD_NUMBER());
		ChooseAccountActivity1.this.context.startActivity(intent);
	}
}
