/*
 * Gives every row, the last one included, the same bottom offset and nothing on the other sides.
 */
package com.elvolix.shoppingguide.util.recycler;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elvolix.shoppingguide.util.utils.DensityUtil;

/** Spaces the rows of a list: the given dp below each row. */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpaceItemDecoration(Context context, int type, int dp) {
        // The size is converted once, at construction: 8 dp at density 2 gives 16 px.
        space = DensityUtil.dp2px(dp);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = space;
    }
}
