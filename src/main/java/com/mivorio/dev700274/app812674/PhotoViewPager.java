/*
 * The photo viewer's pager. The viewer clears e whenever a page is selected.
 */
package com.mivorio.dev700274.app812674;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class PhotoViewPager extends ViewPager {

    Object e;

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
