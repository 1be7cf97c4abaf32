package com.dallevio.apps.utilities.clashroyale.tournamentfinder.helpers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager for use inside a scroll view: when its height is not fixed by the parent it takes
 * the height of the current page, and measures again whenever the page changes.
 */
public class CustomPager extends ViewPager {

    public CustomPager(Context context) {
        this(context, null);
    }

    public CustomPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                requestLayout();
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass creates the pages and marks the current one.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            return;
        }
        View page = currentPage();
        if (page == null) {
            return;
        }
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        page.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int height = page.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    /**
     * The fragment pager adapters hide the menu of every page but the current one, which tells
     * the current page's view apart. Null while no page is the current one.
     */
    private View currentPage() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (((LayoutParams) child.getLayoutParams()).isDecor) {
                continue;
            }
            try {
                Fragment fragment = FragmentManager.findFragment(child);
                if (fragment.isMenuVisible()) {
                    return child;
                }
            } catch (IllegalStateException e) {
                // Not a fragment's view.
            }
        }
        return null;
    }
}
