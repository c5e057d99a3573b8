package com.fenretix.sdk.wepay.net.bean;

/** Stand-in for the wallet SDK's AuthType: the businesses evoke can open. */
public enum AuthType {
    APP_PAY, ACCESS_CARDlIST, ACCESS_SAFETY
}
