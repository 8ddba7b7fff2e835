// Stand-in for Ultra-Pull-To-Refresh's PtrDefaultHandler (in.srain.cube.views.ptr, not served with
// load-more here): a pull down may start when the content is scrolled to its top.
package in.srain.cube.views.ptr;

import android.view.View;

public abstract class PtrDefaultHandler implements PtrHandler {

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return !content.canScrollVertically(-1);
    }
}
