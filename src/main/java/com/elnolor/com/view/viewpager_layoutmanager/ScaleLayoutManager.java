/*
 * Keeps the whole scroll state in offset, the pixels scrolled since item 0 was centered. Each
 * layout pass scraps all children, finds the centered index from offset divided by itemWidth plus
 * spacing, and lays out maxVisibleItemCount / 2 items on each side of it, each scaled by its
 * distance from the middle. scrollHorizontallyBy moves offset and lays out again. Without
 * infinite, offset is clamped between the first and last items; with infinite, indexes wrap modulo
 * the item count. smoothScrollToPosition and the scroll vector share one distance calculation.
 */
package com.elnolor.com.view.viewpager_layoutmanager;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 横向翻页：条目居中排开（间距 spacing 像素），离中心越远缩得越小（最小 minScale），
 * 最多摆 maxVisibleItemCount 个；infinite 时首尾相接循环滚动。
 */
public class ScaleLayoutManager extends RecyclerView.LayoutManager implements RecyclerView.SmoothScroller.ScrollVectorProvider {

	/**
	 * Pixels between neighbouring items; added to itemWidth to get the step between item centers.
	 */
	private final int spacing;
	private final float minScale;
	private final int maxVisibleItemCount;
	/**
	 * The builder does not set this; it starts false and only setInfinite changes it.
	 */
	private boolean infinite;
	// 已滚动的距离（像素）、条目宽度
	private int offset;
	/**
	 * Measured once from item 0 and then kept, so every item is treated as having that width.
	 */
	private int itemWidth;

	private ScaleLayoutManager(Builder builder) {
		spacing = builder.spacing;
		minScale = builder.minScale;
		maxVisibleItemCount = builder.maxVisibleItemCount;
	}

	public void setInfinite(boolean infinite) {
		this.infinite = infinite;
		requestLayout();
	}

	/** 当前居中的条目 */
	public int getCurrentPosition() {
		// Guards against an interval of 0, which occurs before itemWidth is measured when spacing
		// is 0.
		if (getItemCount() == 0 || interval() == 0) return 0;
		int position = Math.round(offset / (float) interval());
		// With 5 items and interval 100, offset -130 rounds to -1, and (-1 % 5 + 5) % 5 gives 4,
		// the last item; adding the count before the second modulo turns Java's negative
		// remainders into 0..count-1.
		return infinite ? (position % getItemCount() + getItemCount()) % getItemCount() : position;
	}

	private int interval() {
		return itemWidth + spacing;
	}

	@Override
	public RecyclerView.LayoutParams generateDefaultLayoutParams() {
		return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public boolean canScrollHorizontally() {
		return true;
	}

	@Override
	public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
		// An empty adapter removes every view and leaves offset as it was.
		if (getItemCount() == 0) {
			removeAndRecycleAllViews(recycler);
			return;
		}
		// Measured only once, so a later change in item size is not picked up.
		if (itemWidth == 0) {
			View first = recycler.getViewForPosition(0);
			measureChildWithMargins(first, 0, 0);
			itemWidth = getDecoratedMeasuredWidth(first);
			recycler.recycleView(first);
		}
		// Re-clamps offset in finite mode, for example after the item count shrinks: with 3 items
		// and interval 100, offset stays within 0..200.
		if (!infinite) offset = Math.max(0, Math.min(offset, (getItemCount() - 1) * interval()));
		layoutItems(recycler);
	}

	/** 以当前居中位置为中心，左右各摆一半 */
	private void layoutItems(RecyclerView.Recycler recycler) {
		// Every attached view goes to scrap first; views needed again are taken back from it
		// below, and the rest are recycled at the end.
		detachAndScrapAttachedViews(recycler);
		int center = Math.round(offset / (float) interval());
		// Covers center plus and minus maxVisibleItemCount / 2; the default 3 gives one item on
		// each side, and an even count such as 4 gives 5 positions because of integer division.
		for (int i = center - maxVisibleItemCount / 2; i <= center + maxVisibleItemCount / 2; i++) {
			if (!infinite && (i < 0 || i >= getItemCount())) continue;
			// Wraps virtual index i to an adapter position; in finite mode i is already in range.
			View view = recycler.getViewForPosition((i % getItemCount() + getItemCount()) % getItemCount());
			addView(view);
			measureChildWithMargins(view, 0, 0);
			int width = getDecoratedMeasuredWidth(view);
			int height = getDecoratedMeasuredHeight(view);
			// Item i sits i intervals to the right of item 0, centered in the view and shifted
			// left by offset: with view width 1000, item width 600, interval 620 and offset 620,
			// item 1 lands at left 200.
			int left = (getWidth() - width) / 2 + i * interval() - offset;
			int top = (getHeight() - height) / 2;
			layoutDecorated(view, left, top, left + width, top + height);
			// Distance from the view center measured in intervals and capped at 1: with minScale
			// 0.8, half an interval gives scale 0.9, and one interval or more gives 0.8.
			float distance = Math.min(1f, Math.abs(left + width / 2f - getWidth() / 2f) / interval());
			view.setScaleX(1 - (1 - minScale) * distance);
			view.setScaleY(1 - (1 - minScale) * distance);
		}
		// A copy is iterated because removing views changes the scrap list.
		for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
			removeAndRecycleView(holder.itemView, recycler);
		}
	}

	@Override
	public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
		// With no children nothing has been laid out yet, so no scroll is consumed.
		if (getChildCount() == 0) return 0;
		int target = offset + dx;
		if (!infinite) target = Math.max(0, Math.min(target, (getItemCount() - 1) * interval()));
		// Tells RecyclerView how much of dx was used; at either end of a finite list this is less
		// than dx.
		int consumed = target - offset;
		offset = target;
		layoutItems(recycler);
		return consumed;
	}

	@Override
	public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
		// Scrolls by a pixel distance instead of starting a SmoothScroller, so the motion goes
		// through scrollHorizontallyBy.
		recyclerView.smoothScrollBy(distanceTo(position), 0);
	}

	/** 到某条目居中还要滚动的距离 */
	private int distanceTo(int position) {
		// Adds the index step from the current item to the target onto the unwrapped centered
		// index, then subtracts offset: interval 100, offset 230 (centered 2), target 4 gives (2 +
		// 4 - 2) * 100 - 230 = 170.
		return (Math.round(offset / (float) interval()) + position - getCurrentPosition()) * interval() - offset;
	}

	@Override
	public PointF computeScrollVectorForPosition(int targetPosition) {
		// Only the direction sign is returned; a distance of 0 gives a zero vector.
		return new PointF(Math.signum(distanceTo(targetPosition)), 0);
	}

	public static class Builder {
		private final int spacing;
		private float minScale = 0.8f;
		private int maxVisibleItemCount = 3;

		/**
		 * context is accepted but not stored.
		 */
		public Builder(Context context, int spacing) {
			this.spacing = spacing;
		}

		public Builder setMinScale(float minScale) {
			this.minScale = minScale;
			return this;
		}

		public Builder setMaxVisibleItemCount(int maxVisibleItemCount) {
			this.maxVisibleItemCount = maxVisibleItemCount;
			return this;
		}

		public ScaleLayoutManager build() {
			return new ScaleLayoutManager(this);
		}
	}
}
