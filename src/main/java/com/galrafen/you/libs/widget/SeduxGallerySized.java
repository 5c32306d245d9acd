/*
 * Extends ViewPager with swiping turned off until setCanSwipe(true) is called. While it is off,
 * both touch hooks return false without reaching ViewPager, so touches go to the children and
 * parents. setCurrentItem still changes pages from code.
 */
package com.galrafen.you.libs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class SeduxGallerySized extends ViewPager {

	private boolean eyesDiscounted = false;

	public SeduxGallerySized(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return eyesDiscounted && super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return eyesDiscounted && super.onTouchEvent(event);
	}

	public void setCanSwipe(boolean canSwipe) {
		this.eyesDiscounted = canSwipe;
	}

	@Override
	public void setCurrentItem(int item) {
		super.setCurrentItem(item);
	}
}
