// Stand-in for MagicIndicator's IPagerIndicator (net.lucode.hackware.magicindicator, not served here):
// the mark under the selected tab, drawn by CommonNavigator over its titles.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

public interface IPagerIndicator {

    /** The pager sits at position, moved positionOffset (0..1) towards the next page. */
    void onPageScrolled(List<View> titleViews, int position, float positionOffset);
}
