// Replaces part of SmartRefreshLayout 1.1.x (com.scwang.smartrefresh), which no registry serves.
package com.scwang.smartrefresh.layout.api;

/**
 * The view shown below the content while it is pulled up and loading more.
 */
public interface RefreshFooter extends RefreshInternal {
    /** Whether the footer took the no-more-data flag. */
    boolean setNoMoreData(boolean noMoreData);
}
