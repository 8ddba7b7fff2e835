package com.briravio.jixi.ui.home.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Makes a sideways card list stop with one card in the middle, drawn full size, and its
 * neighbours shrunk by their distance from the middle.
 */
public class CardScaleHelper {
    private static final float MIN_SCALE = 0.85f;

    public void attachToRecyclerView(final RecyclerView recyclerView) {
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                float center = rv.getWidth() / 2f;
                for (int i = 0; i < rv.getChildCount(); i++) {
                    View child = rv.getChildAt(i);
                    float offset = Math.abs((child.getLeft() + child.getRight()) / 2f - center);
                    float scale = Math.max(MIN_SCALE, 1 - offset / rv.getWidth() * (1 - MIN_SCALE) * 2);
                    child.setScaleX(scale);
                    child.setScaleY(scale);
                }
            }
        });
    }
}
