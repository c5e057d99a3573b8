/*
 * Shows an image whose address is stored under "AGENT_IMAGE". onCreate shows the loading dialog,
 * then a background thread reads the address, downloads the bitmap with getImageBitmap and sets it
 * on the UI thread. The dialog is dismissed directly when no address is stored, or through handler
 * message 17 after the image is set.
 */
package com.elnolor.com.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.antbyte.mmsh.R;
import com.elnolor.com.utils.StorageCustomerInfo02Util;
import com.elnolor.com.utils.StringUtil;
import com.elnolor.com.utils.ViewUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 用于加载 网络 图片
 */
public class AgentUpActivity extends BaseActivity {
	ImageView iv;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_agent_up);
		((TextView)findViewById(R.id.tv_title_des)).setText("代理升级");
		findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		iv = (ImageView) findViewById(R.id.iv);
		loadingDialog.show();
		// The download runs off the main thread because the connection blocks until the image
		// arrives.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String imageUrl = StorageCustomerInfo02Util.getInfo("AGENT_IMAGE",context);
				if(StringUtil.isEmpty(imageUrl)){
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							ViewUtils.makeToast(context, "图片加载失败", 1000);
							loadingDialog.dismiss();
						}
					});
					return;
				}
				// 加载图片
				final Bitmap bitmap = getImageBitmap(imageUrl);
				// A failed download yields a null bitmap, which is still set here, so the dialog
				// is dismissed in that case too.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						iv.setImageBitmap(bitmap);
						Message msg = new Message();
						msg.what = 17;
						handler.sendMessage(msg);
					}
				});
			}
		}).start();
	}

	/**
	 * Created during field initialisation on the main thread, so handleMessage and its dismiss run
	 * on the main thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 17) {
				loadingDialog.dismiss();
			}
		}
	};

	/**
	 * Returns null when the URL is malformed, the connection fails or the stream cannot be
	 * decoded. The stream is closed and the connection is disconnected in finally on every path.
	 */
	public Bitmap getImageBitmap(String url) {
		URL imgUrl = null;
		Bitmap bitmap = null;
		HttpURLConnection conn = null;
		InputStream is = null;
		try {
			imgUrl = new URL(url);
			conn = (HttpURLConnection) imgUrl.openConnection();
			conn.setDoInput(true);
			conn.connect();
			is = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
		return bitmap;
	}
}
