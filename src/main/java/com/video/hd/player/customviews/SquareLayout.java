/*
 * RelativeLayout that measures its children with the width spec in place of the height spec, then
 * takes the width spec's size for both sides, giving a square as wide as offered.
 */
package com.video.hd.player.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class SquareLayout extends RelativeLayout {

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);

        int width = View.MeasureSpec.getSize(widthMeasureSpec);

        setMeasuredDimension(width, width);
    }

}
