package com.fenretix.sdk.wepay.net.bean;

/** Stand-in for the wallet SDK's AuthTypeName: the display name (code) of each AuthType. */
public enum AuthTypeName {
    APP_PAY("支付"), ACCESS_CARDlIST("银行卡管理"), ACCESS_SAFETY("安全设置");

    public final String code;

    AuthTypeName(String code) {
        this.code = code;
    }
}
