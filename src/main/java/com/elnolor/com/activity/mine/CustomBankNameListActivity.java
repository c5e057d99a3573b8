/*
 * Runs the bank list screen in two stages. The first choice loads that bank's branches into the
 * same screen, and only the second choice reaches the parent's choose().
 */
package com.elnolor.com.activity.mine;

import com.elnolor.com.activity.BankNameListActivity;
import com.elnolor.com.model.BankBranchBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 选择开户支行：先选银行（app/base/bankList），再选该行的支行（app/base/branchList）；
 * 选中支行后发 BankChooseEvent，并以 RESULT_OK 返回支行名 selectBankname。
 */
public class CustomBankNameListActivity extends BankNameListActivity {

	/**
	 * False while banks are listed; it is set true once, when branch loading starts.
	 */
	private boolean isBranch;

	@Override
	protected void choose(BankBranchBean bean) {
		if (isBranch) {
			super.choose(bean);
			return;
		}
		isBranch = true;
		tv_title_des.setText("选择支行");
		Map<String, Object> params = new HashMap<>();
		params.put("bankId", bean.getId());
		load("app/base/branchList", params);
	}
}
