/*
 * Builds a bottom-aligned dialog holding a PayPwdView, a close icon and an optional prompt taken
 * from the EXTRA_CONTENT argument. The password view's callback is the hosting activity itself,
 * attached only when that activity implements PayPwdView.InputCallBack.
 */
package com.elnolor.com.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.antbyte.mmsh.R;
import com.elnolor.com.view.PayPwdView;

/**
 * 输入支付密码的底部弹框：输满 6 位后交给宿主 Activity（实现 PayPwdView.InputCallBack），
 * 宿主按 getTag() 区分用途并自行 dismiss()。参数 EXTRA_CONTENT 为提示文字。
 */
public class PayFragment extends DialogFragment {

	public static final String EXTRA_CONTENT = "extra_content";

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = new Dialog(getActivity(), R.style.MyProgressDialog);
		dialog.setContentView(R.layout.fragment_pay);
		dialog.setCanceledOnTouchOutside(true);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		if (getArguments() != null) {
			((TextView) dialog.findViewById(R.id.tv_content)).setText(getArguments().getString(EXTRA_CONTENT));
		}
		dialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// Without that interface no callback is set on the password view, and the dialog is ended
		// only by the close icon or an outside tap.
		if (getActivity() instanceof PayPwdView.InputCallBack) {
			((PayPwdView) dialog.findViewById(R.id.pay_pwd_view)).setInputCallBack((PayPwdView.InputCallBack) getActivity());
		}
		return dialog;
	}
}
