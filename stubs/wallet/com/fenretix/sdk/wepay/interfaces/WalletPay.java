package com.fenretix.sdk.wepay.interfaces;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the wallet SDK's WalletPay (a billing service that is not rebuilt here): evoke
 * opens no wallet; on the next main-loop turn it answers through the callback that the user
 * cancelled (unpaid). Only a test may set answerPaid to have it answer paid.
 */
public class WalletPay {

    public interface WalletPayCallback {
        void callback(String source, String status, String errorMessage);
    }

    /** Kotlin companion: WalletPay.Companion.getInstance(). */
    public static final class Companion {
        private static final WalletPay INSTANCE = new WalletPay();

        private Companion() {
        }

        public WalletPay getInstance() {
            return INSTANCE;
        }
    }

    public static final Companion Companion = new Companion();

    /** For tests only: true makes evoke answer paid. */
    public static boolean answerPaid;

    private WalletPayCallback walletPayCallback;

    public void init(Context context) {
    }

    public void setWalletPayCallback(WalletPayCallback callback) {
        walletPayCallback = callback;
    }

    public void evoke(String merchantId, String walletId, String token, final String authTypeName) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (walletPayCallback == null) return;
                if (answerPaid) walletPayCallback.callback(authTypeName, "SUCCESS", "");
                else walletPayCallback.callback(authTypeName, "CANCEL", "用户取消");
            }
        });
    }

    /** The stand-in shows no dialogs, so there is nothing to close. */
    public void dismissAllDialog() {
    }
}
