/*
 * An EditText limited to numeric password input of at most LENGTH digits; a TextWatcher calls the
 * registered callback whenever the text becomes exactly LENGTH characters long.
 */
package com.elnolor.com.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 支付密码输入框：6 位数字，输满后回调 InputCallBack.onInputFinish。
 */
public class PayPwdView extends EditText {

	public static final int LENGTH = 6;

	public interface InputCallBack {
		void onInputFinish(String result);
	}

	private InputCallBack inputCallBack;

	public PayPwdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The number class with the password variation hides the digits and asks for a numeric
		// keyboard.
		setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		// The length filter caps input at LENGTH, so afterTextChanged never sees more than six
		// characters.
		setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
		addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				// Fires again if a digit is deleted and typed again, so a caller can receive
				// several finished inputs; with no callback set, nothing happens.
				if (s.length() == LENGTH && inputCallBack != null) {
					inputCallBack.onInputFinish(s.toString());
				}
			}
		});
	}

	/**
	 * Can be set at any time; only text changes made after this call reach the new callback.
	 */
	public void setInputCallBack(InputCallBack inputCallBack) {
		this.inputCallBack = inputCallBack;
	}
}
