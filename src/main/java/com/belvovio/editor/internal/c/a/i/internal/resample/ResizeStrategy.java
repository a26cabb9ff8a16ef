/*
 * Base for pixel processors that turn a stream of source rectangles into a target of another size
 * and forward results to an inner PixelProcessor. It stores both sizes and precomputes the scale
 * factors (target over source) and their inverses, which subclasses and mapRectangle read through
 * getters. The static create factory picks the subclass from a ResizeType2 value. mapRectangle
 * converts a source rectangle into the run of target pixels whose centers map back inside it.
 */
package com.belvovio.editor.internal.c.a.i.internal.resample;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.DisposableObject2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.shaded.lib.imaging.internal.pixels.PixelProcessor;

abstract class ResizeStrategy extends DisposableObject2  implements PixelProcessor {
    private final double scaleX;
    private final double inverseScaleX;
    private final double inverseScaleY;
    private final double scaleY;
    private final int targetWidth;
    private final int targetHeight;
    private final int sourceWidth;
    private final int sourceHeight;
    private final PixelProcessor innerSource;

    protected ResizeStrategy(int sourceWidth, int sourceHeight, int targetWidth, int targetHeight, PixelProcessor innerSource) {
        this.innerSource = innerSource;
        this.sourceWidth = sourceWidth;
        this.sourceHeight = sourceHeight;
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;

        // Double division, so 200 source pixels to 100 target pixels gives scaleX 0.5 and
        // inverseScaleX 2.0.
        this.scaleX = ((double) targetWidth) / sourceWidth;
        this.scaleY = ((double) targetHeight) / sourceHeight;
        this.inverseScaleX = 1 / scaleX;
        this.inverseScaleY = 1 / scaleY;
    }

    public double getInverseScaleX() {
        return inverseScaleX;
    }

    public double getInverseScaleY() {
        return inverseScaleY;
    }

    public PixelProcessor getInnerSource() {
        return innerSource;
    }

    public double getScaleX() {
        return scaleX;
    }

    public double getScaleY() {
        return scaleY;
    }

    public int getSourceWidth() {
        return sourceWidth;
    }

    public int getSourceHeight() {
        return sourceHeight;
    }

    public int getTargetWidth() {
        return targetWidth;
    }

    public int getTargetHeight() {
        return targetHeight;
    }

    /**
     * LanczosResample builds a BicubicResampler, NearestNeighbourResample builds a
     * NearestNeighbourResampler, and the five anchored types build a BandedResampler; None or any
     * other value falls through to the throw.
     */
    public static ResizeStrategy create(int resizeType, int sourceWidth, int sourceHeight, int targetWidth, int targetHeight, PixelProcessor innerSource) {
        switch (resizeType) {
            case ResizeType2.LanczosResample:
                return new BicubicResampler(sourceWidth, sourceHeight, targetWidth, targetHeight, innerSource);
            case ResizeType2.NearestNeighbourResample:
                return new NearestNeighbourResampler(sourceWidth, sourceHeight, targetWidth, targetHeight, innerSource);
            case ResizeType2.CenterToCenter:
            case ResizeType2.LeftBottomToLeftBottom:
            case ResizeType2.LeftTopToLeftTop:
            case ResizeType2.RightBottomToRightBottom:
            case ResizeType2.RightTopToRightTop:
                return new BandedResampler(resizeType, sourceWidth, sourceHeight, targetWidth, targetHeight, innerSource);
        }
        throw new ArgumentOutOfRangeException("resizeType", "The resize type is not supported.");
    }

    @Override
    public abstract void process(final IntRectangle sourceRect, final int[] sourcePixels, final Point2 sourceOffset, final Point2 destOffset);

    // Maps a source rectangle to target coordinates, correcting each edge for rounding.
    public IntRectangle mapRectangle(IntRectangle sourceRectangle) {
        int right = (int) (sourceRectangle.getRight() * scaleX + 0.5);
        int left = (int) (sourceRectangle.getLeft() * scaleX + 0.5);

        // Each test moves an edge by at most one pixel, keeping exactly the target pixels whose
        // centers scale back into the source range. With scale 0.5, source left 3 and right 9
        // first give left 2 and right 5. Left becomes 1 because (1 + 0.5) * 2 = 3. Right becomes 4
        // because (5 - 0.5) * 2 = 9 is not below 9. The result covers target pixels 1 to 3, whose
        // centers map to source 3, 5 and 7.
        if ((int) ((left + 0.5) * inverseScaleX) < sourceRectangle.getLeft()) left += 1;
        if (left > 0 && (int) ((left - 0.5) * inverseScaleX) == sourceRectangle.getLeft()) left -= 1;
        if ((int) ((right - 0.5) * inverseScaleX) >= sourceRectangle.getRight()) right -= 1;
        if (right < this.targetWidth && (int) ((right + 0.5) * inverseScaleX) < sourceRectangle.getRight()) right += 1;

        // The vertical edges follow the same steps, with bottom capped at targetHeight.
        int bottom = (int) (sourceRectangle.getBottom() * scaleY + 0.5);
        int top = (int) (sourceRectangle.getTop() * scaleY + 0.5);

        if ((int) ((top + 0.5) * inverseScaleY) < sourceRectangle.getTop()) top += 1;
        if (top > 0 && (int) ((top - 0.5) * inverseScaleY) == sourceRectangle.getTop()) top -= 1;
        if ((int) ((bottom - 0.5) * inverseScaleY) >= sourceRectangle.getBottom()) bottom -= 1;
        if (bottom < this.targetHeight && (int) ((bottom + 0.5) * inverseScaleY) < sourceRectangle.getBottom()) bottom += 1;

        return new IntRectangle(left, top, right - left, bottom - top);
    }
}
