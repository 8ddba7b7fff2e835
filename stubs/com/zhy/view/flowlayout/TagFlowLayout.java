// Stand-in for FlowLayout's TagFlowLayout (com.zhy.view.flowlayout, not served here): a FlowLayout of the
// tag views its TagAdapter builds. Each tag sits in a checkable frame (the tag view takes its checked
// state for its drawables); a tap toggles the tag and the OnSelectListener gets the whole selected set.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {

    private static final int[] CHECKED_STATE = {android.R.attr.state_checked};

    private OnSelectListener onSelectListener;
    private final Set<Integer> selectedPositions = new HashSet<>();

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        // Here the selection always starts empty. The library's setAdapter also checks the
        // positions that the adapter marks as preselected.
        selectedPositions.clear();
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            final TagView frame = new TagView(getContext());
            tagView.setDuplicateParentStateEnabled(true);
            ViewGroup.LayoutParams tagParams = tagView.getLayoutParams();
            if (tagParams instanceof MarginLayoutParams) {
                MarginLayoutParams margins = (MarginLayoutParams) tagParams;
                MarginLayoutParams frameParams = new MarginLayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                frameParams.setMargins(margins.leftMargin, margins.topMargin, margins.rightMargin,
                        margins.bottomMargin);
                frame.setLayoutParams(frameParams);
            }
            frame.addView(tagView, new FrameLayout.LayoutParams(
                    tagParams == null ? LayoutParams.WRAP_CONTENT : tagParams.width,
                    tagParams == null ? LayoutParams.WRAP_CONTENT : tagParams.height));
            final int position = i;
            frame.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(frame, position);
                }
            });
            addView(frame);
        }
    }

    public void setOnSelectListener(OnSelectListener listener) {
        onSelectListener = listener;
    }

    /**
     * Each tap flips the tag, with no cap on how many tags are selected. The library's
     * TagFlowLayout works this way only under its default max_select of -1; with a cap it refuses
     * further selections, and with 1 it moves the single selection.
     */
    private void toggle(TagView frame, int position) {
        if (frame.isChecked()) {
            frame.setChecked(false);
            selectedPositions.remove(position);
        } else {
            frame.setChecked(true);
            selectedPositions.add(position);
        }
        if (onSelectListener != null) {
            onSelectListener.onSelected(new HashSet<>(selectedPositions));
        }
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    private static class TagView extends FrameLayout implements Checkable {

        private boolean checked;

        TagView(Context context) {
            super(context);
        }

        @Override
        public void setChecked(boolean checked) {
            if (this.checked != checked) {
                this.checked = checked;
                refreshDrawableState();
            }
        }

        @Override
        public boolean isChecked() {
            return checked;
        }

        @Override
        public void toggle() {
            setChecked(!checked);
        }

        @Override
        protected int[] onCreateDrawableState(int extraSpace) {
            int[] state = super.onCreateDrawableState(extraSpace + 1);
            if (checked) {
                mergeDrawableStates(state, CHECKED_STATE);
            }
            return state;
        }
    }
}
