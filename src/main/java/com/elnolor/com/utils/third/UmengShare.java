/*
 * Builds a ShareAction carrying one image and opens the Umeng share board with only two targets,
 * WeChat friends and WeChat Moments.
 */
package com.elnolor.com.utils.third;

import android.app.Activity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * 友盟分享：打开分享面板（微信好友、朋友圈），结果交给 listener。
 */
public class UmengShare {

	public static void shareImage(Activity activity, UMImage image, UMShareListener listener) {
		// The builder chain has to end with open(); setDisplayList limits the board to the two
		// WeChat targets.
		new ShareAction(activity).withMedia(image).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(listener).open();
	}
}
