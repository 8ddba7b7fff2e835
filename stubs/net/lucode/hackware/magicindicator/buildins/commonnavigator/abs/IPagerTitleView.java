// Stand-in for MagicIndicator's IPagerTitleView (net.lucode.hackware.magicindicator, not served here): a
// tab title that CommonNavigator tells when its page is selected, left or entered.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /** leavePercent goes from 0 (this page fully shown) to 1 (fully left). */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    /** enterPercent goes from 0 (not shown) to 1 (fully shown). */
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
