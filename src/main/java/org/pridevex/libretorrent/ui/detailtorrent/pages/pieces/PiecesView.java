/*
 * Draws a torrent's pieces as a grid of squares. setPieces() takes the array the view model builds
 * and asks for a new layout only when the piece count changes, because the height depends on the
 * count. onMeasure() and onDraw() both derive the column count from the width with columns(), so
 * the measured rows match the drawn ones.
 */
package org.pridevex.libretorrent.ui.detailtorrent.pages.pieces;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.video.hd.player.R;

/** The map of a torrent's pieces: one square per piece, coloured when the piece is done. */
public class PiecesView extends View {

    private boolean[] pieces = new boolean[0];
    /**
     * A 10 dp square in pixels. The gap is a fifth of it, but at least 1 px.
     */
    private final int cell = Math.round(10 * getResources().getDisplayMetrics().density);
    private final int gap = Math.max(1, cell / 5);
    private final Paint done = new Paint();
    private final Paint missing = new Paint();

    public PiecesView(Context context) {
        this(context, null);
    }

    public PiecesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        done.setColor(ContextCompat.getColor(context, R.color.piece_done));
        missing.setColor(ContextCompat.getColor(context, R.color.piece_missing));
    }

    public void setPieces(boolean[] pieces) {
        boolean resized = pieces.length != this.pieces.length;
        this.pieces = pieces;
        if (resized) {
            requestLayout();
        }
        invalidate();
    }

    private int columns(int width) {
        // The available width gets one gap added because the last column has no gap after it.
        // Example: with density 2 the cell is 20 and the gap 4; a width of 240 with no padding
        // gives (240 + 4) / 24 = 10 columns. There is always at least 1 column.
        return Math.max(1, (width - getPaddingLeft() - getPaddingRight() + gap) / (cell + gap));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Rounds up: 25 pieces in 10 columns gives 3 rows.
        int rows = (pieces.length + columns(width) - 1) / columns(width);
        // The last row's trailing gap is removed: 3 rows give 3 × 24 − 4 = 68 px plus padding.
        // With no pieces the height is just the padding.
        int height = getPaddingTop() + getPaddingBottom() + Math.max(0, rows * (cell + gap) - gap);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int columns = columns(getWidth());
        for (int n = 0; n < pieces.length; n++) {
            // Pieces fill rows left to right, then top to bottom.
            int left = getPaddingLeft() + n % columns * (cell + gap);
            int top = getPaddingTop() + n / columns * (cell + gap);
            canvas.drawRect(left, top, left + cell, top + cell, pieces[n] ? done : missing);
        }
    }
}
