/*
 * Single no-argument callback asking the listener to load the next batch of items.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener;

public interface OnLoadMoreListener {
    void onLoadMore();
}
