/*
 * One form serves both adding and editing. The presence of the addressBean extra picks the title,
 * pre-fills the fields, and later chooses the endpoint and whether an id is sent. save() collects
 * the trimmed field text, refuses to send while any of the three text fields is empty, and closes
 * the screen only after the server reports success.
 */
package com.elnolor.com.activity.address;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.antbyte.mmsh.R;
import com.elnolor.com.activity.BaseActivity;
import com.elnolor.com.model.AddressBean;
import com.elnolor.com.utils.StringUtil;
import com.elnolor.com.utils.ToastUtil;
import com.elnolor.com.utils.http.HttpManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 新增地址；带 extra addressBean 时编辑该地址（app/address/updateAddress），否则新增（addAddress）。
 */
public class AddAddressActivity extends BaseActivity {
	/**
	 * Null when creating a new address. It is set once in onCreate and read again in save().
	 */
	private AddressBean addressBean;
	private EditText nameEt, phoneEt, addressEt;
	private CheckBox defaultCb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_address);
		addressBean = (AddressBean) getIntent().getSerializableExtra("addressBean");
		nameEt = (EditText) findViewById(R.id.name_et);
		phoneEt = (EditText) findViewById(R.id.phone_et);
		addressEt = (EditText) findViewById(R.id.address_et);
		defaultCb = (CheckBox) findViewById(R.id.default_cb);
		((TextView) findViewById(R.id.tv_title_des)).setText(addressBean == null ? "新增地址" : "编辑地址");
		if (addressBean != null) {
			nameEt.setText(addressBean.getRealName());
			phoneEt.setText(addressBean.getContactPhone());
			addressEt.setText(addressBean.getDetailAddress());
			// Only the exact string "1" checks the box; null or any other value leaves it
			// unchecked.
			defaultCb.setChecked("1".equals(addressBean.getIsDefault()));
		}
		findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.save_tv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});
	}

	private void save() {
		// Values are put in before validation, so the check below reads the same trimmed strings
		// that will be sent. Input of only spaces trims to empty and is rejected.
		Map<String, Object> params = new HashMap<>();
		params.put("realName", nameEt.getText().toString().trim());
		params.put("contactPhone", phoneEt.getText().toString().trim());
		params.put("detailAddress", addressEt.getText().toString().trim());
		params.put("isDefault", defaultCb.isChecked() ? "1" : "0");
		if (StringUtil.isEmpty((String) params.get("realName")) || StringUtil.isEmpty((String) params.get("contactPhone"))
				|| StringUtil.isEmpty((String) params.get("detailAddress"))) {
			ToastUtil.ToastMessage("请填写完整的收货信息");
			return;
		}
		// The id is added only when editing, so only the update request carries the edited
		// record's id.
		if (addressBean != null) params.put("id", addressBean.getId());
		startLoading();
		HttpManager.getInstance().sendPostRequest(this, addressBean == null ? "app/address/addAddress" : "app/address/updateAddress", params, new HttpManager.WebCallBack() {
			@Override
			public void onWebSuccess(String result, String msg) {
				endLoading();
				ToastUtil.ToastMessage("保存成功");
				finish();
			}

			@Override
			public void onWebFailed(String msg) {
				// On failure the screen stays open with the typed values, so the user can press
				// save again.
				endLoading();
				ToastUtil.ToastMessage(msg);
			}
		});
	}
}
