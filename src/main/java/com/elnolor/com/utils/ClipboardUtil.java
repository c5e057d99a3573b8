/*
 * Puts plain text on the system clipboard through the application object, so a caller needs no
 * activity or context to copy.
 */
package com.elnolor.com.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.elnolor.com.HotFixApplication;

/**
 * 剪贴板。
 */
public class ClipboardUtil {
	private static final ClipboardUtil instance = new ClipboardUtil();

	public static ClipboardUtil getInstance() {
		return instance;
	}

	public void copyText(String label, String text) {
		ClipboardManager manager = (ClipboardManager) HotFixApplication.mApp.getSystemService(Context.CLIPBOARD_SERVICE);
		// The label only describes the clip; what gets pasted is the text.
		manager.setPrimaryClip(ClipData.newPlainText(label, text));
	}
}
