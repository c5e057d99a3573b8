package com.elnolor.com.activity;

/**
 * 下级代理的客户列表：与 MerchantActivity 相同，取 190114 的间推客户（6 域）。
 */
public class NextAgentActivity extends MerchantActivity {
	{
		field = "6";
		title = "代理客户";
	}
}
