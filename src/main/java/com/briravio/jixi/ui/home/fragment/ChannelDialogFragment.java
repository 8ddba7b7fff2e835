/*
 * Shows two four-column grids in a dialog, each backed by a ChannelAdapter that reads one of the
 * caller's lists directly. A tap or a drag does not edit the lists here. It forwards positions to
 * the OnChannelListener and then asks the adapters to redraw, so the listener must change the same
 * list objects that newInstance received. The Complete button runs CompleteCallback and then
 * dismisses. Any dismiss reaches the OnDismissListener, if one is set.
 */
package com.briravio.jixi.ui.home.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.briravio.jixi.R;
import com.briravio.jixi.ui.home.bean.Channel;
import com.briravio.jixi.ui.home.listener.OnChannelListener;

import java.util.List;

/**
 * Channel editor: my channels (drag to reorder, tap to remove) above the other channels (tap to
 * add). The lists are the caller's own; the OnChannelListener makes each change in them and the
 * dialog shows them again.
 */
public class ChannelDialogFragment extends DialogFragment {

    private List<Channel> mSelectedChannels;
    private List<Channel> mUnSelectedChannels;
    private OnChannelListener onChannelListener;
    private DialogInterface.OnDismissListener onDismissListener;
    private CompleteCallback completeCallback;
    private ChannelAdapter selectedAdapter, unSelectedAdapter;

    /**
     * The lists are kept as references on the instance, not in the arguments Bundle, so a fragment
     * the system recreates starts with null lists; getItemCount turns that into an empty grid.
     */
    public static ChannelDialogFragment newInstance(List<Channel> selectedChannels, List<Channel> unSelectedChannels) {
        ChannelDialogFragment dialogFragment = new ChannelDialogFragment();
        dialogFragment.mSelectedChannels = selectedChannels;
        dialogFragment.mUnSelectedChannels = unSelectedChannels;
        return dialogFragment;
    }

    public void setOnChannelListener(OnChannelListener onChannelListener) {
        this.onChannelListener = onChannelListener;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    public void setCompleteCallback(CompleteCallback completeCallback) {
        this.completeCallback = completeCallback;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_channel, container, false);
        RecyclerView rvSelected = view.findViewById(R.id.rv_selected);
        RecyclerView rvUnSelected = view.findViewById(R.id.rv_unselected);
        selectedAdapter = new ChannelAdapter(mSelectedChannels, true);
        unSelectedAdapter = new ChannelAdapter(mUnSelectedChannels, false);
        rvSelected.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rvUnSelected.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rvSelected.setAdapter(selectedAdapter);
        rvUnSelected.setAdapter(unSelectedAdapter);
        // Drag is allowed in all four directions and the swipe flags are 0, so a swipe never
        // starts and onSwiped stays empty. The helper is attached to rvSelected only, so only my
        // channels can be reordered.
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN
                | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0) {
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder from, @NonNull RecyclerView.ViewHolder to) {
                // Positions are read when the move happens, so each step of a long drag reports
                // the holder's current index.
                int startPos = from.getAdapterPosition();
                int endPos = to.getAdapterPosition();
                if (onChannelListener != null) {
                    onChannelListener.onItemMove(startPos, endPos);
                }
                // notifyItemMoved only updates the view; the list must already have been reordered
                // by onItemMove for the cells to match it.
                selectedAdapter.notifyItemMoved(startPos, endPos);
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            }
        }).attachToRecyclerView(rvSelected);
        view.findViewById(R.id.tv_complete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, so it still sees the dialog shown; dismiss
                // then leads to onDismiss below.
                if (completeCallback != null) {
                    completeCallback.completeCallback();
                }
                dismiss();
            }
        });
        return view;
    }

    /**
     * A tap in my channels asks to move that item to index 0 of the other channels. A tap in the
     * other channels asks to append it, using the current size of my channels as the target index.
     * Example: with 5 of my channels, tapping the third other channel calls onMoveToMyChannel(2,
     * 5). With no listener nothing moves.
     */
    private void onChannelClick(boolean selected, int position) {
        if (onChannelListener == null) {
            return;
        }
        if (selected) {
            onChannelListener.onMoveToOtherChannel(position, 0);
        } else {
            onChannelListener.onMoveToMyChannel(position, mSelectedChannels.size());
        }
        // Both lists change size, so both grids are fully redrawn rather than notified of a single
        // item.
        selectedAdapter.notifyDataSetChanged();
        unSelectedAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }

    public interface CompleteCallback {
        void completeCallback();
    }

    private class ChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<Channel> channels;
        private final boolean selected;

        ChannelAdapter(List<Channel> channels, boolean selected) {
            this.channels = channels;
            this.selected = selected;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_channel, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView.findViewById(R.id.tv_channel)).setText(channels.get(position).getTitle());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured at bind, because
                    // notifyItemMoved after a drag does not rebind, so a captured index would be
                    // stale.
                    onChannelClick(selected, holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return channels == null ? 0 : channels.size();
        }
    }
}
