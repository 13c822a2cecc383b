/*
 * RecyclerView that clears its adapter whenever it is detached from the window.
 */
package com.mivorio.dev700274.app812674;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class DetachingRecyclerView extends RecyclerView
{
	public DetachingRecyclerView(Context context)
	{
		super(context);
	}

	public DetachingRecyclerView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public DetachingRecyclerView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	// Release the adapter when the view leaves the window
	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();

		// Passing true also removes and recycles the current item views, so no children from the
		// old adapter remain.
		swapAdapter(null, true);
	}
}
