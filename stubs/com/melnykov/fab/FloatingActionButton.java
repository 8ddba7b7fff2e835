// Stand-in for FloatingActionButton (com.melnykov.fab, whose served AAR is built for the support
// RecyclerView): an ImageButton that, once attached to an androidx RecyclerView, slides out of sight
// while the list scrolls down and comes back when it scrolls up.
package com.melnykov.fab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;

public class FloatingActionButton extends AppCompatImageButton {

    private boolean visible = true;

    public FloatingActionButton(Context context) {
        super(context);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void attachToRecyclerView(@NonNull RecyclerView recyclerView) {
        final int threshold = (int) (4 * getResources().getDisplayMetrics().density);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (dy > threshold) {
                    toggle(false);
                } else if (dy < -threshold) {
                    toggle(true);
                }
            }
        });
    }

    private void toggle(boolean show) {
        if (visible == show) {
            return;
        }
        visible = show;
        int margin = 0;
        if (getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            margin = ((ViewGroup.MarginLayoutParams) getLayoutParams()).bottomMargin;
        }
        animate().translationY(show ? 0 : getHeight() + margin).setDuration(200);
    }
}
