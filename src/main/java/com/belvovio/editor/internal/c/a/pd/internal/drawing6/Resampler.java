/*
 * Base class for row filters that scale a source region of sourceWidth by sourceHeight to
 * targetWidth by targetHeight. It wraps an upstream IndexedRowFilter and precomputes the scale
 * factors and their inverses. Subclasses do the actual pixel work in filter. create selects the
 * concrete subclass from a ResizeType2 code. mapRect converts a source rectangle into the block of
 * target pixels whose centres map back inside it, so a filter can tell which output area a source
 * block affects.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing6;

import com.belvovio.editor.internal.c.a.pd.internal.codec3.IndexedRowFilter;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;

public abstract class Resampler extends DisposableBase implements IndexedRowFilter
{
    private final double inverseScaleX;
    private final double inverseScaleY;
    private final double scaleX;
    private final double scaleY;
    private final int targetWidth;
    private final int targetHeight;
    private final int sourceWidth;
    private final int sourceHeight;
    /**
     * Upstream filter that supplies source pixels; subclasses reach it through getSource.
     */
    private final IndexedRowFilter source;

    /**
     * Scale is target divided by source, so 100 to 50 gives 0.5 and an inverse of 2.0; a zero
     * source dimension gives an infinite scale and an inverse of zero.
     */
    protected Resampler(int sourceWidth, int sourceHeight, int targetWidth, int targetHeight,
                        IndexedRowFilter source)
    {
        this.source = source;
        this.sourceWidth = sourceWidth;
        this.sourceHeight = sourceHeight;
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
        this.scaleX = (double)targetWidth / sourceWidth;
        this.scaleY = (double)targetHeight / sourceHeight;
        // The float literal is widened to double, so the inverse is just 1 divided by the scale.
        this.inverseScaleX = 1.0f / this.scaleX;
        this.inverseScaleY = 1.0f / this.scaleY;
    }

    public double getInverseScaleX()
    {
        return inverseScaleX;
    }

    public double getInverseScaleY()
    {
        return inverseScaleY;
    }

    public IndexedRowFilter getSource()
    {
        return source;
    }

    public double getScaleX()
    {
        return scaleX;
    }

    public double getScaleY()
    {
        return scaleY;
    }

    public int getSourceWidth()
    {
        return sourceWidth;
    }

    public int getSourceHeight()
    {
        return sourceHeight;
    }

    public int getTargetWidth()
    {
        return targetWidth;
    }

    public int getTargetHeight()
    {
        return targetHeight;
    }

    /**
     * NONE and any unknown code throw ArgumentOutOfRangeException2. The five anchor codes all
     * build a ResizeAnchorFilter, which receives the code itself.
     */
    public static Resampler create(int resizeType, int sourceWidth, int sourceHeight, int targetWidth,
                                   int targetHeight, IndexedRowFilter source)
    {
        Resampler resampler;
        switch (resizeType)
        {
            default:
                throw new ArgumentOutOfRangeException2("resizeType", "The resize type is not supported.");
            case ResizeType2.LANCZOS_RESAMPLE:
                resampler = new LanczosResampler(sourceWidth, sourceHeight, targetWidth, targetHeight, source);
                break;
            case ResizeType2.NEAREST_NEIGHBOUR_RESAMPLE:
                resampler = new NearestNeighbourResampler(sourceWidth, sourceHeight, targetWidth, targetHeight, source);
                break;
            case ResizeType2.LEFT_TOP_TO_LEFT_TOP:
            case ResizeType2.RIGHT_TOP_TO_RIGHT_TOP:
            case ResizeType2.RIGHT_BOTTOM_TO_RIGHT_BOTTOM:
            case ResizeType2.LEFT_BOTTOM_TO_LEFT_BOTTOM:
            case ResizeType2.CENTER_TO_CENTER:
                resampler = new ResizeAnchorFilter(resizeType, sourceWidth, sourceHeight, targetWidth,
                                                   targetHeight, source);
                break;
        }
        return resampler;
    }

    @Override
    public abstract void filter(Rectangle2 sourceRect, int[] dest, Point2 destSize, Point2 destLocation);

    /**
     * Example with scaleX 0.5 (inverse 2) and source left 4, right 10: rounding gives left 2 and
     * right 5, and no adjustment fires, so target columns 2 to 4 result; their centres 2.5, 3.5
     * and 4.5 map to source 5, 7 and 9, all inside [4, 10).
     */
    public Rectangle2 mapRect(Rectangle2 sourceRect)
    {
        // Determine the range of sub-dest pixels with centre points in the
        // source rect we are about to process. We use the original mapping
        // operation to test whether the centre of each sub-dest pixel lies
        // inside the source rect (hence contributing to it).
        int left;
        int right;

        right = (int)(sourceRect.getRight() * scaleX + 0.5);
        left = (int)(sourceRect.getLeftEdge() * scaleX + 0.5);

        // Adjust the left column so that its centre maps back inside the sourceRect.
        if ((int)((left + 0.5) * inverseScaleX) < sourceRect.getLeftEdge())
        {
            left++;
        }

        // Also includes the previous column when its centre truncates exactly onto the left edge;
        // left > 0 keeps the start from going negative.
        if (left > 0 && (int)((left - 0.5) * inverseScaleX) == sourceRect.getLeftEdge())
        {
            left--;
        }

        // Adjust the right column so that it maps back to the right edge of the sourceRect.
        if ((int)((right - 0.5) * inverseScaleX) >= sourceRect.getRight())
        {
            right--;
        }

        // The next column is added if its centre still falls inside; right < targetWidth keeps the
        // end within the target.
        if (right < targetWidth && (int)((right + 0.5) * inverseScaleX) < sourceRect.getRight())
        {
            right++;
        }

        // Same adjustments for the vertical range.
        int top;
        int bottom;

        bottom = (int)(sourceRect.getBottom() * scaleY + 0.5);
        top = (int)(sourceRect.getTopEdge() * scaleY + 0.5);

        if ((int)((top + 0.5) * inverseScaleY) < sourceRect.getTopEdge())
        {
            top++;
        }

        if (top > 0 && (int)((top - 0.5) * inverseScaleY) == sourceRect.getTopEdge())
        {
            top--;
        }

        if ((int)((bottom - 0.5) * inverseScaleY) >= sourceRect.getBottom())
        {
            bottom--;
        }

        if (bottom < targetHeight && (int)((bottom + 0.5) * inverseScaleY) < sourceRect.getBottom())
        {
            bottom++;
        }

        // The result is half-open, with width = right - left and height = bottom - top in target
        // pixels.
        return new Rectangle2(left, top, right - left, bottom - top);
    }
}
