/*
 * Shows a centered SMS verification pop-up for a bound card as soon as it is constructed, and dims
 * the host activity to half alpha until it is dismissed. The get-code button requests a code for
 * bindId; on success it disables itself while a 60-second timer counts down. Submitting a
 * six-character code sends it with bindId and closes the pop-up, and a "00" reply calls the
 * listener's Ok. The timer and button are shared by the request callback and the dismiss listener.
 */
package com.elnolor.com.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.antbyte.mmsh.R;
import com.elnolor.com.utils.Constant;
import com.elnolor.com.utils.MyAsyncTask;
import com.elnolor.com.utils.ViewUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 短信动态码验证码
 */
public class CodePop extends PopupWindow {
    private Context context;
    private Button btn_get_code;
    /**
     * Ok is called on this field without a null check, so setCallBackListener must be called
     * before a submit can succeed.
     */
    private OnClickCallBackListener callBackListener;

    public interface OnClickCallBackListener {
        public void Ok();
    }

    /**
     * layoutId is inflated only to get a view to pass to showAtLocation. Because the pop-up shows
     * itself at the end of construction, callers receive it already visible.
     */
    public CodePop(Context context, String phone, final String bindId, int layoutId) {
        this.context = context;
        View contentView = View.inflate(context, R.layout.pop_code, null);
        TextView tv_cancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        TextView tv_submit = (TextView) contentView.findViewById(R.id.tv_submit);
        TextView tv_phone = (TextView) contentView.findViewById(R.id.tv_phone);
        final EditText et_code = (EditText) contentView.findViewById(R.id.et_code);
        btn_get_code = (Button) contentView.findViewById(R.id.btn_get_code);

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // With a background set and outside touches enabled, a tap outside dismisses the pop-up,
        // and that dismissal runs the listener below.
        setOutsideTouchable(true);
        update();
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#00000000"));

        setBackgroundDrawable(dw);
        tv_phone.setText(phone);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        btn_get_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                getCode(bindId);
            }
        });

        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String code = et_code.getText().toString();
                // Only the length is checked, so any six characters pass, e.g. "12a45b". A
                // five-character entry shows the format toast and keeps the pop-up open.
                if (code.length() != 6) {
                    ViewUtils.makeToast(context, "验证码格式不对", 1500);
                    return;
                }
                submit(bindId, code);
                // The pop-up closes right after submit starts, so the loading dialog, the toasts
                // and the Ok callback all happen after the window is gone.
                dismiss();
            }
        });

        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Cancelling stops the countdown from updating a closed window, and alpha 1 undoes
                // the 0.5 dimming applied at construction.
                timer.cancel();
                backgroundAlpha(context, 1f);

            }
        });

        View view = View.inflate(context, layoutId, null);
        showAtLocation(view, Gravity.CENTER, 0, 0);
        backgroundAlpha(context, 0.5f);

    }

    public void setCallBackListener(OnClickCallBackListener listener) {
        this.callBackListener = listener;
    }

    /**
     * 验证码获取
     */
    private void getCode(String bindId) {
        HashMap<Integer, String> map = new HashMap<>();
        map.put(0, "0700");
        map.put(3, "690002");
        map.put(17, bindId);
        map.put(59, Constant.VERSION);
        // Field 64 is computed from the map after the other entries are in, so it must stay the
        // last put.
        map.put(64, Constant.getMacData(map));
        String url = Constant.getUrl(map);

        final Dialog dialog = ViewUtils.createLoadingDialog(context, "发送验证码中", true);
        dialog.show();
        MyAsyncTask myAsyncTask = new MyAsyncTask(new MyAsyncTask.LoadResourceCall() {

            @Override
            public void isLoadingContent() {

            }

            @Override
            public void isLoadedContent(String result) {
                dialog.dismiss();
                if (TextUtils.isEmpty(result)) {
                    ViewUtils.makeToast(context, "数据异常", 1500);
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = (String) jsonObject.get("39");
                    if ("00".equals(code)) {
                        ViewUtils.makeToast(context, "验证码发送成功", 1500);
                        // The button stays unclickable until onFinish. A failed request leaves it
                        // clickable, and the server's code itself is shown as the toast text.
                        btn_get_code.setClickable(false);
                        timer.start();
                    } else {
                        ViewUtils.makeToast(context, code, 1500);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    ViewUtils.makeToast(context, "数据异常", 1500);
                }
            }
        });
        myAsyncTask.execute(url);
    }

    //倒计时
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long l) {
            btn_get_code.setText((l / 1000) + "秒后重新获取");
        }

        @Override
        public void onFinish() {
            // Re-enables the button so a new code can be requested once the countdown ends.
            btn_get_code.setClickable(true);
            btn_get_code.setText("获取验证码");
        }
    };

    /**
     * 动态验证码验证提交
     * 交易代码 690003，绑卡ID bindId，验证码 checkCode
     */
    private void submit(String bindId, String checkCode) {

        HashMap<Integer, String> map = new HashMap<>();
        map.put(0, "0700");
        map.put(3, "690003");
        map.put(17, bindId);
        map.put(18, checkCode);
        map.put(59, Constant.VERSION);
        map.put(64, Constant.getMacData(map));
        String url = Constant.getUrl(map);

        // The loading dialog is dismissed first in the callback, whatever the response turns out
        // to be.
        final Dialog dialog = ViewUtils.createLoadingDialog(context, "发送验证码中", true);
        dialog.show();
        MyAsyncTask myAsyncTask = new MyAsyncTask(new MyAsyncTask.LoadResourceCall() {

            @Override
            public void isLoadingContent() {

            }

            @Override
            public void isLoadedContent(String result) {
                dialog.dismiss();
                if (TextUtils.isEmpty(result)) {
                    ViewUtils.makeToast(context, "数据异常", 1500);
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = (String) jsonObject.get("39");
                    if ("00".equals(code)) {
                        callBackListener.Ok();
                    } else {
                        ViewUtils.makeToast(context, code, 1500);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    ViewUtils.makeToast(context, "数据异常", 1500);
                }
            }
        });
        myAsyncTask.execute(url);
    }

    //设置背景透明度
    public void backgroundAlpha(Context context, float bgAlpha) {
        // context is cast to Activity here, so constructing the pop-up with a non-Activity Context
        // throws ClassCastException.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        ((Activity) context).getWindow().setAttributes(lp);
    }
}
