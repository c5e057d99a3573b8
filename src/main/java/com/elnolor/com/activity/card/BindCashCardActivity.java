/*
 * Screen for binding a debit card, or for viewing one already bound. With no "cardBean" extra, the
 * user types the card number and phone and requests an SMS code. Branch and area are picked on
 * other screens, and their results come back through the @Subscribe event handlers. filter() then
 * checks the inputs and apiConfirm() posts them. With a "cardBean" extra, the inputs are locked
 * and loadData() fetches the card's details, and the only remaining action is making it the
 * settlement card through a confirmation dialog. A CountDownTimer locks the code button for a
 * minute after each SMS is sent.
 */
package com.elnolor.com.activity.card;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.antbyte.mmsh.R;
import com.elnolor.com.activity.BaseActivity;
import com.elnolor.com.activity.area.CustomAreaProvActivity;
import com.elnolor.com.activity.cardcode.ScanCamera;
import com.elnolor.com.activity.mine.CustomBankNameListActivity;
import com.elnolor.com.model.BankBranchBean;
import com.elnolor.com.model.CardBean;
import com.elnolor.com.model.CityBean;
import com.elnolor.com.model.event.BankChooseEvent;
import com.elnolor.com.model.event.BankScanEvent;
import com.elnolor.com.model.event.CityChooseEvent;
import com.elnolor.com.utils.CheckPermission;
import com.elnolor.com.utils.ImageUtils;
import com.elnolor.com.utils.JsonUtil;
import com.elnolor.com.utils.LogUtil;
import com.elnolor.com.utils.StringUtil;
import com.elnolor.com.utils.ToastUtil;
import com.elnolor.com.utils.ViewUtils;
import com.elnolor.com.utils.http.HttpManager;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：绑定储蓄卡
 */
public class BindCashCardActivity extends BaseActivity {
    /**
     * Fields filled by ButterKnife.bind in onCreate; they are null before that call.
     */
    @BindView(R.id.back)
    ImageView        back;
    @BindView(R.id.backText)
    TextView         backText;
    @BindView(R.id.title)
    RelativeLayout   title;
    @BindView(R.id.tvTitleDes)
    TextView         tvTitleDes;
    @BindView(R.id.tvRight)
    TextView         tvRight;
    @BindView(R.id.ll_back)
    LinearLayout     llBack;
    @BindView(R.id.tv_bank_name)
    TextView         tvBankName;
    @BindView(R.id.ll_bank_name)
    LinearLayout     llBankName;
    @BindView(R.id.tv_area_name)
    TextView         tvAreaName;
    @BindView(R.id.ll_area_name)
    LinearLayout     llAreaName;
    @BindView(R.id.et_bank_number)
    EditText         etBankNumber;
    @BindView(R.id.et_phone_number)
    EditText         etPhoneNumber;
    @BindView(R.id.et_confirmCode)
    EditText         etConfirmCode;
    @BindView(R.id.bt_getConfirmCode)
    Button           bt_getConfirmCode;
    @BindView(R.id.ll_code)
    View             ll_code;
    @BindView(R.id.bt_submit)
    Button           btSubmit;
    @BindView(R.id.setting_default_tv)
    TextView         settingDefaultTv;
    @BindView(R.id.ll_root_add_credit)
    LinearLayout     llRootAddCredit;

    /**
     * Created in onCreate and started only after an SMS request succeeds; onDestroy cancels it.
     */
    TimeCount timeCount;
    /**
     * Province and city from a CityChooseEvent; both must be set before submit.
     */
    private CityBean prov, city;
    /**
     * Bank branch from a BankChooseEvent; it supplies both the bank id and the branch id sent on
     * submit.
     */
    private BankBranchBean bankBean;
    /**
     * phone, code and cardNo are captured from the inputs by filter(), and phone also by the
     * code-button click, just before the values are used.
     */
    private String phone;
    private String code;
    private String cardNo;
    /**
     * Non-null means view mode for an existing card. loadData() replaces it with the server's
     * copy.
     */
    private CardBean cardBean;
    /**
     * Request codes that tell onRequestPermissionsResult which action to resume once permission is
     * granted.
     */
    private static final int PERMISSION_REQUEST_CAMERA_AND_STORAGE = 0x01;
    private static final int PERMISSION_REQUEST_CAMERA             = 0x02;

