/*
 * The photo viewer's pager.
 */
package com.mivorio.dev700274.app812674;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Adds no behavior to ViewPager; its (Context, AttributeSet) constructor is the one layout
 * inflation calls.
 */
public class PhotoViewPager extends ViewPager {

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
