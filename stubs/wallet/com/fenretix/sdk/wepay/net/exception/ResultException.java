package com.fenretix.sdk.wepay.net.exception;

/** Stand-in for the wallet SDK's ResultException: a server answer that failed, with its code. */
public class ResultException extends RuntimeException {

    public final String code;

    public ResultException(String code, String msg) {
        super(msg);
        this.code = code;
    }
}
