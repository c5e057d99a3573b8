/*
 * A ViewFlipper that turns each string of a list into its own single-line TextView and cycles
 * through them every 3000 ms.
 */
package com.elnolor.com.view.MarqueeView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * 滚动播报：一行一条文字，每 3 秒换下一条。
 */
public class MarqueeView extends ViewFlipper {

	public MarqueeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFlipInterval(3000);
	}

	public void startWithList(List<String> list) {
		// Stopping and clearing first lets the list be replaced at any time without old lines
		// remaining.
		stopFlipping();
		removeAllViews();
		if (list == null) return;
		for (String text : list) {
			TextView textView = new TextView(getContext());
			textView.setSingleLine(true);
			textView.setText(text);
			addView(textView);
		}
		// A single line or an empty list stays still.
		if (list.size() > 1) startFlipping();
	}
}
