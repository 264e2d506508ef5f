/*
 * Stand-in for SmartRefreshLayout 1.x: a vertical layout whose child RefreshHeader sits hidden
 * above the content. A downward pull on content that cannot scroll up brings the header out
 * (half the finger's travel, at most twice the header's height); letting go once it is fully out,
 * or autoRefresh(), keeps it out and calls onRefresh; finishRefresh() hides it again.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Touch handling, autoRefresh and finishRefresh all go through moveHeader. It stores offset,
 * reports the pull to the header and asks for a layout. onLayout then places the header and
 * content from offset, or from the header's height while a refresh is running. Header and content
 * are picked only in onFinishInflate, so children added later in code are never treated as either.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private final int touchSlop;
    private RefreshHeader header;
    private View content;
    private OnRefreshListener listener;
    private boolean refreshing;
    private boolean dragging;
    private float downY;
    private int offset;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader) {
                header = (RefreshHeader) child;
            } else if (content == null) {
                content = child;
            }
        }
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (refreshing) {
            return false;
        }
        refreshing = true;
        moveHeader(false, headerHeight());
        if (listener != null) {
            listener.onRefresh(this);
        }
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        refreshing = false;
        moveHeader(false, 0);
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == header) {
                measureChild(child, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            } else {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
            }
        }
        setMeasuredDimension(width, height);
    }

    /**
     * The header ends where the content starts; while refreshing both stay moved down by the
     * header's full height.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = refreshing ? headerHeight() : offset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == header) {
                child.layout(0, top - child.getMeasuredHeight(), child.getMeasuredWidth(), top);
            } else {
                child.layout(0, top, child.getMeasuredWidth(), top + child.getMeasuredHeight());
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(event);
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    startDragIfPulled(event);
                } else {
                    int height = headerHeight();
                    // With a 120 px header, a finger 300 px below the point where the pull began
                    // gives min(max(0, 150), 240) = 150. That is past the header's height, so
                    // letting go starts a refresh.
                    moveHeader(true, Math.min(Math.max(0, (int) ((event.getY() - downY) / 2)), 2 * height));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    boolean fullyOut = offset >= headerHeight() && headerHeight() > 0;
                    offset = 0;
                    if (fullyOut) {
                        autoRefresh();
                    } else {
                        moveHeader(false, 0);
                    }
                }
                return true;
        }
        return false;
    }

    /**
     * A pull starts when the finger has moved down past the touch slop, the content is at its
     * top and no refresh is running.
     */
    private void startDragIfPulled(MotionEvent event) {
        if (header != null && !refreshing && event.getY() - downY > touchSlop
                && (content == null || !content.canScrollVertically(-1))) {
            dragging = true;
            downY = event.getY();
        }
    }

    private void moveHeader(boolean isDragging, int newOffset) {
        offset = newOffset;
        if (header != null) {
            int height = headerHeight();
            header.onMoving(isDragging, height > 0 ? (float) newOffset / height : 0f, newOffset, height, 2 * height);
        }
        requestLayout();
    }

    /**
     * The header's measured height, or its layout height before the first measure.
     */
    private int headerHeight() {
        if (header == null) {
            return 0;
        }
        View view = (View) header;
        if (view.getMeasuredHeight() > 0) {
            return view.getMeasuredHeight();
        }
        return Math.max(0, view.getLayoutParams().height);
    }
}
