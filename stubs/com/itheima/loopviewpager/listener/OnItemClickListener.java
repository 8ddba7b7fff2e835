// Stand-in for LoopViewPager's OnItemClickListener (com.itheima.loopviewpager, not served here): told
// which banner page was tapped.
package com.itheima.loopviewpager.listener;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
