/*
 * Shows the image at index "position" of the "list" array using Glide, with a counter; for
 * position 2 of five images it reads "3/5". Tapping the image closes the screen.
 */
package com.elnolor.com.activity.image;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.antbyte.mmsh.R;
import com.bumptech.glide.Glide;
import com.elnolor.com.activity.BaseActivity;

/**
 * 看大图：extras list（图片地址数组）、position（要看的那张）；点图片关闭。
 */
public class PhotosPreviewActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photos_preview);
		String[] list = getIntent().getStringArrayExtra("list");
		// Position defaults to 0 and is used directly as an array index, so callers must pass a
		// value below the list's length.
		int position = getIntent().getIntExtra("position", 0);
		ImageView photoIv = (ImageView) findViewById(R.id.photo_iv);
		((TextView) findViewById(R.id.index_tv)).setText((position + 1) + "/" + list.length);
		Glide.with(this).load(list[position]).into(photoIv);
		photoIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
