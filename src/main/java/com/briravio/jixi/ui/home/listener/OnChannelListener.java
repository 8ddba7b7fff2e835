package com.briravio.jixi.ui.home.listener;

/**
 * Channel edits made in ChannelDialogFragment: a move within my channels, and moves between my
 * channels and the other channels. Positions are indexes into the lists as they are now.
 */
public interface OnChannelListener {

    void onItemMove(int startPos, int endPos);

    void onMoveToMyChannel(int startPos, int endPos);

    void onMoveToOtherChannel(int startPos, int endPos);
}
