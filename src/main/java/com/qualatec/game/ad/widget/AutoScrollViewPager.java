package com.qualatec.game.ad.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A ViewPager that turns to the next page (after the last, the first) every interval.
 */
public class AutoScrollViewPager extends ViewPager {

	private long interval = 2000;

	private final Runnable next = new Runnable() {
		@Override
		public void run() {
			PagerAdapter adapter = getAdapter();
			if (adapter != null && adapter.getCount() > 1)
				setCurrentItem((getCurrentItem() + 1) % adapter.getCount());
			postDelayed(this, interval);
		}
	};

	public AutoScrollViewPager(Context context) {
		super(context);
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Milliseconds between two pages. */
	public void setInterval(long interval) {
		this.interval = interval;
	}

	public void startAutoScroll() {
		removeCallbacks(next);
		postDelayed(next, interval);
	}
}
