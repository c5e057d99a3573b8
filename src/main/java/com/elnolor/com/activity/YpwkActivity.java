package com.elnolor.com.activity;

/**
 * 合作方页面（办信用卡、借款、保险）：同 WebViewActivity，extra "url"、"title"。
 */
public class YpwkActivity extends WebViewActivity {
}
