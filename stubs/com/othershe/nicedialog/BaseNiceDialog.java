// Stand-in for NiceDialog's BaseNiceDialog (com.othershe.nicedialog, not served here): an androidx
// DialogFragment that shows the layout of intLayoutId(), passes it to convertView(), and sets up its
// window: dim amount, bottom anchoring, animation style and whether a touch outside closes it.
package com.othershe.nicedialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public abstract class BaseNiceDialog extends DialogFragment {

    private float dimAmount = 0.5f;
    private boolean showBottom;
    private boolean outCancel = true;
    private int animStyle;

    public abstract int intLayoutId();

    public abstract void convertView(ViewHolder holder, BaseNiceDialog dialog);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style argument 0 keeps the default dialog theme, whereas the library's
        // BaseNiceDialog passes its own dialog style here.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(intLayoutId(), container, false);
        convertView(new ViewHolder(view), this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        dialog.setCanceledOnTouchOutside(outCancel);
        setCancelable(outCancel);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = dimAmount;
        if (showBottom) {
            params.gravity = Gravity.BOTTOM;
        }
        // The window always spans the full width, whereas the library's BaseNiceDialog takes the
        // screen width minus twice the margin set through its setMargin and also lets a caller set
        // the width and height.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        if (animStyle != 0) {
            params.windowAnimations = animStyle;
        }
        window.setAttributes(params);
    }

    public BaseNiceDialog setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public BaseNiceDialog setShowBottom(boolean showBottom) {
        this.showBottom = showBottom;
        return this;
    }

    public BaseNiceDialog setOutCancel(boolean outCancel) {
        this.outCancel = outCancel;
        return this;
    }

    public BaseNiceDialog setAnimStyle(int animStyle) {
        this.animStyle = animStyle;
        return this;
    }

    /**
     * Adds the dialog under a fresh tag; a dialog that is already showing is left as it is.
     */
    public BaseNiceDialog show(FragmentManager manager) {
        // A dialog that is already added is left alone and show commits normally, whereas the
        // library's show removes and re-adds the dialog and commits allowing state loss.
        if (!isAdded()) {
            show(manager, String.valueOf(System.currentTimeMillis()));
        }
        return this;
    }
}
