/*
 * Defines per-child hooks for a coordinator-style layout. Every hook except layoutChild has a
 * default that does nothing, returns false, or returns an empty saved state, so a subclass
 * overrides only the callbacks it needs.
 */
package coordinator;

import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class Behavior {
    /**
     * The int argument is neither stored nor used.
     */
    public Behavior(int a) {
    }

    public boolean hasDependencyChanged(View view) {
        return false;
    }

    public void onViewRemoved(View view) {
    }

    public void onApplyWindowInsets(ChildLayoutParams insets) {
    }

    public boolean isDependentOn(View view, View dependency) {
        return false;
    }

    public void reset() {
    }

    public boolean interceptTouch(CoordinatorLayout parent, View child, MotionEvent event) {
        return false;
    }

    /**
     * This is the only abstract hook, so each concrete subclass must position its child itself.
     */
    public abstract boolean layoutChild(CoordinatorLayout parent, View child, int layoutDirection);

    public boolean blocksInteraction(CoordinatorLayout parent, View child) {
        return false;
    }

    public boolean acceptsNestedScroll(View nestedScrollingChild) {
        return false;
    }

    public boolean startNested(View coordinatorLayout, int nestedScrollAxes, int type) {
        return false;
    }

    public void preScroll(View coordinatorLayout, View target, int dx, int[] consumed, int type) {
    }

    public void scrolled(CoordinatorLayout view, View target, int dxUnconsumed, int dyUnconsumed, int dx, int[] consumed) {
        consumed[0] = consumed[0] + dyUnconsumed;
        consumed[1] = consumed[1] + dx;
    }

    public void stopNested(View coordinatorLayout, View target, int dxConsumed) {
    }

    public void onStopNested(CoordinatorLayout view, View target) {
    }

    /**
     * The default returns the shared empty BaseSavedState marker rather than null.
     */
    public Parcelable saveState(View view) {
        return View.BaseSavedState.EMPTY_STATE;
    }

    public void restoreState(View coordinatorLayout, Parcelable state) {
    }

    public boolean onTouch(View layout, MotionEvent event) {
        return false;
    }
}
