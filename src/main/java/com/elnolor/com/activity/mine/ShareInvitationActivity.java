/*
 * Shows the user's referral page: a promotion code plus one of three panels chosen by the server's
 * vipStatus. Every onResume sends two POST requests. expandInfo picks the panel, fills its
 * referral counts and balances, and renders the app download URL as a QR code into mbitmap.
 * getExpandCode fills the code text. click opens related screens, saves mbitmap to storage or
 * passes it to sharing, so the last two do nothing until a vipStatus 1 or 2 response has produced
 * the QR code.
 */
package com.elnolor.com.activity.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.antbyte.mmsh.R;
import com.elnolor.com.activity.BaseActivity;
import com.elnolor.com.activity.agent.AgentListActivity;
import com.elnolor.com.utils.DensityUtil;
import com.elnolor.com.utils.ImageUtils;
import com.elnolor.com.utils.LogUtil;
import com.elnolor.com.utils.ToastUtil;
import com.elnolor.com.utils.http.HttpManager;
import com.elnolor.com.utils.third.UmengShare;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import org.json.JSONObject;

import zxing.encoding.EncodingUtils;

public class ShareInvitationActivity extends BaseActivity {

    /**
     * Views without a suffix belong to the vipStatus 1 panel (inviteLl) and those ending in 1 to
     * the vipStatus 2 panel (inviteLl1); frozen_money_tv and code_tips_tv are filled only for
     * status 2.
     */
    TextView tvTitleDes;
    ImageView iv;
    ImageView iv1;
    TextView codeTv;
    TextView rechargeTv;
    TextView rechargeTv1;
    TextView extend_z_tv;
    TextView extend_j_tv;
    TextView extend_z_tv1;
    TextView extend_j_tv1;
    TextView tixian;
    TextView tixian1;
    LinearLayout emptyLl;
    LinearLayout inviteLl;
    LinearLayout inviteLl1;
    TextView tvRight;
    RelativeLayout title;
    LinearLayout llBack;
    TextView frozen_money_tv;
    TextView code_tips_tv;


    /**
     * The QR code of the vipStatus 1 or 2 branch; share and download both read this field.
     */
    Bitmap mbitmap;


