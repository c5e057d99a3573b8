/*
 * Builds the app's home page: it inflates the layout, fills a rotating image banner from the
 * server, shows the first notice in a text line, and turns taps on the function tiles into screen
 * launches or short toasts. onCreate must run before onCreateView because it stores the host
 * Activity in context, which every click, storage read and request uses. The banner shares
 * imageUrls with ConvenientBanner through setPages, so fetched URLs are appended to that same list
 * and then announced with notifyDataSetChanged. Notices reach the screen through list and
 * handlera: requestData fills the list and messages the handler.
 */
package com.elnolor.com.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Scroller;
import android.widget.TextView;

import com.antbyte.mmsh.R;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.util.LogUtils;
import com.elnolor.com.activity.ActivityShareList;
import com.elnolor.com.activity.BankCardListActivity;
import com.elnolor.com.activity.CardHonorActivity;
import com.elnolor.com.activity.CustomerinfoActivity;
import com.elnolor.com.activity.MainActivity;
import com.elnolor.com.activity.FullScreenActivity;
import com.elnolor.com.activity.Gonggao;
import com.elnolor.com.activity.NotificationListActivity;
import com.elnolor.com.activity.ReceiptActivity;
import com.elnolor.com.activity.VipUpActivity;
import com.elnolor.com.activity.YpwkActivity;
import com.elnolor.com.model.BannerBean;
import com.elnolor.com.utils.Constant;
import com.elnolor.com.utils.JsonUtil;
import com.elnolor.com.utils.LogUtil;
import com.elnolor.com.utils.MyAsyncTask;
import com.elnolor.com.utils.StorageCustomerInfo02Util;
import com.elnolor.com.utils.StringUtil;
import com.elnolor.com.utils.Utils;
import com.elnolor.com.utils.UserUtil;
import com.elnolor.com.utils.ViewUtils;
import com.elnolor.com.utils.http.HttpManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONArray;
import org.json.JSONObject;

import zhy.com.highlight.HighLight;

/**
 * Implements OnClickListener itself, so initData registers this fragment on every tile, and
 * onClick picks the action from the view id.
 */
public class MainPageFragment extends Fragment implements View.OnClickListener {
	/**
	 * Set from getActivity() in onCreate; used as the Context for intents, toasts and stored
	 * customer info.
	 */
	Activity context;
	
	/**
	 * Filled by NotificationListActivity.requestData and read by handlera, which only looks at
	 * index 0.
	 */
	List<Gonggao> list;
	
	public Dialog loadingDialog;
	private static final String TAG = "MainPageFragment";
	private HighLight mHighLight;
	private ImageView iv_right;
	String source;

	ConvenientBanner viewPager;//引用控件 通过ID
	int x = -1;
    ArrayList<View> dots;

    /**
     * Set in initData when the stored freezeStatus equals "10D"; while true, shiming shows a
     * waiting toast instead of opening the customer-info screen.
     */
    boolean recheck;//重新提交失败后再次提交标志

	
    ArrayList<String> imageUrls;
    ArrayList<String> herf;
    /**
     * Request code for the notification list screen; onActivityResult only calls super, so the
     * returned result is not acted on here.
     */
    private static final int GONGGAO = 17;
	private LinearLayout tongzhi;
	private TextView tv_notification;
	private ScrollView mScrollView;
	private ScheduledExecutorService scheduledExecutorService;
    String pointsMallUrl,insuranceUrl,applyCreditUrl,loanUrl;
	private int currentItem = 0;
	String bankAccount;

