package com.fenretix.sdk.wepay.net.bean;

/** Stand-in for the wallet SDK's ErrorCode: the server codes its response converter names. */
public enum ErrorCode {
    EJ0000120, EJ0000121, EJ0000302, EJ0000312, EJ0000410, EJ0000518
}
