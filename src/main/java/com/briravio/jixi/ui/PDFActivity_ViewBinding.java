/*
 * Looks up PDFActivity's PDF view and top bar by id and stores them in its fields, then clears
 * them again on unbind.
 */
package com.briravio.jixi.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravio.common.widget.TopBar;
import com.briravio.jixi.R;
import com.github.barteksc.pdfviewer.PDFView;

public class PDFActivity_ViewBinding implements Unbinder {
    private PDFActivity target;

    @UiThread
    public PDFActivity_ViewBinding(PDFActivity target) {
        // Looks views up from the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PDFActivity_ViewBinding(PDFActivity target, View source) {
        this.target = target;

        // A missing id or a view of another type makes this throw, naming the field in the
        // message.
        target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", PDFView.class);
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PDFActivity target = this.target;
        // A second unbind throws instead of passing silently, and the target is dropped first so
        // this binding no longer holds the activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pdfView = null;
        target.mTopBar = null;
    }
}
