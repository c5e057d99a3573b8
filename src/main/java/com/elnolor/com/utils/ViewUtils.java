/*
 * Builds Android UI feedback: toasts, a loading dialog, two-button confirmation dialogs, tip
 * dialogs with a single dismiss button, and slide transitions. All the dialogs use the
 * MyProgressDialog style. showChoseDialog and the tip builders delegate to showChoseDialog02 and
 * tipDialog, which set the layout and wire dismissal. showChoseDialog02, showTipDialog and the
 * card tips show the dialog themselves, while createLoadingDialog leaves showing to the caller.
 */
package com.elnolor.com.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.antbyte.mmsh.R;

/**
 * 界面工具：提示、加载框、确认框、说明框和页面切换动画。
 */
public class ViewUtils {

	/** 确认框按钮回调 */
	public interface OnChoseDialogClickCallback {
		void clickOk();

		void clickCancel();
	}

	/**
	 * 提示一段文字；duration 为毫秒，超过 2 秒用长提示。
	 */
	public static void makeToast(Context context, String text, int duration) {
		if (context == null || StringUtil.isEmpty(text)) {
			return;
		}
		// A duration of 1500 gives a short toast and 2500 a long one; exactly 2000 is still short.
		// Using the application context keeps the toast from holding an Activity.
		Toast.makeText(context.getApplicationContext(), text,
				duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	/**
	 * 加载框：转圈加一行文字；cancelable 为 false 时返回键不能关闭。调用方自己 show()。
	 */
	public static Dialog createLoadingDialog(Context context, String msg, boolean cancelable) {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
		TextView text = (TextView) view.findViewById(R.id.dialog_loading_text);
		// A blank message hides the text view and leaves the rest of the layout.
		if (StringUtil.isEmpty(msg)) {
			text.setVisibility(View.GONE);
		} else {
			text.setText(msg);
		}
		Dialog dialog = new Dialog(context, R.style.MyProgressDialog);
		dialog.setContentView(view);
		dialog.setCancelable(cancelable);
		// Touching outside never closes it, even when cancelable is true.
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	/** 进入新页面的动画（新页面从右侧进入） */
	public static void overridePendingTransitionCome(Context context) {
		// Contexts that are not an Activity are ignored, since only an Activity can override its
		// transition.
		if (context instanceof Activity) {
			((Activity) context).overridePendingTransition(R.anim.trans_in_right, R.anim.trans_out_left);
		}
	}

	/** 返回上一页面的动画（当前页面向右退出） */
	public static void overridePendingTransitionBack(Context context) {
		if (context instanceof Activity) {
			((Activity) context).overridePendingTransition(R.anim.trans_in_left, R.anim.trans_out_right);
		}
	}

	/**
	 * 确认框：一段文字，“取消”“确定”两个按钮。
	 *
	 * @param cancelable       返回键能否关闭
	 * @param cancelVisibility “取消”按钮的可见性（View.VISIBLE / View.GONE）
	 * @param callback         可为 null
	 */
	public static Dialog showChoseDialog(Context context, boolean cancelable, String msg, int cancelVisibility,
										 OnChoseDialogClickCallback callback) {
		Dialog dialog = showChoseDialog02(context, cancelable, msg, "取消", "确定", callback);
		// The dialog is already showing at this point. Hiding the left button and its divider
		// still takes effect and leaves only the confirm button.
		dialog.findViewById(R.id.dialog_left_bt).setVisibility(cancelVisibility);
		dialog.findViewById(R.id.dialog_button_divider).setVisibility(cancelVisibility);
		return dialog;
	}

	/**
	 * 确认框：一段文字，左按钮（取消，回调 clickCancel）和右按钮（确定，回调 clickOk）的文字可指定。
	 */
	public static Dialog showChoseDialog02(Context context, boolean cancelable, String msg, String leftText,
										   String rightText, final OnChoseDialogClickCallback callback) {
		final Dialog dialog = new Dialog(context, R.style.MyProgressDialog);
		// The dialog_chose layout supplies the message, both buttons and the divider that
		// showChoseDialog hides.
		dialog.setContentView(R.layout.dialog_chose);
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(false);
		((TextView) dialog.findViewById(R.id.dialog_message)).setText(msg);
		Button left = (Button) dialog.findViewById(R.id.dialog_left_bt);
		Button right = (Button) dialog.findViewById(R.id.dialog_right_bt);
		left.setText(leftText);
		right.setText(rightText);
		left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each button dismisses the dialog before its callback runs, so the callback sees
				// it already closed.
				dialog.dismiss();
				if (callback != null) {
					callback.clickCancel();
				}
			}
		});
		right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (callback != null) {
					callback.clickOk();
				}
			}
		});
		dialog.show();
		return dialog;
	}

	/**
	 * 说明框：标题、说明文字和一个“知道了”按钮；说明为空时只显示标题。
	 */
	public static Dialog showTipDialog(Context context, String title, String msg) {
		// dialog_tip must supply dialog_message in addition to the views tipDialog needs.
		Dialog dialog = tipDialog(context, R.layout.dialog_tip, title);
		TextView message = (TextView) dialog.findViewById(R.id.dialog_message);
		if (StringUtil.isEmpty(msg)) {
			message.setVisibility(View.GONE);
		} else {
			message.setText(msg);
		}
		dialog.show();
		return dialog;
	}

	/** 信用卡有效期在哪里：卡片正面示意 */
	public static Dialog showValidatePhoto(Context context) {
		// Both card tips reuse showCardTip with a fixed sample card line and an explanation
		// string.
		return showCardTip(context, "有效期说明", "6225  ****  ****  1234\n\n有效期 MM/YY  12/25",
				"有效期印在信用卡正面卡号下方，格式为 月/年（MM/YY），如 12/25。");
	}

	/** 信用卡安全码（CVV2）在哪里：卡片背面示意 */
	public static Dialog showCvvPhoto(Context context) {
		return showCardTip(context, "安全码说明", "签名栏  ____________  1234 567",
				"安全码（CVV2）印在信用卡背面签名栏末尾，为最后三位数字，如 567。");
	}

	private static Dialog showCardTip(Context context, String title, String card, String msg) {
		// dialog_card_tip must contain dialog_title, dialog_ok_bt, dialog_card_text and
		// dialog_message, or findViewById returns null and the calls fail.
		Dialog dialog = tipDialog(context, R.layout.dialog_card_tip, title);
		((TextView) dialog.findViewById(R.id.dialog_card_text)).setText(card);
		((TextView) dialog.findViewById(R.id.dialog_message)).setText(msg);
		dialog.show();
		return dialog;
	}

	/** 说明框（布局里有 dialog_title 和“知道了”按钮 dialog_ok_bt）：设好标题，点外面或“知道了”关闭；由调用方 show() */
	private static Dialog tipDialog(Context context, int layout, String title) {
		final Dialog dialog = new Dialog(context, R.style.MyProgressDialog);
		dialog.setContentView(layout);
		// Tip dialogs close on an outside touch, unlike the confirmation and loading dialogs.
		dialog.setCanceledOnTouchOutside(true);
		((TextView) dialog.findViewById(R.id.dialog_title)).setText(title);
		dialog.findViewById(R.id.dialog_ok_bt).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		return dialog;
	}
}
