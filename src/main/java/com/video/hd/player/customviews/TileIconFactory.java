/*
 * Creates bitmaps of a given size, filled with a solid color and with an icon drawn at the center.
 * One Canvas is shared by every call and rebound to each new bitmap. The constructor configures a
 * white, centered, anti-aliased light sans-serif text paint.
 */
package com.video.hd.player.customviews;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.video.hd.player.R;

public class TileIconFactory {

    private final Rect tBounds = new Rect();
    private final Canvas canvas = new Canvas();
    private final TextPaint textPaint = new TextPaint();

    public TileIconFactory(Context context) {
        Resources res = context.getResources();

        textPaint.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);

        // Results of these resource lookups are not used
        res.obtainTypedArray(R.array.letter_tile_colors).recycle();
        res.getDimensionPixelSize(R.dimen.tile_letter_font_size);

        BitmapFactory.decodeResource(res, R.drawable.ic_lock_black_24dp);
    }

    public Bitmap createColoredBitmap(int width, int height, int color, Bitmap icon) {
        final Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(output);
        canvas.drawColor(color);

        // Centering uses integer division. For example, a 100 by 100 bitmap with a 24 pixel icon
        // puts the icon's top-left corner at 38, 38. An icon larger than the bitmap gets a
        // negative offset and is clipped.
        canvas.drawBitmap(icon, (canvas.getWidth() - icon.getWidth())/2, (canvas.getHeight() - icon.getHeight())/2, null);
        return output;
    }

}
