// Replaces MultiItemEntity of BaseRecyclerViewAdapterHelper 2.x (com.github.CymChad), which no registry serves.
package com.chad.library.adapter.base.entity;

/**
 * An item that names the view type (and so the layout) of its row.
 */
public interface MultiItemEntity {
    int getItemType();
}
