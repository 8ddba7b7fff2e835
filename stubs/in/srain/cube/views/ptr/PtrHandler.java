// Stand-in for Ultra-Pull-To-Refresh's PtrHandler (in.srain.cube.views.ptr; the served 1.0.11 AAR lacks
// the load-more part the app uses): decides whether a pull down may start and is told when it refreshes.
package in.srain.cube.views.ptr;

import android.view.View;

public interface PtrHandler {

    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrFrameLayout frame);
}
