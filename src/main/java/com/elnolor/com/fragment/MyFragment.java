/*
 * Builds the account tab: it inflates the layout, looks up views, wires click handlers, and on
 * each resume refreshes VIP state, the user profile and the withdrawable balance through separate
 * POST requests whose callbacks write straight into the views. Taps either open other activities
 * or, for the card list and payment password, fetch a token from app/pays/getSdkToken and hand it
 * to the wallet SDK. Tapping the avatar requests storage and camera permissions, picks one cropped
 * image, uploads it, saves its URL as the user icon and reloads the profile. loadingDialog is
 * shared by these flows, and onCreateView creates it before any click handler is wired. A
 * RefreshUserEvent posted on the EventBus reloads only the balance.
 */
package com.elnolor.com.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.antbyte.mmsh.R;
import com.fenretix.sdk.wepay.interfaces.WalletPay;
import com.fenretix.sdk.wepay.net.bean.AuthType;
import com.fenretix.sdk.wepay.net.bean.AuthTypeName;
import com.facebook.drawee.view.SimpleDraweeView;
import com.elnolor.com.activity.ActivityHuabeiList;
import com.elnolor.com.activity.ActivityTradeCollect;
import com.elnolor.com.activity.BankCardListActivity;
import com.elnolor.com.activity.LiuShuiActivity;
import com.elnolor.com.activity.MainActivity;
import com.elnolor.com.activity.QueryActivity;
import com.elnolor.com.activity.RealBankcardActivity;
import com.elnolor.com.activity.SettingActivity;
import com.elnolor.com.activity.ZuorifenrunActivity;
import com.elnolor.com.activity.fenrunActivity;
import com.elnolor.com.activity.WebViewActivity;
import com.elnolor.com.activity.WodeKehuActivity;
import com.elnolor.com.activity.address.AddressListActivity;
import com.elnolor.com.activity.card.CardListActivity;
import com.elnolor.com.activity.mine.ShareInvitationActivity;
import com.elnolor.com.activity.mine.VipActivity;
import com.elnolor.com.activity.mine.WithdrawalActivity;
import com.elnolor.com.activity.order.OrderListActivity;
import com.elnolor.com.model.PayBean;
import com.elnolor.com.model.UserBean;
import com.elnolor.com.model.UserResultBean;
import com.elnolor.com.model.event.RefreshUserEvent;
import com.elnolor.com.utils.CheckPermission;
import com.elnolor.com.utils.DeviceUtil;
import com.elnolor.com.utils.ImageUtils;
import com.elnolor.com.utils.JsonUtil;
import com.elnolor.com.utils.LogUtil;
import com.elnolor.com.utils.StorageCustomerInfo02Util;
import com.elnolor.com.utils.StringUtil;
import com.elnolor.com.utils.ToastUtil;
import com.elnolor.com.utils.UserUtil;
import com.elnolor.com.utils.ViewUtils;
import com.elnolor.com.utils.http.HttpManager;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so that the login-guarded onClick below serves every row that
 * initData registers with setOnClickListener(this).
 */
