/*
 * Wraps the image drawable, and optionally the background, in RoundedDrawable objects so the view
 * can show rounded corners, an oval shape and a colored border. Corner radius, border width,
 * border colors, oval flag and scale type live in fields. The constructor reads them from XML
 * attributes, and applyParams pushes them into each wrapped drawable whenever one is set. Each
 * setter updates its field and then forwards the change to whichever of the two drawables is a
 * RoundedDrawable. The background is wrapped only while roundBackground is true; setBackground and
 * setRoundBackground both route through setBackgroundDrawable for that.
 */
package com.video.hd.player.customviews;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.video.hd.player.R;

public class RoundedImageView extends AppCompatImageView {

    /**
     * The order matches the integer enum of android:scaleType, so the attribute value indexes this
     * array directly.
     */
    private static final ScaleType[] scaleTypes = {
            ScaleType.MATRIX,
            ScaleType.FIT_XY,
            ScaleType.FIT_START,
            ScaleType.FIT_CENTER,
            ScaleType.FIT_END,
            ScaleType.CENTER,
            ScaleType.CENTER_CROP,
            ScaleType.CENTER_INSIDE
    };
    /**
     * Radius and border width are pixel values; when read from attributes they are clamped to zero
     * or more.
     */
    private int cornerRadius;
    private int borderWidth;
    private ColorStateList borderColors;
    private ScaleType scaleType;
    private boolean roundBackground = false;
    private boolean oval = false;
    /**
     * The drawables last handed to the superclass, kept so later setter calls can reach the
     * RoundedDrawable instances directly.
     */
    private Drawable imageDrawable;
    private Drawable backgroundDrawable;

    public RoundedImageView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(final Context context, final AttributeSet attrs,
                            final int defStyle) {
        super(context, attrs, defStyle);

        // Attributes are resolved against defStyle, and the array is recycled at the end of the
        // constructor.
        final TypedArray a =
                context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView, defStyle, 0);
        final int index = a.getInt(R.styleable.RoundedImageView_android_scaleType, -1);
        // A negative value means the attribute is absent, and ImageView's FIT_CENTER is used.
        if (index >= 0) {
            // For example, an attribute value of 6 selects CENTER_CROP.
            setScaleType(scaleTypes[index]);
        } else {
            setScaleType(ScaleType.FIT_CENTER);
        }

        // A missing dimension yields -1, and the two checks below turn it into 0, meaning no
        // rounding and no border.
        cornerRadius = a.getDimensionPixelSize(R.styleable.RoundedImageView_corner_radius, -1);
        borderWidth = a.getDimensionPixelSize(R.styleable.RoundedImageView_border_width, -1);

        if (cornerRadius < 0)
            cornerRadius = 0;
        if (borderWidth < 0)
            borderWidth = 0;

        // Without a border color attribute the border is black.
        borderColors =
                a.getColorStateList(R.styleable.RoundedImageView_border_color);
        if (borderColors == null) {
            borderColors = ColorStateList.valueOf(Color.BLACK);
        }

        roundBackground = a.getBoolean(R.styleable.RoundedImageView_round_background, false);
        oval = a.getBoolean(R.styleable.RoundedImageView_is_oval, false);

        // If the superclass constructor already set an image through the overridden setter, that
        // wrapping ran before the attributes above were read, so the parsed values are applied to
        // it now.
        if (imageDrawable instanceof RoundedDrawable) {
            applyParams((RoundedDrawable) imageDrawable);
        }

        // A background set during superclass construction was stored unwrapped because
        // roundBackground was still false; calling setBackgroundDrawable again wraps it.
        if (roundBackground) {
            if (!(backgroundDrawable instanceof RoundedDrawable)) {
                setBackgroundDrawable(backgroundDrawable);
            }
            if (backgroundDrawable instanceof RoundedDrawable) {
                applyParams((RoundedDrawable) backgroundDrawable);
            }
        }

