/*
 * Grid layout manager that, on wide screens, picks a column count so that each column is close to
 * the screen width divided by the configured count. It holds its RecyclerView weakly between
 * attach and detach. onAttachedToWindow stores the view and recomputes the count, and if the view
 * has no width yet, a one-shot global layout listener recomputes after layout. setSpanCount keeps
 * the spanCount field in step with the superclass, so each recomputation starts from the current
 * value.
 */
package com.mivorio.dev700274.app812674;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager
{
	protected int spanCount;
	protected WeakReference<RecyclerView> recyclerViewRef = new WeakReference<>(null);

	public ColumnGridLayoutManager(Context context, int spanCount)
	{
		super(context, spanCount);
	}

	/**
	 * Tries counts from defaultSpanCount upward, at most nine of them, and stops as soon as the
	 * column width moves away from the target; on a tie it keeps the earlier count. Example: a
	 * screen 1200 wide with default 3 gives a target of 400. A grid 1600 wide tries 3 (533, off by
	 * 133), then 4 (400, off by 0), then 5 (320, off by 80), and settles on 4.
	 */
	protected final int computeSpanCount(int defaultSpanCount)
	{
		RecyclerView recyclerView = recyclerViewRef.get();
		if (recyclerView == null)
			return defaultSpanCount;

		// Not laid out yet; recompute once layout is done
		if (recyclerView.getWidth() == 0)
		{
			recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new SpanCountUpdater(recyclerView));
			return defaultSpanCount;
		}

		Context context = recyclerView.getContext();

		// Only support wide screen now
		int spanCount = defaultSpanCount;
		if (DeviceUtils.isWideScreen(context))
		{
			int gridWidth = recyclerView.getWidth();
			int desiredWidth = DeviceUtils.getScreenWidth(context) / defaultSpanCount;
			int track = 9;
			int lastDiff = Integer.MAX_VALUE;
			int testSpanCount = defaultSpanCount;
			for (int column = 0; column < track; column++, testSpanCount++)
			{
				int diff = Math.abs(gridWidth/testSpanCount - desiredWidth);
				if (diff < lastDiff)
				{
					spanCount = testSpanCount;
					lastDiff = diff;
				}
				else if (diff > lastDiff)
				{
					// Use last span count
					break;
				}
				lastDiff = diff;
			}
		}

		return spanCount;
	}

	@Override
	public void onAttachedToWindow(RecyclerView view)
	{
		super.onAttachedToWindow(view);

		recyclerViewRef = new WeakReference<>(view);
		setSpanCount(computeSpanCount(spanCount));
	}

	@Override
	public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler)
	{
		super.onDetachedFromWindow(view, recycler);

		recyclerViewRef = new WeakReference<>(null);
	}

	@Override
	public void setSpanCount(int spanCount)
	{
		super.setSpanCount(spanCount);

		this.spanCount = spanCount;
	}

	/**
	 * Removes itself before recomputing, so it runs only once per registration; if the width is
	 * still zero, computeSpanCount registers a new listener.
	 */
	protected final class SpanCountUpdater implements ViewTreeObserver.OnGlobalLayoutListener
	{
		private RecyclerView recyclerView;

		public SpanCountUpdater(RecyclerView recyclerView)
		{
			this.recyclerView = recyclerView;
		}

		@Override
		@SuppressWarnings("deprecation")
		public final void onGlobalLayout()
		{
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
			{
				recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			}
			else
			{
				recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			}

			((GridLayoutManager) recyclerView.getLayoutManager()).setSpanCount(computeSpanCount(spanCount));
		}
	}
}
