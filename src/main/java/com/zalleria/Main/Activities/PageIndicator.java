package com.zalleria.Main.Activities;

import androidx.viewpager.widget.ViewPager;

/**
 * Implementations receive the pager's page-change callbacks themselves, as well as managing a
 * ViewPager.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {

	void setViewPager(ViewPager view);

	void setViewPager(ViewPager view, int initialPosition);

	void setCurrentItem(int item);

	void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

	void notifyDataSetChanged();

}