        a.recycle();
    }

    /**
     * Pushes all five current settings into one wrapped drawable; it is used for both image and
     * background so they get the same shape.
     */
    private void applyParams(RoundedDrawable drawable) {
        drawable.setScaleType(scaleType);
        drawable.setCornerRadius(cornerRadius);
        drawable.setBorderWidth(borderWidth);
        drawable.setBorderColors(borderColors);
        drawable.setOval(oval);
    }

    /**
     * Forces a redraw whenever the view's drawable state changes, for example on press or focus.
     */
    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }

    public int getBorder() {
        return borderWidth;
    }

    /**
     * @return - border's color
     */
    public int getBorderColor() {
        // Returns the list's default color, not the color for the current state.
        return borderColors.getDefaultColor();
    }

    public ColorStateList getBorderColors() {
        return borderColors;
    }

    public int getCornerRadius() {
        return cornerRadius;
    }

    /**
     * Returns the type the caller requested, not the FIT_XY that may have been handed to
     * ImageView.
     */
    @Override
    public ScaleType getScaleType() {
        return scaleType;
    }

    /**
     * Routed through setBackgroundDrawable so the background gets wrapped there when
     * roundBackground is on.
     */
    @Override
    public void setBackground(Drawable background) {
        setBackgroundDrawable(background);
    }

    @Override
    @Deprecated
    public void setBackgroundDrawable(Drawable background) {
        // A null background is stored as null and clears the view's background. A non-null one is
        // wrapped only while background rounding is enabled.
        if (roundBackground && background != null) {
            background =
                    RoundedDrawable.fromDrawable(background, cornerRadius, borderWidth, borderColors, oval);
            backgroundDrawable = background;
            applyParams((RoundedDrawable) backgroundDrawable);
        } else {
            backgroundDrawable = background;
        }
        super.setBackgroundDrawable(backgroundDrawable);
    }

    /**
     * @param borderColor - color int
     */
    public void setBorderColor(final int borderColor) {
        setBorderColors(ColorStateList.valueOf(borderColor));
    }

    public void setBorderColors(ColorStateList colors) {
        // A list equal to the current one changes nothing; a null argument leaves black in the
        // field.
        if (!borderColors.equals(colors)) {
            borderColors = (colors != null) ? colors :
                    ColorStateList.valueOf(Color.BLACK);
            if (imageDrawable instanceof RoundedDrawable) {
                ((RoundedDrawable) imageDrawable).setBorderColors(colors);
            }
            if (roundBackground && backgroundDrawable instanceof RoundedDrawable) {
                ((RoundedDrawable) backgroundDrawable).setBorderColors(colors);
            }

            // Only a visible border needs a redraw after a color change.
            if (borderWidth > 0) {
                invalidate();
            }
        }
    }

    public void setBorderWidth(final int width) {
        if (borderWidth == width)
            return;
        borderWidth = width;
        if (imageDrawable instanceof RoundedDrawable) {
            ((RoundedDrawable) imageDrawable).setBorderWidth(width);
        }
        if (roundBackground && backgroundDrawable instanceof RoundedDrawable) {
            ((RoundedDrawable) backgroundDrawable).setBorderWidth(width);
        }
        invalidate();
    }

    public void setCornerRadius(final int radius) {
        if (cornerRadius == radius)
            return;
        cornerRadius = radius;
        if (imageDrawable instanceof RoundedDrawable) {
            ((RoundedDrawable) imageDrawable).setCornerRadius(radius);
        }
        if (roundBackground && backgroundDrawable instanceof RoundedDrawable) {
            ((RoundedDrawable) backgroundDrawable).setCornerRadius(radius);
        }
    }

    /**
     * A bitmap is wrapped directly in a new RoundedDrawable and then given to ImageView as a
     * drawable; a null bitmap clears the image.
     */
    @Override
    public void setImageBitmap(final Bitmap bm) {
        if (bm != null) {
            imageDrawable = new RoundedDrawable(bm, cornerRadius, borderWidth, borderColors, oval);
            applyParams((RoundedDrawable) imageDrawable);
        } else {
            imageDrawable = null;
        }
        super.setImageDrawable(imageDrawable);
    }

    @Override
    public void setImageDrawable(final Drawable drawable) {
        if (drawable != null) {
            // If conversion fails, the view shows no image instead of throwing.
            try {
                imageDrawable =
                        RoundedDrawable.fromDrawable(drawable, cornerRadius, borderWidth, borderColors, oval);
                applyParams((RoundedDrawable) imageDrawable);
            } catch (Exception e) {
                imageDrawable = null;
            }
        } else {
            imageDrawable = null;
        }
        super.setImageDrawable(imageDrawable);
    }

    @Override
    public void setImageResource(final int resId) {
        // Once the superclass has resolved the resource, its drawable is passed through
        // setImageDrawable so it ends up wrapped with the current settings.
        super.setImageResource(resId);
        setImageDrawable(getDrawable());
    }

    public void setOval(final boolean oval) {
        this.oval = oval;
        if (imageDrawable instanceof RoundedDrawable) {
            ((RoundedDrawable) imageDrawable).setOval(oval);
        }
        if (roundBackground && backgroundDrawable instanceof RoundedDrawable) {
            ((RoundedDrawable) backgroundDrawable).setOval(oval);
        }
        invalidate();
    }

    public void setRoundBackground(final boolean roundBackground) {
        if (this.roundBackground == roundBackground) {
            return;
        }
        this.roundBackground = roundBackground;
        // Turning rounding on either wraps a plain background or re-applies the settings to one
        // already wrapped. Turning it off keeps the wrapper but zeroes its border width and corner
        // radius.
        if (roundBackground) {
            if (backgroundDrawable instanceof RoundedDrawable) {
                applyParams((RoundedDrawable) backgroundDrawable);
            } else {
                setBackgroundDrawable(backgroundDrawable);
            }
        } else {
            if (backgroundDrawable instanceof RoundedDrawable) {
                ((RoundedDrawable) backgroundDrawable).setBorderWidth(0);
                ((RoundedDrawable) backgroundDrawable).setCornerRadius(0);
            }
        }
        invalidate();
    }

    @Override
    public void setScaleType(final ScaleType scaleType) {
        if (scaleType == null) {
            throw new NullPointerException();
        }

        // Setting the same type again skips the layout pass and the redraw.
        if (this.scaleType != scaleType) {
            this.scaleType = scaleType;

            // Every type except MATRIX is passed to ImageView as FIT_XY, so the drawable is
            // stretched to the view bounds, and the requested type is handed to the
            // RoundedDrawable instances below. MATRIX goes through unchanged.
            switch (scaleType) {
                case CENTER:
                case CENTER_CROP:
                case CENTER_INSIDE:
                case FIT_CENTER:
                case FIT_START:
                case FIT_END:
                case FIT_XY:
                    super.setScaleType(ScaleType.FIT_XY);
                    break;
                default:
                    super.setScaleType(scaleType);
                    break;
            }
            if (imageDrawable instanceof RoundedDrawable &&
                    ((RoundedDrawable) imageDrawable).getScaleType() != scaleType) {
                ((RoundedDrawable) imageDrawable).setScaleType(scaleType);
            }
            if (backgroundDrawable instanceof RoundedDrawable &&
                    ((RoundedDrawable) backgroundDrawable).getScaleType() != scaleType) {
                ((RoundedDrawable) backgroundDrawable).setScaleType(scaleType);
            }
            // The drawing cache is turned off, and a new layout and redraw are requested so the
            // changed scaling takes effect.
            setWillNotCacheDrawing(true);
            requestLayout();
            invalidate();
        }
    }

}
