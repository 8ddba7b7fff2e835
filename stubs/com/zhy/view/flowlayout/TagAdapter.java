// Stand-in for FlowLayout's TagAdapter (com.zhy.view.flowlayout, not served here): the tags of a
// TagFlowLayout and the view that shows each of them.
package com.zhy.view.flowlayout;

import android.view.View;

public abstract class TagAdapter<T> {

    private final T[] tagDatas;

    public TagAdapter(T[] datas) {
        tagDatas = datas;
    }

    int getCount() {
        return tagDatas == null ? 0 : tagDatas.length;
    }

    T getItem(int position) {
        return tagDatas[position];
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
