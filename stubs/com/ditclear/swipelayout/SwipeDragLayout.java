// Stand-in for com.ditclear:swipelayout (not served): shows its content (first child) and its menu (second child) side by side.
package com.ditclear.swipelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class SwipeDragLayout extends LinearLayout {
    public SwipeDragLayout(Context context) {
        super(context);
    }

    public SwipeDragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View content = getChildAt(0);
        if (content == null) return;
        LayoutParams params = (LayoutParams) content.getLayoutParams();
        params.width = 0;
        params.weight = 1;
    }
}
