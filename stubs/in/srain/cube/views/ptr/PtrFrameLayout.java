// Stand-in for Ultra-Pull-To-Refresh's PtrFrameLayout (in.srain.cube.views.ptr, load-more variant, not
// served here): a ViewGroup around one content view (from XML) with an optional header above and footer
// below. Pulling down where the PtrHandler allows it, past the header's height, calls onRefreshBegin;
// pulling up where a PtrHandler2 allows it calls onLoadMoreBegin. refreshComplete() ends either and
// slides the content back.
package in.srain.cube.views.ptr;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class PtrFrameLayout extends ViewGroup {

    protected static final int STATE_IDLE = 0;
    protected static final int STATE_PULL_DOWN = 1;
    protected static final int STATE_PULL_UP = 2;
    protected static final int STATE_REFRESHING = 3;
    protected static final int STATE_LOADING = 4;

    private View content;
    private View header;
    private View footer;
    private PtrHandler ptrHandler;
    private int state = STATE_IDLE;
    private float offset;
    private float downX;
    private float downY;
    private boolean dragging;
    private boolean movedHorizontally;
    private boolean disableWhenHorizontalMove;
    private ValueAnimator animator;
    private final int touchSlop;
    private final int minPull;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        minPull = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                getResources().getDisplayMetrics());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The children from XML: the content alone, or a header and then the content.
        View first = null;
        View second = null;
        // Children are taken by order only, and ptr_header and ptr_content ids are not read.
        // Children past the second are ignored, whereas the library's PtrFrameLayout throws when
        // it holds more than two.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == header || child == footer) {
                continue;
            }
            if (first == null) {
                first = child;
            } else if (second == null) {
                second = child;
            }
        }
        if (second != null) {
            if (header != null) {
                removeView(header);
            }
            header = first;
            content = second;
        } else {
            content = first;
        }
    }

    protected void setHeaderView(View view) {
        if (header != null) {
            removeView(header);
        }
        header = view;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    protected void setFooterView(View view) {
        if (footer != null) {
            removeView(footer);
        }
        footer = view;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Tells a subclass that the pull moved on; pastThreshold: releasing now would start it. */
    protected void onStateChanged(int state, boolean pastThreshold) {
    }

    public void setPtrHandler(PtrHandler ptrHandler) {
        this.ptrHandler = ptrHandler;
    }

    public void disableWhenHorizontalMove(boolean disable) {
        disableWhenHorizontalMove = disable;
    }

    /**
     * Here completion happens at once. The library's refreshComplete waits until the refresh has
     * shown for its minimum loading time, 500 ms by default, before closing.
     */
    public void refreshComplete() {
        if (state == STATE_REFRESHING || state == STATE_LOADING) {
            state = STATE_IDLE;
            onStateChanged(STATE_IDLE, false);
            animateOffsetTo(0);
        }
    }

    private int headerHeight() {
        return header == null ? minPull : Math.max(header.getMeasuredHeight(), 1);
    }

    private int footerHeight() {
        return footer == null ? minPull : Math.max(footer.getMeasuredHeight(), 1);
    }

    private void startRefresh() {
        state = STATE_REFRESHING;
        onStateChanged(state, false);
        animateOffsetTo(header == null ? 0 : headerHeight());
        ptrHandler.onRefreshBegin(this);
    }

    private void startLoadMore() {
        state = STATE_LOADING;
        onStateChanged(state, false);
        animateOffsetTo(footer == null ? 0 : -footerHeight());
        ((PtrHandler2) ptrHandler).onLoadMoreBegin(this);
    }

    private void animateOffsetTo(float target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(offset, target);
        // Here every slide lasts 250 ms. The library takes its close durations from
        // ptr_duration_to_close and ptr_duration_to_close_header.
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void setOffset(float offset) {
        this.offset = offset;
        if (header != null) {
            header.setTranslationY(offset);
        }
        if (footer != null) {
            footer.setTranslationY(offset);
        }
        if (content != null) {
            content.setTranslationY(offset);
        }
    }

    /** Starts a drag when the move is vertical and the handler allows a pull from that edge. */
    private boolean checkStartDrag(MotionEvent ev) {
        float dy = ev.getY() - downY;
        float dx = ev.getX() - downX;
        if (movedHorizontally || content == null || ptrHandler == null) {
            return false;
        }
        if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
            movedHorizontally = disableWhenHorizontalMove;
            return false;
        }
        if (Math.abs(dy) <= touchSlop) {
            return false;
        }
        if (dy > 0 && ptrHandler.checkCanDoRefresh(this, content, header)) {
            state = STATE_PULL_DOWN;
        } else if (dy < 0 && ptrHandler instanceof PtrHandler2
                && ((PtrHandler2) ptrHandler).checkCanDoLoadMore(this, content, footer)) {
            state = STATE_PULL_UP;
        } else {
            return false;
        }
        if (animator != null) {
            animator.cancel();
        }
        downY = ev.getY() + (dy > 0 ? -touchSlop : touchSlop);
        dragging = true;
        onStateChanged(state, false);
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || state == STATE_REFRESHING || state == STATE_LOADING) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                movedHorizontally = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                return dragging || checkStartDrag(ev);
            default:
                return dragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || state == STATE_REFRESHING || state == STATE_LOADING) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                movedHorizontally = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && !checkStartDrag(ev)) {
                    return true;
                }
                // The offset is half the finger's travel. The library divides by its resistance
                // instead, which is 1.7 by default and can be set with ptr_resistance.
                float pulled = (ev.getY() - downY) / 2;
                if (state == STATE_PULL_DOWN) {
                    setOffset(Math.max(0, pulled));
                    onStateChanged(state, offset >= headerHeight());
                } else {
                    setOffset(Math.min(0, pulled));
                    onStateChanged(state, -offset >= footerHeight());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Release starts a refresh once the offset reaches the header's full height.
                    // The library's default needs 1.2 times that height, which can be set with
                    // ptr_ratio_of_header_height_to_refresh.
                    if (state == STATE_PULL_DOWN && offset >= headerHeight()) {
                        startRefresh();
                    } else if (state == STATE_PULL_UP && -offset >= footerHeight()) {
                        startLoadMore();
                    } else {
                        state = STATE_IDLE;
                        onStateChanged(state, false);
                        animateOffsetTo(0);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        if (content != null) {
            measureChildWithMargins(content, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            width = content.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            height = content.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        width = resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        height = resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        if (header != null) {
            header.measure(childWidth, childHeight);
        }
        if (footer != null) {
            footer.measure(childWidth, childHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        if (content != null) {
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            int left = getPaddingLeft() + lp.leftMargin;
            int top = getPaddingTop() + lp.topMargin;
            content.layout(left, top, left + content.getMeasuredWidth(), top + content.getMeasuredHeight());
        }
        if (header != null) {
            header.layout(0, -header.getMeasuredHeight(), width, 0);
        }
        if (footer != null) {
            footer.layout(0, height, width, height + footer.getMeasuredHeight());
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
