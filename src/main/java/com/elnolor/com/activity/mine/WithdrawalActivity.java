/*
 * Lets the user withdraw from a balance: loadInfo() fetches the withdrawable amount from
 * app/pays/withdrawInfo, the input is capped at that amount, and apiConfirm() posts the entered
 * amount to app/pays/withdraw. onCreate binds the ButterKnife fields, reads the withdrawal type
 * from the intent, wires the views in init() and starts loadInfo(). That type goes with both
 * requests and with the link to the withdrawal list. The field money, a two-decimal string, is
 * written by loadInfo() and read by the input cap and the all-money shortcut. Each onResume
 * refreshes the cached user and redraws the bank and VIP rows through initData().
 */
package com.elnolor.com.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.antbyte.mmsh.R;
import com.elnolor.com.activity.BaseActivity;
import com.elnolor.com.activity.WithdrawalListActivity;
import com.elnolor.com.model.UserBean;
import com.elnolor.com.model.UserResultBean;
import com.elnolor.com.utils.CashierInputFilter;
import com.elnolor.com.utils.JsonUtil;
import com.elnolor.com.utils.StringUtil;
import com.elnolor.com.utils.ToastUtil;
import com.elnolor.com.utils.UserUtil;
import com.elnolor.com.utils.ViewUtils;
import com.elnolor.com.utils.http.HttpManager;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class WithdrawalActivity extends BaseActivity {
    private Button submit;
    private EditText lirun_money;
    private TextView tv_money;
    private TextView bankAccount;
    private TextView tv_right;
    private TextView tv_allMoney;
    private TextView bank_tv;
    private String tixianMoney;
    /**
     * Package-visible rather than private because the generated binding assigns tips_tv and vip_ll
     * during ButterKnife.bind.
     */
    TextView tips_tv;
    View vip_ll;
    private UserBean userBean;
    /**
     * Withdrawal type from the intent's "type" extra, 0 when absent; it is sent as a string with
     * every request and forwarded to the list screen.
     */
    private int mType;
    /**
     * Stays "0.00" until loadInfo() succeeds, so before that any positive input is capped to 0.00.
     */
    private String money = "0.00";//可以提现的金额

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wode_lirun_item);
        // Must run before init(): initData() touches vip_ll and loadInfo()'s callback touches
        // tips_tv, and only this bind fills them in.
        ButterKnife.bind(this);
        mType = getIntent().getIntExtra("type", 0);
        TextView tv_title = (TextView) findViewById(R.id.tv_title_des);
        tv_title.setText("提现");
        init();
        loadInfo();
    }

    private void init() {
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Result code 10022 is the same one onKeyDown sets on back, so the caller sees one
                // code whichever way the user leaves.
                setResult(10022);
                finish();
            }
        });
        submit = (Button) findViewById(R.id.lirun_submit);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_right = (TextView) findViewById(R.id.tv_right);
        bank_tv = (TextView) findViewById(R.id.bank_tv);
        bankAccount = (TextView) findViewById(R.id.bankAccount);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("提现记录");
        tv_right.setTextSize(16);
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WithdrawalListActivity.class);
                intent.putExtra("type", mType);
                startActivity(intent);
            }
        });

        // lirun_money is assigned a few lines below; the listener reads it only when tapped, which
        // happens after init() has finished.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tixianMoney = lirun_money.getText().toString();
                apiConfirm(tixianMoney);
            }
        });

        lirun_money = (EditText) findViewById(R.id.lirun_money);
        tv_allMoney = (TextView) findViewById(R.id.tv_allMoney);

        InputFilter[] filters = {new CashierInputFilter()};
        // The filter shapes the characters as they are typed, and the watcher below then caps the
        // value.
        lirun_money.setFilters(filters);
        lirun_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Replacing the text re-enters afterTextChanged. The second pass sees exactly
                // money, which is not greater, so the loop stops. Example: with money "12.50",
                // typing 20 turns the field into 12.50 with the cursor at position 5.
                if (isGreater(s.toString())) {//输入的数值大于金额的时候
                    lirun_money.setText(money);
                    lirun_money.setSelection(money.length());//设置光标位置
                }
            }
        });
        tv_allMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fills in the full withdrawable amount; because it equals money, it passes the
                // cap unchanged.
                lirun_money.setText(""+money);
                lirun_money.setSelection(money.length());//设置光标位置
            }
        });
        initData();
    }
    public void buyVip(View v){
        startActivity(new Intent(this,VipActivity.class));
    }
    private void loadInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("type",   mType+"");
        HttpManager.getInstance().sendPostRequest(this,
                "app/pays/withdrawInfo", params, new HttpManager.WebCallBack() {

                    @Override
                    public void onWebSuccess(String result, String msg) {
                        try {
                            JSONObject object = new JSONObject(result);
                            // optString returns an empty string for a missing key, which makes the
                            // BigDecimal constructor throw. The catch below then skips the update,
                            // and money keeps its previous value.
                            String  withdrawAmt = object.optString("balance");
                            String  freezeAmt = object.optString("freezeAmt");
                            BigDecimal balance = new BigDecimal(withdrawAmt);
                            BigDecimal freeze = new BigDecimal(freezeAmt);
                            // Truncates rather than rounding up, so the user cannot ask for more
                            // than is free. Example: balance 100.456 and freeze 20 give 80.456,
                            // stored as "80.45".
                            money = balance.subtract(freeze).setScale(2, BigDecimal.ROUND_DOWN).toString();
                            // A negative difference, such as freeze 30 against balance 20 giving
                            // "-10.00", is shown as nothing to withdraw.
                            if(money.contains("-"))
                                money="0.00";
                            tv_money.setText("账户余额：" + balance + "    冻结金额：" + freezeAmt);

                            // Any failure from here on leaves money and the balance line already
                            // updated but the tips unchanged.
                            JSONArray array = object.getJSONArray("tips");
                            StringBuilder stringBuilder = new StringBuilder();
                            for (int i = 0; i < array.length(); i++) {
                                stringBuilder.append(array.getString(i) + "\n");
                            }
                            tips_tv.setText(stringBuilder.toString());
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onWebFailed(String errorMsg) {

                    }
                });
    }

    //判断输入的金额是否大于可提现的金额
    private boolean isGreater(String newMoney) {
        // Input that does not parse, such as an empty field or a lone ".", leaves moneyInput at 0
        // and so counts as not greater; if money itself fails to parse, both values stay 0.
        double moneyBase = 0;
        double moneyInput = 0;

        try {
            moneyBase = Double.valueOf(money);
            moneyInput = Double.valueOf(newMoney);
        } catch (Exception e) {

        }

        if (moneyInput > moneyBase)
            return true;
        else
            return false;
    }

    private void initData() {
        userBean = UserUtil.getUserinfo().getUserInfo();

        if (StringUtil.isNotEmpty(userBean.getBankAccount())) {
            String str = userBean.getBankAccount();
            // Only accounts longer than four characters show their last four; shorter ones leave
            // the label as it was. Example: "6222001234" shows the tail 1234.
            if (userBean.getBankAccount().length() > 4) {
                str = str.substring(str.length() - 4, str.length());
                bankAccount.setText("( 尾号" + str + " )");
            }
        }
        if (StringUtil.isNotEmpty(userBean.getBankName())) {
            bank_tv.setText(userBean.getBankName());
        }

        // The VIP row is hidden only when vipFlag is exactly 1; any other value shows it.
        if (userBean.getVipFlag() == 1) {
            vip_ll.setVisibility(View.GONE);
        } else {
            vip_ll.setVisibility(View.VISIBLE);
        }
    }
    private void apiConfirm(String money) {

        // The parameter shadows the field money, so this sends the typed text, already capped by
        // the watcher, not the withdrawable amount.
        if (!StringUtil.isNotEmpty(money)) {
            ToastUtil.ToastMessage("请输入提现金额！");
            return;
        }
        // Both callbacks dismiss the dialog; only success closes the screen.
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("amount", money);
        params.put("type",   mType+"");
        HttpManager.getInstance().sendPostRequest(this,
                "app/pays/withdraw", params, new HttpManager.WebCallBack() {

                    @Override
                    public void onWebSuccess(String result, String msg) {
                        ViewUtils.makeToast(context, "提现成功", 1500);
                        loadingDialog.dismiss();
                        finish();
                    }

                    @Override
                    public void onWebFailed(String errorMsg) {
                        ViewUtils.makeToast(context, errorMsg, 1500);
                        loadingDialog.dismiss();
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Uses the same result code as the back row; the call still falls through to the base
            // handler.
            setResult(10022);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Also runs right after onCreate, so on first start initData() draws the cached user and
        // then redraws with the refreshed one.
        apiUserInfo();
    }

    private void apiUserInfo() {
        HttpManager.getInstance().sendPostRequest(this,
                "app/user/userInfo", null, new HttpManager.WebCallBack() {

                    @Override
                    public void onWebSuccess(String result, String msg) {
                        // The fresh user replaces only the user part of the cached result, keeping
                        // the rest, before initData() redraws.
                        UserBean userBean = JsonUtil.parseJsonToBean(result, UserResultBean.class).getUserInfo();
                        UserResultBean userResultBean = UserUtil.getUserinfo();
                        userResultBean.setUserInfo(userBean);
                        UserUtil.setUserinfo(userResultBean);
                        initData();
                    }

                    @Override
                    public void onWebFailed(String errorMsg) {

                    }
                });
    }


}
