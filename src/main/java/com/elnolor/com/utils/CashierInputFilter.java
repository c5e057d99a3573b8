/*
 * Judges the whole text an edit would produce, not just the inserted characters.
 */
package com.elnolor.com.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 金额输入：只收数字和一个小数点，小数点后最多两位；不合规的输入被丢掉。
 */
public class CashierInputFilter implements InputFilter {

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		// Rebuilds the field as it would be after the edit: text before dstart, the new
		// characters, then text after dend.
		String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
		// null keeps the edit and "" discards it: "12.3" plus "4" gives "12.34", kept; a further
		// "5" gives "12.345", dropped. A lone "." and an empty field both match.
		return result.matches("\\d*(\\.\\d{0,2})?") ? null : "";
	}
}