public class MyFragment extends Fragment implements
		View.OnClickListener {
	/**
	 * Set once in onCreate and used as the Context for intents, the loading dialog and stored
	 * customer info lookups.
	 */
	Activity context;
	TextView name, phone, yongjin, jihuo,tuiguan;
	TextView today_fenrun, zuotian_fenrun,end_date;
	private static final String TAG = "MyFragment";
	/**
	 * True when the stored freezeStatus equals "10D". It is set only in onCreateView and never
	 * cleared, and it makes xinyongka show a waiting toast instead of opening the card list.
	 */
	boolean recheck;
	boolean isCheck;
	String source;
	String lev;
	String upCost;
	Unbinder unbinder;
    /**
     * Shared wallet SDK instance taken when the fragment is constructed; loadCard and setPassword
     * call init on it right before each evoke.
     */
    WalletPay walletPay = WalletPay.Companion.getInstance();

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// attachToRoot is false because the fragment manager adds the returned view to container
		// itself.
		View view = inflater.inflate(R.layout.my_fragmnet, container, false);

        // Created here, before initData wires any click, so every flow that calls
        // loadingDialog.show() finds it set.
        loadingDialog = ViewUtils.createLoadingDialog(context, getString(R.string.loading_wait), true);
        source = StorageCustomerInfo02Util.getInfo("source", context);

        if ("10D".equals(StorageCustomerInfo02Util.getInfo("freezeStatus", context))) {
            recheck = true;
        }
		// The Unbinder is kept so that onDestroy can release the binding.
		unbinder = ButterKnife.bind(this, view);
		// Must run after inflation, since it looks up every view by id and registers this fragment
		// on the EventBus.
		initData(view);
		return view;
	}

	/**
	 * Opens QueryActivity with the shared entry transition; onClick reaches it from the
	 * tradeDetails_ll row after its login check.
	 */
	public void tradeDetails() {
		Intent intent = new Intent();
		intent.setClass(context, QueryActivity.class);
		startActivity(intent);
		ViewUtils.overridePendingTransitionCome(context);
	}

	/**
	 * Opens BankCardListActivity in card-manager mode unless recheck is set, in which case only a
	 * 1500 ms toast appears.
	 */
	public void xinyongka() {

        if (recheck) {
            ViewUtils.makeToast(context, "您的信息已经重新提交，我们正在加紧审核，请稍侯", 1500);
            return;
        }

		Intent it = new Intent();
		it.setClass(context, BankCardListActivity.class);
		it.putExtra("isCardManager", true);
		startActivity(it);
		ViewUtils.overridePendingTransitionCome(context);
	}

    String bankAccount;
    /**
     * Reached from real_ll through onClick, so the user has already passed the login check.
     */
    public void shiming() {
        startActivity(new Intent(context, RealBankcardActivity.class));
    }

	//检查客户的信息是否完整（必要信息：提交过银行卡信息、以及上传的图片）
    private boolean checkCustomerInfoComplete() {
        bankAccount = StorageCustomerInfo02Util.getInfo("bankAccount", context);
        String infoImageUrl_10M = StorageCustomerInfo02Util.getInfo("infoImageUrl_10M", context);
        String infoImageUrl_10E = StorageCustomerInfo02Util.getInfo("infoImageUrl_10E", context);
        String infoImageUrl_10F = StorageCustomerInfo02Util.getInfo("infoImageUrl_10F", context);
        String infoImageUrl_10K = StorageCustomerInfo02Util.getInfo("infoImageUrl_10K", context);
        // Complete only when the bank account and all four stored image URLs are non-empty; any
        // single missing value makes it false.
        return !TextUtils.isEmpty(bankAccount) && !TextUtils.isEmpty(infoImageUrl_10M) && !TextUtils.isEmpty(infoImageUrl_10E)
                && !TextUtils.isEmpty(infoImageUrl_10F) && !StringUtil.isEmpty(infoImageUrl_10K);
    }

	private static final int REQUEST_CAMERA = 1;
	private static final int REQUEST_PHOTO = 2;
	private File file;

	/**
	 * Request code handed to CheckPermission for the combined storage and camera request in
	 * choseCamers.
	 */
	private static final int PERMISSION_REQUEST_CAMERA_AND_STORAGE = 2;


	/**
	 * Login-guarded handler for order_ll and address_ll. A signed-out user goes to MainActivity
	 * whichever view was tapped, and unknown ids do nothing. initData does not register it.
	 */
	public void click(View v){
		if (!UserUtil.isLogin()) {
			startActivity(new Intent(getActivity(), MainActivity.class));
			return;
		}
		switch (v.getId()) {
			case R.id.order_ll:
				startActivity(new Intent(getActivity(), OrderListActivity.class));
				break;
			case R.id.address_ll:
				startActivity(new Intent(getActivity(), AddressListActivity.class));
				break;
			default:
				break;
		}
	}

	/**
	 * Unlike click and onClick, this handler does not check the login state first; only phone_ll,
	 * which reads the signed-in user, sends a signed-out user to MainActivity.
	 */
	public void myClick(View view) {
		Intent it = new Intent();
		switch (view.getId()) {
			// Without an aboutUsUrl, which only a successful apiUserInfo sets, this tap does
			// nothing.
			case R.id.about_ll:
				if (StringUtil.isNotEmpty(aboutUsUrl)) {
					it.setClass(getActivity(), WebViewActivity.class);
					it.putExtra("url", aboutUsUrl);
					it.putExtra("title", "关于我们");
					startActivity(it);
				}
				break;
			case R.id.phone_ll:
				if (!UserUtil.isLogin()) {
					startActivity(new Intent(getActivity(), MainActivity.class));
					break;
				}
				// Reads the service number from the cached user info, so it depends on the login
				// check just above.
				DeviceUtil.phone(getActivity(), UserUtil.getUserinfo().getUser().getServiceTel());
				break;
			case R.id.income_ll:
				// Opens the same screen as the yongjin_ll listener in initData, selected by
				// moneyType "yongjin".
				startActivity(new Intent(getActivity(), LiuShuiActivity.class).putExtra("moneyType", "yongjin"));
				break;
			case R.id.card_ll:
				// Both wallet flows fetch a server token before the SDK opens anything; see
				// loadCard.
				loadCard();
				break;
            case R.id.pass_ll:
                setPassword();
                break;
            case R.id.card_ll1:
                startActivity(new Intent(getActivity(), CardListActivity.class));
                break;
			case R.id.vip_ll:
				startActivity(new Intent(getActivity(), VipActivity.class));
				break;
			default:
				break;
		}
	}
	/**
	 * Requests a wallet token of type ACCESS_CARDlIST, then initialises the SDK and evokes it with
	 * the merchant id, wallet id and token from the reply. t1 is captured before the request, so
	 * the logged time covers the server round trip plus init. For example, a request made at 1000
	 * ms whose init finishes at 1450 ms logs 450. Both callbacks dismiss the dialog first.
	 */
	private void loadCard(){
	    long t1 = System.currentTimeMillis();
		loadingDialog.show();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("type", "ACCESS_CARDlIST");
		HttpManager.getInstance().sendPostRequest(getActivity(), "app/pays/getSdkToken", params, new HttpManager.WebCallBack() {
            @Override
            public void onWebSuccess(String result, String msg) {
                loadingDialog.dismiss();
                PayBean payBean = JsonUtil.parseJsonToBean(result, PayBean.class);
                try {
                    walletPay.init(getActivity());
                    long t2 = System.currentTimeMillis();
                    LogUtil.e(AuthTypeName.valueOf(AuthType.ACCESS_CARDlIST.name()).code + "的业务预下单的总时间:" + (t2 - t1));
                    walletPay.evoke(payBean.getMerchantId(), payBean.getWalletId(),
                            payBean.getToken(), AuthType.ACCESS_CARDlIST.name());
                } catch (ExceptionInInitializerError e) {
                    Log.e("exception->", e.getMessage(), e);
                }
            }

            @Override
            public void onWebFailed(String msg) {
                loadingDialog.dismiss();
                ToastUtil.ToastMessage(msg);
            }
        });
	}

	/**
	 * Follows the same sequence as loadCard, but passes ACCESS_SAFETY both to the server and to
	 * evoke, and also logs the parsed PayBean.
	 */
	private void setPassword() {
        long t1 = System.currentTimeMillis();
        loadingDialog.show();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("type", "ACCESS_SAFETY");
        HttpManager.getInstance().sendPostRequest(getActivity(), "app/pays/getSdkToken", params, new HttpManager.WebCallBack() {
            @Override
            public void onWebSuccess(String result, String msg) {
                loadingDialog.dismiss();
                PayBean payBean = JsonUtil.parseJsonToBean(result, PayBean.class);
                LogUtil.e("payBean-》", payBean.toString());
                try {
                    walletPay.init(getActivity());
                    long t2 = System.currentTimeMillis();
                    LogUtil.e(AuthTypeName.valueOf(AuthType.ACCESS_SAFETY.name()).code + "的业务预下单的总时间:" + (t2 - t1));
                    walletPay.evoke(payBean.getMerchantId(), payBean.getWalletId(),
                            payBean.getToken(), AuthType.ACCESS_SAFETY.name());
                } catch (ExceptionInInitializerError e) {
                    Log.e("exception->", e.getMessage(), e);
                }
            }

            @Override
            public void onWebFailed(String msg) {
                loadingDialog.dismiss();
                ToastUtil.ToastMessage(msg);
            }
        });
    }

	/**
	 * Acts only on PictureConfig.CHOOSE_REQUEST with RESULT_OK and uploads the cropped path of the
	 * first selected item; a cancelled pick does nothing.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtil.e("onActivityResult->","onActivityResult");
		if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == Activity.RESULT_OK) {
			List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
			String path = selectList.get(0).getCutPath();//cut
			LogUtil.e("path->",path);
			uploadImage(path);
		}
	}
	/**
	 * Shared by loadCard, setPassword and the avatar upload chain.
	 */
	public Dialog loadingDialog;
	/**
	 * First step of the avatar chain: it sends the single file to app/base/upload, reads url from
	 * the JSON reply and passes it to updateHead. The dialog stays visible across both requests.
	 * It is dismissed by whichever step ends the chain: a parse error or a failed upload here, or
	 * either callback in updateHead.
	 */
	private void uploadImage(String path){
		List<File> files = new ArrayList<>();
		files.add(new File(path));
		loadingDialog.show();
		HttpManager.getInstance().sendFiles("app/base/upload", files, new HttpManager.WebCallBack() {
			@Override
			public void onWebSuccess(String result, String msg) {
				try {
					JSONObject object = new JSONObject(result);
					// optString returns an empty string when url is absent, and that value is
					// still sent to updateHead.
					String url = object.optString("url");
					updateHead(url);
				} catch (JSONException e) {
					loadingDialog.dismiss();
					e.printStackTrace();
				}

			}

			@Override
			public void onWebFailed(String msg) {
				loadingDialog.dismiss();
			}
		});
	}

	/**
	 * Saves the uploaded URL as userIcon, then on success reloads the profile so that setData
	 * loads the new picture into head_iv.
	 */
	private void updateHead(String headImg){
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userIcon", headImg);
		HttpManager.getInstance().sendPostRequest(getActivity(), "app/user/setUserIcon", params, new HttpManager.WebCallBack() {
			@Override
			public void onWebSuccess(String result, String msg) {
				ToastUtil.ToastMessage("修改成功");
				apiUserInfo();
				loadingDialog.dismiss();
			}
			@Override
			public void onWebFailed(String msg) {
				ToastUtil.ToastMessage(msg);
				loadingDialog.dismiss();
			}
		});
	}
	RelativeLayout rlRight;
	LinearLayout tradeDetails_ll, myCustomer_ll, credit_ll,
			real_ll,share_ll;
	LinearLayout	yongjin_ll;
    Button tixian_ll;
    LinearLayout today_ll,zuotian_ll;
    LinearLayout  jihuo_ll;
	LinearLayout huabei_ll;
    TextView tixian;
    ImageView henji_tv;
	/**
	 * Avatar view: tapping it starts the picker, and setData loads userIcon into it when the value
	 * is non-empty.
	 */
	SimpleDraweeView head_iv;
	/**
	 * Looks up views by id and attaches listeners. Rows that lead to a single screen get their own
	 * anonymous listeners, which skip the login check. tradeDetails_ll, tradeCollect_ll,
	 * myCustomer_ll, share_ll, real_ll, credit_ll, tixian_ll and jihuo_ll share the guarded
	 * onClick. pass_status_tv, auth_status_tv and end_date must be found here before setData
	 * writes to them.
	 */
	void initData(View view) {
		today_fenrun = (TextView) view.findViewById(R.id.today_fenrun);
		zuotian_fenrun = (TextView) view.findViewById(R.id.zuotian_fenrun);
		rlRight = (RelativeLayout) view.findViewById(R.id.rl_right);
		head_iv = (SimpleDraweeView) view.findViewById(R.id.head_iv);
		yongjin = (TextView) view.findViewById(R.id.yongjin);
		rlRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(context, SettingActivity.class));
			}
		});
		head_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				choseCamers();
			}
		});
		TextView tvTitleDes = (TextView) view.findViewById(R.id.tv_title_des);
		tvTitleDes.setText("我的");
		name = (TextView) view.findViewById(R.id.name);
		phone = (TextView) view.findViewById(R.id.phone);
		tradeDetails_ll = (LinearLayout) view.findViewById(R.id.tradeDetails_ll);
		myCustomer_ll = (LinearLayout) view.findViewById(R.id.myCustomer_ll);
		share_ll = (LinearLayout) view.findViewById(R.id.share_ll);
		credit_ll = (LinearLayout) view.findViewById(R.id.credit_ll);
		real_ll = (LinearLayout) view.findViewById(R.id.real_ll);
        huabei_ll = (LinearLayout) view.findViewById(R.id.huabei_ll);
		today_ll = (LinearLayout) view.findViewById(R.id.today_ll);
		zuotian_ll = (LinearLayout) view.findViewById(R.id.zuotian_ll);
		tixian = (TextView) view.findViewById(R.id.tixian);
        jihuo = (TextView) view.findViewById(R.id.jihuo);

	    yongjin_ll = (LinearLayout) view.findViewById(R.id.yongjin_ll);
        pass_status_tv = (TextView) view.findViewById(R.id.pass_status_tv);
        auth_status_tv = (TextView) view.findViewById(R.id.auth_status_tv);
        end_date = (TextView) view.findViewById(R.id.end_date);

		yongjin_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(context,LiuShuiActivity.class);
				intent.putExtra("moneyType","yongjin");
				startActivity(intent);
			}
		});
		today_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(context,fenrunActivity.class));
			}
		});
		zuotian_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(context,ZuorifenrunActivity.class));
			}
		});
		huabei_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(context,ActivityHuabeiList.class));
			}
		});
		tradeDetails_ll.setOnClickListener(this);
		view.findViewById(R.id.tradeCollect_ll).setOnClickListener(this);
		myCustomer_ll.setOnClickListener(this);
		share_ll.setOnClickListener(this);
		real_ll.setOnClickListener(this);
		credit_ll.setOnClickListener(this);
        tixian_ll = (Button) view.findViewById(R.id.tixian_ll);
        jihuo_ll= (LinearLayout) view.findViewById(R.id.jihuo_ll);
        tixian_ll.setOnClickListener(this);
        jihuo_ll.setOnClickListener(this);
		// Registration comes last so that RefreshUserEvent is delivered from here until onDestroy.
		// The isRegistered check keeps a recreated view from registering the fragment twice, which
		// EventBus rejects.
		registerEventBus();
	}

	/**
	 * Every tap checks login first, and a signed-out user goes to MainActivity whatever the view.
	 * intent is used only by the last two cases, which differ in target and extras.
	 */
	@Override
	public void onClick(View v) {
		if (!UserUtil.isLogin()) {
			startActivity(new Intent(getActivity(), MainActivity.class));
			return;
		}
		Intent intent = new Intent();
		switch (v.getId()) {
			case R.id.tradeDetails_ll:
				tradeDetails();
				break;
			case R.id.tradeCollect_ll:
				startActivity(new Intent(context, ActivityTradeCollect.class));
				break;
			case R.id.myCustomer_ll:
				startActivity(new Intent(context, WodeKehuActivity.class));
				break;
			case R.id.share_ll:
				startActivity(new Intent(context, ShareInvitationActivity.class));
				break;
			case R.id.credit_ll:
				xinyongka();
				break;
			case R.id.real_ll:
				shiming();
				break;
			case R.id.tixian_ll:
                intent.setClass(context,WithdrawalActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
			    break;
            case R.id.jihuo_ll:
                intent.setClass(context,LiuShuiActivity.class);
                // "fanyong" selects a different money type in LiuShuiActivity than the "yongjin"
                // rows do.
                intent.putExtra("moneyType","fanyong");
                startActivity(intent);
			default:
				break;
		}
	}

    /**
     * Asks for read storage, write storage and camera in one request. The picker opens here only
     * when CheckPermission.requestPermissions returns true, and its result arrives in
     * onActivityResult.
     */
    void choseCamers() {
	    List<String>  permissionList = new ArrayList<>();
        permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissionList.add(Manifest.permission.CAMERA);
        if (CheckPermission.requestPermissions(getActivity(), permissionList, PERMISSION_REQUEST_CAMERA_AND_STORAGE)){
            ImageUtils.loadLocalPic(this, 1, true);
        }
	}

	/**
	 * Runs each time the fragment resumes, so values refresh after returning from any opened
	 * screen. The three requests are independent and their callbacks may finish in any order.
	 */
	@Override
	public void onResume() {
		super.onResume();
		apiRecommend();
        apiUserInfo();
        apiAccountMoney();
	}

	@Override
	public void onDestroy() {
		// Unregistering stops EventBus from keeping a reference to this fragment. unbinder is
		// still null if onCreateView never ran, hence the check.
		super.onDestroy();
		unregisterEventBus();
		if (unbinder != null) {
			unbinder.unbind();
		}
	}

	public void unregisterEventBus() {
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	private void registerEventBus() {
		if (!EventBus.getDefault().isRegistered(this)) {
			Log.e("registerEventBus", "registerEventBus");
			EventBus.getDefault().register(this);
		}
	}

	/**
	 * Marks name as selected only when vipStatus is exactly 1. A missing vipStatus reads as 0
	 * through optInt and clears the selection, while a failed request leaves the current state.
	 */
	private void apiRecommend() {
		HttpManager.getInstance().sendPostRequest(getActivity(), "app/vip/expandInfo", null, new HttpManager.WebCallBack() {
			@Override
			public void onWebSuccess(String result, String msg) {
				try {
					JSONObject object = new JSONObject(result);
					if (object.optInt("vipStatus") != 1){
						name.setSelected(false);
					}else {
						name.setSelected(true);
					}
				}catch (Exception e){
					LogUtil.e("excrption->", e.getMessage(), e);
				}
			}

			@Override
			public void onWebFailed(String msg) {
			}
		});
	}
	private String aboutUsUrl;
	/**
	 * Kept from the last profile reply so that setData can show it when the user's VIP flag is 1.
	 */
	private String vipEndDate;
	/**
	 * Copies the fresh user record into both userInfo and user of the cached UserResultBean,
	 * keeping its other fields. It stores the bean back before setData reads it from the cache.
	 * Any exception, such as a null bean, is logged and leaves the screen unchanged.
	 */
	private void apiUserInfo(){
		HttpManager.getInstance().sendPostRequest(getActivity(), "app/user/userInfo", null, new HttpManager.WebCallBack() {
			@Override
			public void onWebSuccess(String result, String msg) {
				try {
					UserResultBean resultBean = JsonUtil.parseJsonToBean(result, UserResultBean.class);
					vipEndDate = resultBean.getVipEndDate();
					UserBean bean = resultBean.getUserInfo();
					aboutUsUrl = bean.getAboutUsUrl();
					UserResultBean resultBean1 = UserUtil.getUserinfo();
					resultBean1.setUserInfo(bean);
					resultBean1.setUser(bean);
					UserUtil.setUserinfo(resultBean1);
					setData();
				}catch (Exception e){
					LogUtil.e("excrption->", e.getMessage(), e);
				}
			}

			@Override
			public void onWebFailed(String msg) {
			}
		});
	}

	@Subscribe
	public void onEventMainThread(RefreshUserEvent event) {
		apiAccountMoney();
	}

	TextView pass_status_tv,auth_status_tv;
	/**
	 * Fills the header and status rows from the cached user. A signed-out user only gets the name
	 * and phone cleared, so the status texts, avatar and VIP date keep whatever they last showed.
	 */
	private void setData(){
		if (UserUtil.isLogin()){
			UserBean bean = UserUtil.getUserinfo().getUserInfo();
			name.setText(bean.getMerchantName());
			phone.setText(bean.getPhone());
			// Only "1" counts as a set payment password; any other value, null included, shows
			// 未设置.
			if ("1".equals(bean.getPayPassword())){
				pass_status_tv.setText("已设置");
			}else {
				pass_status_tv.setText("未设置");
			}
			if (StringUtil.isNotEmpty(bean.getMerchantStatus())){
				// Statuses "0", "1" and "2" map to the three review texts, and any other code,
				// such as "3", falls to 未设置, the same as an empty value.
				switch (bean.getMerchantStatus()) {
					case "0":
						auth_status_tv.setText("审核中");
						break;
					case "1":
						auth_status_tv.setText("审核通过");
						break;
					case "2":
						auth_status_tv.setText("审核拒绝");
						break;
					default:
						auth_status_tv.setText("未设置");
						break;
				}
			}else {
				auth_status_tv.setText("未设置");
			}
			if (StringUtil.isNotEmpty(bean.getUserIcon())){
				head_iv.setImageURI(bean.getUserIcon());
			}
			// The end date appears only for vipFlag 1 and uses vipEndDate from the same profile
			// reply.
			if (bean.getVipFlag() == 1){
				end_date.setText(vipEndDate);
				end_date.setVisibility(View.VISIBLE);
			}else {
				end_date.setVisibility(View.GONE);
			}
		}else {
			name.setText("");
			phone.setText("");
		}
	}
    /**
     * Fetches withdrawal info with type "1" and shows balance in tixian. A failed request shows
     * 0.00, the same as an unparsable number.
     */
    private void apiAccountMoney(){
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("type", "1");
        HttpManager.getInstance().sendPostRequest(getActivity(), "app/pays/withdrawInfo", params, new HttpManager.WebCallBack() {
            @Override
            public void onWebSuccess(String result, String msg) {
                try {
                    JSONObject object = new JSONObject(result);
                    String canWithdraw = object.optString("balance");
                    // setScale rounds half up to two places, so "12.5" shows as "12.50" and
                    // "12.345" as "12.35". A missing balance gives "" from optString, which fails
                    // to parse and lands in the catch, so the screen shows "0.00".
                    canWithdraw = new BigDecimal(canWithdraw).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
                    tixian.setText(canWithdraw);
                }catch (Exception e){
                    tixian.setText("0.00");
                }
            }

            @Override
            public void onWebFailed(String msg) {
                tixian.setText("0.00");
            }
        });
    }
}
