/*
 * Drives a verification form. On creation it reads the cached user, and when a bank account is
 * already on file it fills and disables the inputs and hides the submit button and code row. The
 * branch and area come back as EventBus events from picker screens, which set bankBean, prov and
 * city. The SMS button requests a code for the typed phone and starts a 60-second countdown that
 * disables it. Submitting runs filter, which copies every input into fields and stops at the first
 * empty one; apiConfirm then posts those fields, and each onResume refreshes the cached user from
 * the server.
 */
package com.elnolor.com.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.antbyte.mmsh.R;
import com.elnolor.com.activity.area.CustomAreaProvActivity;
import com.elnolor.com.activity.mine.CustomBankNameListActivity;
import com.elnolor.com.model.BankBranchBean;
import com.elnolor.com.model.CityBean;
import com.elnolor.com.model.RealBean;
import com.elnolor.com.model.UserBean;
import com.elnolor.com.model.UserResultBean;
import com.elnolor.com.model.event.BankChooseEvent;
import com.elnolor.com.model.event.CityChooseEvent;
import com.elnolor.com.model.event.RealNameEvent;
import com.elnolor.com.utils.CheckPermission;
import com.elnolor.com.utils.ImageUtils;
import com.elnolor.com.utils.JsonUtil;
import com.elnolor.com.utils.LogUtil;
import com.elnolor.com.utils.StringUtil;
import com.elnolor.com.utils.ToastUtil;
import com.elnolor.com.utils.UserUtil;
import com.elnolor.com.utils.ViewUtils;
import com.elnolor.com.utils.http.HttpManager;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Real-name verification screen. It collects ID number, name, debit card, bank phone, branch, area
 * and SMS code, and posts them with the ID step's photos, email and address (the "realBean" extra)
 * to "app/verified/verified". If the cached user already has a bank
 * account, the form is shown filled and locked instead.
 */
public class RealBankcardActivity extends BaseActivity {
    /**
     * Request code passed to CheckPermission and matched again in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CAMERA_AND_STORAGE = 1;
    /**
     * Request code for the bank-name list screen; onActivityResult copies its selectBankname extra
     * into tv_bank_name.
     */
    private static final int BANK_NAME = 32;
    /**
     * Request code checked in onActivityResult, where a RESULT_OK under it makes this screen
     * return RESULT_OK and close.
     */
    private static final int BANK_CARD = 17;

