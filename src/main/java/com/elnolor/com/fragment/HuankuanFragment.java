/*
 * Shows the customer's credit cards whose limit-increase status is the review-passed value in a
 * pull-to-refresh list, and starts a repayment plan when one is tapped. The list loads once from
 * onCreateView through begin and again on every pull; the reply's field "57" carries the cards as
 * a JSON array. A tap first asks the server whether that card is bound: if it is,
 * CreatePlanActivity opens for a result, otherwise BindCardActivity opens. Results from the plan
 * screen are added to selectList and selectId, and selectId blocks the same card from being chosen
 * twice until the next load clears both lists. When the fragment becomes visible and the stored
 * activation flag is "0", a dialog offers activation by code or by paying online.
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
import android.util.Log;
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

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HuankuanFragment extends Fragment {

	/**
	 * Host activity, captured in onCreate; every dialog, toast, storage read and intent here uses
	 * it.
	 */
	Activity context;
	Button plan_btn;
	String TAG = "HuankuanFragment";
	PullToRefreshListView pull_to_refresh_listview;
	/**
	 * Cards shown in the list, in adapter order; it is null until the first successful load.
	 */
	ArrayList<BindCard> datas;
	TextView tv_right, tv_add;
	/**
	 * Plans returned by CreatePlanActivity; it is filled only by onActivityResult and emptied on
	 * each load.
	 */
	List<SupportCardList> selectList;
	/**
	 * Card IDs that already have a plan, kept in step with selectList and checked before a tapped
	 * card is sent to the server.
	 */
	List<String> selectId;
	private FrameLayout fl_nodata;
	/**
	 * Holds the last Intent received in onActivityResult, including a null one.
	 */
	Intent i_intent;
	String isYangka = "0";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// selectList and selectId are created before initData and begin, because begin clears them
		// and the click listeners read them.
		View rootView = inflater.inflate(R.layout.fragment_huankuan, null);
		selectList = new ArrayList<SupportCardList>();
		selectId = new ArrayList<String>();
		initData(rootView);
		begin();
		return rootView;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// isYangka is "0" until initData reads it from storage; a successful activation sets it
		// to "1", which stops this prompt.
		if (getUserVisibleHint() && isYangka.equals("0")) {
			createDiglog();
		}
	}

	void initData(View v) {
		// Replaces the default "0" with the stored flag, so a device that was activated earlier
		// never sees the activation prompt.
		isYangka = StorageCustomerInfo02Util.getInfo("isYangka", context);
		((TextView) v.findViewById(R.id.tv_title_des)).setText("制定计划");
		plan_btn = (Button) v.findViewById(R.id.plan_btn);
		fl_nodata = (FrameLayout) v.findViewById(R.id.fl_nodata);
		// The back control is hidden, which suggests this layout is shown as a page inside its
		// host screen rather than as a standalone screen.
		v.findViewById(R.id.ll_back).setVisibility(View.GONE);
		pull_to_refresh_listview = (PullToRefreshListView) v
				.findViewById(R.id.pull_to_refresh_listview);
		tv_right = (TextView) v.findViewById(R.id.tv_right);
		tv_right.setVisibility(View.VISIBLE);
		tv_right.setText("我的计划");
		tv_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				startActivity(new Intent(context, MyPlanActivity.class));
			}
		});

		plan_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent();
				intent.setClass(context, BindCardActivity.class);
				startActivity(intent);
				ViewUtils.overridePendingTransitionCome(context);
			}
		});

		pull_to_refresh_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						pull_to_refresh_listview.getLoadingLayoutProxy()
								.setLastUpdatedLabel(
										"上次刷新时间:"
												+ CommonUtils
														.getTime("HH:mm:ss"));
						// The new request runs asynchronously, so the lists are cleared before its
						// reply arrives; plans chosen before the pull are forgotten.
						requestDatas(true, 1);
						selectId.clear();
						selectList.clear();
					}

				});

		pull_to_refresh_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {

								// The pull-to-refresh list counts its loading header as position
								// 0, so a tap on position 1 maps to datas index 0.
								BindCard bindCard = datas.get(position - 1);

								// A card already in selectId only gets a toast, so each card can
								// be added to the plan once per load.
								if (selectId.contains(bindCard.getID())) {
									ViewUtils.makeToast(context, "已在计划中",
											1500);
								} else {
									requestData(bindCard);
								}

							}
						});

	}

	/**
	 * Performs the same load-and-reset steps as a pull, without the user dragging the list.
	 */
	void begin() {
		pull_to_refresh_listview.getLoadingLayoutProxy().setLastUpdatedLabel(
				"上次刷新时间:" + CommonUtils.getTime("HH:mm:ss"));
		requestDatas(true, 1);
		selectId.clear();
		selectList.clear();
	}

	/**
	 * Sends the customer number and the card number to the server; reply code "00" opens plan
	 * creation with request code 1, and any other code opens binding with the card attached.
	 */
	void requestData(final BindCard bindCard) {
		String num = StorageCustomerInfoUtil.getInfo("customerNum", context);
		HashMap<Integer, String> parms = new HashMap<Integer, String>();
		parms.put(0, "0700");
		parms.put(3, "390021");
		parms.put(42, num);
		parms.put(45, bindCard.getBANK_ACCOUNT());// 信用卡卡号
		parms.put(59, Constant.VERSION);// 版本标识

		// Added after every other entry, so the value Constant.getMacData computes from the map
		// includes all of them before Constant.getUrl builds the URL.
		parms.put(64, Constant.getMacData(parms));
		Log.d("content--", "parms = " + parms);
		String url_login = Constant.getUrl(parms);
		Log.d("content--", "url = " + url_login);
		new MyAsyncTask(new MyAsyncTask.LoadResourceCall() {

			@Override
			public void isLoadingContent() {

			}

			@Override
			public void isLoadedContent(String content) {

				Log.d("content--", "content = " + content);
				if (TextUtils.isEmpty(content)) {
					Log.d("content--", "content = " + content);
					ViewUtils.makeToast(context, "网络异常", 1500);
				} else {
					try {
						JSONObject json = new JSONObject(content);

						// Any code other than "00" counts as unbound, including codes that mean
						// other errors; a reply without field "39" throws JSONException and only
						// prints the stack trace.
						if (json.getString("39").equals("00")) {// 已绑定

							Intent i_intent = new Intent(context,
									CreatePlanActivity.class);// 创建计划
							i_intent.putExtra("id", bindCard.getID());
							i_intent.putExtra("cardNo",
									bindCard.getBANK_ACCOUNT());
							// Request code 1 is the only value onActivityResult acts on.
							startActivityForResult(i_intent, 1);

						} else {// 未绑定
							ViewUtils.makeToast(context, "此卡没有绑定，请先绑定", 1500);
							Intent intent = new Intent();
							// Passes the tapped card to the binding screen, so the user does not
							// have to enter it again.
							intent.putExtra("bindCard", bindCard);
							intent.setClass(context, BindCardActivity.class);
							startActivity(intent);
							ViewUtils.overridePendingTransitionCome(context);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}).execute(url_login);

	}

	/**
	 * 激活码
	 */
	void createDiglog() {

		// Shows nothing unless the stored bank account and all three stored image URLs are
		// non-empty; the prompt returns the next time the page becomes visible.
		if (!checkCustomerInfoComplete()) {
			return;
		}

		final EditText et_jihuoma = new EditText(context);
		et_jihuoma.setHint("请输入激活码");

		AlertDialog.Builder builder = new AlertDialog.Builder(context)
				.setTitle("激活信用卡还款功能")
				.setView(et_jihuoma)
				.setCancelable(false)
				.setPositiveButton("确定",
						new android.content.DialogInterface.OnClickListener() {

							@Override
							public void onClick(
									final DialogInterface dialog,
									int which) {

								// The loading dialog is built on every press, but it is shown only
								// once a request actually starts.
								final Dialog jiDialog = ViewUtils
										.createLoadingDialog(context, "验证中。。。。",
												true);

								// An empty code sends no request; only a toast appears.
								if (TextUtils.isEmpty(et_jihuoma.getText())) {
									Toast.makeText(context, "请输入激活码",
											Toast.LENGTH_LONG).show();
								} else {

									HashMap<Integer, String> paramsMap = new HashMap<Integer, String>();
									String num = StorageCustomerInfoUtil
											.getInfo("customerNum", context);
									paramsMap
											.put(0, "0700");
									paramsMap
											.put(3, "190211");
									paramsMap.put(8,
											et_jihuoma.getText().toString());
									paramsMap.put(42, num);

									paramsMap.put(59,
											Constant.VERSION);
									// As in requestData, field 64 is computed last, over the
									// entered code, the customer number and the version.
									paramsMap.put(64, Constant
											.getMacData(paramsMap));
									String url_jihuo = Constant
											.getUrl(paramsMap);
									new MyAsyncTask(new MyAsyncTask.LoadResourceCall() {
										@Override
										public void isLoadingContent() {

											// Runs when the task starts, so the spinner covers the
											// network wait.
											jiDialog.show();
										}

										@Override
										public void isLoadedContent(
												String content) {

											// Both the spinner and the code prompt close whatever
											// the reply is, so a wrong code needs a new visibility
											// change to retry.
											jiDialog.dismiss();
											dialog.dismiss();
											Log.d("content--", "//content = "
													+ content);
											if (TextUtils.isEmpty(content)) {
												ViewUtils
														.makeToast(context,
																"网络异常", 1500);
											} else {
												try {
													JSONObject json = new JSONObject(
															content);
													String returnCode = json
															.getString("39");
													// Codes "01", "02" and "03" each get a specific
													// toast; any other non-"00" code closes the prompt
													// silently.
													if (returnCode
															.equals("01")) {
														ViewUtils
																.makeToast(
																		context,
																		"激活码不对",
																		1500);
													} else if (returnCode
															.equals("02")) {
														ViewUtils
																.makeToast(
																		context,
																		"激活码已被使用过",
																		1500);
													} else if (returnCode
															.equals("03")) {
														ViewUtils
																.makeToast(
																		context,
																		"不属于你代理的激活码",
																		1500);
													}  else if (returnCode
															.equals("00")) {
														ViewUtils
																.makeToast(
																		context,
																		"激活成功",
																		1500);
														// Marks the account as activated, here and in
														// storage, which suppresses the prompt.
														isYangka = "1";
														StorageCustomerInfo02Util
														.putInfo(
																context,
																"isYangka",
																"1");
													}
												} catch (JSONException e) {
													e.printStackTrace();
												}
											}
										}
									}).execute(url_jihuo);

								}

							}
						}).setNegativeButton("取消", null);
				// Offers payment instead of a code. The pay screen gets the "jhMoney" amount
				// scaled by 100, with "isup" set to "yes" and "isjihuo" set to "2"; only the pay
				// type differs, "z" or "w".
				builder.setNeutralButton("在线激活",
						new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								LayoutInflater inflater = LayoutInflater
										.from(context);
								final View view = inflater.inflate(
										R.layout.wxalilayout, null);

								AlertDialog.Builder builder = new AlertDialog.Builder(
										context).setTitle("选择支付方式").setView(view);
								builder.show();

								String money_1 = StorageCustomerInfo02Util
										.getInfo("jhMoney", context);

								// Throws NumberFormatException if "jhMoney" is missing or not
								// numeric, after the payment chooser has already been shown.
								BigDecimal jeBig_01 = new BigDecimal(money_1);
								jeBig_01 = jeBig_01.multiply(new BigDecimal(
										"100"));
								// BigDecimal keeps the scale, so a stored "9.9" becomes "990.0"
								// and "10" becomes "1000".
								final String money = jeBig_01.toString();

								view.findViewById(R.id.zfb_iv).setOnClickListener(new View.OnClickListener() {
									
									@Override
									public void onClick(View v) {
										Intent intent = new Intent();
										intent.setClass(context,
												weixinpayActivity.class);
										intent.putExtra("money", money);
										intent.putExtra("paytype", "z");
										intent.putExtra("isup", "yes");
										intent.putExtra("isjihuo", "2");
										startActivity(intent);
									}
								});
								view.findViewById(R.id.wx_iv).setOnClickListener(new View.OnClickListener() {
									
									@Override
									public void onClick(View v) {
										Intent intent = new Intent();
										intent.setClass(context,
												weixinpayActivity.class);
										intent.putExtra("money", money);
										intent.putExtra("paytype", "w");
										intent.putExtra("isup", "yes");
										intent.putExtra("isjihuo", "2");
										startActivity(intent);
									}
								});

							}
						}).show();
	}

	/**
	 * 查询审核通过的信用卡
	 */
	private void requestDatas(boolean isPullDownToRefresh, int pageIndex) {
		// Only the customer number and version are sent; the server returns every card and the
		// filter is applied below.
		HashMap<Integer, String> parms = new HashMap<Integer, String>();
		String num = StorageCustomerInfoUtil.getInfo("customerNum", context);
		parms.put(0, "0700");
		parms.put(3, "190932");
		parms.put(42, num);
		parms.put(59, Constant.VERSION);// 版本标识
		parms.put(64, Constant.getMacData(parms));
		String url_login = Constant.getUrl(parms);
		LogUtil.i("login", url_login);
		// TAG labels this request inside NetUtils. successful and errored both end the pull
		// animation, so the header never stays in the refreshing state.
		NetUtils.sendStringRequest(context, url_login, TAG,
				new NetUtils.RequestCallBack() {

					@Override
					public void successful(String content) {
						if (!TextUtils.isEmpty(content)) {
							try {
								JSONObject json = new JSONObject(content);
								if (json.has("39")) {
									// Reply code "00" shows the cards; any other code is shown raw
									// in a toast, and a reply without field "39" shows the
									// server_error text.
									String code =(String) json.get("39");
									if("00".equals(code)){
										String customerInfosString = json
												.getString("57");
										LogUtil.syso("customerInfosString=="+customerInfosString);
										System.out.print("返回的是+++++++++++++++"+customerInfosString);
										if (!TextUtils
												.isEmpty(customerInfosString)) {
											// Maps each array element onto BindCard with fastjson;
											// an empty "57" leaves the list, datas and the no-data
											// overlay as they were.
											List<BindCard> list = JSONArray
													.parseArray(customerInfosString,
															BindCard.class);
											// Replaced together with the adapter, so a tap
											// always indexes the list on screen.
											datas = new ArrayList<BindCard>();
											for (int i = 0; i < list.size(); i++) {
												BindCard bindCard = list.get(i);
												// Only cards whose INCREASE_LIMIT_STATUS equals the
												// review-passed string are kept; for example, a
												// reply with three cards, one of them passed, shows
												// one row.
												if ("审核通过"
														.equals(bindCard
																.getINCREASE_LIMIT_STATUS())) {
													datas.add(bindCard);
												}
											}

											// A new adapter on each load shows bank short name,
											// full card number, limit, bill day and repayment day
											// in each row.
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

											// The no-data overlay follows the filtered count, so
											// it also appears when cards exist but none has passed
											// review.
											if (datas.size() > 0) {
												fl_nodata
														.setVisibility(View.GONE);
											} else {
												fl_nodata
														.setVisibility(View.VISIBLE);
											}
										}
									} else {
										// Shows the server code itself, not a message, for any
										// code other than "00".
										ViewUtils
										.makeToast(
												context,
												code,
												1500);
									}
								} else {
									// Field "39" is missing, so the reply is treated as a server
									// error.
									ViewUtils
											.makeToast(
													context,
													context.getString(R.string.server_error),
													1000);
								}
							} catch (JSONException e) {
								ViewUtils.makeToast(context,
										context.getString(R.string.server_error),
										1000);
								e.printStackTrace();
							}
						} else {
							ViewUtils.makeToast(context,
									context.getString(R.string.server_error),
									1000);
						}

						// Reached after every branch above, including the JSON error path.
						pull_to_refresh_listview.onRefreshComplete();
					}

					@Override
					public void loading() {

					}

					@Override
					public void errored(String content) {
						// A failed request only ends the refresh; datas and the list keep their
						// previous contents.
						pull_to_refresh_listview.onRefreshComplete();
					}
				});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		i_intent = data;
		Activity context = this.context;
		// Only a RESULT_OK reply to request code 1 adds a plan; any other result changes nothing
		// but i_intent.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 1) {
				SupportCardList sc = new SupportCardList();
				sc.setBindCardId(data.getStringExtra("id"));
				sc.setCardNo(data.getStringExtra("cardNo"));
				// debtMoney and balanceMoney must be numeric strings, since new BigDecimal throws
				// on null or bad text; missing dates default to 0.
				sc.setDebtMoney(new BigDecimal(data.getStringExtra("debtMoney")));
				sc.setBalanceMoney(new BigDecimal(data
						.getStringExtra("balanceMoney")));
				sc.setStartDate(data.getLongExtra("startDate", 0L));
				sc.setEndDate(data.getLongExtra("endDate", 0L));
				selectList.add(sc);
				selectId.add(data.getStringExtra("id"));
			}
		}

	}

	/**
	 * Checks four values saved in StorageCustomerInfo02Util: the bank account and three image
	 * URLs.
	 */
	private boolean checkCustomerInfoComplete() {
		String bankAccount = StorageCustomerInfo02Util.getInfo("bankAccount",
				context);
		String infoImageUrl_10M = StorageCustomerInfo02Util.getInfo("infoImageUrl_10M",
				context);
		String infoImageUrl_10E = StorageCustomerInfo02Util.getInfo("infoImageUrl_10E",
				context);
		String infoImageUrl_10F = StorageCustomerInfo02Util.getInfo("infoImageUrl_10F",
				context);

		// Any single empty or null value, for example a missing "infoImageUrl_10F", makes the
		// profile incomplete and suppresses the activation prompt.
		if (TextUtils.isEmpty(bankAccount) || TextUtils.isEmpty(infoImageUrl_10M)
				|| TextUtils.isEmpty(infoImageUrl_10E) || TextUtils.isEmpty(infoImageUrl_10F)) {
			return false;
		} else
			return true;
	}
}
