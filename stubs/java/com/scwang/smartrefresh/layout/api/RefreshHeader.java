/*
 * Stand-in for SmartRefreshLayout 1.x's header interface: the header view, told how far it is
 * pulled out.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {
    View getView();

    /**
     * @param isDragging    true while a finger pulls, false when the layout moves the header itself
     * @param percent       offset / height (1 = fully out)
     * @param offset        how far the header is pulled out, in pixels
     * @param height        the header's height
     * @param maxDragHeight the farthest a pull can go
     */
    void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);
}
