/*
 * Shows a countdown on a button, updating its text each tick with the whole seconds left and
 * replacing the text once time runs out.
 */
package com.elnolor.com.pager;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 重写抽象类 CountDownTimer的两个方法 根据得到的时间信息设置显示的信息
 */
public class MyCountTimer extends CountDownTimer{

	private Button showCountButton;//用来显示倒计时的按钮

	public MyCountTimer(long millisInFuture, long countDownInterval, Button button) {
		super(millisInFuture, countDownInterval);
		showCountButton = button;
	}
	public MyCountTimer(long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
	}

	@Override
	public void onFinish() {
		// 如果计时器正常结束，则执行此代码
		showCountButton.setText("isOver");
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// The remaining milliseconds are divided as whole numbers, so 59500 ms left shows
		// "请等待59秒".
		showCountButton.setText("请等待"+millisUntilFinished/1000+"秒");
	}
}
