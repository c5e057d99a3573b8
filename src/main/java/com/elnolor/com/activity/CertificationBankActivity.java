/*
 * Collects bank card details for certification: card number, phone and bank name, filled in first
 * from stored customer info, plus a photo of the card front. After layout, a stored image URL is
 * loaded into the front image view. Tapping the image opens the camera. The returned bitmap is
 * shown, saved as a JPEG, registered in the application's file list, and sent as Base64 to a
 * remote bank card OCR service on a worker thread. The reply is handled on the main thread and
 * fills the card number field, and the next button checks and stores the fields before opening
 * CertificationSafeActivity.
 */
package com.elnolor.com.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.antbyte.mmsh.R;
import com.elnolor.com.activity.mine.CustomBankNameListActivity;
import com.elnolor.com.model.BankVO;
import com.elnolor.com.model.BankcardInBody;
import com.elnolor.com.model.ImageVO;
import com.elnolor.com.model.InputVO;
import com.elnolor.com.model.OutputVO;
import com.elnolor.com.model.RecognitionBankOutBody;
import com.elnolor.com.utils.CommonUtils;
import com.elnolor.com.utils.Constant;
import com.elnolor.com.utils.HttpUtils;
import com.elnolor.com.utils.LogUtil;
import com.elnolor.com.utils.StorageCustomerInfo02Util;
import com.elnolor.com.utils.StorageCustomerInfoUtil;
import com.elnolor.com.utils.StringUtil;
import com.elnolor.com.utils.ViewUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

/**
 * Uses request code 1 for the bank name list and FRONT_PHOTO for the camera, so the two codes must
 * stay distinct for onActivityResult to tell the results apart.
 */