    /**
     * Only errors are logged; start, result and cancel events are ignored, so a finished share
     * shows no message.
     */
    UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            LogUtil.e("onError->", throwable.getMessage(), throwable);
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_invitation);
        ButterKnife.bind(this);
        // The share icon is placed at the start of tvRight and its text is cleared, but the view
        // is then hidden, so it gets no taps until it is made visible.
        tvRight.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(R.mipmap.ic_share_white), null, null, null);
        tvRight.setText("");
        tvRight.setVisibility(View.GONE);
        initData();
    }

    private void initData() {

        tvTitleDes.setText("推荐码");


    }

    public void click(View view) {
        // One Intent serves every branch that uses setClass; only one case runs per tap, so no
        // extras carry over between destinations.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.tixian_ll:
            case R.id.tixian_ll1:
                intent.setClass(this, WithdrawalActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            case R.id.recharge_tv:
            case R.id.recharge_tv1:
                startActivity(new Intent(this, VipActivity.class));
                break;
            case R.id.extend_z_ll:
            case R.id.extend_z_ll1:
                intent.setClass(this, AgentListActivity.class);
                // AgentListActivity receives type as a String, "0" from the extend_z rows and "1"
                // from the extend_j rows, unlike the int 2 sent to WithdrawalActivity.
                intent.putExtra("type", "0");
                startActivity(intent);
                break;
            case R.id.extend_j_ll:
            case R.id.extend_j_ll1:
                intent.setClass(this, AgentListActivity.class);
                intent.putExtra("type", "1");
                startActivity(intent);
                break;
            case R.id.extend_ll:
            case R.id.extend_ll1:

                startActivity(new Intent(this,MaterielListActivity.class));

                break;
            case R.id.account_ll:
            case R.id.account_ll1:
                intent.setClass(this, AccountListActivity.class);
                startActivity(intent);
                break;
            case R.id.download_code_tv:

                // Nothing happens while no QR code exists, for example with vipStatus 0 or before
                // expandInfo has answered.
                if (mbitmap != null) {
                    // The current time in milliseconds names the file, so each download gets a new
                    // name; a non-null return counts as success.
                    if (ImageUtils.saveBitmapShow(mbitmap, "" + System.currentTimeMillis()) != null) {
                        ToastUtil.ToastMessage("下载成功");
                    } else {
                        ToastUtil.ToastMessage("下载失败");
                    }
                }
                break;
            case R.id.reset_code_tv:
                // Re-requests the code from getExpandCode and shows whatever it returns.
                apiRecommendCode();
                break;
            case R.id.tv_right:
                showShare();
                break;
            case R.id.ll_back:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both requests run on every resume, so returning from the withdrawal, VIP or account
        // screens shows fresh balances, counts and code.
        apiRecommend();
        apiRecommendCode();
    }

    private void apiRecommend() {

        // Each of the two requests calls startLoading here and endLoading on success or failure,
        // so two pairs overlap on every resume.
        startLoading();
        HttpManager.getInstance().sendPostRequest(this, "app/vip/expandInfo", null, new HttpManager.WebCallBack() {
            @Override
            public void onWebSuccess(String result, String resultMsg) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // optInt returns 0 when vipStatus is missing or not numeric, which selects the
                    // empty panel; any value other than 0, 1 or 2 leaves the panels as they were.
                    int vipStatus = jsonObject.optInt("vipStatus");
                    switch (vipStatus) {
                        case 0:
                            emptyLl.setVisibility(View.VISIBLE);
                            inviteLl.setVisibility(View.GONE);
                            inviteLl1.setVisibility(View.GONE);
                            break;
                        case 1:
                            emptyLl.setVisibility(View.GONE);
                            inviteLl.setVisibility(View.VISIBLE);
                            inviteLl1.setVisibility(View.GONE);
                            int directMerCount = jsonObject.optInt("directMerCount");
                            int indirectMerCount = jsonObject.optInt("indirectMerCount");
                            extend_z_tv.setText("直推（" + directMerCount + "人）");
                            extend_j_tv.setText("间推（" + indirectMerCount + "人）");

                            String appDownPageUrl = jsonObject.optString("appDownPageUrl");
                            String balance = jsonObject.optString("balance");
                            Bitmap mLogo = BitmapFactory.decodeResource(getResources(), R.drawable.ic_invite_logo);
                            // The QR code is 223 dp square, converted to pixels for this screen's
                            // density, with the invite logo passed along; assigning mbitmap here
                            // means download and share use the latest URL.
                            mbitmap = EncodingUtils.createQRCode(appDownPageUrl, DensityUtil.dip2px(ShareInvitationActivity.this, 223.0f), DensityUtil.dip2px(ShareInvitationActivity.this, 223.0f), mLogo);
                            iv.setImageBitmap(mbitmap);
                            tixian.setText(balance);
                            break;
                        case 2:
                            emptyLl.setVisibility(View.GONE);
                            inviteLl.setVisibility(View.GONE);
                            inviteLl1.setVisibility(View.VISIBLE);

                            int directMerCount1 = jsonObject.optInt("directMerCount");
                            int indirectMerCount1 = jsonObject.optInt("indirectMerCount");
                            extend_z_tv1.setText("直推（" + directMerCount1 + "人）");
                            extend_j_tv1.setText("间推（" + indirectMerCount1 + "人）");

                            String appDownPageUrl1 = jsonObject.optString("appDownPageUrl");
                            String tip = jsonObject.optString("vipExpiredTip");
                            String balance1 = jsonObject.optString("balance");
                            String freezeAmt = jsonObject.optString("freezeAmt");
                            // optString yields an empty string for missing keys, so absent amounts
                            // or tips show as blank text.
                            frozen_money_tv.setText(freezeAmt);
                            code_tips_tv.setText(tip);


                            Bitmap mLogo1 = BitmapFactory.decodeResource(getResources(), R.drawable.ic_invite_logo);
                            mbitmap = EncodingUtils.createQRCode(appDownPageUrl1, DensityUtil.dip2px(ShareInvitationActivity.this, 223.0f), DensityUtil.dip2px(ShareInvitationActivity.this, 223.0f), mLogo1);
                            iv1.setImageBitmap(mbitmap);
                            tixian1.setText(balance1);
                            break;
                    }
                } catch (Exception e) {
                    // A malformed response is only logged; views set before the failing step keep
                    // their new values.
                    LogUtil.e("excrption->", e.getMessage(), e);
                }
                // Placed after the catch so loading ends whether or not parsing succeeded.
                endLoading();
            }

            @Override
            public void onWebFailed(String msg) {
                endLoading();
            }
        });
    }


    private void apiRecommendCode() {

        startLoading();
        HttpManager.getInstance().sendPostRequest(this, "app/vip/getExpandCode", null, new HttpManager.WebCallBack() {
            @Override
            public void onWebSuccess(String result, String resultMsg) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String expandCode = jsonObject.optString("expandCode");
                    // A missing expandCode sets the code text to an empty string.
                    codeTv.setText(expandCode);
                } catch (Exception e) {
                    LogUtil.e("excrption->", e.getMessage(), e);
                }
                endLoading();
            }

            @Override
            public void onWebFailed(String msg) {
                endLoading();
            }
        });
    }

    private void showShare() {
        if(mbitmap==null){
            return;
        }
        // If UMImage construction throws, the trace is printed and umImage is still null when
        // handed to shareImage.
        UMImage umImage = null;
        try {
            umImage = new UMImage(this, mbitmap);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        UmengShare.shareImage(this, umImage, umShareListener);
    }
}
