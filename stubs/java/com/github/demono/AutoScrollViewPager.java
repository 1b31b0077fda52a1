// Stand-in for the unserved com.github.demono AutoScrollViewPager library: only the members this app calls.
package com.github.demono;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/** A ViewPager that moves to the next page (wrapping to the first) at a fixed interval. */
public class AutoScrollViewPager extends ViewPager {

    private static final int DEFAULT_INTERVAL_MS = 5000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable step = this::showNextPage;
    private boolean autoScroll;

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    /**
     * This stub reads no custom XML attributes, so the interval stays at five seconds and pages
     * only move forward; the library takes its slide interval and direction from XML.
     */
    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoScroll() {
        autoScroll = true;
        schedule();
    }

    public void stopAutoScroll() {
        autoScroll = false;
        handler.removeCallbacks(step);
    }

    private void schedule() {
        handler.removeCallbacks(step);
        if (autoScroll && isAttachedToWindow()) {
            handler.postDelayed(step, DEFAULT_INTERVAL_MS);
        }
    }

    private void showNextPage() {
        PagerAdapter adapter = getAdapter();
        if (adapter != null && adapter.getCount() > 1) {
            setCurrentItem((getCurrentItem() + 1) % adapter.getCount(), true);
        }
        schedule();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(step);
        super.onDetachedFromWindow();
    }
}
