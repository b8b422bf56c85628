/*
 * Spaces items evenly by insetting each one by half the requested spacing on every side and giving
 * the RecyclerView the same half as padding. For 16 dp, neighbours end up 8 + 8 = 16 dp apart, and
 * edge items sit 16 dp from the border.
 */
package com.ixlerel.dev145147.app693245;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class SpacingDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public SpacingDecoration(Context context, float spacing) {
        this.spacing = ScreenUtils.dpToPx(context, spacing / 2);
    }

    @Override
    public final void getItemOffsets(Rect outRect, View itemView, RecyclerView parent, RecyclerView.State state) {
        // Only the left padding is checked, so padding is set once instead of for every item;
        // setClipToPadding(false) lets items scroll through the padded area.
        if (parent.getPaddingLeft() != spacing) {
            parent.setPadding(spacing, spacing, spacing, spacing);
            parent.setClipToPadding(false);
        }
        outRect.top = spacing;
        outRect.bottom = spacing;
        outRect.left = spacing;
        outRect.right = spacing;
    }
}
