/*
 * Shows the card details saved in StorageCustomerInfo02Util. The finish button runs two requests
 * in sequence: first the stored card photo upload, then addBank with the returned image url. The
 * loading dialog stays up across both requests and is dismissed by whichever callback ends the
 * chain.
 */
package com.elnolor.com.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.antbyte.mmsh.R;
import com.elnolor.com.Constant.ApiConstant;
import com.elnolor.com.utils.StorageCustomerInfo02Util;
import com.elnolor.com.utils.ViewUtils;
import com.elnolor.com.utils.http.HttpManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 认证的最后一步：核对上一步保存的银行卡号、所属银行和手机号；“完成”上传上一步登记的银行卡照片（"10K"），
 * 连同卡的信息提交 app/info/addBank。没有登记照片时（如已审核通过）只关闭。
 */
public class CertificationSafeActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.certification_safe_layout);
		((TextView) findViewById(R.id.tv_title_des)).setText("安全认证");
		((TextView) findViewById(R.id.tv_bank_account)).setText(StorageCustomerInfo02Util.getInfo("bankAccount", context));
		((TextView) findViewById(R.id.tv_bank_name)).setText(StorageCustomerInfo02Util.getInfo("bankDetail", context));
		((TextView) findViewById(R.id.tv_phone)).setText(StorageCustomerInfo02Util.getInfo("phone", context));
		View.OnClickListener close = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		};
		findViewById(R.id.ll_back).setOnClickListener(close);
		findViewById(R.id.bt_finish).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// MyApplication's file map holds the local photo path under "10K"; a missing entry
				// means there is nothing to upload.
				String path = ((MyApplication) getApplication()).getFileList().get("10K");
				if (path == null) {
					finish();
					return;
				}
				List<File> files = new ArrayList<File>();
				files.add(new File(path));
				// Shown here and left open until addBank's callbacks run, so a successful upload
				// alone does not hide it.
				loadingDialog.show();
				HttpManager.getInstance().sendFiles(ApiConstant.API_APP_BASE_UPLOAD, files, new HttpManager.WebCallBack() {
					@Override
					public void onWebSuccess(String content, String msg) {
						// If the reply is not JSON, the url stays empty and addBank still runs
						// with that value.
						String url = "";
						try {
							url = new JSONObject(content).optString("url");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						addBank(url);
					}

					@Override
					public void onWebFailed(String msg) {
						// A failed upload ends the chain here, and addBank is never called.
						loadingDialog.dismiss();
						ViewUtils.makeToast(context, msg, 1500);
					}
				});
			}
		});
	}

	/**
	 * Sends the same three stored fields that onCreate displayed, plus the uploaded image url.
	 */
	private void addBank(String bankCardImgZ) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("bankAccount", StorageCustomerInfo02Util.getInfo("bankAccount", context));
		map.put("bankName", StorageCustomerInfo02Util.getInfo("bankDetail", context));
		map.put("phone", StorageCustomerInfo02Util.getInfo("phone", context));
		map.put("bankCardImgZ", bankCardImgZ);
		HttpManager.getInstance().sendPostRequest(context, ApiConstant.API_APP_INFO_ADDBANK, map, new HttpManager.WebCallBack() {
			@Override
			public void onWebSuccess(String content, String msg) {
				loadingDialog.dismiss();
				ViewUtils.makeToast(context, msg, 1500);
				// The screen closes only on success; on failure it stays open so the user can
				// retry.
				finish();
			}

			@Override
			public void onWebFailed(String msg) {
				loadingDialog.dismiss();
				ViewUtils.makeToast(context, msg, 1500);
			}
		});
	}
}
