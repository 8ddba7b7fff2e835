package com.briravio.jixi.horizontalpagegridview;

/**
 * Tap on one cell of a TouchHorizontalPageGridView; position indexes the adapter's whole list.
 */
public interface HorizontalPageListener {

    void onItemClickListener(Object adapter, int position);
}
