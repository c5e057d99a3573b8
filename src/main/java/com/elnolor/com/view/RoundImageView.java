/*
 * An ImageView that center-crops its image and clips every draw to a rounded rectangle the size of
 * the view.
 */
package com.elnolor.com.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片（轮播图用）：按 8dp 圆角裁剪后绘制。
 */
public class RoundImageView extends ImageView {
	/**
	 * Reused on every draw and reset before use, so onDraw creates no new Path.
	 */
	private final Path path = new Path();

	public RoundImageView(Context context) {
		this(context, null);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.CENTER_CROP);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// 8 dp converted to pixels: at density 3 the radius is 24 px.
		float radius = 8 * getResources().getDisplayMetrics().density;
		path.reset();
		path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
		// The clip has to be set before super.onDraw so the image is drawn inside the rounded
		// shape.
		canvas.clipPath(path);
		super.onDraw(canvas);
	}
}
