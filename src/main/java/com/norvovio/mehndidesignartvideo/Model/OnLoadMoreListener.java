/*
 * Single-method callback with no arguments or result, for a request to load more items.
 */
package com.norvovio.mehndidesignartvideo.Model;

public interface OnLoadMoreListener {
    void onLoadMore();
}