	// 收到 what == 1 时显示第一条公告
	Handler handlera = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Requires list to hold at least one notice by the time message 1 arrives, since
			// get(0) is read without a size check.
			if (msg.what == 1) {
				tv_notification.setText(list.get(0).getNeirong());
			}
		}
	};

	/**
	 * Scroller whose two startScroll overloads both pass mDuration, so every scroll lasts 1500 ms
	 * unless setmDuration changes it, whatever duration the caller asks for.
	 */
	public class FixedSpeedScroller extends Scroller {
		private int mDuration = 1500;

		public FixedSpeedScroller(Context context) {
			super(context);
		}

		public FixedSpeedScroller(Context context, Interpolator interpolator) {
			super(context, interpolator);
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy) {
			super.startScroll(startX, startY, dx, dy, mDuration);
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy, int duration) {
			// The caller's duration argument is dropped here on purpose to keep the fixed speed.
			super.startScroll(startX, startY, dx, dy, mDuration);
		}

		public int getmDuration() {
			return mDuration;
		}

		public void setmDuration(int mDuration) {
			this.mDuration = mDuration;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_memberUpgrade:// 会员升级
				// Upgrade, credit-card and loan tiles open only when Utils.judgeIfIsAuthorizing
				// returns true; its other outcomes are handled inside that call.
				if (Utils.judgeIfIsAuthorizing(context)) {
					Intent intent = new Intent();
					intent.setClass(context, VipUpActivity.class);
					startActivity(intent);
				}
				break;
			case R.id.ll_privateCustomer_service:// 积分商城
				// An empty or null URL means the feature has no link yet, so a "not open" toast
				// for 1000 ms is shown instead of a screen.
				if (StringUtil.isEmpty(pointsMallUrl)){
					ViewUtils.makeToast(context, "暂未开放", 1000);
				} else {
					startActivity(new Intent(context, FullScreenActivity.class).putExtra("url", pointsMallUrl).putExtra("title", "积分商城"));
				}
				break;
			case R.id.ll_receipt:// 收款
				startActivity(new Intent(context, ReceiptActivity.class));
				break;
			case R.id.ll_smartRearCard:
				startActivity(new Intent(context, BankCardListActivity.class).putExtra("is2Pay", false).putExtra("title", "喵妙生活"));
				break;
			case R.id.ll_applyCredit://办信用卡
				if (Utils.judgeIfIsAuthorizing(context)) {
					if (StringUtil.isEmpty(applyCreditUrl)){
						ViewUtils.makeToast(context, "暂未开放", 1000);
					} else {
						// A value that does not start with "http" is treated as a message and
						// shown as toast text rather than loaded as a page; the return skips the
						// break, which has the same effect.
						if (!applyCreditUrl.startsWith("http")){
							ViewUtils.makeToast(context, applyCreditUrl, 1000);
							return;
						}
						startActivity(new Intent(context, YpwkActivity.class).putExtra("url",applyCreditUrl).putExtra("title", "办信用卡"));
					}
				}
				break;
			case R.id.ll_earningByShare://分享赚钱
				startActivity(new Intent(context, ActivityShareList.class));
				break;
			case R.id.ll_withdrawExtra://提额借款
				LogUtils.i("dk=" + loanUrl);
				if (Utils.judgeIfIsAuthorizing(context)) {
					if (StringUtil.isEmpty(loanUrl)){
						ViewUtils.makeToast(context, "暂未开放", 1000);
					} else {
						// Same rule as the credit-card tile: a non-http loanUrl is displayed as
						// text and nothing is opened.
						if (!loanUrl.startsWith("http")){
							ViewUtils.makeToast(context, loanUrl, 1000);
							return;
						}
						startActivity(new Intent(context, YpwkActivity.class).putExtra("url",loanUrl).putExtra("title", "借款"));
					}
				}
				break;
			case R.id.ll_ensureSafety://保险
				if (StringUtil.isEmpty(insuranceUrl)){
					ViewUtils.makeToast(context, "暂未开放", 1000);
				} else {
					startActivity(new Intent(context, YpwkActivity.class).putExtra("url",insuranceUrl).putExtra("title", "保险"));
				}
				break;
			case R.id.ll_fastReceipt://快捷收款
				ViewUtils.makeToast(context, "暂未开放", 1000);
				break;
			case R.id.iv_right:
			// The notice strip and the right-hand icon share one case, so both open the
			// notification list with request code 17.
			case R.id.tongzhi:
				startActivityForResult(new Intent(context, NotificationListActivity.class),GONGGAO);
				break;
			case R.id.ll_smartRePayment://智能还款
				ViewUtils.makeToast(context, "暂未开放", 1000);
				break;
			case R.id.ll_customerInfo://商户信息
				// Logged-out users are sent to MainActivity, and the return stops shiming from
				// running.
				if (!UserUtil.isLogin()) {
					startActivity(new Intent(context, MainActivity.class));
					return;
				}
				shiming();
				break;
			case R.id.ll_cardHonor://征信查询
				if (!UserUtil.isLogin()) {
					startActivity(new Intent(context, MainActivity.class));
					return;
				}
				startActivity(new Intent(context, CardHonorActivity.class));
				break;
			default:
				break;
		}
	}
	private String feeRate,paytype,tradeType="",zhifutype,wtype,totalMoney,topFeeRate,ztype;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stored here so onCreateView and the click handlers can use it; getActivity() gives the
		// host Activity the fragment is attached to.
		this.context = getActivity();
		loadingDialog = ViewUtils.createLoadingDialog(context,
				getString(R.string.loading_wait), true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.main_pager_fragment, null);
		 // Created before initData because requestData in initData fills this list and the handler
		 // later reads it.
		 list = new ArrayList<Gonggao>();
		initData(view);
		return view;
	}

	void initData(View view) {		
		tongzhi = (LinearLayout) view.findViewById(R.id.tongzhi);
		tv_notification= (TextView) view.findViewById(R.id.tv_mainTitleDesc);
		iv_right = (ImageView) view.findViewById(R.id.iv_right);
		view.findViewById(R.id.ll_earningByShare).setOnClickListener(this);
		view.findViewById(R.id.ll_smartRearCard).setOnClickListener(this);
		view.findViewById(R.id.ll_withdrawExtra).setOnClickListener(this);
		view.findViewById(R.id.ll_privateCustomer_service).setOnClickListener(this);
		view.findViewById(R.id.ll_applyCredit).setOnClickListener(this);
		view.findViewById(R.id.ll_receipt).setOnClickListener(this);
		view.findViewById(R.id.ll_memberUpgrade).setOnClickListener(this);
		view.findViewById(R.id.ll_ensureSafety).setOnClickListener(this);
		view.findViewById(R.id.ll_fastReceipt).setOnClickListener(this);
		view.findViewById(R.id.ll_smartRePayment).setOnClickListener(this);
		view.findViewById(R.id.ll_customerInfo).setOnClickListener(this);
		view.findViewById(R.id.ll_cardHonor).setOnClickListener(this);
		view.findViewById(R.id.tongzhi).setOnClickListener(this);
		iv_right.setOnClickListener(this);
		mScrollView = (ScrollView) view.findViewById(R.id.scroll_view);
		
		// Read from stored customer info each time the view is built.
		zhifutype = StorageCustomerInfo02Util.getInfo("zhifutype", context);
		// imageUrls is created before apiBanner and setPages use it. Later additions are followed
		// by viewPager.notifyDataSetChanged() so the banner redraws.
		imageUrls = new ArrayList<>();
		herf = new ArrayList<>();
		apiBanner();
		// Passes list and handlera so the notice text updates when the request finishes, after the
		// view has been built.
		NotificationListActivity.requestData(context, list, handlera);

		// 判断是否需要重新提交
		if ("10D".equals(StorageCustomerInfo02Util.getInfo("freezeStatus",context))) {
			recheck = true;
		}

		viewPager = (ConvenientBanner)view.findViewById(R.id.viewPager);
		// Auto-turns the banner every 4000 ms; pages added later by apiBanner join the rotation
		// after notifyDataSetChanged.
		viewPager.startTurning(4000);
		viewPager.setPages(
				new CBViewHolderCreator<NetworkImageHolderView>() {
					@Override
					public NetworkImageHolderView createHolder() {
						return new NetworkImageHolderView();
					}
				}, imageUrls)
				//设置两个点图片作为翻页指示器,不设置则没有指示器,可以根据自己需求自行配合自己的指示器,不需要圆点指示器可用不设
				.setPageIndicator(new int[]{R.drawable.dot_icon, R.drawable.dot_sel_icon});
		viewPager.setOnPageChangeListener(new MyPageChangeListener());

		viewPager.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(int position) {
			}
		});
	}

	/**
	 * Posts to "app/rotationphoto" with no parameters and reads the "list" field of the response
	 * as BannerBean items; a missing field gives an empty string from optString.
	 */
	private void apiBanner() {
		HttpManager.getInstance().sendPostRequest(getActivity(), "app/rotationphoto",
                null, new HttpManager.WebCallBack() {
                    @Override
                    public void onWebSuccess(String s, String errorCode) {
                        try {
                            JSONObject object = new JSONObject(s);
                            String list = object.optString("list");
							List<BannerBean> bannerList = JsonUtil.parseJsonToList(list,
                                    new TypeToken<List<BannerBean>>(){}.getType());
							// Photo URLs are appended and imageUrls is never cleared, so each
							// successful call adds its whole list again. A null or empty list
							// leaves the banner unchanged.
							if (bannerList != null && bannerList.size() > 0) {
								for (int i = 0; i < bannerList.size(); i++) {
									imageUrls.add(bannerList.get(i).getPhotoUrl());
                                }
                            }
                            // Called even when nothing was added, which only redraws the same
                            // pages.
                            viewPager.notifyDataSetChanged();
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onWebFailed(String s) {

                    }
                });
    }

	/**
	 * Builds a request map keyed by field number, turns it into a URL with Constant.getUrl and
	 * runs it on MyAsyncTask; matching items in the reply are appended to imageUrls like apiBanner
	 * does.
	 */
	void requestPic() {
		HashMap<Integer, String> map = new HashMap<Integer, String>();
		map.put(0, "0700");
		map.put(3, "190108");
		map.put(59, Constant.VERSION);

		// Runs after the three other entries are put so the map passed to getMacData already holds
		// them.
		map.put(64, Constant.getMacData(map));

		String url = Constant.getUrl(map);
		new MyAsyncTask(new MyAsyncTask.LoadResourceCall() {

			@Override
			public void isLoadingContent() {

			}

			@Override
			public void isLoadedContent(String HttpResponse) {
				LogUtil.e("请求返回", HttpResponse);
				// An empty reply shows the server-error toast for 1500 ms and stops before any
				// JSON parsing.
				if (StringUtil.isEmpty(HttpResponse)) {
					ViewUtils.makeToast(context,
							context.getString(R.string.server_error), 1500);
					return;
				}
				try {
					JSONObject obj = new JSONObject(HttpResponse);
					String respCode = (String) obj.get("39");
					// Only response code "00" in field "39" adds banners; field "57" must hold a
					// JSON array whose objects each carry "singleNo", and a missing key throws
					// JSONException, which is caught and printed.
					if (respCode.equals("00")) {
						JSONArray banners = obj.getString("57") == null ? null
								: new JSONArray(obj.getString("57"));
						for (int i = 0; i < banners.length(); i++) {
							JSONObject banner = (JSONObject) banners.get(i);

							imageUrls.add( banner.getString("singleNo"));
							Log.d("dsdrfree", banner.getString("singleNo"));						}
					}
					viewPager.notifyDataSetChanged();

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).execute(url);
	}
 	 /**
 	  * Registered on the banner in initData; its three callbacks are empty, so page changes have
 	  * no effect here, and oldPosition is not read.
 	  */
 	 class MyPageChangeListener implements ViewPager.OnPageChangeListener {

			private int oldPosition = 0;

			/**
			 * This method will be invoked when a new page becomes selected.
			 * position: Position index of the new selected page.
			 */
			@Override
			public void onPageSelected(int position) {

			}

			/**
			 * This method will be invoked when the current page is scrolled,
			 * either as part of a programmatically initiated smooth scroll or a
			 * user initiated touch scroll. position: Position index of the
			 * first page currently being displayed. Page position+1 will be
			 * visible if positionOffset is nonzero. positionOffset: Value from
			 * [0, 1) indicating the offset from the page at position.
			 * positionOffsetPixels: Value in pixels indicating the offset from
			 * position.
			 */


			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			/**
			 * Called when the scroll state changes. state: The new scroll
			 * state.see ViewPager.SCROLL_STATE_IDLE
			 * ViewPager.SCROLL_STATE_DRAGGING
			 * ViewPager.SCROLL_STATE_SETTLING
			 */
			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		  };

	/**
	 * Holder type that setPages creates through CBViewHolderCreator, one per banner page; the
	 * String data it gets is one entry of imageUrls.
	 */
	public class NetworkImageHolderView implements com.bigkoo.convenientbanner.holder.Holder<String> {
		private ImageView imageView;
		@Override
		public View createView(Context context) {
			// Each holder keeps the ImageView it creates here, so createView must run before
			// UpdateUI can load into it.
			imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			return imageView;
		}

		@Override
		public void UpdateUI(Context context, int position, String data) {
			// 通过glide将图片的url赋值给imageView
			Glide.with(getActivity()).load(data).into(imageView);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}
 	/**
		 * 实名认证
		 */
		public void shiming(){
			// A pending resubmission blocks the screen entirely; the toast stays 1500 ms.
			if(recheck){
				ViewUtils.makeToast(context,"您的信息已经重新提交，我们正在加紧审核，请稍侯", 1500);
				return;
			}
			Intent intent = new Intent(context,CustomerinfoActivity.class);
			// The completeness check runs twice, once for the intent extra and once for storage,
			// each reading stored values again.
			intent.putExtra("isInfoComplete",checkCustomerInfoComplete());
			// Stored as the text "true" or "false" under "isInfoComplete".
			StorageCustomerInfo02Util.putInfo(context, "isInfoComplete", checkCustomerInfoComplete()+"");
			startActivity(intent);
			// Called after startActivity so the custom enter animation applies to the screen just
			// launched.
			ViewUtils.overridePendingTransitionCome(context);
			
		}

	/**
	 * Returns true only when the bank account and all three stored image URLs are non-empty, e.g.
	 * a blank infoImageUrl_10E alone gives false; it also refreshes the bankAccount field.
	 */
	private boolean checkCustomerInfoComplete() {
		bankAccount = StorageCustomerInfo02Util.getInfo("bankAccount",context);
		String infoImageUrl_10M = StorageCustomerInfo02Util.getInfo("infoImageUrl_10M", context);
		String infoImageUrl_10E = StorageCustomerInfo02Util.getInfo("infoImageUrl_10E", context);
		String infoImageUrl_10F = StorageCustomerInfo02Util.getInfo("infoImageUrl_10F", context);
		return TextUtils.isEmpty(bankAccount)||TextUtils.isEmpty(infoImageUrl_10M)
				||TextUtils.isEmpty(infoImageUrl_10E) ||TextUtils.isEmpty(infoImageUrl_10F) ? false : true;
	}

}
