// Replaces part of SmartRefreshLayout 1.1.x (com.scwang.smartrefresh), which no registry serves.
package com.scwang.smartrefresh.layout.api;

/**
 * The refresh layout as its listeners, header and footer see it.
 */
public interface RefreshLayout {
}
