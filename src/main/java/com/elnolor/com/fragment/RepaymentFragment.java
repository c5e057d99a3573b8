/*
 * Shows the user's bound credit cards in a pull-to-refresh list and builds a selection of per-card
 * plans, which the plan button passes to YuLanPlanActivity. The stored "isYangka" flag controls
 * the screen: while it reads "0", no cards are loaded and an activation dialog is offered instead,
 * either by code or by paying through weixinpayActivity. Tapping a card first asks the server
 * about it; a "00" reply starts CreatePlanActivity for a result, and onActivityResult turns that
 * result into a SupportCardList entry. Each reload of the cards empties the selection, so plans
 * made before a refresh are dropped.
 */
package com.elnolor.com.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.antbyte.mmsh.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.elnolor.com.activity.CreatePlanActivity;
import com.elnolor.com.common.CommonAdapter;
import com.elnolor.com.common.CommonViewHolder;
import com.elnolor.com.activity.BindCardActivity;
import com.elnolor.com.activity.MyPlanActivity;
import com.elnolor.com.activity.YuLanPlanActivity;
import com.elnolor.com.activity.weixinpayActivity;
import com.elnolor.com.model.BindCard;
import com.elnolor.com.model.SupportCardList;
import com.elnolor.com.utils.CommonUtils;
import com.elnolor.com.utils.Constant;
import com.elnolor.com.utils.LogUtil;
import com.elnolor.com.utils.MyAsyncTask;
import com.elnolor.com.utils.NetUtils;
import com.elnolor.com.utils.StorageCustomerInfo02Util;
import com.elnolor.com.utils.StorageCustomerInfoUtil;
import com.elnolor.com.utils.ViewUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

// 还款页面
public class RepaymentFragment extends Fragment {

	/**
	 * Plans made so far, one per accepted CreatePlanActivity result; sent as the "cardList" extra
	 * and emptied whenever the cards are reloaded.
	 */
	List<SupportCardList> selectList;
	/**
	 * Card ids kept in step with selectList: added in onActivityResult and cleared at the same
	 * points.
	 */
	List<String> selectId;
	TextView tv_right;
	/**
	 * Hosting activity captured in onCreate; used as the Context for every request, toast and
	 * intent in this fragment.
	 */
	Activity context;
	PullToRefreshListView pull_to_refresh_listview;
	private FrameLayout fl_nodata;
	String isYangka = "0";// 判断是否养卡费（真实1是,0否）
	String TAG = "RepaymentFragment";
	/**
	 * Cards from the latest load; requestDatas replaces this list at the start of each call, and
	 * list taps index into it.
	 */
	ArrayList<BindCard> datas;

