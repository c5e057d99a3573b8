/*
 * Creates and registers an IWXAPI for the app id on each call, copies the order fields one by one
 * from the bean into a PayReq, and sends it. Only failures known at call time are posted here,
 * each as an unsuccessful WxEvent on the default EventBus.
 */
package com.elnolor.com.utils.third;

import android.content.Context;

import com.elnolor.com.Constant.ApiConstant;
import com.elnolor.com.model.event.WxEvent;
import com.elnolor.com.model.third.WxBean;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付：把下单参数交给微信，结果以 WxEvent 送回；没有下单参数或微信没接单时立即送回未支付。
 */
public class WxPay {

	public static void pay(Context context, WxBean bean) {
		if (bean == null) {
			EventBus.getDefault().post(new WxEvent(false, "微信下单失败，支付未完成"));
			return;
		}
		IWXAPI api = WXAPIFactory.createWXAPI(context, ApiConstant.APP_ID_WX);
		// registerApp runs before sendReq so the app id is registered when the request goes out.
		api.registerApp(ApiConstant.APP_ID_WX);
		PayReq req = new PayReq();
		req.appId = bean.getAppid();
		req.partnerId = bean.getPartnerid();
		req.prepayId = bean.getPrepayid();
		req.nonceStr = bean.getNoncestr();
		req.timeStamp = bean.getTimestamp();
		req.packageValue = bean.getPackageValue();
		req.sign = bean.getSign();
		// true only means the request was handed to WeChat; the payment outcome arrives later,
		// outside this method, so nothing is posted on success.
		if (!api.sendReq(req)) {
			EventBus.getDefault().post(new WxEvent(false, "未能打开微信，支付未完成"));
		}
	}
}
