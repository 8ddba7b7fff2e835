// Stand-in for the iOS-style dialog library's NormalDialog (com.sinping.iosdialog, not served here):
// an android.app.Dialog built in code with a title, a content text or an edit box, and two buttons
// (left, right) that call the OnBtnClickL listeners; optional enter/exit animations.
package com.sinping.iosdialog.dialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sinping.iosdialog.animation.BaseAnimatorSet;
import com.sinping.iosdialog.dialog.listener.OnBtnClickL;

public class NormalDialog extends Dialog {
    private final LinearLayout root;
    private final TextView tvTitle;
    private final TextView tvContent;
    private final EditText etContent;
    private final TextView tvLeft;
    private final TextView tvRight;
    private BaseAnimatorSet showAnim;
    private BaseAnimatorSet dismissAnim;
    private boolean dismissing;

    public NormalDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(5));
        root.setBackground(bg);

        tvTitle = new TextView(context);
        tvTitle.setTextColor(Color.parseColor("#333333"));
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        tvTitle.setPadding(dp(15), dp(15), dp(15), dp(5));
        tvTitle.setText("温馨提示");
        root.addView(tvTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        tvContent = new TextView(context);
        tvContent.setTextColor(Color.parseColor("#383838"));
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvContent.setPadding(dp(15), dp(10), dp(15), dp(15));
        root.addView(tvContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        etContent = new EditText(context);
        etContent.setTextColor(Color.parseColor("#383838"));
        etContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        etContent.setSingleLine(true);
        etContent.setVisibility(View.GONE);
        LinearLayout.LayoutParams etLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        etLp.setMargins(dp(15), dp(5), dp(15), dp(15));
        root.addView(etContent, etLp);

        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#DCDCDC"));
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        // This stub always builds exactly two buttons with fixed texts; the library's dialog can
        // show one, two or three buttons through btnNum and relabel them through btnText, neither
        // of which exists here.
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        tvLeft = button(context, "取消");
        tvRight = button(context, "确定");
        buttons.addView(tvLeft, new LinearLayout.LayoutParams(0, dp(45), 1));
        View split = new View(context);
        split.setBackgroundColor(Color.parseColor("#DCDCDC"));
        buttons.addView(split, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        buttons.addView(tvRight, new LinearLayout.LayoutParams(0, dp(45), 1));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f), ViewGroup.LayoutParams.WRAP_CONTENT);
        setOnBtnClickL();
    }

    public NormalDialog title(String title) {
        tvTitle.setText(title);
        return this;
    }

    /** Hint of the edit box. */
    public NormalDialog setEditTextHitText(String hint) {
        etContent.setHint(hint);
        return this;
    }

    /** 1: the title is centred; otherwise it is left-aligned. */
    public NormalDialog style(int style) {
        tvTitle.setGravity(style == 1 ? Gravity.CENTER : Gravity.START | Gravity.CENTER_VERTICAL);
        return this;
    }

    public NormalDialog titleTextSize(float sp) {
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return this;
    }

    public NormalDialog contentTextSize(float sp) {
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        etContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return this;
    }

    /** 1: the dialog shows an edit box (read with getContentTest) instead of the content text. */
    public NormalDialog setEditText(int editText) {
        etContent.setVisibility(editText == 1 ? View.VISIBLE : View.GONE);
        tvContent.setVisibility(editText == 1 ? View.GONE : View.VISIBLE);
        return this;
    }

    public NormalDialog showAnim(BaseAnimatorSet showAnim) {
        this.showAnim = showAnim;
        return this;
    }

    public NormalDialog dismissAnim(BaseAnimatorSet dismissAnim) {
        this.dismissAnim = dismissAnim;
        return this;
    }

    /** The text typed into the edit box. */
    public String getContentTest() {
        return etContent.getText().toString();
    }

    /** Listeners for the left and the right button; a button without one just closes the dialog. */
    public void setOnBtnClickL(OnBtnClickL... listeners) {
        bind(tvLeft, listeners.length > 0 ? listeners[0] : null);
        bind(tvRight, listeners.length > 1 ? listeners[1] : null);
    }

    @Override
    public void show() {
        super.show();
        if (showAnim != null) {
            showAnim.playOn(root, null);
        }
    }

    @Override
    public void dismiss() {
        if (dismissAnim == null || !isShowing()) {
            super.dismiss();
            return;
        }
        if (dismissing) {
            return;
        }
        dismissing = true;
        dismissAnim.playOn(root, new Runnable() {
            @Override
            public void run() {
                dismissing = false;
                root.setTranslationY(0);
                root.setAlpha(1);
                NormalDialog.super.dismiss();
            }
        });
    }

    private void bind(TextView button, final OnBtnClickL listener) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBtnClick();
                } else {
                    dismiss();
                }
            }
        });
    }

    private TextView button(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.parseColor("#007AFF"));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        return tv;
    }

    private int dp(float dp) {
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
