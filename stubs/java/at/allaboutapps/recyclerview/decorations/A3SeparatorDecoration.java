// Stand-in for the unserved at.allaboutapps recyclerview library: only the members this app calls.
package at.allaboutapps.recyclerview.decorations;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Draws a 1px line of one colour below every row except the last, inset by a left/right padding. */
public class A3SeparatorDecoration extends RecyclerView.ItemDecoration {

    private static final int THICKNESS_PX = 1;

    private final Paint paint = new Paint();
    private final float density;
    private int paddingLeftPx;
    private int paddingRightPx;

    public A3SeparatorDecoration(Resources resources, int color) {
        density = resources.getDisplayMetrics().density;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    /** Insets the line from the left and right edges; both values are in dp. */
    public void setPadding(int leftDp, int rightDp) {
        paddingLeftPx = Math.round(leftDp * density);
        paddingRightPx = Math.round(rightDp * density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, hasSeparator(view, parent, state) ? THICKNESS_PX : 0);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + paddingLeftPx;
        int right = parent.getWidth() - parent.getPaddingRight() - paddingRightPx;
        if (right <= left) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasSeparator(child, parent, state)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            float top = child.getBottom() + params.bottomMargin + child.getTranslationY();
            canvas.drawRect(left, top, right, top + THICKNESS_PX, paint);
        }
    }

    private static boolean hasSeparator(View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        return position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1;
    }
}