	Button plan_btn;// 计划按钮

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_huankuan, null);

		selectList = new ArrayList<SupportCardList>();
		selectId = new ArrayList<String>();

		// initData must run before begin, because begin uses the list view and the isYangka value
		// that initData reads from storage.
		initData(view);

		begin();
		return view;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Checks the in-memory isYangka, which is re-read from storage only in initData and on
		// pull-to-refresh, so an activation saved by the dialog is seen here only after one of
		// those.
		if (getUserVisibleHint()) {
			if (isYangka.equals("0")) {
				createDiglog();
			}
		}
	}

	void initData(View view) {
		isYangka = StorageCustomerInfo02Util.getInfo("isYangka", context);
		((TextView) view.findViewById(R.id.tv_title_des)).setText("制定计划");
		view.findViewById(R.id.ll_back).setVisibility(View.INVISIBLE);

		plan_btn = (Button) view.findViewById(R.id.plan_btn);
		fl_nodata = (FrameLayout) view.findViewById(R.id.fl_nodata);
		pull_to_refresh_listview = (PullToRefreshListView) view
				.findViewById(R.id.pull_to_refresh_listview);

		tv_right = (TextView) view.findViewById(R.id.tv_right);
		tv_right.setVisibility(View.VISIBLE);
		tv_right.setText("我的计划");
		tv_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(context, MyPlanActivity.class));
			}
		});

		plan_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// An empty selection blocks the preview; otherwise the whole list goes as one
				// extra, which works because selectList is an ArrayList and so Serializable.
				if (selectList.size() == 0) {
					ViewUtils.makeToast(context, "请选择卡", 150);
				} else {
					Intent intent = new Intent(context,
							YuLanPlanActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("cardList", (Serializable) selectList);
					intent.putExtras(bundle);
					startActivity(intent);
				}

			}
		});

		pull_to_refresh_listview
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {

						// Re-reads the flag so that an activation made since the view was built
						// takes effect on the next pull.
						isYangka = StorageCustomerInfo02Util.getInfo(
								"isYangka", context);
						if (isYangka.equals("0")) {
							createDiglog();
							// The refresh animation has to be stopped here, since no request is
							// made on this path to call onRefreshComplete later.
							pull_to_refresh_listview.onRefreshComplete();
							return;
						}
						pull_to_refresh_listview.getLoadingLayoutProxy()
								.setLastUpdatedLabel(
										"上次刷新时间:"
												+ CommonUtils.getTime("HH:mm:ss"));
						requestDatas(true, 1);
						// The selection is cleared as soon as the request is sent, before its
						// reply arrives, so old plans never mix with the new card list.
						selectId.clear();
						selectList.clear();
					}
				});

		pull_to_refresh_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The pull-to-refresh list counts its loading header as position 0, so the tapped
				// card sits at arg2 - 1 in datas.
				BindCard card = datas.get(arg2 - 1);
				requestData(card);
			}
		});

	}

	/**
	 * Asks the server about this card. Any reply code other than "00" sends the user to
	 * BindCardActivity with the card and the "36" value as bind type. "00" opens plan creation,
	 * whose result becomes a selection in onActivityResult.
	 */
	void requestData(final BindCard bindCard) {
		String customerName = StorageCustomerInfoUtil.getInfo("customerNum",
				context);
		HashMap<Integer, String> map = new HashMap<Integer, String>();
		map.put(0, "0700");
		map.put(3, "390021");
		map.put(42, customerName);
		map.put(45, bindCard.getBANK_ACCOUNT());// 信用卡卡号
		map.put(59, Constant.VERSION);
		// getMacData sees only the entries put before this line, so any new request field must be
		// added above it.
		map.put(64, Constant.getMacData(map));
		String url = Constant.getUrl(map);
		new MyAsyncTask(new MyAsyncTask.LoadResourceCall() {
			public void isLoadingContent() {

			}

			public void isLoadedContent(String result) {
				// An empty reply is treated as a network failure and opens nothing.
				if (TextUtils.isEmpty(result)) {
					ViewUtils.makeToast(context, "网络异常", 1500);
				} else {
					try {
						JSONObject json = new JSONObject(result);
						String str39 = json.getString("39");
						if (!str39.equals("00")) {
							ViewUtils.makeToast(context, "此卡没有绑定，请先绑定",
									1500);
							Intent intent = new Intent();
							intent.putExtra("bindCard", bindCard);
							intent.setClass(context, BindCardActivity.class);
							// Key "36" is read with getString, so a non-"00" reply that lacks it
							// throws JSONException and no screen opens.
							intent.putExtra("bind_Type", json.getString("36"));
							startActivity(intent);
							ViewUtils.overridePendingTransitionCome(context);
						} else {
							Intent intent = new Intent(context,
									CreatePlanActivity.class);
							intent.putExtra("id", bindCard.getID());
							intent.putExtra("cardNo", bindCard.getBANK_ACCOUNT());
							// Request code 1 is what onActivityResult matches before adding the
							// plan to the selection.
							startActivityForResult(intent, 1);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}).execute(url);
	}

	void begin() {
		// Cards are loaded only after activation; until then the list stays empty until the user
		// pulls to refresh after activating.
		if (!isYangka.equals("0")) {
			pull_to_refresh_listview.getLoadingLayoutProxy().setLastUpdatedLabel(
					"上次刷新时间:" + CommonUtils.getTime("HH:mm:ss"));
			requestDatas(true, 1);

			selectId.clear();
			selectList.clear();
		}

	}

	void createDiglog() {
		
		// Without a stored bank account and all three stored info images, no dialog is shown at
		// all.
		if(!checkCustomerInfoComplete()) return;

		final EditText text = new EditText(context);
		text.setHint("请输入激活码");
		new AlertDialog.Builder(context)
				.setTitle("激活信用卡还款功能")
				.setView(text)
				.setCancelable(false)
				.setPositiveButton("确定",
						new android.content.DialogInterface.OnClickListener() {

							@Override
							public void onClick(final DialogInterface dialog,
									int arg1) {
								final Dialog loadingDialog = ViewUtils.createLoadingDialog(context, "验证中。。。。", true);
								if (TextUtils.isEmpty(text.getText())) {
									Toast.makeText(context, "请输入激活码",
											Toast.LENGTH_LONG).show();
								} else {
									
								HashMap<Integer, String> map = new HashMap<Integer, String>();
								String customerNum = StorageCustomerInfoUtil
										.getInfo("customerNum", context);
								map.put(0, "0700");
								map.put(3, "190211");
								// The typed code is sent as field 8; an empty entry is stopped by
								// the check above and never sent.
								map.put(8, text.getText().toString());
								map.put(42, customerNum);
								map.put(59, Constant.VERSION);
								map.put(64, Constant.getMacData(map));
								String url = Constant.getUrl(map);
								new MyAsyncTask(new MyAsyncTask.LoadResourceCall() {
									public void isLoadingContent() {
										loadingDialog.show();
									}
									public void isLoadedContent(String result) {
										loadingDialog.dismiss();
										// Both the loading dialog and the activation dialog close
										// as soon as any reply arrives, including an empty one.
										dialog.dismiss();
										if (TextUtils.isEmpty(result)) {
											ViewUtils.makeToast(context, "网络异常", 1500);
										} else {
											try {
												JSONObject json = new JSONObject(result);
												String str39 = json.getString("39");
												// Codes "01" to "03" each get their own rejection
												// message; a code outside these and "00" closes the
												// dialog without a message.
												if (str39.equals("01")) {
													ViewUtils.makeToast(context, "激活码不对", 1500);
												} else if (str39.equals("02")) {
													ViewUtils.makeToast(context, "激活码已被使用过", 1500);
												} else if (str39.equals("03")) {
													ViewUtils.makeToast(context, "不属于你代理的激活码", 1500);
												} else if (str39.equals("00")) {
													ViewUtils.makeToast(context, "激活成功", 1500);
													// Only the stored flag changes here; the isYangka
													// field and the card list catch up on the next
													// pull-to-refresh or view rebuild.
													StorageCustomerInfo02Util.putInfo(context, "isYangka", "1");
												}
											} catch (JSONException e) {
												e.printStackTrace();
											}
										}
									}
								}).execute(url);
								}
							}
						}).setNegativeButton("取消", null)
				.setNeutralButton("在线激活", new  android.content.DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						final View view = LayoutInflater.from(context).inflate(R.layout.wxalilayout, null);
						
						new AlertDialog.Builder(context).setTitle("选择支付方式").setView(view).show();
						String unitJhMoney = StorageCustomerInfo02Util.getInfo("jhMoney", context);
						// The stored activation price is multiplied by 100 and kept as a string,
						// e.g. "9.9" becomes "990.0"; a missing or non-numeric value makes the
						// BigDecimal constructor throw.
						final String money = new BigDecimal(unitJhMoney).multiply(
								new BigDecimal("100")).toString();
						
						view.findViewById(R.id.zfb_iv).setOnClickListener(new View.OnClickListener() {//支付宝激活
							@Override
							public void onClick(View arg0) {
								Intent it = new Intent();
								it.setClass(context, weixinpayActivity.class);
								it.putExtra("money", money);
								// The two payment buttons differ only in paytype, "z" here and "w"
								// below; both send the same money, isup and isjihuo extras.
								it.putExtra("paytype", "z");
								it.putExtra("isup", "yes");
								it.putExtra("isjihuo", "2");// 判断是激活还是还款
								startActivity(it);
							}
						});
						view.findViewById(R.id.wx_iv).setOnClickListener(new View.OnClickListener() {//微信激活
							@Override
							public void onClick(View arg0) {
								Intent it = new Intent();
								it.setClass(context, weixinpayActivity.class);
								it.putExtra("money", money);
								it.putExtra("paytype", "w");
								it.putExtra("isup", "yes");
								it.putExtra("isjihuo", "2");// 判断是激活还是还款
								startActivity(it);
							}
						});
						
					}
				}).show();
	}

	// ---------------------------------------------------------------联网请求数据
	private void requestDatas(boolean IsRefreshing, final int method) {

		// A new list is made on every call, so the item listener always indexes the list the
		// latest request fills.
		datas = new ArrayList<BindCard>();

		HashMap<Integer, String> map = new HashMap<Integer, String>();
		String customerNum = StorageCustomerInfoUtil.getInfo("customerNum",
				context);
		map.put(0, "0700");
		map.put(3, "190932");
		map.put(42, customerNum);
		map.put(59, Constant.VERSION);
		map.put(64, Constant.getMacData(map));
		String url = Constant.getUrl(map);
		LogUtil.i("login", url);

		NetUtils.sendStringRequest(context, url, TAG,
				new NetUtils.RequestCallBack() {

					public void successful(String result) {
						if (!TextUtils.isEmpty(result)) {
							try {
								JSONObject json = new JSONObject(result);
								if (json.has("39")) {
									String returnCode = (String) json.get("39"); // 返回的值
									if ("00".equals(returnCode)) {
										String customerInfosString = json
												.getString("57");
										LogUtil.syso("customerInfosString=="
												+ customerInfosString);
										System.out
												.print("返回的是+++++++++++++++"
														+ customerInfosString);
										// An empty "57" leaves the previous adapter and the
										// no-data view as they were.
										if (!TextUtils
												.isEmpty(customerInfosString)) {
											// fastjson maps each array element onto a BindCard,
											// whose getters fill the row layout below.
											List<BindCard> customerInfos = JSONArray
													.parseArray(
															customerInfosString,
															BindCard.class);
											datas.clear();

											for (int i = 0; i < customerInfos
													.size(); i++) {
												BindCard customerInfo = customerInfos
														.get(i);
												datas.add(customerInfo);
											}

											// A new adapter is set on every load instead of
											// updating the old one.
											pull_to_refresh_listview.setAdapter(new CommonAdapter<BindCard>(context, datas, R.layout.plan_card_head) {
												@Override
												public void convert(CommonViewHolder helper, BindCard item) {
													((TextView) helper.getView(R.id.tv_bankName)).setText(item.getShort_cn_name());
													((TextView) helper.getView(R.id.tv_bankEndNum)).setText(item.getBANK_ACCOUNT());
													((TextView) helper.getView(R.id.tv_limit)).setText(item.getLIMIT_MONEY());
													((TextView) helper.getView(R.id.tv_billDay)).setText(item.getBILL_DAY());
													((TextView) helper.getView(R.id.tv_payDay)).setText(item.getREPAYMENT_DAY());
												}
											});

											// The no-data overlay shows only when the server
											// returns an empty array.
											if (datas.size() > 0) {
												fl_nodata
														.setVisibility(View.GONE);
											} else {
												fl_nodata
														.setVisibility(View.VISIBLE);
											}
										}
									} else {
										// Any return code other than "00" is shown as the raw
										// toast text.
										ViewUtils.makeToast(context,
												returnCode, 1500);
									}
								} else {
									ViewUtils.makeToast(context, context
											.getString(R.string.server_error),
											1000);
								}

							} catch (JSONException e) {
								ViewUtils.makeToast(context, context
										.getString(R.string.server_error), 1000);
								e.printStackTrace();
							}
						} else {
							ViewUtils.makeToast(context, context
									.getString(R.string.server_error), 1000);
						}
						// Both the successful and the errored callback end the refresh, so the
						// header stops spinning whatever the outcome.
						pull_to_refresh_listview.onRefreshComplete();
					}

					public void loading() {
					}

					public void errored(String result) {

						pull_to_refresh_listview.onRefreshComplete();
					}
				});

	}

	/**
	 * Holds the last result intent from any child activity, whatever its request or result code.
	 */
	Intent resultIntent;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		resultIntent = data;

		// Only OK results for request 1 become a selection, and each one is appended, so planning
		// the same card twice gives two entries.
		if (resultCode == Activity.RESULT_OK && requestCode == 1) {
			SupportCardList supportCard = new SupportCardList();
			supportCard.setBindCardId(data.getStringExtra("id"));
			supportCard.setCardNo(data.getStringExtra("cardNo"));
			// debtMoney and balanceMoney must come back as numeric strings, or the BigDecimal
			// constructor throws.
			supportCard.setDebtMoney(new BigDecimal(data
					.getStringExtra("debtMoney")));
			supportCard.setBalanceMoney(new BigDecimal(data
					.getStringExtra("balanceMoney")));
			// A missing start or end date defaults to 0.
			supportCard.setStartDate(data.getLongExtra("startDate", 0));
			supportCard.setEndDate(data.getLongExtra("endDate", 0));

			selectList.add(supportCard);
			selectId.add(data.getStringExtra("id"));
		}

	}

	/**
	 * Returns true only when the account and all three stored image URLs are non-empty; TextUtils
	 * counts null as empty, so a key that was never stored counts as missing.
	 */
	private boolean checkCustomerInfoComplete() {

		String bankAccount = StorageCustomerInfo02Util.getInfo("bankAccount", context);
		String infoImageUrl_10M = StorageCustomerInfo02Util.getInfo(
				"infoImageUrl_10M", context);
		String infoImageUrl_10E = StorageCustomerInfo02Util.getInfo(
				"infoImageUrl_10E", context);
		String infoImageUrl_10F = StorageCustomerInfo02Util.getInfo(
				"infoImageUrl_10F", context);

		if (!TextUtils.isEmpty(bankAccount) &&
				!TextUtils.isEmpty(infoImageUrl_10M) && !TextUtils.isEmpty(infoImageUrl_10E)
				&& !TextUtils.isEmpty(infoImageUrl_10F)) {
			return true;
		} else {
			return false;
		}
	}

}
