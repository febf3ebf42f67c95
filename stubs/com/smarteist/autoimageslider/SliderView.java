// Stand-in for AutoImageSlider (not served): shows one page of its adapter at a time, with a row of dots for
// the pages, and moves to the next page every scroll time once auto cycling is started. Page changes are
// immediate (the animation styles are kept but not drawn).
package com.smarteist.autoimageslider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Unlike the library's pager-based slider, pages cannot be swiped by touch here; they change only
 * through auto cycling. Each position's holder is created and bound on its first showing and then
 * reused. Later changes to the data reach the view only when setSliderAdapter runs again, which
 * also drops every cached holder and returns to page 0. Detaching from the window stops the cycle,
 * and reattaching restarts it if startAutoCycle was called before.
 */
public class SliderView extends FrameLayout {
    public static final int AUTO_CYCLE_DIRECTION_RIGHT = 0;
    public static final int AUTO_CYCLE_DIRECTION_LEFT = 1;
    public static final int AUTO_CYCLE_DIRECTION_BACK_AND_FORTH = 2;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable cycle = this::cycleOnce;
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final SparseArray<SliderViewAdapter.ViewHolder> holders = new SparseArray<>();
    private SliderViewAdapter<SliderViewAdapter.ViewHolder> adapter;
    private int currentPosition;
    private int autoCycleDirection = AUTO_CYCLE_DIRECTION_RIGHT;
    // used by back-and-forth cycling: true while moving to higher positions
    private boolean forward = true;
    private int scrollTimeInSec = 2;
    private boolean autoCycling;
    private int selectedColor = Color.WHITE;
    private int unselectedColor = Color.GRAY;
    private IndicatorAnimations indicatorAnimation;
    private SliderAnimations transformAnimation;

    public SliderView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public SliderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    @SuppressWarnings("unchecked")
    public void setSliderAdapter(SliderViewAdapter<?> adapter) {
        this.adapter = (SliderViewAdapter<SliderViewAdapter.ViewHolder>) adapter;
        holders.clear();
        currentPosition = 0;
        forward = true;
        showPage();
    }

    public void setIndicatorAnimation(IndicatorAnimations animation) {
        indicatorAnimation = animation;
    }

    public void setSliderTransformAnimation(SliderAnimations animation) {
        transformAnimation = animation;
    }

    /** One of AUTO_CYCLE_DIRECTION_RIGHT, _LEFT, _BACK_AND_FORTH. */
    public void setAutoCycleDirection(int direction) {
        autoCycleDirection = direction;
    }

    public void setIndicatorSelectedColor(int color) {
        selectedColor = color;
        invalidate();
    }

    public void setIndicatorUnselectedColor(int color) {
        unselectedColor = color;
        invalidate();
    }

    public void setScrollTimeInSec(int seconds) {
        scrollTimeInSec = seconds;
    }

    public void startAutoCycle() {
        autoCycling = true;
        handler.removeCallbacks(cycle);
        handler.postDelayed(cycle, scrollTimeInSec * 1000L);
    }

    private void showPage() {
        removeAllViews();
        if (adapter == null || adapter.getCount() == 0) return;
        SliderViewAdapter.ViewHolder holder = holders.get(currentPosition);
        if (holder == null) {
            holder = adapter.onCreateViewHolder(this);
            adapter.onBindViewHolder(holder, currentPosition);
            holders.put(currentPosition, holder);
        }
        ViewGroup oldParent = (ViewGroup) holder.itemView.getParent();
        if (oldParent != null) oldParent.removeView(holder.itemView);
        addView(holder.itemView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        invalidate();
    }

    private void cycleOnce() {
        if (!autoCycling || adapter == null) return;
        int count = adapter.getCount();
        if (count > 1) {
            switch (autoCycleDirection) {
                case AUTO_CYCLE_DIRECTION_LEFT:
                    currentPosition = (currentPosition - 1 + count) % count;
                    break;
                case AUTO_CYCLE_DIRECTION_BACK_AND_FORTH:
                    if (forward && currentPosition == count - 1) forward = false;
                    else if (!forward && currentPosition == 0) forward = true;
                    currentPosition += forward ? 1 : -1;
                    break;
                default:
                    currentPosition = (currentPosition + 1) % count;
            }
            showPage();
        }
        handler.postDelayed(cycle, scrollTimeInSec * 1000L);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoCycling) startAutoCycle();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(cycle);
        super.onDetachedFromWindow();
    }

    /** The page dots, drawn over the page near the bottom edge. */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (adapter == null || adapter.getCount() < 2) return;
        int count = adapter.getCount();
        float density = getResources().getDisplayMetrics().density;
        float radius = 3 * density;
        float gap = 8 * density;
        float width = count * 2 * radius + (count - 1) * gap;
        float x = (getWidth() - width) / 2 + radius;
        float y = getHeight() - 12 * density;
        for (int i = 0; i < count; i++) {
            dotPaint.setColor(i == currentPosition ? selectedColor : unselectedColor);
            canvas.drawCircle(x, y, radius, dotPaint);
            x += 2 * radius + gap;
        }
    }
}
