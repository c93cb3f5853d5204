/*
 * Sizes an ImageView to keep its drawable's intrinsic aspect ratio. The constructor reads four
 * settings from XML: an adjust bitmask, an optional ancestor id, and width and height ratios.
 * onMeasure first subtracts padding from the incoming spec sizes to get content bounds. If an
 * ancestor id is set, it may then shrink those bounds to a fraction of that ancestor's size.
 * Finally it either scales the drawable to fit both bounds or derives one side from the other, and
 * passes exact specs to the ImageView measure.
 */
package com.mivorio.dev678369.app842750;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView {
    private final boolean adjustWidth;
    private final boolean adjustHeight;
    private final int parentId;
    /**
     * Fractions of the matched ancestor's size. Both default to 1, and the ancestor search runs
     * only when at least one of them differs from 1.
     */
    private final double widthRatio;
    private final double heightRatio;

    public AspectRatioImageView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioImageView(final Context context, final AttributeSet attrs,
                                final int defStyle) {
        super(context, attrs, defStyle);
        final TypedArray styledAttrs = context.obtainStyledAttributes(attrs,
                Styleables.AspectRatioStyleable.AspectRatioImageView, defStyle, 0);
        // The adjust flags: bit 1 adjusts width, bit 2 adjusts height
        adjustWidth = ((styledAttrs.getInt(R.styleable.AspectRatioImageView_adjust, 0) & 1) == 1);

        adjustHeight = ((styledAttrs.getInt(R.styleable.AspectRatioImageView_adjust, 0) & 2) == 2);

        // NO_ID means no ancestor; the ancestor cap below is then skipped.
        parentId = styledAttrs.getResourceId(R.styleable.AspectRatioImageView_parentId, View.NO_ID);
        widthRatio = styledAttrs.getFloat(R.styleable.AspectRatioImageView_widthRatio, 1f);
        heightRatio = styledAttrs.getFloat(R.styleable.AspectRatioImageView_heightRatio, 1f);
        styledAttrs.recycle();
    }


    /**
     * The drawable is read on every measure, so a drawable swapped in later is measured with its
     * own proportions on the next layout pass.
     */
    @Override
    protected void onMeasure(final int widthMeasureSpec,
                             final int heightMeasureSpec) {
        final int wpadding = getPaddingLeft() + getPaddingRight();
        final int hpadding = getPaddingTop() + getPaddingBottom();
        // Bounds are content sizes without padding. They can go negative when padding exceeds the
        // spec size.
        double wbound = MeasureSpec.getSize(widthMeasureSpec) - wpadding;
        double hbound = MeasureSpec.getSize(heightMeasureSpec) - hpadding;

        if (parentId != View.NO_ID && (widthRatio != 1f || heightRatio != 1f)) {
            // The search ends at the window's root, whose parent is not a View.
            View parent = getParent() instanceof View ? (View) getParent() : null;
            for (; parent != null; parent = parent.getParent() instanceof View ? (View) parent.getParent() : null) {
                if (parent.getId() == parentId) {
                    final ViewGroup.LayoutParams layoutParams = parent
                            .getLayoutParams();
                    if (layoutParams != null) {
                        final double paramBound;
                        // A positive layout width is a fixed pixel size. MATCH_PARENT (-1),
                        // WRAP_CONTENT (-2) and 0 fall back to the measured width, which is the
                        // result of the ancestor's last completed measure and is 0 before its
                        // first one.
                        if (layoutParams.width > 0) {
                            paramBound = (layoutParams.width * widthRatio) - wpadding;
                        } else {
                            paramBound = (parent.getMeasuredWidth() * widthRatio) - wpadding;
                        }

                        final double hparamsBound;
                        if (layoutParams.height > 0) {
                            hparamsBound = (layoutParams.height * heightRatio) - hpadding;
                        } else {
                            hparamsBound = (parent.getMeasuredHeight() * heightRatio) - hpadding;
                        }

                        // A cap is applied only when it is positive and tighter than the spec
                        // bound. With a 1000px ancestor, ratio 0.5, 20px padding and a 900px spec
                        // bound, the bound becomes 480.
                        if (paramBound > 0 && wbound > paramBound) {
                            wbound = paramBound;
                        }

                        if (hparamsBound > 0 && hbound > hparamsBound) {
                            hbound = hparamsBound;
                        }
                    }
                    break;
                }
            }
        }

        final Drawable drawable = getDrawable();
        if (drawable == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else if (adjustWidth && adjustHeight) {
            final double dwidth = drawable.getIntrinsicWidth();
            final double dheight = drawable.getIntrinsicHeight();

            // Drawables without an intrinsic size report -1, so the view falls back to normal
            // ImageView measuring instead of dividing by it.
            if (dwidth <= 0 || dheight <= 0) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }

            // The smaller factor makes the image fit both bounds. With bounds 300x400 and a
            // 200x100 drawable, scale = min(1.5, 4) = 1.5, giving 300x150 plus padding. Math.abs
            // keeps the scale non-negative when a bound is negative.
            final double scale = Math.min(Math.abs(wbound / dwidth), Math.abs(hbound / dheight));

            // Adding .5 before the int cast rounds non-negative sizes to the nearest pixel.
            super.onMeasure(MeasureSpec
                            .makeMeasureSpec((int) ((dwidth * scale) + .5) + wpadding,
                                    MeasureSpec.EXACTLY),
                    MeasureSpec
                            .makeMeasureSpec((int) ((dheight * scale) + .5) + hpadding,
                                    MeasureSpec.EXACTLY));
        } else if (adjustWidth) {
            final double dwidth = drawable.getIntrinsicWidth();
            if (dwidth <= 0) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }
            final double dheight = drawable.getIntrinsicHeight();
            // The width spec passes through unchanged and the height follows the ratio. A 300px
            // width bound with a 200x100 drawable gives (int)(150 + .5) = 150, plus vertical
            // padding.
            super.onMeasure(widthMeasureSpec, MeasureSpec
                    .makeMeasureSpec((int) ((wbound * dheight / dwidth) + .5) + hpadding,
                            MeasureSpec.EXACTLY));
        } else if (adjustHeight) {
            final double dheight = drawable.getIntrinsicHeight();
            if (dheight <= 0) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }
            final double dwidth = drawable.getIntrinsicWidth();
            // The mirror of the branch above: the height spec passes through and the width is the
            // height bound times intrinsic width over height.
            super.onMeasure(
                    MeasureSpec
                            .makeMeasureSpec((int) ((hbound * dwidth / dheight) + .5) + wpadding,
                                    MeasureSpec.EXACTLY),
                    heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }

}
