/*
 * Shows a membership-upgrade screen. It loads an upgrade picture from a stored address on a worker
 * thread, lets the user pick a payment type, and on submit checks stored account state before
 * starting weixinpayActivity with the stored upgrade cost. onCreate routes all four clickable
 * views through one listener into onClick, then initData shows the loading dialog, which the
 * handler closes on message 17. The submit checks run in a fixed order, and the first one that
 * fails shows a message and returns without opening the payment screen.
 */
package com.elnolor.com.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.antbyte.mmsh.R;
import com.elnolor.com.utils.CommonUtils;
import com.elnolor.com.utils.StorageCustomerInfo02Util;
import com.elnolor.com.utils.StringUtil;
import com.elnolor.com.utils.ViewUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class VipUpActivity  extends BaseActivity{
    ImageView iv;
    ProgressBar progressBar1;
    TextView tv_title_des;
    WebView webview;
    ImageView zhifubao_choose,weixin_choose;
    /**
     * The two choice cases in onClick rewrite this field to "z" or "w". The submit case copies it
     * into the "paytype" extra.
     */
    String type="z";//默认支付宝支付

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_up);
        tv_title_des = (TextView) findViewById(R.id.tv_title_des);
        iv = (ImageView) findViewById(R.id.iv);
        zhifubao_choose = (ImageView) findViewById(R.id.zhifubao_choose);
        weixin_choose = (ImageView) findViewById(R.id.weixin_choose);
        // The activity does not implement View.OnClickListener, so one anonymous listener forwards
        // every click to the package-private onClick below.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VipUpActivity.this.onClick(v);
            }
        };
        findViewById(R.id.ll_back).setOnClickListener(listener);
        findViewById(R.id.zhifubao_ll).setOnClickListener(listener);
        findViewById(R.id.weixin_ll).setOnClickListener(listener);
        findViewById(R.id.submit).setOnClickListener(listener);
        initData();
    }
    void initData(){
        tv_title_des.setText("会员升级");
        loadingDialog.show();
        // The network fetch stays off the main thread. The toast and the bitmap update are posted
        // back with runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String path=StorageCustomerInfo02Util.getInfo("vipUpPic",context);

                if (StringUtil.isEmpty(path)){

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ViewUtils.makeToast(context,"图片加载失败",1000);
                            // sendEmptyMessage(17) has the same effect as the Message built in the
                            // other branch: both reach the case that dismisses the loading dialog.
                            handler.sendEmptyMessage(17);
                        }
                    });

                }else {

                    // getImageBitmap blocks on the network here, off the main thread. It returns
                    // null on any failure, and the dialog is still closed afterwards.
                    final Bitmap bitmap=getImageBitmap(path);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            iv.setImageBitmap(bitmap);
                            Message msg=new Message();
                            msg.what=17;
                            handler.sendMessage(msg);
                        }
                    });
                }
            }
        }).start();
    }
    public Bitmap getImageBitmap(String imgPath) {
        URL url;
        Bitmap bitmap = null;
        HttpURLConnection conn = null;
        InputStream is = null;
        try {
            url = new URL(imgPath);

            conn = (HttpURLConnection) url
                    .openConnection();
            conn.setDoInput(true);
            conn.connect();
            is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);//将图片流解析成Bitmap对象
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return bitmap;
    }

    /**
     * The handler binds to the main looper because it is created during activity construction.
     * Message 17 is the only one it acts on.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 17:
                    loadingDialog.dismiss();
                    break;
                default:
                    break;
            }
        }
    };
    void onClick(View view){
        switch (view.getId()){
            case R.id.ll_back:
                finish();
                break;
            case R.id.zhifubao_ll:
                type="z";
                // choose1 marks the selected row and choose marks the other. The two cases swap
                // them so that only one row shows as chosen.
                zhifubao_choose.setImageDrawable(getResources().getDrawable(R.drawable.choose1));
                weixin_choose.setImageDrawable(getResources().getDrawable(R.drawable.choose));
                break;
            case R.id.weixin_ll:
                type="w";
                zhifubao_choose.setImageDrawable(getResources().getDrawable(R.drawable.choose));
                weixin_choose.setImageDrawable(getResources().getDrawable(R.drawable.choose1));
                break;
            case R.id.submit:

                String typeStr= StorageCustomerInfo02Util.getInfo("zhifutype", context);
                // The offsets match TuiguangshangActivity: characters 10 to 12 hold the "w" status
                // and 13 to 15 the "z" status. The string must be at least 16 characters long or
                // substring throws. Each type is blocked only by its own slice: "sw2" or "sz2".
                String wxs=typeStr.substring(10,13);
                String zfs=typeStr.substring(13,16);

                if(type.equals("w")&&wxs.equals("sw2")) {
                    ViewUtils.makeToast(context, "暂未开放",1500);
                    return;
                }
                if(type.equals("z")&&zfs.equals("sz2")) {
                    ViewUtils.makeToast(context, "暂未开放",1500);
                    return;
                }
                // The cost is computed and the intent created before the account checks. The
                // remaining extras are added and the activity started only after every check
                // passes.
                String cost= CommonUtils.formatMoneyToFen(CommonUtils.format(StorageCustomerInfo02Util.getInfo("upCost",context))).toString();

                Intent intent=new Intent();
                intent.setClass(context, weixinpayActivity.class);
                intent.putExtra("money",cost);
                // The checks run in order: identity details first, then freezeStatus must equal
                // "10B", then level must be at most 2. For example, a stored level of "3" parses
                // to 3, which is greater than 2, so the toast shows and nothing starts. A
                // non-numeric level makes parseInt throw.
                if(!checkCustomerInfoComplete()){
                    ViewUtils.showChoseDialog(context, true, "请先进行实名认证", View.GONE, null);
                    return;
                }
                if(!StorageCustomerInfo02Util.getInfo("freezeStatus",context).equals("10B")){

                    ViewUtils.makeToast(context,"实名认证审核还未通过",1500);
                    return;
                }
                if(Integer.parseInt(StorageCustomerInfo02Util.getInfo("level",context))> 2) {
                    ViewUtils.makeToast(context, "要升级成为代理请联系客服", 1500);
                    return;
                }
                if(TextUtils.isEmpty(type)){
                    ViewUtils.makeToast(context,"请选择支付类型",1500);
                    return;
                }
                intent.putExtra("paytype",type);
                intent.putExtra("isup","yes");
                // "isjihuo" is "0" for this upgrade and "1" in TuiguangshangActivity. Otherwise
                // the two send the same "isup" value.
                intent.putExtra("isjihuo","0");

                startActivity(intent);
                break;
            default:
                break;

        }
    }

    /**
     * Returns true only when bankAccount and all three infoImageUrl values are non-empty.
     * TextUtils.isEmpty treats null and "" alike, so a missing value also fails.
     */
    private boolean checkCustomerInfoComplete(){
        String bank = StorageCustomerInfo02Util.getInfo("bankAccount",context);
        String infoImageUrl_10M = StorageCustomerInfo02Util.getInfo("infoImageUrl_10M",this);
        String infoImageUrl_10E = StorageCustomerInfo02Util.getInfo("infoImageUrl_10E",this);
        String infoImageUrl_10F = StorageCustomerInfo02Util.getInfo("infoImageUrl_10F",this);

        if (TextUtils.isEmpty(bank) || TextUtils.isEmpty(infoImageUrl_10M) || TextUtils.isEmpty(infoImageUrl_10E) || TextUtils.isEmpty(infoImageUrl_10F))
            return false;
        else return true;
    }

}
