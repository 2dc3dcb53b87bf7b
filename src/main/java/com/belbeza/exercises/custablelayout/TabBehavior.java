/*
 * Moves a CusTabRelative up inside a CoordinatorLayout so it stays above a Snackbar. The layout
 * reports a dependency on each SnackbarLayout, and the parent calls onDependentViewChanged
 * whenever that view moves.
 */
package com.belbeza.exercises.custablelayout;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.util.AttributeSet;
import android.view.View;

 public class TabBehavior extends CoordinatorLayout.Behavior<CusTabRelative>{
    /**
     * CoordinatorLayout uses this two-argument constructor when a behavior is named in layout XML;
     * both arguments go unused.
     */
    public TabBehavior(Context context, AttributeSet attrs) {
        super();
    }

    //检测RelativeLayout有没有依赖于另一个layout，如果是snackbar，那么这里一定会返回true
    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, CusTabRelative child, View dependency) {
        return dependency instanceof Snackbar.SnackbarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, CusTabRelative child, View dependency) {
        // The child rises by as much of the snackbar as is showing and never goes below its
        // resting place. With height 120 and translationY 0 the result is -120; with translationY
        // 120 (hidden) it is min(0, 0) = 0.
        float translationY = Math.min(0, dependency.getTranslationY() - dependency.getHeight());
        child.setTranslationY(translationY);
        // Returning true tells the parent that the child's position changed.
        return true;
    }
}
