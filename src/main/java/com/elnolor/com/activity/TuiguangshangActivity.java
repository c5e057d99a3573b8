/*
 * Shows a promotion screen whose buttons depend on a stored "isTuiguang" flag. It loads a
 * promotion image from a stored address on a worker thread and lets the user pick a payment type
 * before starting weixinpayActivity with the stored cost. onCreate shows the loading dialog, and
 * the handler dismisses it when the worker posts message 17 back through runOnUiThread. The two
 * choice rows only write the type field and recolour their views. The share button reads that
 * field at click time.
 */
package com.elnolor.com.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class TuiguangshangActivity extends BaseActivity implements View.OnClickListener {
    Button share_btn;
    private Button my_btn;
    LinearLayout pay_ll,choice_zfb,choice_weixin;
    private ImageView iv;
    private ImageView zfb_img;
    private TextView zfb_text;
    private ImageView weixin_img;
    private TextView weixin_text;
    /**
     * The two choice listeners write this field and the share branch of onClick reads it. It
     * starts as "z".
     */
    private String type="z";//z为支付宝,w为微信，


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuiguangshang);
        ((TextView) findViewById(R.id.tv_title_des)).setText("推广商");
        findViewById(R.id.ll_back).setOnClickListener(this);
        my_btn = (Button) findViewById(R.id.my_btn);
        share_btn = (Button) findViewById(R.id.share_btn);
        choice_zfb=findViewById(R.id.choice_zfb);
        zfb_img=findViewById(R.id.zfb_img);
        weixin_img=findViewById(R.id.weixin_img);
        zfb_text=findViewById(R.id.zfb_text);
        weixin_text=findViewById(R.id.weixin_text);
        choice_weixin=findViewById(R.id.choice_weixin);

        pay_ll=findViewById(R.id.pay_ll);
        share_btn.setOnClickListener(this);
        my_btn.setOnClickListener(this);
        // A flag of "1" shows only my_btn and hides the payment row. Any other stored value shows
        // the share button and the payment row instead.
        if (StorageCustomerInfo02Util.getInfo("isTuiguang",context).equals("1")){
            share_btn.setVisibility(View.GONE);
            my_btn.setVisibility(View.VISIBLE);
            pay_ll.setVisibility(View.GONE);
        }else{

            share_btn.setVisibility(View.VISIBLE);
            my_btn.setVisibility(View.GONE);
            pay_ll.setVisibility(View.VISIBLE);
        }
        iv = (ImageView) findViewById(R.id.iv);

        // The dialog is closed only by the handler on message 17. That message is sent after the
        // bitmap has been put into iv, or after the failure toast when there is no path.
        loadingDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The stored address is read on the worker thread. When it is empty, the network
                // is never touched and only the toast and message 17 are posted.
                final String path=StorageCustomerInfo02Util.getInfo("TUIGUANG_IMAGE",context);

                if (StringUtil.isEmpty(path)){

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ViewUtils.makeToast(context,"图片加载失败",1000);
                            Message msg=new Message();
                            msg.what=17;
                            handler.sendMessage(msg);
                        }
                    });

                }else {

                    // The blocking download runs here, off the main thread, where Android forbids
                    // network access. A failed download returns null, and setImageBitmap(null)
                    // simply leaves iv without an image before the dialog is closed.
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

        // The two listeners mirror each other. The chosen row gets its selected icon and #4880a1
        // text, and the other row gets its normal icon and #4b4b4b text, so exactly one row looks
        // selected.
        choice_zfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type="z";
                zfb_img.setImageResource(R.drawable.update_zfb_select);
                zfb_text.setTextColor(Color.parseColor("#4880a1"));
                weixin_img.setImageResource(R.drawable.updata_weixin_normal);
                weixin_text.setTextColor(Color.parseColor("#4b4b4b"));

            }
        });

        choice_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type="w";
                zfb_img.setImageResource(R.drawable.update_zfb_unselect);
                zfb_text.setTextColor(Color.parseColor("#4b4b4b"));
                weixin_img.setImageResource(R.drawable.update_weixin_select);
                weixin_text.setTextColor(Color.parseColor("#4880a1"));
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                ViewUtils.overridePendingTransitionBack(TuiguangshangActivity.this);
                break;
            case R.id.share_btn:

                String typeStr= StorageCustomerInfo02Util.getInfo("zhifutype", context);
                // The stored "zhifutype" string carries a three-character status per payment type
                // at fixed offsets: characters 10 to 12 for "w" and 13 to 15 for "z". It must be
                // at least 16 characters long or substring throws. If characters 13 to 15 read
                // "sz2" while type is "z", the toast shows and no payment screen opens.
                String wxs3=typeStr.substring(10,13);
                String zfs3=typeStr.substring(13,16);
                if(type.equals("z")&&zfs3.equals("sz2")) {
                    ViewUtils.makeToast(context, "暂未开放", 1000);
                    return;
                }
                if(type.equals("w")&&wxs3.equals("sw2")) {
                    ViewUtils.makeToast(context, "暂未开放", 1000);
                    return;
                }

                Intent intent=new Intent(context,weixinpayActivity.class);
                // The stored "tuiguanCost" is passed through CommonUtils.format and then
                // formatMoneyToFen, and the result's string form becomes the "money" extra.
                String cost= CommonUtils.formatMoneyToFen(CommonUtils.format(StorageCustomerInfo02Util.getInfo("tuiguanCost",context))).toString();
                // "isjihuo" is "1" here, while VipUpActivity sends "0" with the same "isup" value.
                // This lets the payment screen tell the two purchases apart.
                intent.putExtra("isup","yes");
                intent.putExtra("isjihuo","1");

               intent.putExtra("paytype",type);

                intent.putExtra("money",cost);
                startActivity(intent);
                break;
        }
    }

    /**
     * Opens an HttpURLConnection to the address and decodes the response stream with
     * BitmapFactory. It returns null on a malformed address, an IO error or an undecodable stream.
     * The finally block closes the stream and disconnects in every case. It blocks on the network,
     * so callers run it on a worker thread.
     */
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
     * The handler is built with the default constructor while the activity is constructed on the
     * main thread, so it binds to the main looper and handleMessage runs there. Message 17, which
     * dismisses the loading dialog, is the only one acted on.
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
}
