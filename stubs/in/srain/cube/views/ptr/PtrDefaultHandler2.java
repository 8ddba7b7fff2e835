// Stand-in for Ultra-Pull-To-Refresh's PtrDefaultHandler2 (in.srain.cube.views.ptr, load-more variant, not
// served here): pull down at the top refreshes, pull up at the end of the content loads more.
package in.srain.cube.views.ptr;

import android.view.View;

public abstract class PtrDefaultHandler2 extends PtrDefaultHandler implements PtrHandler2 {

    @Override
    public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
        return !content.canScrollVertically(1);
    }
}
