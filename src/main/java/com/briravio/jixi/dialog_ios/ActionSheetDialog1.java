/*
 * Builds an iOS-style action sheet at the bottom of the screen, entirely in code. The constructor
 * puts the title and the item list in one card, adds a cancel button below it, and fixes the
 * window to the bottom with a transparent background. widthScale, dividerHeight, dividerColor,
 * cornerRadius, itemTextColor and itemPressColor only store values. show() applies those values by
 * building the rounded backgrounds, the divider and the item adapter, so they must be set before
 * show(). isTitleShow, cancelText and layoutAnimation act at once. Item taps go to the
 * OnOperItemClickL if one is set, and the cancel button dismisses the sheet.
 */
package com.briravio.jixi.dialog_ios;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * iOS-style action sheet at the bottom of the screen: an optional title, the items (a tap calls the
 * OnOperItemClickL with the item's position) and a cancel button that closes it. The chained
 * setters take colours as colour values and sizes in dp.
 */
public class ActionSheetDialog1 extends Dialog {

    private final String[] items;
    private final TextView tvTitle;
    private final ListView lvItems;
    private final TextView tvCancel;
    private final LinearLayout sheet;
    /**
     * The share of the screen width, applied in show(). For example, 0.95 on a display 1080 px
     * wide gives a window 1026 px wide.
     */
    private float widthScale = 0.95f;
    /**
     * In dp. show() converts it and uses at least 1 px: 0.8 dp at density 1 gives (int)(0.8+0.5)=1
     * px, and at density 3 gives (int)(2.4+0.5)=2 px.
     */
    private float dividerHeight = 0.8f;
    private int dividerColor = Color.parseColor("#D7D7D9");
    /**
     * In dp, and used for both the sheet card and the cancel button.
     */
    private float cornerRadius = 5;
    private int itemTextColor = Color.parseColor("#037BFF");
    private int itemPressColor = Color.parseColor("#ECECEC");
    private OnOperItemClickL onOperItemClickL;

    /** animateView: the view the sheet is opened from (may be null); not animated here. */
    public ActionSheetDialog1(Context context, String[] items, View animateView) {
        super(context);
        this.items = items;
        // Must come before setContentView, because a window feature cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // 10 dp of padding around both cards keeps them off the screen edges.
        root.setPadding(dp(10), dp(10), dp(10), dp(10));
        sheet = new LinearLayout(context);
        sheet.setOrientation(LinearLayout.VERTICAL);
        tvTitle = new TextView(context);
        tvTitle.setText("提示");
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setTextColor(Color.parseColor("#8F8F8F"));
        tvTitle.setPadding(dp(10), dp(12), dp(10), dp(12));
        sheet.addView(tvTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        lvItems = new ListView(context);
        // Set once here. It reads onOperItemClickL at tap time, so setOnOperItemClickL works
        // whether it is called before or after show().
        lvItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onOperItemClickL != null) {
                    onOperItemClickL.onOperItemClick(parent, view, position, id);
                }
            }
        });
        sheet.addView(lvItems, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(sheet, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tvCancel = new TextView(context);
        tvCancel.setText("取消");
        tvCancel.setGravity(Gravity.CENTER);
        tvCancel.setTextColor(Color.parseColor("#037BFF"));
        tvCancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The cancel button is a separate card, 48 dp tall and 8 dp below the sheet holding the
        // title and items.
        LinearLayout.LayoutParams cancelLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48));
        cancelLp.topMargin = dp(8);
        root.addView(tvCancel, cancelLp);
        setContentView(root);
        // The transparent window background leaves only the rounded cards visible, and BOTTOM
        // gravity places them at the lower edge of the screen.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setGravity(Gravity.BOTTOM);
    }

    /** The sheet's width as a share of the screen's (1f: the whole width). */
    public void widthScale(float widthScale) {
        // Read only in show(). It returns void, so it cannot be used in the middle of a chain.
        this.widthScale = widthScale;
    }

    public ActionSheetDialog1 layoutAnimation(LayoutAnimationController controller) {
        // Given to the list right away; it plays when the list lays out its items.
        lvItems.setLayoutAnimation(controller);
        return this;
    }

    public ActionSheetDialog1 isTitleShow(boolean isTitleShow) {
        tvTitle.setVisibility(isTitleShow ? View.VISIBLE : View.GONE);
        return this;
    }

    public ActionSheetDialog1 dividerHeight(float dividerHeight) {
        this.dividerHeight = dividerHeight;
        return this;
    }

    public ActionSheetDialog1 dividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        return this;
    }

    public ActionSheetDialog1 cornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        return this;
    }

    public ActionSheetDialog1 itemTextColor(int itemTextColor) {
        this.itemTextColor = itemTextColor;
        return this;
    }

    /** The cancel button's text colour. */
    public ActionSheetDialog1 cancelText(int color) {
        tvCancel.setTextColor(color);
        return this;
    }

    public ActionSheetDialog1 itemPressColor(int itemPressColor) {
        this.itemPressColor = itemPressColor;
        return this;
    }

    public void setOnOperItemClickL(OnOperItemClickL onOperItemClickL) {
        this.onOperItemClickL = onOperItemClickL;
    }

    @Override
    public void show() {
        sheet.setBackground(rounded(Color.parseColor("#F8F8F8")));
        tvCancel.setBackground(rounded(Color.WHITE));
        lvItems.setDivider(new ColorDrawable(dividerColor));
        // The dp value is converted to pixels, and Math.max keeps the divider at least 1 px tall.
        lvItems.setDividerHeight(Math.max(1, dp(dividerHeight)));
        // A new adapter is built on every show(), so item text and press colours set since the
        // last show take effect.
        lvItems.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The base ArrayAdapter reuses convertView and sets the text. The styling and a
                // fresh pressed-state background are applied again on each call.
                TextView tv = (TextView) super.getView(position, convertView, parent);
                tv.setGravity(Gravity.CENTER);
                tv.setTextColor(itemTextColor);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                // The pressed entry must come first, because StateListDrawable uses the first
                // matching entry and the empty state set matches every state.
                StateListDrawable bg = new StateListDrawable();
                bg.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(itemPressColor));
                bg.addState(new int[]{}, new ColorDrawable(Color.TRANSPARENT));
                tv.setBackground(bg);
                return tv;
            }
        });
        super.show();
        // Set after super.show(), once the window's layout params are in place. The height wraps
        // the content.
        getWindow().setLayout((int) (getContext().getResources().getDisplayMetrics().widthPixels * widthScale), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private GradientDrawable rounded(int color) {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(color);
        // The radius is converted from dp on each call, so the latest cornerRadius set before
        // show() is the one used.
        bg.setCornerRadius(dp(cornerRadius));
        return bg;
    }

    private int dp(float dp) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 gives (int)(27.5+0.5)=28 px.
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
