/*
 * RecyclerView decoration that puts a 2 dp gap on every side of each item and gives the list
 * matching padding.
 */
package com.mivorio.dev716526.app773243;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
	private int spacing;

	public SpacingItemDecoration(Context context) {
		this.spacing = DisplayUtils.dpToPx(context, 2.0F);
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		// Called for each item, but padding is set only while the left padding differs. Disabling
		// clipToPadding lets items scroll into the padded edge.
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
