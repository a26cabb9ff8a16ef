package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;

import java.awt.geom.Dimension2D;

/**
 * Represents the size of a slide.
 */
public class SlideSize extends DomObject<Presentation> implements ISlideSize {
    /**
     * Standard widths and heights of the slide size. Width is even elements, height is odd elements.
     */
    static final long[] standardSizes = new long[]{
            9144000L, 6858000L,
            9144000L, 6858000L,
            9906000L, 6858000L,
            10287000L, 6858000L,
            9144000L, 6858000L,
            7315200L, 914400L,
            0L, 0L, // Custom,
            12179300L, 9134475L,
            12801600L, 9601200L,
            10826750L, 8120063L,
            7169150L, 5376863L,
            10972800L, 8229600L,
            7315200L, 5486400L,
            4572000L, 2971800L,
            9144000L, 5143500L,
            9144000L, 5715000L,
            12192000L, 6858000L
    };
    /**
     * Sizes are stored in EMU. A width of -1 means no size is set, and getSizeInPoints then
     * reports NaN.
     */
    long width = -1;
    long height = -1;
    int type = SlideSizeType.Custom;

    SlideSize(Presentation presentation) {
        super(presentation);
    }

    /**
     * Gets the size of a slide in points.
     *
     * @return the size of a slide in points.
     */
    @Override
    public final Dimension2D getSize() {
        return SizeF2.toDimension2D(getSizeInPoints());
    }

    /**
     * 12700 EMU make one point, so 9144000 by 6858000 EMU gives 720 by 540 points.
     */
    SizeF2 getSizeInPoints() {
        if (width < 0L) {
            return new SizeF2(Float.NaN, Float.NaN);
        }
        // convert EMU to points
        return new SizeF2((float) (width / 12700.0), (float) (height / 12700.0));
    }

    /**
     * Gets the type of the slide size.
     *
     * @return the type of the slide size.
     */
    @Override
    public final int getType() {
        return type;
    }

    /**
     * Gets the orientation of a slide.
     *
     * @return the orientation of a slide.
     */
    @Override
    public final int getOrientation() {
        // A square slide counts as orientation 0, as does the unset -1 by -1 size.
        return width >= height ? 0 : 1;
    }

    @Override
    public final void setOrientation(int value) {
        // Swaps only when the current orientation differs from the requested one. Content is then
        // notified in mode 1.
        if ((width < height) ^ (value == 1)) {
            SizeF2 oldSize = getSizeInPoints().copy();
            long temp = width;
            width = height;
            height = temp;

            notifySizeChanged(oldSize.copy(), 1);
        }
    }

    /**
     * Sets size of the slide to the standard size.
     *
     * @param type  Standard size of the slide.
     * @param scale Scale objects on the slide to new size if needed.
     */
    @Override
    public final void setSize(int type, int scale) {
        SizeF2 oldSize = getSizeInPoints().copy();
        // The type is recorded before the table lookup, and it must be 0 to 16 because 2 * type
        // indexes standardSizes. Custom keeps the current dimensions.
        this.type = type;
        if (type != SlideSizeType.Custom) {

            int index = 2 * type;
            // The standard size keeps the current orientation, so a portrait slide gets the pair
            // swapped.
            if (width >= height) {
                width = standardSizes[index];
                height = standardSizes[index + 1];
            } else {
                width = standardSizes[index + 1];
                height = standardSizes[index];
            }
        }

        notifySizeChanged(oldSize.copy(), scale);
    }

    /**
     * Sets size of the slide to the custom size.
     *
     * @param width  The width of the slide in points.
     * @param height The height of the slide in points.
     * @param scale  Scale objects on the slide to new size if needed.
     */
    @Override
    public final void setSize(float width, float height, int scale) {
        // NaN fails both comparisons and passes this check. It then resets the size to unset
        // without changing the type.
        if (width < 1 || height < 1) {
            throw new PptxEditException("Slide size dimensions should be positive.");
        }
        SizeF2 oldSize = getSizeInPoints().copy();

        if (SingleUtils.isNaN(width) || SingleUtils.isNaN(height)) {
            this.width = -1;
            this.height = -1;
        } else {
            this.type = SlideSizeType.Custom;
            // convert points to EMU
            this.width = TypeHelper.toInt64(MathHelper.round(width * 12700.0), 14);
            this.height = TypeHelper.toInt64(MathHelper.round(height * 12700.0), 14);
        }

        notifySizeChanged(oldSize.copy(), scale);
    }

    /**
     * Compares in the current orientation. Custom's table entry is 0 by 0, so it matches only a
     * zero size.
     */
    final boolean isStandardSize(int value) {
        int index = 2 * value;
        long stdWidth = -1;
        long stdHeight = -1;
        if (width >= height) {
            stdWidth = standardSizes[index];
            stdHeight = standardSizes[index + 1];
        } else {
            stdWidth = standardSizes[index + 1];
            stdHeight = standardSizes[index];
        }

        return width == stdWidth && height == stdHeight;
    }

    /**
     * Mode 2 picks the smaller ratio when both grow and the larger when only one grows. Mode 1
     * picks the smaller ratio when either shrinks. Otherwise the result is 1. For example, in mode
     * 2 the ratios 1.5 and 2 give 1.5.
     */
    private static float computeScale(float scaleX, float scaleY, int mode) {
        if (mode == 2) {
            if (scaleX > 1 && scaleY > 1) {
                return MathHelper.min(scaleX, scaleY);
            } else if (scaleX > 1 || scaleY > 1) {
                return MathHelper.max(scaleX, scaleY);
            }
        } else if (mode == 1) {
            if (scaleX < 1 || scaleY < 1) {
                return MathHelper.min(scaleX, scaleY);
            }
        }
        return 1;
    }

    private void notifySizeChanged(SizeF2 oldSize, int mode) {
        if (scaleListener == null)
            return;
        // mode 0 leaves the slide content unscaled
        if (mode == 0)
            return;

        // An unset old size (NaN) or a non-positive one fails this test, so nothing is scaled.
        if (oldSize.getWidth() > 0 && oldSize.getHeight() > 0) {
            SizeF2 newSize = getSizeInPoints().copy();
            float scaleX = newSize.getWidth() / oldSize.getWidth();
            float scaleY = newSize.getHeight() / oldSize.getHeight();
            if ((scaleX == 1 && scaleY == 1) || scaleX == 0 || scaleY == 0)
                return;

            float scale = computeScale(scaleX, scaleY, mode);
            // A uniform scale is passed only when it moves in the mode's direction. Modes other
            // than 1 and 2 never reach a listener call.
            if (mode == 2) {
                if (scale > 1) {
                    scaleListener.onScale(scaleX, scaleY, scale);
                    return;
                }
                scaleListener.onScale(scaleX, scaleY);

            } else if (mode == 1) {
                if (scale < 1) {
                    scaleListener.onScale(scaleX, scaleY, scale);
                    return;
                }
                scaleListener.onScale(scaleX, scaleY);
            }


        }
    }
}