public class CertificationBankActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for the camera capture of the card front, checked in onActivityResult.
     */
    private static final int FRONT_PHOTO = 111;

    private static final int BACK_PHOTO = 112;

    /**
     * layoutParams is captured in the global layout listener and reused by fListener to pin the
     * image view's size.
     */
    LinearLayout.LayoutParams layoutParams, bLayoutParams;

    private ImageView frontImg, iv_item_right;

    private EditText idEdit, phoneEdit;

    private Button nextBtn;

    /**
     * Measured size of frontImg, taken during layout because getWidth and getHeight are 0 before
     * the view is laid out.
     */
    int width, height;

    /**
     * Cleared once a camera photo comes back, so later layout passes do not overwrite that photo
     * with the stored remote image.
     */
    private boolean loadImage = true;

    private TextView bankTv;

    /**
     * Only completion does anything, so a failed or cancelled load leaves the view as it was.
     */
    ImageLoadingListener fListener = new ImageLoadingListener() {

        @Override
        public void onLoadingStarted(String imageUri, View view) {
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

            // Reapplies the measured size so the loaded bitmap does not resize the view;
            // layoutParams is already set because displayImage is only called after it is assigned
            // in onGlobalLayout.
            layoutParams.width = width;
            layoutParams.height = height;
            frontImg.setLayoutParams(layoutParams);
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.certification_bank_layout);
        setImmerseLayout(findViewById(R.id.setting_common_back));
        // initWidget must run first, since initView writes into the views it looks up.
        initWidget();
        initView();
    }

    private void initWidget() {
        findViewById(R.id.ll_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title_des)).setText("银行卡认证");
        frontImg = (ImageView) findViewById(R.id.frontImg);
        idEdit = (EditText) findViewById(R.id.idEdit);
        phoneEdit = (EditText) findViewById(R.id.phoneEdit);
        bankTv = (TextView) findViewById(R.id.bankEdit);
        iv_item_right = (ImageView) findViewById(R.id.iv_item_right);
        nextBtn = (Button) findViewById(R.id.nextBtn);
        bankTv.setOnClickListener(this);
        frontImg.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        String phone = StorageCustomerInfoUtil.getInfo("phoneNum", context);
        phoneEdit.setText(phone);
        String account = StorageCustomerInfo02Util.getInfo("bankAccount", context);
        idEdit.setText(account);
        String bankDetail = StorageCustomerInfo02Util.getInfo("bankDetail", context);
        bankTv.setText(bankDetail);
        // Skips the memory cache, decodes at 2 bytes per pixel with RGB_565, and subsamples by an
        // integer factor to keep the bitmap small.
        final DisplayImageOptions options =
                new DisplayImageOptions.Builder().cacheInMemory(false).bitmapConfig(Bitmap.Config.RGB_565)
                        .imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
        final String infoImageUrl_10K = StorageCustomerInfo02Util.getInfo("infoImageUrl_10K", this);
        StorageCustomerInfo02Util.getInfo("infoImageUrl_10L", this);
        // The listener is never removed, so it runs on every layout pass, and the loadImage check
        // is what stops repeated reloads.
        frontImg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                width = frontImg.getWidth();
                height = frontImg.getHeight();
                layoutParams = (LinearLayout.LayoutParams) frontImg.getLayoutParams();
                // Loads only when the stored value is non-empty and contains "http", so a missing
                // or local value leaves the default image.
                if (!StringUtil.isEmpty(infoImageUrl_10K) && infoImageUrl_10K.contains("http")
                        && loadImage) {
                    ImageLoader.getInstance().displayImage(infoImageUrl_10K, frontImg, options, fListener);
                }
            }
        });
        setIsEdit();
    }

    /**
     * When freezeStatus equals "10B", every input is locked, the arrow is hidden and the button is
     * relabelled, which makes onClick skip validation and saving.
     */
    private void setIsEdit() {
        getIntent().getBooleanExtra("isInfoComplete", false);
        if ("10B".equals(StorageCustomerInfo02Util.getInfo("freezeStatus", context))) {
            frontImg.setClickable(false);
            idEdit.setFocusable(false);
            phoneEdit.setFocusable(false);
            bankTv.setClickable(false);
            iv_item_right.setVisibility(View.GONE);
            nextBtn.setText(getString(R.string.next_page));
        }
    }

    @Override
    public void onClick(View v) {
        // Ignores rapid repeat taps so the camera or the next screen is not opened twice.
        if (CommonUtils.isFastDoubleClick()) {
            return;// 防止双击
        }
        switch (v.getId()) {
            case R.id.ll_back:
                ViewUtils.overridePendingTransitionBack(this);
                break;
            case R.id.frontImg:
                takePhoto(FRONT_PHOTO);
                break;

            case R.id.nextBtn:
                // The button label picks the mode: with next_step the fields are checked and
                // saved, and with any other label, such as next_page from setIsEdit, it only moves
                // on.
                if (getString(R.string.next_step).equals(nextBtn.getText().toString())) {
                    if (!checkBank()) {
                        return;
                    }
                    // bankAccount and bankDetail are the same keys initView reads back, so the
                    // entries reappear the next time this screen opens.
                    StorageCustomerInfo02Util.putInfo(context, "bankAccount", idEdit.getText()
                            .toString());
                    StorageCustomerInfo02Util.putInfo(context, "bankDetail", bankTv.getText()
                            .toString());
                    StorageCustomerInfo02Util
                            .putInfo(context, "phone", phoneEdit.getText().toString());
                }
                startActivity(new Intent(this, CertificationSafeActivity.class));
                break;
            case R.id.bankEdit:
                chooseBank();
                break;
            default:
                break;
        }
    }

    /**
     * Checks card number, then phone, then bank, and stops at the first empty one with a 1500 ms
     * toast; only emptiness is checked, not format.
     */
    private boolean checkBank() {
        if (StringUtil.isEmpty(idEdit.getText().toString())) {
            ViewUtils.makeToast(context, "请输入银行卡号", 1500);
            return false;
        }
        if (StringUtil.isEmpty(phoneEdit.getText().toString())) {
            ViewUtils.makeToast(context, "请输入手机号码", 1500);
            return false;
        }

        if (StringUtil.isEmpty(bankTv.getText().toString())) {
            ViewUtils.makeToast(context, "请选择所属银行", 1500);
            return false;
        }

        return true;
    }

    /**
     * The result arrives in onActivityResult under request code 1 as the "selectBankname" extra.
     */
    private void chooseBank() {
        startActivityForResult(new Intent(this, CustomBankNameListActivity.class), 1);
    }

    private void takePhoto(int whichImage) {
        Intent intent = new Intent();
        intent.setAction("android.media.action.IMAGE_CAPTURE");
        intent.addCategory(Intent.CATEGORY_DEFAULT);

        // The pattern yields a fourteen-digit timestamp, so each capture gets a new name ending in
        // ".png".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = new Date();
        FILE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
                + Constant.PRODUCT_SHORT;
        FILE_NAME = sdf.format(date) + ".png";
        intent.putExtra("android.media.action.IMAGE_CAPTURE", Uri.fromFile(new File(FILE_PATH, FILE_NAME)));
        // The result comes back to onActivityResult with whichImage as the request code.
        startActivityForResult(intent, whichImage);
    }

    /**
     * Set again on every takePhoto call.
     */
    private String FILE_PATH = null, FILE_NAME = null;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled camera or bank list, changes
        // nothing.
        if (resultCode == RESULT_OK) {
            // Cleared before the photo is shown so a later layout pass cannot reload the stored
            // URL over it.
            loadImage = false;
            if (requestCode == FRONT_PHOTO) {
                // The bitmap is read from the "data" extra of the returned intent.
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                if (requestCode == FRONT_PHOTO) {
                    // Size is read before setImageBitmap and reapplied afterwards, so the new
                    // bitmap does not change the view's dimensions.
                    int width = frontImg.getWidth(), height = frontImg.getHeight();
                    LinearLayout.LayoutParams fLayoutParams = (LinearLayout.LayoutParams) frontImg.getLayoutParams();
                    frontImg.setImageBitmap(bitmap);
                    fLayoutParams.width = width;
                    fLayoutParams.height = height;
                    frontImg.setLayoutParams(fLayoutParams);
                    // The OCR call runs on its own thread, so saving below runs at once without
                    // waiting for recognition.
                    requestAli(encode(bitmap), FRONT_PHOTO);
                    String path = saveImage(bitmap, "10K");
                    ((MyApplication) getApplication()).getFileList().put("10K", path);
                }
            }
            // Request code 1 is the bank list started by chooseBank.
            if (requestCode == 1) {
                String name = data.getStringExtra("selectBankname");
                // The chosen name fills bankTv, which checkBank requires to be non-empty.
                bankTv.setText(name);
            }
        }
    }

    /**
     * Writes the bitmap as a quality-100 JPEG to external storage under the package name, for
     * example name "10K" gives ".../<package>/Image/10K.jpg".
     */
    private String saveImage(Bitmap bitmap, String name) {
        String filePath = Environment.getExternalStorageDirectory().getPath() + "/"
                + context.getPackageName() + "/Image/";
        File tempF = new File(filePath);
        // Creates the folder tree on first use; the result is only logged.
        if (!tempF.exists()) {
            boolean isSuccess = tempF.mkdirs();
            LogUtil.d("Certificaion", "isSuccess=" + isSuccess);
        }
        File tempFx = new File(filePath + name + ".jpg");
        // Deletes an older file of the same name, so each capture replaces the previous one.
        if (tempFx.exists()) {
            tempFx.delete();
        }
        File file = new File(filePath + name + ".jpg");// 将要保存图片的路径
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file.getPath();
    }

    private String appkey = "YOUR_APP_KEY";

    private String appsecret = "YOUR_APP_SECRET";

    private String id = "YOUR_APP_ID";

    private String PATH = "/rest/160601/ocr/ocr_idcard.json";

    /**
     * Wraps the Base64 image as the data value of the single input in the JSON body, then posts it
     * with APPCODE authorisation and a JSON content type.
     */
    private void requestAli(final String base64, int whichImage) {
        String appcode = "YOUR_APPCODE";

        final Map<String, String> headers = new HashMap<String, String>();
        headers.put("Authorization", "APPCODE " + appcode);
        headers.put("Content-Type", "application/json; charset=UTF-8");
        final Map<String, String> querys = new HashMap<String, String>();

        RecognitionBankOutBody rbo = new RecognitionBankOutBody();
        ArrayList<InputVO> inputs = new ArrayList<InputVO>();
        InputVO iv = new InputVO();
        ImageVO iv1 = new ImageVO();
        iv1.setDataValue(base64);
        iv.setImage(iv1);
        inputs.add(iv);
        rbo.setInputs(inputs);
        final String bodys = JSONObject.toJSONString(rbo);

        // The network call runs off the main thread, and the result goes back through handler
        // because views may only be touched on the main thread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    HttpResponse response = HttpUtils.doPost("https://yhk.market.alicloudapi.com",
                            "/rest/160601/ocr/ocr_bank_card.json", "POST", headers, querys, bodys);
                    HttpEntity entity = response.getEntity();
                    String content = EntityUtils.toString(entity);
                    Message msg = new Message();
                    // The handler fills the card field only for what 1.
                    msg.what = 1;
                    Bundle b = new Bundle();
                    b.putString("content", content);
                    msg.setData(b);
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Created with the activity, so it is bound to the main thread's looper and handleMessage can
     * update views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String content = msg.getData().getString("content");
            // An empty reply or one with no "{" cannot be JSON, so it shows a photo-quality
            // warning and does not parse.
            if (StringUtil.isEmpty(content) || !content.contains("{")) {
                ViewUtils.makeToast(context, "照片不规范，可能会导致审核失败", 1500);
                return;
            }
            try {
                // The reply nests JSON: the first output's dataValue is itself a JSON string,
                // parsed again into BankVO to read the card number.
                BankcardInBody bi = JSONObject.parseObject(content, BankcardInBody.class);
                OutputVO ov = bi.getOutputs().get(0);
                BankVO vo = JSONObject.parseObject(ov.getOutputValue().getDataValue(), BankVO.class);
                if (msg.what == 1) {
                    idEdit.setText(vo.getCard_num());
                }
            } catch (Exception e) {
                ViewUtils.makeToast(context, "照片模糊，请重新拍摄", 1500);
                e.printStackTrace();
            }

        }
    };

    private String encode(Bitmap image) {
        Bitmap bit = image;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so Android ignores the quality value of 40 and the full image is
        // encoded.
        bit.compress(Bitmap.CompressFormat.PNG, 40, baos);
        byte[] bitData = baos.toByteArray();
        // Base64.DEFAULT inserts line breaks every 76 characters in the encoded string.
        String imageString = android.util.Base64.encodeToString(bitData, Base64.DEFAULT);
        return imageString;
    }
}
