/*
 * Runs a level-upgrade screen. After binding its views it sends two independent asynchronous
 * requests to the server. The 190109 reply fills the level images, the price text and the rate
 * rows. The 190209 reply fills one total and hands a second amount to a DanceWageTimer. Clicks on
 * the two payment choices set the shared type field, and the submit handler reads it. Submit
 * passes stored availability, verification and level checks before it opens weixinpayActivity with
 * the amount in fen.
 */
package com.elnolor.com.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.antbyte.mmsh.R;
import com.elnolor.com.pager.DanceWageTimer;
import com.elnolor.com.utils.CommonUtils;
import com.elnolor.com.utils.Constant;
import com.elnolor.com.utils.LogUtil;
import com.elnolor.com.utils.MyAsyncTask;
import com.elnolor.com.utils.StorageCustomerInfo02Util;
import com.elnolor.com.utils.StorageCustomerInfoUtil;
import com.elnolor.com.utils.StringUtil;
import com.elnolor.com.utils.ViewUtils;

import java.math.BigDecimal;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WoyaoShengjiActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout choice_zfb, choice_weixin;
    private ImageView zfb_img, weixin_img;
    private TextView zfb_text, weixin_text,money_tv,money_total;
    private Button submit;
    /**
     * Payment type sent as the paytype extra: "z" for the zfb choice, "w" for the weixin choice.
     * It starts as "z", matching a zfb default before any click.
     */
    private String type = "z";
    private ImageView dangqian, next;
    private TextView wenzi;
    private ImageView shengji_shili;
    private LinearLayout shengji_ll;
    /**
     * Level code from the launching Intent; info() calls lev.equals, so the Intent must supply it.
     */
    private String lev;
    /**
     * Price from the launching Intent. info() shows it as is, and submit converts it to fen.
     */
    String moneyVal;
    private TextView money;
    private LinearLayout shuaka_fenxi, feilv_fenxi, fenrun_fenxi;

    private TextView shuaka_pt, shuaka_hj, shuaka_zs;

    private TextView weixin_pt, weixin_hj, weixin_zs;

    private TextView zhifubao_pt, zhifubao_hj, zhifubao_zs;

    private TextView wuka_pt, wuka_hj, wuka_zs;

    private TextView yiji_pt, yiji_hj, yiji_zs;

    private TextView erji_pt, erji_hj, erji_zs;

    private TextView sanji_pt, sanji_hj, sanji_zs;

    private TextView yijifr_pt, yijifr_hj, yijifr_zs;

    private TextView erjifr_pt, erjifr_hj, erjifr_zs;

    private TextView sanjifr_pt, sanjifr_hj, sanjifr_zs;
    /**
     * Created and started only when a 190209 request succeeds.
     */
    private DanceWageTimer myDanceTimer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_woyao_shengji);
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        init();
    }

    private void init() {
        TextView tv_title_des = (TextView) findViewById(R.id.tv_title_des);
        tv_title_des.setText("我要升级");
        // Both extras are read before any request is sent, so they are ready when a reply calls
        // info() or submit reads moneyVal.
        lev = getIntent().getStringExtra("lev");
        moneyVal = getIntent().getStringExtra("moneyVal");
        choice_zfb = (LinearLayout) findViewById(R.id.choice_zfb);
        choice_weixin = (LinearLayout) findViewById(R.id.choice_weixin);
        zfb_img = (ImageView) findViewById(R.id.zfb_img);
        weixin_img = (ImageView) findViewById(R.id.weixin_img);
        zfb_text = (TextView) findViewById(R.id.zfb_text);
        weixin_text = (TextView) findViewById(R.id.weixin_text);
        choice_zfb.setOnClickListener(this);
        choice_weixin.setOnClickListener(this);

        submit = (Button) findViewById(R.id.shengji_submit);
        submit.setOnClickListener(this);
        wenzi = (TextView) findViewById(R.id.shengji_wenzi);
        shengji_shili = (ImageView) findViewById(R.id.shengji_shili);
        shengji_ll = (LinearLayout) findViewById(R.id.shengji_ll);
        money_tv=(TextView)findViewById(R.id.money_tv) ;
        money_total=(TextView)findViewById(R.id.money_total) ;

        // The explanatory text and detail block are shown and the sample image hidden, whatever
        // the level.
        wenzi.setVisibility(View.VISIBLE);
        shengji_shili.setVisibility(View.GONE);
        shengji_ll.setVisibility(View.VISIBLE);

        dangqian = (ImageView) findViewById(R.id.lev_dangqian);
        next = (ImageView) findViewById(R.id.lev_next);

        shuaka_fenxi = (LinearLayout) findViewById(R.id.shuaka_fenxi_ll);
        feilv_fenxi = (LinearLayout) findViewById(R.id.feilv_fenxi_ll);
        fenrun_fenxi = (LinearLayout) findViewById(R.id.fenrun_fenxi_ll);

        shuaka_fenxi.setOnClickListener(this);
        feilv_fenxi.setOnClickListener(this);
        fenrun_fenxi.setOnClickListener(this);

        money = (TextView) findViewById(R.id.shengji_money);

        shuaka_pt = (TextView) findViewById(R.id.shuaka_putong);
        shuaka_hj = (TextView) findViewById(R.id.shuaka_huangjin);
        shuaka_zs = (TextView) findViewById(R.id.shuaka_zuanshi);

        weixin_pt = (TextView) findViewById(R.id.weixin_putong);
        weixin_hj = (TextView) findViewById(R.id.weixin_huangjin);
        weixin_zs = (TextView) findViewById(R.id.weixin_zuanshi);

        zhifubao_pt = (TextView) findViewById(R.id.zhifubao_putong);
        zhifubao_hj = (TextView) findViewById(R.id.zhifubao_huangjin);
        zhifubao_zs = (TextView) findViewById(R.id.zhifubao_zuanshi);

        wuka_pt = (TextView) findViewById(R.id.wuka_putong);
        wuka_hj = (TextView) findViewById(R.id.wuka_huangjin);
        wuka_zs = (TextView) findViewById(R.id.wuka_zuanshi);

        yiji_pt = (TextView) findViewById(R.id.yiji_putong);
        yiji_hj = (TextView) findViewById(R.id.yiji_huangjin);
        yiji_zs = (TextView) findViewById(R.id.yiji_zuanshi);

        erji_pt = (TextView) findViewById(R.id.erji_putong);
        erji_hj = (TextView) findViewById(R.id.erji_huangjin);
        erji_zs = (TextView) findViewById(R.id.erji_zuanshi);

        sanji_pt = (TextView) findViewById(R.id.sanji_putong);
        sanji_hj = (TextView) findViewById(R.id.sanji_huangjin);
        sanji_zs = (TextView) findViewById(R.id.sanji_zuanshi);

        yijifr_pt = (TextView) findViewById(R.id.yijifr_putong);
        yijifr_hj = (TextView) findViewById(R.id.yijifr_huangjin);
        yijifr_zs = (TextView) findViewById(R.id.yijifr_zuanshi);

        erjifr_pt = (TextView) findViewById(R.id.erjifr_putong);
        erjifr_hj = (TextView) findViewById(R.id.erjifr_huangjin);
        erjifr_zs = (TextView) findViewById(R.id.erjifr_zuanshi);

        sanjifr_pt = (TextView) findViewById(R.id.sanjifr_putong);
        sanjifr_hj = (TextView) findViewById(R.id.sanjifr_huangjin);
        sanjifr_zs = (TextView) findViewById(R.id.sanjifr_zuanshi);
        // The two requests run independently, and their replies may arrive in either order; each
        // updates separate views.
        requestData();
        requestData2();
    }
    void requestData2(){
        HashMap<Integer, String> isomsg = new HashMap<Integer, String>();
        // Transaction code for this request; the reply is expected to carry a result code in field
        // 39 and amounts in fields 40 and 41.
        String dataStr = "190209";
        isomsg.put(0, "0700");
        isomsg.put(3, dataStr);
        isomsg.put(59, Constant.VERSION);
        // The MAC is computed from the map as filled so far, so it must be put after every other
        // field it should cover.
        isomsg.put(64, Constant.getMacData(isomsg));
        String sb = Constant.getUrl(isomsg);
        LogUtil.i("login", sb);
        new MyAsyncTask(new MyAsyncTask.LoadResourceCall() {

            @Override
            public void isLoadingContent() {

            }

            @Override
            public void isLoadedContent(String content) {
                // An empty reply only shows the server error toast; money_tv and money_total keep
                // their previous text.
                if (StringUtil.isEmpty(content)) {
                    ViewUtils.makeToast(context, getString(R.string.server_error), 1500);
                    return;
                }
                JSONObject jsonObj;
                try {
                    jsonObj = new JSONObject(content);
                    String code = (String) jsonObj.get("39");
                    // Any result code other than "00" is ignored without a message.
                    if ("00".equals(code)) {
                        String host_money = jsonObj.getString("40");
                        // Field 41 is parsed as a double and printed back, so "12.50" is shown as
                        // "12.5".
                        money_total.setText(String.valueOf(Double.parseDouble(jsonObj.getString("41"))));
                        // Field 40 is parsed to a float and given with money_tv to the timer,
                        // which is started at once; money_tv is not set directly here.
                        float h=Float.parseFloat(host_money);
                        myDanceTimer = new DanceWageTimer(50, 1,money_tv,h);
                        myDanceTimer.start();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }).execute(sb);
    }
    void requestData() {
        HashMap<Integer, String> isomsg = new HashMap<Integer, String>();
        String customerNum = StorageCustomerInfoUtil.getInfo("customerNum", context);
        String dataStr = "190109";
        isomsg.put(0, "0700");
        isomsg.put(3, dataStr);
        // Unlike 190209, this request carries the stored customer number in field 42.
        isomsg.put(42, customerNum);
        isomsg.put(59, Constant.VERSION);
        isomsg.put(64, Constant.getMacData(isomsg));
        String sb = Constant.getUrl(isomsg);
        new MyAsyncTask(new MyAsyncTask.LoadResourceCall() {

            @Override
            public void isLoadingContent() {
                // The loading dialog is non-cancelable and opens before the request is sent.
                loadingDialog = ViewUtils.createLoadingDialog(context, "获取费率...", false);
                loadingDialog.show();
            }

            @Override
            public void isLoadedContent(String content) {
                LogUtil.syso("content==" + content);
                // Dismissed before content is checked, so the dialog closes on every reply,
                // including empty ones.
                loadingDialog.dismiss();
                if (StringUtil.isEmpty(content)) {
                    ViewUtils.makeToast(context, getString(R.string.server_error), 1500);
                    return;
                }
                JSONObject jsonObj;
                try {
                    jsonObj = new JSONObject(content);
                    String code = (String) jsonObj.get("39");
                    if ("00".equals(code)) {
                        // Field 57 holds a JSON array as a string; info() reads only its first
                        // element.
                        String returnStr = (String) jsonObj.get("57");
                        info(returnStr);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }).execute(sb);

    }

    /**
     * Sets the current and next level images for lev "1", "2" or "3". Any other value leaves the
     * images as in the layout. It then shows moneyVal and fills the weixin, zhifubao and wuka rate
     * rows. Each rate is rounded half-up to two decimals and turned into a double before "%" is
     * appended, so trailing zeros drop. For example, "0.385" becomes "0.39%" and "0.50" becomes
     * "0.5%". A JSONException is only printed, and the rows set before it keep their new text.
     */
    private void info(String returnStr) {

        if (lev.equals("1")) {
            dangqian.setImageResource(R.drawable.shengij_putong);
            next.setImageResource(R.drawable.shengji_huangjin);
        } else if (lev.equals("2")) {
            dangqian.setImageResource(R.drawable.shengji_dqhj);
            next.setImageResource(R.drawable.shengji_nextzs);
        } else if (lev.equals("3")) {
            dangqian.setImageResource(R.drawable.shengji_dqzs);
            next.setImageResource(R.drawable.shengji_daili);
        }

       money.setText(moneyVal);

        try {
            JSONArray arr = new JSONArray(returnStr);
            JSONObject object = arr.getJSONObject(0);
            // new BigDecimal takes the server string exactly, so rounding works on the decimal
            // value sent, not on a binary double.
            BigDecimal lwRate = new BigDecimal(object.getString("l1wRate"));
            double l1wRate = lwRate.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            BigDecimal l2wRate_ = new BigDecimal(object.getString("l2wRate"));
            double l2wRate = l2wRate_.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            BigDecimal l3wRate_ = new BigDecimal(object.getString("l3wRate"));
            double l3wRate = l3wRate_.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

            BigDecimal l1wkRate_ = new BigDecimal(object.getString("l1wkRate"));
            double l1wkRate = l1wkRate_.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            BigDecimal l2wkRate_ = new BigDecimal(object.getString("l2wkRate"));
            double l2wkRate = l2wkRate_.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            BigDecimal l3wkRate_ = new BigDecimal(object.getString("l3wkRate"));
            double l3wkRate = l3wkRate_.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

            // The weixin rows use the l*wRate values, the zhifubao rows the l*zRate values and the
            // wuka row the l*wkRate values.
            weixin_pt.setText(l1wRate + "%");
            weixin_hj.setText(l2wRate + "%");
            weixin_zs.setText(l3wRate + "%");

            // Same rounding as above, done inline because these values are used only once.
            zhifubao_pt.setText(new BigDecimal(object.getString("l1zRate")).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "%");
            zhifubao_hj.setText(new BigDecimal(object.getString("l2zRate")).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "%");
            zhifubao_zs.setText(new BigDecimal(object.getString("l3zRate")).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "%");

            wuka_pt.setText(l1wkRate + "%");
            wuka_hj.setText(l2wkRate + "%");
            wuka_zs.setText(l3wkRate + "%");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Only delegates; no request code is handled here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shared handler for the two payment choices, the three analysis rows and the submit button.
     * Ids not listed, such as the analysis rows, fall through with no action.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choice_zfb:
                // Selecting one option re-highlights its icon and text and greys out the other, so
                // only one appears selected and it matches type.
                type = "z";
                zfb_img.setImageResource(R.drawable.update_zfb_select);
                zfb_text.setTextColor(Color.parseColor("#4880a1"));

                weixin_img.setImageResource(R.drawable.updata_weixin_normal);
                weixin_text.setTextColor(Color.parseColor("#4b4b4b"));
                break;
            case R.id.choice_weixin:
                type = "w";
                zfb_img.setImageResource(R.drawable.update_zfb_unselect);
                zfb_text.setTextColor(Color.parseColor("#4b4b4b"));

                weixin_img.setImageResource(R.drawable.update_weixin_select);
                weixin_text.setTextColor(Color.parseColor("#4880a1"));
                break;
            case R.id.shengji_submit:
                // The stored zhifutype string must be at least 16 characters long. Characters 10
                // to 12 hold the weixin flag and 13 to 15 the zhifubao flag. A flag of "sw2" or
                // "sz2" blocks that payment type with the "暂未开放" toast.
                String info2 = StorageCustomerInfo02Util.getInfo("zhifutype", context);
                String weixin=info2.substring(10, 13);
                String zhifubao=info2.substring(13, 16);
                if(type.equals("w")&&weixin.equals("sw2")){
                    ViewUtils.makeToast(context, "暂未开放", 1500);
                    return;
                }
                if(type.equals("z")&&zhifubao.equals("sz2")){
                    ViewUtils.makeToast(context, "暂未开放", 1500);
                    return;
                }
                // The amount is first normalised by CommonUtils.format and then converted to fen.
                // The Intent is built here, but it is only started if every check below passes.
                String moneyFen = CommonUtils.formatMoneyToFen(CommonUtils.format(moneyVal)).toString();
                Intent intent = new Intent();
                intent.setClass(context, weixinpayActivity.class);
                intent.putExtra("money",moneyFen);
                // Checks run in this order: completed verification data, then level, then type.
                // The first failing check shows its message and stops the submit.
                if(!checkCustomerInfoComplete()){
                    ViewUtils.showChoseDialog(context, true,"请先进行实名认证", View.GONE,null);
                    return;
                }
                // A stored level above 2, such as 3, is sent to customer service instead of the
                // payment screen.
                if(Integer.parseInt(StorageCustomerInfo02Util.getInfo("level", context))>2){
                    ViewUtils.makeToast(context, "要升级成为代理请联系客服", 1500);
                    return;
                }
                if (TextUtils.isEmpty(type)) {
                    ViewUtils.makeToast(context, "请选择支付类型", 1500);
                    return;
                }
                // These extras, together with money, are what the payment screen receives for an
                // upgrade payment.
                intent.putExtra("paytype", type);
                intent.putExtra("isup","yes");
                intent.putExtra("isjihuo","0");
                startActivity(intent);
                break;
        }
    }
    /**
     * Returns true only when the bank account and all three stored image URLs are non-empty.
     * TextUtils.isEmpty treats null and "" alike, so a key never saved also counts as incomplete.
     */
    private boolean checkCustomerInfoComplete() {
        String bankNo = StorageCustomerInfo02Util.getInfo("bankAccount", context);
        String idFrontImg = StorageCustomerInfo02Util.getInfo("infoImageUrl_10M", this);
        String idBackImg = StorageCustomerInfo02Util.getInfo("infoImageUrl_10E", this);
        String handIDImg = StorageCustomerInfo02Util.getInfo("infoImageUrl_10F", this);
        if (TextUtils.isEmpty(bankNo)
                || TextUtils.isEmpty(idFrontImg)
                || TextUtils.isEmpty(idBackImg)
                || TextUtils.isEmpty(handIDImg)) {
            return false;
        } else {
            return true;
        }
    }

}
