/*
 * A FrameLayout that adds its own ProgressBar at the bottom centre and watches touches. pulled
 * notes where a press starts; an upward move past the touch slop, while enabled, idle and with no
 * child able to scroll further down, shows the wheel and calls the listener. The listener ends the
 * load with setRefreshing(false).
 */
package ir.telteno.driver.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Wraps a list; pulling up once the list can scroll no further down asks its listener for more,
 * with a progress wheel at the bottom while it loads.
 */
public class SwipeRefreshLayoutBottom extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private final ProgressBar progress;
    /**
     * The system's minimum finger travel, in pixels, before a move counts as a drag.
     */
    private final int touchSlop;
    private OnRefreshListener listener;
    private boolean refreshing;
    /**
     * The Y of the last ACTION_DOWN; pulling up makes later Ys smaller, so downY minus y grows.
     */
    private float downY;

    public SwipeRefreshLayoutBottom(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        progress = new ProgressBar(context);
        progress.setVisibility(GONE);
        addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setColorSchemeResources(int... colorIds) {
        // Only the first colour is used, to tint the wheel.
        progress.setIndeterminateTintList(ColorStateList.valueOf(getContext().getColor(colorIds[0])));
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        progress.setVisibility(refreshing ? VISIBLE : GONE);
        // The list is added from XML after the wheel, so without this it would draw over the
        // wheel.
        progress.bringToFront();
        // the rows of a page that has loaded show at the list's next layout
        for (int i = 0; !refreshing && i < getChildCount(); i++) {
            getChildAt(i).requestLayout();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning true once a pull starts takes the gesture away from the list.
        return pulled(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        pulled(event);
        // Claiming events while enabled keeps the move stream coming here after the down.
        return isEnabled();
    }

    private boolean pulled(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && isEnabled() && !refreshing
                && downY - event.getY() > touchSlop && !listCanScrollDown()) {
            // For example, with touchSlop 8, a press at y=900 that moves to 890 has pulled 10 and
            // triggers; a move to 895 does not.
            setRefreshing(true);
            if (listener != null) listener.onRefresh();
            return true;
        }
        return false;
    }

    private boolean listCanScrollDown() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The wheel is skipped, so only the list's ability to scroll toward its end counts.
            if (child != progress && child.canScrollVertically(1)) return true;
        }
        return false;
    }
}
