/*
 * Shows a payment QR code and lets the user save a screenshot of it. onCreate reads the intent
 * extras and two stored values, then picks one of three routes. If isUp is "yes", sendSubmit(int)
 * runs. If a stored tag matches, sendSubmit with three arguments runs. Otherwise the QR content is
 * built locally from the stored merchantId. Both sendSubmit variants build a numbered-field map,
 * sign it, send it through MyAsyncTask and draw the returned content as a QR bitmap. The save
 * button relies on saveCurrentImage filling the shared file field before it broadcasts a media
 * scan.
 */
package com.elnolor.com.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.antbyte.mmsh.R;
import com.elnolor.com.utils.CommonUtils;
import com.elnolor.com.utils.Constant;
import com.elnolor.com.utils.MyAsyncTask;
import com.elnolor.com.utils.StorageCustomerInfo02Util;
import com.elnolor.com.utils.StorageCustomerInfoUtil;
import com.elnolor.com.utils.ViewUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

import zxing.encoding.EncodingUtils;

public class PayActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Comes from the intent extra "isUp". The value "yes" sends onCreate to sendSubmit(int), and
     * inside that method it selects processing code 190111.
     */
    private String isUp;
    private String payType;
    /**
     * Amount string from the intent, handled as hundredths: every display divides it by 100 with
     * BigDecimal, so "1250" shows as 12.5 and "100" shows as 1.
     */
    private String money;
    private String customerNum;
    private String flag = "yes";
    ImageView scan_iv;
    /**
     * Set by saveCurrentImage and read by the save button's handler; null means the latest save
     * produced no file.
     */
    private File file;
    ImageView iv1;
    TextView text;
    LinearLayout save_bitmap;
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            flag.equals("yes");
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        setImmerseLayout(findViewById(R.id.setting_common_back));
        findViewById(R.id.ll_back).setOnClickListener(this);
        TextView tv_title_des = (TextView) findViewById(R.id.tv_title_des);
        tv_title_des.setText("我的二维码");

        scan_iv = (ImageView) findViewById(R.id.iv_qr_code);
        iv1 = (ImageView) findViewById(R.id.iv1);
        text = (TextView) findViewById(R.id.toast_tv);


        save_bitmap = (LinearLayout) findViewById(R.id.ll_saveBitmap);
        save_bitmap.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // This call must come first because it assigns `file`, which the broadcast below
                // reads. When external storage is not mounted or writing fails, `file` is null.
                saveCurrentImage();
                if (file == null) {
                    ViewUtils.makeToast(context, "保存图片失败", 1000);
                    return;
                }
                // ask the media scanner to index the saved screenshot
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(file);
                intent.setData(uri);
                getApplicationContext().sendBroadcast(intent);
                ViewUtils.makeToast(context, "保存图片成功", 1000);
            }
        });

        Intent intent = getIntent();

        int level = intent.getIntExtra("level", 2);
        isUp = intent.getStringExtra("isUp");
        payType = intent.getStringExtra("payType");
        money = intent.getStringExtra("money");


        customerNum = StorageCustomerInfoUtil.getInfo("customerNum", context);
        String zhifutype = StorageCustomerInfo02Util.getInfo("zhifutype", context);
        // Each two-character slice of zhifutype is a tag: wxTag is compared with "w0" and zfbTag
        // with "z0" below. substring throws if the stored string is shorter than eight characters.
        String wxTag = zhifutype.substring(0, 2);
        String zfbTag = zhifutype.substring(2, 4);
        String unionpayTag = zhifutype.substring(4, 6);
        String alipayrzTag = zhifutype.substring(6, 8);


        // This route ignores payType and the stored tags and passes the "level" extra, which
        // defaults to 2 when absent.
        if (isUp.equals("yes")) {

            sendSubmit(level);
        } else {
            // A payType of exactly "w" takes this branch and its icon; any other value falls to
            // the second branch.
            if (payType.equals("w")) {
                iv1.setVisibility(View.VISIBLE);
                iv1.setBackgroundResource(R.drawable.pay_weixin);

                // With tag "w0" the server supplies the QR content; otherwise the content is the
                // fixed URL plus the stored merchantId, and the amount label is cleared.
                if (wxTag.equals("w0")) {
                    sendSubmit(customerNum, payType, money);
                } else {
                    String url = "https://payment.example:6442/posp-proxy/payView.app?m=" + StorageCustomerInfo02Util.getInfo("merchantId", PayActivity.this);
                    ViewUtils.makeToast(context, "请扫描二维码", 1000);

                    String money2 = new BigDecimal(money).divide(new BigDecimal(100)).toString();
                    if (url.equals("")) {
                        scan_iv.setVisibility(View.GONE);
                    } else {
                        text.setText("");
                        // Renders the content as a 500 by 500 pixel QR bitmap.
                        Bitmap bit = EncodingUtils.createQRCode(url, 500, 500, null);
                        scan_iv.setImageBitmap(bit);
                    }
                }

            } else {
                iv1.setVisibility(View.VISIBLE);
                iv1.setBackgroundResource(R.drawable.pay_zhifubao);
                // Same split as the "w" branch, keyed on the second tag being "z0".
                if (zfbTag.equals("z0")) {
                    sendSubmit(customerNum, payType, money);
                } else {
                    String url = "https://payment.example:6442/posp-proxy/payView.app?m=" + StorageCustomerInfo02Util.getInfo("merchantId", PayActivity.this);
                    ViewUtils.makeToast(context, "请扫描二维码", 1000);

                    String money2 = new BigDecimal(money).divide(new BigDecimal(100)).toString();
                    if (url.equals("")) {
                        scan_iv.setVisibility(View.GONE);
                    } else {
                        text.setText("");
                        Bitmap bit = EncodingUtils.createQRCode(url, 500, 500, null);
                        scan_iv.setImageBitmap(bit);
                    }
                }
            }
        }


    }

    /**
     * Captures the whole window, QR code included, as a PNG in a "yqb" folder on external storage.
     * The file name is a fourteen-digit yyyyMMddHHmmss timestamp, so a second save within the same
     * second writes over the first.
     */
    private void saveCurrentImage() {
        int mWidth = getWindow().getDecorView().getRootView().getWidth();
        int mHeight = getWindow().getDecorView().getRootView().getHeight();
        Bitmap mBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
        View view = getWindow().getDecorView().getRootView();
        // The root view's drawing cache supplies the pixels, and mBitmap is replaced by that cache
        // before compressing.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        mBitmap = view.getDrawingCache();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = new Date();
        String str = format.format(date);

        String path = "";
        // Reset before the mount check so an unmounted card leaves file null, which the click
        // handler reports as a failure.
        file = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/yqb";
            file = new File(path, str + ".png");
            if (!file.exists()) {
                // mkdirs creates the folder on the first save. A failing createNewFile is only
                // logged, and the FileOutputStream below then tries to create the file itself.
                file.getParentFile().mkdirs();
                try {
                    file.createNewFile();
                } catch (
                        IOException e
                        ) {
                    e.printStackTrace();
                }
            }
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file);

                mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // Cleared on a write failure so the caller shows the failure toast and skips the
                // media scan.
                file = null;
            } catch (IOException e) {
                e.printStackTrace();
                file = null;
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }

    /**
     * Asks the server for QR content. Map keys are field numbers: 0 "0700", 3 "190960", 5 the
     * amount, 8 payType, 42 the customer number and 59 the version.
     */
    private void sendSubmit(String customerNum, final String payType, final String money) {
        HashMap<Integer, String> map = new HashMap<>();
        map.put(0, "0700");
        map.put(3, "190960");

        map.put(5, money);
        map.put(8, payType);

        map.put(42, customerNum);
        map.put(59, Constant.VERSION);
        // The MAC is computed while key 64 is still absent, so the MAC never covers itself;
        // inserting 64 earlier would change the value sent.
        String macValue = Constant.getMacData(map);
        map.put(64, macValue);
        String param = Constant.getUrl(map);

        // MyAsyncTask calls isLoadingContent before the request and isLoadedContent with the
        // response body, which show and dismiss the loading dialog around the call.
        MyAsyncTask task = new MyAsyncTask(new MyAsyncTask.LoadResourceCall() {

            @Override
            public void isLoadingContent() {
                loadingDialog.show();
            }

            @Override
            public void isLoadedContent(String content) {

                try {
                    loadingDialog.dismiss();
                    JSONObject json = new JSONObject(content);
                    // Only field "39" equal to "00" counts as success. A missing field or a
                    // non-string value throws into the catch, which shows the generic error toast.
                    if ("00".equals((String) json.get("39"))) {


                        // Field "40" is used as the QR content as-is, and field "5" is the
                        // server's amount, shown after dividing by 100.
                        String url = (String) json.get("40");
                        String money = (String) json.get("5");
                        if (payType.equals("w")) {
                            iv1.setImageDrawable(getResources().getDrawable(R.drawable.pay_weixin));
                        } else {
                            iv1.setImageDrawable(getResources().getDrawable(R.drawable.pay_zhifubao));
                        }
                        ViewUtils.makeToast(context, "请扫描二维码", 1000);

                        String money2 = new BigDecimal(money).divide(new BigDecimal(100)).toString();
                        if (url.equals("")) {
                            scan_iv.setVisibility(View.GONE);
                        } else {
                            text.setText("￥" + money2);
                            Bitmap bit = EncodingUtils.createQRCode(url, 500, 500, null);
                            scan_iv.setImageBitmap(bit);
                        }

                    } else {
                        ViewUtils.makeToast(context, "获取二维码失败", 1000);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    ViewUtils.makeToast(context, "系统异常", 1000);
                }
            }
        });

        task.execute(param);

    }

    /**
     * Handles the isUp route with processing code 190111. When the "zhia" extra is false, field 9
     * carries the level and field 41 is "M"; when true, field 41 is "C" and no level is sent.
     */
    private void sendSubmit(int level) {
        HashMap<Integer, String> map = new HashMap<>();
        map.put(0, "0700");
        if (isUp.equals("yes")) {

            if (!getIntent().getBooleanExtra("zhia", false)) {
                map.put(3, "190111");
                map.put(9, level + "");
                map.put(41, "M");
            } else {
                map.put(3, "190111");
                map.put(41, "C");
            }
        } else {
            map.put(3, "190960");
        }

        map.put(5, money);
        map.put(8, payType);

        map.put(42, customerNum);
        map.put(59, Constant.VERSION);
        String macValue = Constant.getMacData(map);
        map.put(64, macValue);
        String param = Constant.getUrl(map);

        // The label shows the local amount before the request, and a successful response replaces
        // it with the server's field "5".
        final String money2 = new BigDecimal(money).divide(new BigDecimal(100)).toString();
        text.setText("￥" + money2);
        MyAsyncTask task = new MyAsyncTask(new MyAsyncTask.LoadResourceCall() {

            @Override
            public void isLoadingContent() {
                loadingDialog.show();
            }

            @Override
            public void isLoadedContent(String content) {

                try {
                    loadingDialog.dismiss();
                    JSONObject json = new JSONObject(content);
                    if ("00".equals((String) json.get("39"))) {
                        // The QR content is the fixed URL plus the merchant id from field "57";
                        // getString throws if that field is missing, which lands in the catch.
                        String merchantId = json.getString("57");
                        String url = "https://payment.example:6442/posp-proxy/payView.app?m=" + merchantId;
                        String money = (String) json.get("5");

                        ViewUtils.makeToast(context, "请扫描二维码", 1000);

                        String money2 = new BigDecimal(money).divide(new BigDecimal(100)).toString();
                        if (url.equals("")) {
                            scan_iv.setVisibility(View.GONE);
                        } else {
                            text.setText("￥" + money2);
                            Bitmap bit = EncodingUtils.createQRCode(url, 500, 500, null);
                            scan_iv.setImageBitmap(bit);
                        }

                    } else {
                        ViewUtils.makeToast(context, "获取二维码失败", 1000);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("aa", e.toString());
                    ViewUtils.makeToast(context, "系统异常", 1000);
                }
            }
        });

        task.execute(param);

    }


    @Override
    public void onClick(View arg0) {
        // Returns early when CommonUtils reports a fast double click, so a quick second tap on
        // back does nothing.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        switch (arg0.getId()) {

            case R.id.ll_back:
                ViewUtils.overridePendingTransitionBack(this);
                break;
            default:
                break;
        }

    }


}
