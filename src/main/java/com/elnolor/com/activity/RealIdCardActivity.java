/*
 * Drives the identity step of real-name verification: it fills a form from the cached user record,
 * lets the user upload front and back ID card photos, and checks the typed fields before opening
 * the bank card step. onCreate calls apiUserInfo, which is asynchronous, and then initData, so the
 * form first shows cached values and is drawn again once the server reply has been written back to
 * UserUtil. Tapping a card image stores the side in id and opens the picker after a permission
 * check. onActivityResult then hands the chosen path through setImage to uploadImage, which stores
 * the returned URL in idcardUrl_a or idcardUrl_b.
 */
package com.elnolor.com.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.antbyte.mmsh.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.elnolor.com.model.RealBean;
import com.elnolor.com.model.UserBean;
import com.elnolor.com.model.UserResultBean;
import com.elnolor.com.model.event.RealNameEvent;
import com.elnolor.com.utils.CheckPermission;
import com.elnolor.com.utils.ImageUtils;
import com.elnolor.com.utils.JsonUtil;
import com.elnolor.com.utils.LogUtil;
import com.elnolor.com.utils.StringUtil;
import com.elnolor.com.utils.UserUtil;
import com.elnolor.com.utils.Utils;
import com.elnolor.com.utils.ViewUtils;
import com.elnolor.com.utils.http.HttpManager;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class RealIdCardActivity extends BaseActivity {
	/**
	 * Reassigned from the UserUtil cache each time initData runs, so it always mirrors the latest
	 * cached record.
	 */
	private UserBean userBean;//用户信息

	/*头部状态描述*/
	TextView tv_title_des;

	/*身份审核状态*/
	TextView tv_customer_status_desc;

	/*审核通过的信息*/
	TextView tv_checked_info;

	/*姓名*/
    EditText et_name;

	/*身份证号*/
    EditText et_idcard;

	/*身份证正面照*/
	SimpleDraweeView iv_idcard_a;

	/*身份证反面照*/
	SimpleDraweeView iv_idcard_b;

	/*跟人邮箱*/
	EditText et_email;

	/*详细地址*/
	EditText et_address;

	/*下一步*/
	Button next_bt;

	/*客户状态信息*/
	LinearLayout ll_customer_status;

	/*审核通过的信息*/
	LinearLayout ll_checked_info;


	/**
	 * Passed to CheckPermission and matched in onRequestPermissionsResult to recognise this
	 * screen's own request.
	 */
	private static final int PERMISSION_REQUEST_CAMERA_AND_STORAGE = 1;// 相机和读取内存权限


	ImageLoader imageLoader;
	/*身份证正面获取的照片 url*/
	String idcardUrl_a;
	/*身份证反面获取的照片 url*/
	String idcardUrl_b;

	String examineState;

	/**
	 * Card side for the next picked image: 2 is the front and 3 is the back. It is set in onClick
	 * and read later in setImage, because the picker result carries no side.
	 */
	private int id;

	boolean isInfoComplete = false;//实名信息是否完整


	@Override
	protected void doConfig() {
		super.doConfig();
		isEvent = true;

	}

	/**
	 * Any posted RealNameEvent closes this screen.
	 */
	@Subscribe
	public void onEventMainThread(RealNameEvent event){
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_real_idcard);
		ButterKnife.bind(this);

		apiUserInfo();
		initData();

	}

	/**
	 *  请求用户信息
	 */
	private void apiUserInfo() {
		loadingDialog.show();
		// Sends no parameters. On success the cached UserResultBean keeps its other parts, only
		// its user info is replaced, and the form is redrawn. On failure the form keeps the cached
		// values.
		HttpManager.getInstance().sendPostRequest(this, "app/user/userInfo",null, new HttpManager.WebCallBack() {
					@Override
					public void onWebSuccess(String content, String msg) {
						loadingDialog.dismiss();
						UserResultBean resultBean = JsonUtil.parseJsonToBean(content, UserResultBean.class);
						userBean=resultBean.getUserInfo();
						UserResultBean usb = UserUtil.getUserinfo();
						usb.setUserInfo(userBean);
						UserUtil.setUserinfo(usb);
						initData();
					}

			@Override
			public void onWebFailed(String content) {
				loadingDialog.dismiss();
			}
		});
	}


	void initData(){
		// Requires that both the cached UserResultBean and its user info exist.
		userBean= UserUtil.getUserinfo().getUserInfo();
		tv_title_des.setText("身份认证");
		imageLoader = ImageLoader.getInstance();

		//商户状态 0：审核中；1：审核通过；2：审核拒绝；3：未实名
		switch (userBean.getMerchantStatus()){
			case "0":
				tv_customer_status_desc.setText("审核中");

				break;
			// Only status "1" (approved) locks the name, ID number, email and address fields and
			// both card images. The other statuses change only the label.
			case "1":
				et_idcard.setFocusable(false);
				et_name.setFocusable(false);
				iv_idcard_a.setClickable(false);
				iv_idcard_b.setClickable(false);
				et_email.setEnabled(false);
				et_address.setEnabled(false);
				tv_customer_status_desc.setText("审核通过");
				break;
			case "2":
				tv_customer_status_desc.setText("审核拒绝");
				break;

			case "3":
				tv_customer_status_desc.setText("未实名");
				break;
		}

		et_name.setText(userBean.getMerchantName());
		et_idcard.setText(userBean.getIdCard());

		// Seeded from the stored record, so a side that is not re-uploaded still goes into
		// RealBean with its old URL. A later upload overwrites the value.
		idcardUrl_a = userBean.getIdCardImgZ();
		idcardUrl_b = userBean.getIdCardImgF();

		et_email.setText(userBean.getEmail());
		et_address.setText(userBean.getAddrDetail());
		//显示照片
		if(!StringUtil.isEmpty(idcardUrl_a)){
			iv_idcard_a.setImageURI(idcardUrl_a);
		}
		if(!StringUtil.isEmpty(idcardUrl_b)){
			iv_idcard_b.setImageURI(idcardUrl_b);
		}
	}

	/**
	 * The binding class routes clicks to this method from the two card images, the next button and
	 * the back row. The Intent is used only by the next branch.
	 */
	void onClick(View view){
		Intent intent = new Intent();
		switch (view.getId()) {
			case R.id.ll_back:
				finish();
				break;
			case R.id.iv_idcard_a:
				id = 2;
				choseCamers();
				break;
			case R.id.iv_idcard_b:
				id = 3;
				choseCamers();
				break;
			case R.id.next_bt:

				UserUtil.getUserinfo().getUser().getMerchantStatus();

				String userName = et_name.getText().toString();
				String idcardNum = et_idcard.getText().toString();
				String email = et_email.getText().toString();
				String address = et_address.getText().toString();

				// Checks run in order: name, name format, ID number, address, then email. The
				// first failure shows a toast and returns, so nothing is opened. Photo URLs are
				// not checked and may be null.
				if (StringUtil.isEmpty(userName)) {
					ViewUtils.makeToast(context, "请输入姓名", 1000);
					return;

				}
				if (!Utils.isLegalName(userName)) {
					ViewUtils.makeToast(context, "请输入正确的姓名", 1000);
					return;
				}
				if (StringUtil.isEmpty(idcardNum)) {
					ViewUtils.makeToast(context, "请输入身份证号", 1000);
					return;
				}
				if (StringUtil.isEmpty(address)) {
					ViewUtils.makeToast(context, "请输入详细地址", 1000);
					return;

				}
				if (StringUtil.isEmpty(email)) {
					ViewUtils.makeToast(context, "请输入跟人邮箱", 1000);
					return;
				}

				RealBean realBean = new RealBean();

				realBean.setIdCard(idcardNum);
				realBean.setIdCardImgZ(idcardUrl_a);
				realBean.setIdCardImgF(idcardUrl_b);
				realBean.setRealName(userName);
				realBean.setEmail(email);
				realBean.setAddrDetail(address);
				// putExtra with an object compiles only if RealBean is Serializable or Parcelable.
				intent.putExtra("realBean", realBean);
				intent.setClass(RealIdCardActivity.this, RealBankcardActivity.class);
				startActivity(intent);

				break;

		}
	}


	private static final int IDCARD = 16;

	/**
	 * The picker opens only when CheckPermission.requestPermissions returns true. Otherwise the
	 * answer arrives in onRequestPermissionsResult, which calls this method again on a grant.
	 */
	void choseCamers() {
		List<String> permissions = new ArrayList<>();
		permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
		permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		permissions.add(Manifest.permission.CAMERA);
		if (CheckPermission.requestPermissions(this, permissions, PERMISSION_REQUEST_CAMERA_AND_STORAGE)) {
			ImageUtils.loadLocalPic(context, 1, false);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode == PERMISSION_REQUEST_CAMERA_AND_STORAGE) {
			// Only the first entry of grantResults decides the outcome. The denial dialog is given
			// the label for the camera.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				choseCamers();
			} else {
				//用户不同意，向用户展示该权限作用
				CheckPermission.showMissingPermissionDialog(this, "相机");
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful picker result under PictureConfig.CHOOSE_REQUEST is handled, and only
		// the first item's compressed path is used.
		if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
			// 图片选择结果回调，取第一张图片的压缩路径
			List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
			LocalMedia localMedia = selectList.get(0);
			String path = localMedia.getCompressPath();
			LogUtil.e("path->",path);

				setImage(path);

		}
	}

	/**
	 * 按当前选择的身份证面上传本地图片
	 *
	 * @param path 本地图片路径
	 */
	void setImage(String path) {
		DisplayImageOptions displayOption = new DisplayImageOptions.Builder() // 加载本地的图片
				.cacheInMemory(false).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();

		String imageUrl = ImageDownloader.Scheme.FILE.wrap(path);
		// id 2 uploads with type "10E" and id 3 with "10F". Any other id uploads nothing.
		switch (id) {
			case 2://身份证-正面
				uploadImage(path, "10E");
				break;
			case 3://身份证-反面
				uploadImage(path, "10F");
				break;

		}
	}

	/**
	 * Uploads one file. imageType travels into the callback so that the reply updates the matching
	 * side.
	 */
	private void uploadImage(String path, final String imageType) {

		List<File> files = new ArrayList<File>();// 上传图片文件列表
		files.add(new File(path));
		loadingDialog.show();
		HttpManager.getInstance().sendFiles("app/base/upload", files, new HttpManager.WebCallBack() {

			@Override
			public void onWebSuccess(String content, String msg) {

				// If the reply is not JSON, url stays "", and that empty string is still stored
				// and shown for that side.
				String url = "";
				try {
					url = new JSONObject(content).optString("url");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				switch (imageType) {
					case "10E"://身份证-正面
						idcardUrl_a = url;
						iv_idcard_a.setImageURI(idcardUrl_a);
						break;
					case "10F"://身份证-反面
						idcardUrl_b = url;
						iv_idcard_b.setImageURI(idcardUrl_b);
						break;

				}
				loadingDialog.dismiss();
			}

			@Override
			public void onWebFailed(String failcontent) {
				// On failure the side keeps its previous URL and image.
				loadingDialog.dismiss();
			}

		});

	}

}
