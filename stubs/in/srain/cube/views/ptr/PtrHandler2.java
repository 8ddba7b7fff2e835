// Stand-in for Ultra-Pull-To-Refresh's PtrHandler2 (in.srain.cube.views.ptr, load-more variant, not
// served here): a PtrHandler that also handles pulling up at the end of the content to load more.
package in.srain.cube.views.ptr;

import android.view.View;

public interface PtrHandler2 extends PtrHandler {

    boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer);

    void onLoadMoreBegin(PtrFrameLayout frame);
}