    @Override
    protected void doConfig() {
        // Sets the inherited isEvent flag; the @Subscribe handlers below are how the chosen
        // branch, the area and a scanned card number come back to this screen.
        isEvent = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_cash_card);
        cardBean = (CardBean) getIntent().getSerializableExtra("cardBean");
        // Binding must come before the lines below, because they use the bound views.
        ButterKnife.bind(this);
        // 60000 ms total with a 1000 ms interval, so the button counts down about once a second
        // for one minute.
        timeCount = new TimeCount(60000, 1000);
        tvTitleDes.setText("添加借记卡");
        setEnable();
    }

    /**
     * In add mode this does nothing and the form stays editable. In view mode it locks all inputs
     * and hides submit and the code row before fetching details.
     */
    private void setEnable() {
        if (cardBean != null) {
            llBankName.setEnabled(false);
            llAreaName.setEnabled(false);
            etBankNumber.setEnabled(false);
            etPhoneNumber.setEnabled(false);
            bt_getConfirmCode.setEnabled(false);
            btSubmit.setVisibility(View.GONE);
            ll_code.setVisibility(View.GONE);
            loadData();
        }
    }

    /**
     * Called only after loadData() has replaced cardBean. A settleCard of 1 shows the default
     * toggle as selected, and any other value shows it unselected.
     */
    private void setData() {
        etBankNumber.setText(cardBean.getCardNo());
        tvBankName.setText(cardBean.getBranchName());
        tvAreaName.setText(cardBean.getLocation());
        etPhoneNumber.setText(cardBean.getPhone());
        if (cardBean.getSettleCard() == 1) {
            settingDefaultTv.setSelected(true);
        } else {
            settingDefaultTv.setSelected(false);
        }
    }

    /**
     * Dispatches on view id.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_getConfirmCode:
                phone = etPhoneNumber.getText().toString();

                // An empty phone stops here with a prompt, so no SMS request is sent.
                if (!StringUtil.isNotEmpty(phone)) {
                    ToastUtil.ToastMessage("请输入手机号！");
                    return;
                }


                apiCapture();
                break;
            case R.id.bt_submit:
                // apiConfirm() runs only when every check in filter() passed, which guarantees
                // that prov, city and bankBean are non-null.
                if (filter()) {
                    apiConfirm();
                }
                break;
            case R.id.ll_area_name:
                startActivity(new Intent(BindCashCardActivity.this, CustomAreaProvActivity.class));
                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_bank_name:
                startActivity(new Intent(BindCashCardActivity.this, CustomBankNameListActivity.class));
                break;
            // In view mode the toggle can only be switched on, and only through the dialog and a
            // server call; a selected card cannot be unset here. In add mode it flips locally and
            // is sent as settleCard on submit.
            case R.id.setting_default_tv:
                if (cardBean != null) {
                    if (settingDefaultTv.isSelected()) {
                        return;
                    } else {
                        dialog();
                    }
                } else {
                    if (settingDefaultTv.isSelected()) {
                        settingDefaultTv.setSelected(false);
                    } else {
                        settingDefaultTv.setSelected(true);
                    }
                }
                break;
        }
    }

    /**
     * Posts the card id and reads the "card" object from the response JSON into cardBean before
     * filling the form.
     */
    private void loadData() {
        startLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("cardId", cardBean.getId() + "");
        HttpManager.getInstance().sendPostRequest(this, "app/binkCard/bindCardInfo", params, new HttpManager.WebCallBack() {
            @Override
            public void onWebSuccess(String data, String msg) {
                endLoading();
                try {
                    JSONObject json = new JSONObject(data);
                    String card = json.optString("card");
                    cardBean = JsonUtil.parseJsonToBean(card, CardBean.class);
                    setData();
                } catch (Exception e) {
                }
            }

            @Override
            public void onWebFailed(String msg) {
                endLoading();
                ToastUtil.ToastMessage(msg);
            }
        });
    }

    /**
     * Only the positive button triggers settingDefault(); the negative one just closes the dialog.
     */
    private void dialog() {
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("是否将该卡设置为结算卡?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        settingDefault();
                    }
                })
                .setNegativeButton("取消", null).show();
    }

    /**
     * The toggle becomes selected only after the server accepts the request, so a failure leaves
     * it unchanged and shows the server message.
     */
    private void settingDefault() {
        startLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("cardId", cardBean.getId() + "");
        HttpManager.getInstance().sendPostRequest(this, "app/binkCard/bindCardSetSettle", params, new HttpManager.WebCallBack() {
            @Override
            public void onWebSuccess(String data, String msg) {
                settingDefaultTv.setSelected(true);
                endLoading();
                ToastUtil.ToastMessage("设置成功");
            }

            @Override
            public void onWebFailed(String msg) {
                endLoading();
                ToastUtil.ToastMessage(msg);
            }
        });
    }


    /**
     * Sends a GET with the phone number. Only on success does the countdown start, so a failed
     * request leaves the button usable for a retry.
     */
    private void apiCapture() {
        startLoading();
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        HttpManager.getInstance().sendGetRequest(BindCashCardActivity.this, "app/user/getSms", params, new HttpManager.WebCallBack() {
            @Override
            public void onWebSuccess(String data, String msg) {
                endLoading();
                ToastUtil.ToastMessage("发送成功");
                timeCount.start();
            }

            @Override
            public void onWebFailed(String msg) {
                endLoading();
                ToastUtil.ToastMessage(msg);
            }
        });
    }

    /**
     * Posts the captured card number, phone and code, together with the chosen area and branch
     * ids. settleCard is "1" when the toggle is selected and "0" otherwise. On success the screen
     * closes; on failure it stays open with the server message.
     */
    private void apiConfirm() {
        loadingDialog.show();
        Map<String, Object> params = new HashMap<>();
        params.put("cardNo", cardNo);
        params.put("phone", phone);
        params.put("verifyCode", code);
        params.put("bankProvince", prov.getAreaId());
        params.put("bankCity", city.getAreaId());
        params.put("issBankId", bankBean.getBankId());
        params.put("branchId", bankBean.getId());
        params.put("cardType", "2");
        if (settingDefaultTv.isSelected()) {
            params.put("settleCard", "1");
        } else {
            params.put("settleCard", "0");
        }
        HttpManager.getInstance().sendPostRequest(BindCashCardActivity.this, "app/binkCard/bindCard", params, new HttpManager.WebCallBack() {
            @Override
            public void onWebSuccess(String data, String msg) {
                loadingDialog.dismiss();
                ViewUtils.makeToast(BindCashCardActivity.this, "添加成功", 1000);
                finish();
            }

            @Override
            public void onWebFailed(String msg) {
                loadingDialog.dismiss();
                ViewUtils.makeToast(BindCashCardActivity.this, msg, 1000);
            }
        });
    }

    /**
     * Re-reads all three inputs on each submit, then checks them in a fixed order: card number,
     * phone, branch, area, code. Only the first failure is shown. For example, with the card
     * number filled but no branch chosen, the user sees the branch prompt and the area and code
     * checks are not reached.
     */
    private boolean filter() {
        cardNo = etBankNumber.getText().toString();
        phone = etPhoneNumber.getText().toString();
        code = etConfirmCode.getText().toString();
        if (!StringUtil.isNotEmpty(cardNo)) {
            ViewUtils.makeToast(this, "请输入储蓄卡号！", 1000);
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

    /**
     * If CheckPermission reports the permissions as already held, the scanner opens at once.
     * Otherwise the grant result arrives in onRequestPermissionsResult under
     * PERMISSION_REQUEST_CAMERA.
     */
    public void scan(View view) {
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.CAMERA);
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (CheckPermission.requestPermissions(this, permissions, PERMISSION_REQUEST_CAMERA)) {
            goScan();
        }
    }

    private void goScan() {
        startActivity(new Intent(BindCashCardActivity.this, ScanCamera.class));
    }

    /**
     * Follows the same pattern as scan(), but opens the local picture picker for one image. A
     * pending grant resumes here through PERMISSION_REQUEST_CAMERA_AND_STORAGE.
     */
    void choseCamers() {
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.CAMERA);

        if (CheckPermission.requestPermissions(this, permissions, PERMISSION_REQUEST_CAMERA_AND_STORAGE)) {
            ImageUtils.loadLocalPic(context, 1, false);
            return;
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CAMERA_AND_STORAGE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    choseCamers();
                } else {
                    CheckPermission.showMissingPermissionDialog(this, "相机");
                }
                break;
            case PERMISSION_REQUEST_CAMERA:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    goScan();
                } else {
                    CheckPermission.showMissingPermissionDialog(this, "相机");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String path;
        // Only a successful picker result is handled. The first item's compressed path is
        // uploaded.
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // 图片、视频、音频选择结果回调
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                path = selectList.get(0).getCompressPath();
                LogUtil.e("path->", path);
                uploadImage(path);
            }
        }
    }

    /**
     * Uploads the single file and dismisses the loading dialog whether or not the upload succeeds.
     */
    private void uploadImage(String path) {
        List<File> files = new ArrayList<>();
        files.add(new File(path));
        loadingDialog.show();
        HttpManager.getInstance().sendFiles("app/base/upload", files, new HttpManager.WebCallBack() {
            @Override
            public void onWebSuccess(String data, String msg) {
                try {
                    new JSONObject(data).optString("url");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                loadingDialog.dismiss();
            }

            @Override
            public void onWebFailed(String msg) {
                loadingDialog.dismiss();
            }
        });
    }

    @Subscribe
    public void onEventMainThread(BankChooseEvent event) {
        // Stores the whole branch bean, which apiConfirm() later reads for both ids, and shows its
        // dot name.
        bankBean = event.getBankBean();
        tvBankName.setText(bankBean.getDotName());
    }

    @Subscribe
    public void onEventMainThread(CityChooseEvent event) {
        prov = event.getProv();
        city = event.getCity();
        // The two names are joined with no separator.
        tvAreaName.setText(prov.getAreaName() + city.getAreaName());
    }

    @Subscribe
    public void onEventMainThread(BankScanEvent event) {
        // Fills the card number from a scan, overwriting any typed value.
        etBankNumber.setText(event.getBankNo());
    }

    @Override
    protected void onDestroy() {
        // Cancelling keeps a running countdown from updating the button after the screen is gone.
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }

    class TimeCount extends CountDownTimer {
        /**
         * @param millisInFuture    表示以毫秒为单位 倒计时的总数
         *                          <p>
         *                          例如 millisInFuture=1000 表示1秒
         * @param countDownInterval 表示 间隔 多少毫秒 调用一次 onTick 方法
         *                          <p>
         *                          例如: countDownInterval =1000 ; 表示每1000毫秒调用一次 onTick()
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59999 ms left shows as 59.
            bt_getConfirmCode.setEnabled(false);
            bt_getConfirmCode.setText((millisUntilFinished / 1000) + "秒后重新获取");
        }

        @Override
        public void onFinish() {
            // Restores the label and re-enables the button so another code can be requested.
            try {
                bt_getConfirmCode.setText("获取验证码");
                bt_getConfirmCode.setEnabled(true);
            } catch (Exception e) {
            }

        }
    }
}