    @BindView(R.id.bt_getConfirmCode)
    Button bt_getConfirmCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_bankcard);
        ButterKnife.bind(this);
        initData();
    }

    @Override
    protected void doConfig() {
        super.doConfig();
        isEvent = true;
    }

    @BindView(R.id.tv_title_des)
    TextView tv_title_des;

    @BindView(R.id.tv_bank_name)
    TextView tv_bank_name;
    @BindView(R.id.ll_bank_name)
    View ll_bank_name;



    @BindView(R.id.tv_bank_area)
    TextView tv_bank_area;
    @BindView(R.id.ll_bank_area)
    View ll_bank_area;

    @BindView(R.id.et_bank_account)
    EditText et_bank_account;

    @BindView(R.id.et_bank_phone)
    EditText et_bank_phone;

    @BindView(R.id.enter_iv)
    ImageView enter_iv;



    @BindView(R.id.next_bt)
    Button next_bt;

    @BindView(R.id.et_confirmCode)
    EditText et_confirmCode;
    /**
     * Countdown for the SMS button. It starts only after a code is sent and is cancelled in
     * onDestroy so its ticks stop touching the button.
     */
    private TimeCount timeCount;
    /**
     * Countdown length in seconds; initData multiplies it by 1000 to get a 60000 ms timer with
     * 1000 ms ticks.
     */
    int time = 60;

    @BindView(R.id.et_name)
    EditText et_name;

    @BindView(R.id.et_idcard)
    EditText et_idcard;
    @BindView(R.id.ll_code)
    View ll_code;

    ImageLoader imageLoader;

    /**
     * Profile of the signed-in user. initData reads it from the UserUtil cache, and apiUserInfo
     * replaces it on every resume.
     */
    UserBean userBean;

    /**
     * Builds the countdown from time before any click can start it, then chooses between an
     * editable form and a locked, filled one.
     */
    void initData() {
        timeCount = new TimeCount(1000 * time, 1000);
        tv_title_des.setText("实名认证");
        imageLoader = ImageLoader.getInstance();

        et_bank_account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // A non-empty bank account on the cached profile means the form is shown as already done,
        // so every input and both pickers are disabled.
        userBean = UserUtil.getUserinfo().getUserInfo();
        if(StringUtil.isNotEmpty(userBean.getBankAccount()))
        {
            et_bank_account.setEnabled(false);
            et_bank_phone.setEnabled(false);
            ll_bank_area.setEnabled(false);
            ll_bank_name.setEnabled(false);
            et_name.setEnabled(false);
            et_idcard.setEnabled(false);

            et_bank_account.setText(userBean.getBankAccount());
            et_bank_phone.setText(userBean.getBankPhone());
            tv_bank_name.setText(userBean.getBranch());
            et_name.setText(userBean.getBankAccountName());
            et_idcard.setText(userBean.getIdCard());
            // The area label is the province name followed directly by the city name, the same
            // format the CityChooseEvent handler writes.
            tv_bank_area.setText(userBean.getProvinceName()+userBean.getCityName());
            // prov and city are rebuilt from the stored ids and names, matching what the area
            // picker would otherwise supply.
            prov = new CityBean();
            prov.setAreaId(userBean.getBankProvince());
            prov.setAreaName(userBean.getProvinceName());

            city = new CityBean();
            city.setAreaName(userBean.getCityName());
            city.setAreaId(userBean.getBankCity());

            // With the submit button and the code row hidden, the locked form offers no way to
            // send again.
            next_bt.setVisibility(View.GONE);
            ll_code.setVisibility(View.GONE);

        }
    }

    /**
     * One handler serves all five clickable views and dispatches by view id.
     */
    @OnClick({R.id.ll_back, R.id.bt_getConfirmCode, R.id.ll_bank_area, R.id
            .ll_bank_name, R.id.next_bt})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_bank_area:
                // The area picker is started without a request code; its choice returns through
                // onEventMainThread(CityChooseEvent).
                startActivity(new Intent(RealBankcardActivity.this, CustomAreaProvActivity.class));

                break;
            case R.id.ll_bank_name:
                // The bank list label comes back in onActivityResult under BANK_NAME, while the
                // branch object itself arrives through BankChooseEvent.
                startActivityForResult(new Intent(this, CustomBankNameListActivity.class), BANK_NAME);
                break;
            case R.id.next_bt:
                // filter also loads the idCard, cardNo, name, phone and code fields that
                // apiConfirm reads, so it has to run first.
                if (filter()) {
                    apiConfirm();
                }
                break;
            case R.id.bt_getConfirmCode:
                // The phone is kept in the field so apiCapture can send it; filter reads it again
                // on submit.
                phone = et_bank_phone.getText().toString();
                if (StringUtil.isEmpty(phone)) {
                    ViewUtils.makeToast(context, "请输入银行预留手机号", 1000);
                    return;
                }

                apiCapture();
                break;
        }
    }

    /**
     * Last phone read from et_bank_phone, shared by apiCapture and apiConfirm.
     */
    private String phone;

    /**
     * Sends a GET with the phone as its only parameter. The countdown starts only on success, so a
     * failed request leaves the button enabled and shows the error text as a toast.
     */
    private void apiCapture() {
        startLoading();
        Map<String, String> map = new HashMap<String, String>();
        map.put("phone", phone);
        HttpManager.getInstance().sendGetRequest(this, "app/user/getSms", map, new HttpManager
                .WebCallBack() {
            @Override
            public void onWebSuccess(String result, String method) {
                endLoading();
                ToastUtil.ToastMessage("发送成功");
                timeCount.start();
            }

            @Override
            public void onWebFailed(String errCode) {
                endLoading();
                ToastUtil.ToastMessage(errCode);
            }
        });
    }
    private String idCard;
    private String cardNo ;
    private String name ;
    private String code;
    /**
     * Branch chosen in the bank picker. Its id becomes branchId, and filter refuses to submit
     * while it is null.
     */
    private BankBranchBean bankBean;
    /**
     * Must follow a true filter(), because it dereferences prov, city and bankBean and sends the
     * strings filter read.
     */
    private void apiConfirm() {
        loadingDialog.show();

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("idCard", idCard);
        map.put("realName", name);
        map.put("cardNo", cardNo);
        map.put("phone", phone);
        map.put("smsCode", code);
        map.put("bankProvince", prov.getAreaId());
        map.put("bankCity", city.getAreaId());
        map.put("branchId", bankBean.getId());
        // 身份证照片、邮箱和地址来自上一步（RealIdCardActivity 交来的 realBean）
        RealBean realBean = (RealBean) getIntent().getSerializableExtra("realBean");
        // Photos, email and address are added only when the extra is present; without it the
        // request carries the form fields alone.
        if (realBean != null) {
            map.put("idCardImgZ", realBean.getIdCardImgZ());
            map.put("idCardImgF", realBean.getIdCardImgF());
            map.put("email", realBean.getEmail());
            map.put("addrDetail", realBean.getAddrDetail());
        }

        HttpManager.getInstance().sendPostRequest(this, "app/verified/verified",
                map, new HttpManager.WebCallBack() {
            @Override
            public void onWebSuccess(String result, String method) {
                loadingDialog.dismiss();
                ViewUtils.makeToast(RealBankcardActivity.this, "认证成功", 1000);
                // RealNameEvent tells other subscribers that verification succeeded before this
                // screen closes.
                EventBus.getDefault().post(new RealNameEvent());
                finish();
            }

            @Override
            public void onWebFailed(String errCode) {
                loadingDialog.dismiss();
                ViewUtils.makeToast(RealBankcardActivity.this, errCode, 1000);
            }
        });
    }

    private CityBean prov;
    private CityBean city;

    /**
     * Reads all five text inputs first, then checks them in a fixed order, showing a toast and
     * returning false at the first failure. For example, a blank ID number together with an empty
     * code reports only the ID number. The branch is checked before the area, and the SMS code is
     * checked last.
     */
    private boolean filter() {
        idCard = et_idcard.getText().toString();
        cardNo = et_bank_account.getText().toString();
        name = et_name.getText().toString();
        phone = et_bank_phone.getText().toString();
        code = et_confirmCode.getText().toString();

        if (!StringUtil.isNotEmpty(idCard)) {
            ViewUtils.makeToast(this, "请输入身份证号！", 1000);
            return false;
        }
        if (!StringUtil.isNotEmpty(cardNo)) {
            ViewUtils.makeToast(this, "请输入储蓄卡号！", 1000);
            return false;
        }
        if (!StringUtil.isNotEmpty(name)) {
            ViewUtils.makeToast(this, "请输入开户人姓名！", 1000);
            return false;
        }
        if (!StringUtil.isNotEmpty(phone)) {
            ViewUtils.makeToast(this, "请输入手机号码！", 1000);
            return false;
        }
        if (bankBean == null) {
            ViewUtils.makeToast(this, "请选择所属支行！", 1000);
            return false;
        }
        if (prov == null || city == null) {
            ViewUtils.makeToast(this, "请选择所在区域！", 1000);
            return false;
        }
        if (!StringUtil.isNotEmpty(code)) {
            ViewUtils.makeToast(this, "请输入验证码！", 1000);
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the label changes here; bankBean stays whatever BankChooseEvent last set.
        if (requestCode == BANK_NAME && resultCode == Activity.RESULT_OK) {
            String unitName = data.getStringExtra("selectBankname");
            tv_bank_name.setText(unitName);
        }

        if (requestCode == BANK_CARD && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
        // Image picker result: only the first selected item's compressed path is uploaded.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);

            String path = selectList.get(0).getCompressPath();
            LogUtil.e("path->", path);
            uploadImage(path);
        }
    }



    /**
     * Asks for storage and camera permissions together. The picker opens at once only when
     * CheckPermission reports them granted; otherwise onRequestPermissionsResult decides.
     */
    void choseCamers() {
        List<String> permissionList = new ArrayList<>();
        permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissionList.add(Manifest.permission.CAMERA);

        boolean isgranded = CheckPermission.requestPermissions(this,
                permissionList, PERMISSION_REQUEST_CAMERA_AND_STORAGE);
        if (isgranded) {
            ImageUtils.loadLocalPic(context, 1, false);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CAMERA_AND_STORAGE) {
            // Only the first entry of grantResults is checked, and a grant there calls choseCamers
            // again to open the picker.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                choseCamers();
            } else {
                // Handle the result that permission is not granted.
                CheckPermission.showMissingPermissionDialog(this, "相机");
            }
        }
    }

    /**
     * Uploads a single file, and the loading dialog is dismissed on both success and failure.
     */
    private void uploadImage(String path) {
        List<File> files = new ArrayList<File>();
        files.add(new File(path));

        loadingDialog.show();
        HttpManager.getInstance().sendFiles("app/base/upload", files, new HttpManager
                .WebCallBack() {
            @Override
            public void onWebSuccess(String result, String method) {
                try {
                    JSONObject job = new JSONObject(result);
                    String imgUrl = job.optString("url");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                loadingDialog.dismiss();
            }

            @Override
            public void onWebFailed(String errCode) {
                loadingDialog.dismiss();
            }
        });
    }

    @Subscribe
    public void onEventMainThread(BankChooseEvent bankChooseEvent) {
        // Stores the branch object that filter requires and shows its dot name.
        bankBean = bankChooseEvent.getBankBean();
        tv_bank_name.setText(bankBean.getDotName());
    }


    @Subscribe
    public void onEventMainThread(CityChooseEvent cityChooseEvent) {
        // Province and city arrive in one event, so the pair that apiConfirm sends stays
        // consistent.
        prov = cityChooseEvent.getProv();
        city = cityChooseEvent.getCity();
        tv_bank_area.setText(prov.getAreaName() + city.getAreaName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including returns from the pickers, so the cached profile follows
        // the server.
        apiUserInfo();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the timer from calling onTick on the button after the screen is gone.
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }


    /**
     * Posts with no parameters and writes the returned user into both the field and the UserUtil
     * cache; the form is not refilled here. A failure only closes the dialog.
     */
    private void apiUserInfo() {
        loadingDialog.show();
        HttpManager.getInstance().sendPostRequest(this, "app/user/userInfo", null, new
                HttpManager.WebCallBack() {
                    @Override
                    public void onWebSuccess(String result, String method) {
                        loadingDialog.dismiss();
                        UserResultBean userPayBean = JsonUtil.parseJsonToBean(result, UserResultBean.class);
                        userBean = userPayBean.getUserInfo();
                        UserResultBean userResultBean = UserUtil.getUserinfo();
                        userResultBean.setUserInfo(userBean);
                        UserUtil.setUserinfo(userResultBean);
                    }


                    @Override
                    public void onWebFailed(String errCode) {
                        loadingDialog.dismiss();

                    }
                });
    }

    /**
     * On each tick it disables the SMS button and shows the seconds left, then at the end restores
     * the label and enables the button.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            try {
                bt_getConfirmCode.setText("获取验证码");
                bt_getConfirmCode.setEnabled(true);
            } catch (Exception e) {
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            bt_getConfirmCode.setEnabled(false);
            // Integer division floors the seconds; for example, 59400 ms left shows 59.
            bt_getConfirmCode.setText(millisUntilFinished / 1000 + "秒后重新获取");
        }
    }
}
