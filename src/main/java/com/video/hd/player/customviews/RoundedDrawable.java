/*
 * Draws a bitmap through a shader, using a matrix set from the scale type each time the bounds
 * change. onBoundsChange builds this matrix, sets it as the shader's local matrix, and stores the
 * area the bitmap covers inside the bounds in drawRect, which draw then fills as an oval or a
 * rounded rectangle. The setters change fields and invalidate. Only setScaleType recomputes the
 * matrix, so bounds must be set before drawing. The border colour follows the drawable state when
 * the colour list is stateful.
 */
package com.video.hd.player.customviews;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView.ScaleType;

/**
 * Draws a bitmap inside a rounded rectangle (or an oval) with an optional border, placed in its
 * bounds by the scale type.
 */
public class RoundedDrawable extends Drawable {
    private final Bitmap bitmap;
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The bitmap's area after scaling, cut to the bounds; filled by onBoundsChange and read by
     * draw.
     */
    private final RectF drawRect = new RectF();
    /**
     * Also the value a null scale type falls back to.
     */
    private ScaleType scaleType = ScaleType.FIT_CENTER;
    private int cornerRadius;
    private int borderWidth;
    private ColorStateList borderColors;
    private boolean oval;

    public RoundedDrawable(Bitmap bitmap, int cornerRadius, int borderWidth, ColorStateList borderColors, boolean oval) {
        this.bitmap = bitmap;
        this.cornerRadius = cornerRadius;
        this.borderWidth = borderWidth;
        this.oval = oval;
        bitmapPaint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        borderPaint.setStyle(Paint.Style.STROKE);
        // Also sets the stroke width from borderWidth, so it has to run after that field is set.
        setBorderColors(borderColors);
    }

    /**
     * Null and existing RoundedDrawables are returned as they are, ignoring the passed radius,
     * border and oval settings.
     */
    public static Drawable fromDrawable(Drawable drawable, int cornerRadius, int borderWidth, ColorStateList borderColors, boolean oval) {
        if (drawable == null || drawable instanceof RoundedDrawable) {
            return drawable;
        }
        Bitmap bitmap;
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            // Drawables without a size report -1, so they are rendered into a bitmap of at least
            // 2×2.
            int width = Math.max(drawable.getIntrinsicWidth(), 2);
            int height = Math.max(drawable.getIntrinsicHeight(), 2);
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Bounds are saved and restored so the source drawable's own layout is left unchanged
            // after drawing into the bitmap.
            Rect old = drawable.copyBounds();
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
            drawable.setBounds(old);
        }
        return new RoundedDrawable(bitmap, cornerRadius, borderWidth, borderColors, oval);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        RectF src = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF dst = new RectF(bounds);
        Matrix matrix = new Matrix();
        switch (scaleType) {
            case CENTER:
                matrix.setTranslate(dst.centerX() - src.centerX(), dst.centerY() - src.centerY());
                break;
            case CENTER_CROP:
                // The larger ratio makes the bitmap cover the bounds: 100×50 into 200×200 gives
                // ratios 2 and 4, scale 4 and size 400×200. The translate is then x = 100 - 50·4 =
                // -100 and y = 100 - 25·4 = 0.
                float scale = Math.max(dst.width() / src.width(), dst.height() / src.height());
                matrix.setScale(scale, scale);
                matrix.postTranslate(dst.centerX() - src.centerX() * scale, dst.centerY() - src.centerY() * scale);
                break;
            case FIT_START:
                matrix.setRectToRect(src, dst, Matrix.ScaleToFit.START);
                break;
            case FIT_END:
                matrix.setRectToRect(src, dst, Matrix.ScaleToFit.END);
                break;
            case FIT_XY:
            // MATRIX is stretched like FIT_XY rather than using a custom matrix.
            case MATRIX:
                matrix.setRectToRect(src, dst, Matrix.ScaleToFit.FILL);
                break;
            // FIT_CENTER, CENTER_INSIDE and any other type are fitted inside the bounds, keeping
            // the aspect ratio.
            default:
                matrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
                break;
        }
        // The shader gets the same matrix as drawRect, so the pixels line up with the shape drawn.
        bitmapPaint.getShader().setLocalMatrix(matrix);
        matrix.mapRect(drawRect, src);
        // Overflow from CENTER or CENTER_CROP is cut to the bounds. In the 400×200 example, (-100,
        // 0, 300, 200) becomes (0, 0, 200, 200).
        drawRect.intersect(dst);
    }

    @Override
    public void draw(Canvas canvas) {
        // The stroke is centred on its path, so insetting by half the width keeps it inside
        // drawRect: a width of 4 gives an inset of 2.
        float inset = borderWidth / 2f;
        RectF borderRect = new RectF(drawRect.left + inset, drawRect.top + inset, drawRect.right - inset, drawRect.bottom - inset);
        if (oval) {
            canvas.drawOval(drawRect, bitmapPaint);
            if (borderWidth > 0) canvas.drawOval(borderRect, borderPaint);
        } else {
            canvas.drawRoundRect(drawRect, cornerRadius, cornerRadius, bitmapPaint);
            if (borderWidth > 0) canvas.drawRoundRect(borderRect, cornerRadius, cornerRadius, borderPaint);
        }
    }

    @Override
    public boolean isStateful() {
        return borderColors.isStateful();
    }

    @Override
    protected boolean onStateChange(int[] state) {
        int color = borderColors.getColorForState(state, borderColors.getDefaultColor());
        // Returning false when the colour is unchanged avoids a needless redraw.
        if (borderPaint.getColor() == color) return false;
        borderPaint.setColor(color);
        return true;
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        bitmapPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        bitmapPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Always translucent, since the corners outside the shape stay transparent.
        return PixelFormat.TRANSLUCENT;
    }

    public ScaleType getScaleType() {
        return scaleType;
    }

    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType == null ? ScaleType.FIT_CENTER : scaleType;
        // Recomputes the matrix at once with the current bounds; the other setters only
        // invalidate.
        onBoundsChange(getBounds());
        invalidateSelf();
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
        invalidateSelf();
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        borderPaint.setStrokeWidth(borderWidth);
        invalidateSelf();
    }

    public void setBorderColors(ColorStateList colors) {
        // A null list falls back to plain black.
        borderColors = colors != null ? colors : ColorStateList.valueOf(Color.BLACK);
        borderPaint.setColor(borderColors.getColorForState(getState(), borderColors.getDefaultColor()));
        borderPaint.setStrokeWidth(borderWidth);
        invalidateSelf();
    }

    public void setOval(boolean oval) {
        this.oval = oval;
        invalidateSelf();
    }
}
