/*
 * Animates a number counting up. The CountDownTimer base calls onTick every interval milliseconds;
 * each tick shows value scaled by the fraction of time elapsed, and onFinish writes the exact
 * final value. Nothing runs until start() is called.
 */
package com.elnolor.com.pager;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 金额跳动：在 seconds 秒内每 interval 毫秒刷新一次，把 textView 从 0 数到 value（两位小数）。
 */
public class DanceWageTimer extends CountDownTimer {
	private final long total;
	private final TextView textView;
	private final float value;

	public DanceWageTimer(long interval, long seconds, TextView textView, float value) {
		super(seconds * 1000, interval);
		this.total = seconds * 1000;
		this.textView = textView;
		this.value = value;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Example: value 100, seconds 2 (total 2000 ms), a tick with 500 ms left shows 100 × 1500
		// / 2000 = "75.00".
		textView.setText(String.format("%.2f", value * (total - millisUntilFinished) / total));
	}

	@Override
	public void onFinish() {
		// Ticks seldom land on exactly zero remaining, so the exact target is written here.
		textView.setText(String.format("%.2f", value));
	}
}
