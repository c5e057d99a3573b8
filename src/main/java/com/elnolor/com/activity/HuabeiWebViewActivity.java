package com.elnolor.com.activity;

/**
 * 花呗收银码：同 WebViewActivity，在网页里打开调用方给的 url，标题用调用方给的 title。
 */
public class HuabeiWebViewActivity extends WebViewActivity {
}
