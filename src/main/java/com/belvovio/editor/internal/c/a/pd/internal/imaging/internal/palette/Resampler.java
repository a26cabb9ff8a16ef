/*
 * Base class for the resize processors. It stores the source and destination sizes together with
 * the scale factors derived from them, holds the inner processor that receives finished pixels,
 * and chooses a concrete subclass from a ResizeType2 value. Subclasses implement process and read
 * sizes and scales through the getters. mapRectangle converts a source rectangle into the range of
 * destination pixels it affects.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.PixelProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

abstract class Resampler extends DisposableBase implements PixelProcessor {

    private final PixelProcessor inner;
    private final double scaleX, scaleY;
    private final int dstWidth, dstHeight, srcWidth, srcHeight;
    private final double inverseScaleX, inverseScaleY;

    protected Resampler(int srcWidth, int srcHeight, int dstWidth, int dstHeight, PixelProcessor inner) {
        this.inner = inner;

        this.srcWidth = srcWidth;
        this.srcHeight = srcHeight;
        this.dstWidth = dstWidth;
        this.dstHeight = dstHeight;
        // The scale is destination over source and the inverse is its reciprocal; for example, 10
        // source pixels to 5 destination pixels gives 0.5 and 2.0.
        this.scaleX = (double) dstWidth / srcWidth;
        this.scaleY = (double) dstHeight / srcHeight;
        this.inverseScaleX = 1.0 / scaleX;
        this.inverseScaleY = 1.0 / scaleY;
    }

    public double getInverseScaleX() {
        return inverseScaleX;
    }

    public double getInverseScaleY() {
        return inverseScaleY;
    }

    public PixelProcessor getInner() {
        return inner;
    }

    public double getScaleX() {
        return scaleX;
    }

    public double getScaleY() {
        return scaleY;
    }

    public int getSrcWidth() {
        return srcWidth;
    }

    public int getSrcHeight() {
        return srcHeight;
    }

    public int getDstWidth() {
        return dstWidth;
    }

    public int getDstHeight() {
        return dstHeight;
    }

    /**
     * The five anchor types all use AnchorResampler, LanczosResample maps to
     * ErrorDiffusionDitherer, and NearestNeighbourResample maps to TileResampler. None and unknown
     * values throw.
     */
    public static Resampler create(int resizeType, int srcWidth, int srcHeight, int dstWidth, int dstHeight, PixelProcessor inner) {
        Resampler resampler = null;
        switch (resizeType) {
            case ResizeType2.CenterToCenter:
            case ResizeType2.LeftBottomToLeftBottom:
            case ResizeType2.LeftTopToLeftTop:
            case ResizeType2.RightBottomToRightBottom:
            case ResizeType2.RightTopToRightTop:
                resampler = new AnchorResampler(resizeType, srcWidth, srcHeight, dstWidth, dstHeight, inner);
                break;

            case ResizeType2.LanczosResample:
                resampler = new ErrorDiffusionDitherer(srcWidth, srcHeight, dstWidth, dstHeight, inner);
                break;

            case ResizeType2.NearestNeighbourResample:
                resampler = new TileResampler(srcWidth, srcHeight, dstWidth, dstHeight, inner);
                break;

            default:
                throw new ArgumentOutOfRangeException("resizeType", "The resize type is not supported.");
        }

        return resampler;
    }

    @Override
    public abstract void process(Rectangle2 bounds, int[] indices, Point2 topLeft, Point2 bottomRight);

    /**
     * Each edge is rounded to the nearest destination pixel and then moved by at most one. The
     * checks map destination pixel centres back through the inverse scale and truncate. left rises
     * if its centre falls before rect's left, and drops if the previous centre lands exactly on
     * it. right drops if the last centre reaches rect's right, and rises if the next centre still
     * falls before it. Example at scale 0.5 with left 3 and right 7: rounding gives 2 and 4, then
     * each edge drops by one, giving x 1 and width 2.
     */
    public Rectangle2 mapRectangle(Rectangle2 rect) {
        int right = (int) (0.5 + rect.getRight() * scaleX);
        int left = (int) (0.5 + rect.getLeft() * scaleX);
        if ((int) ((left + 0.5) * inverseScaleX) < rect.getLeft())
            left++;
        if ((left > 0) && ((int) ((left - 0.5) * inverseScaleX) == rect.getLeft()))
            left--;
        if ((int) ((right - 0.5) * inverseScaleX) >= rect.getRight())
            right--;
        if ((right < dstWidth) && ((int) ((right + 0.5) * inverseScaleX) < rect.getRight()))
            right++;

        // The vertical edges use the same four checks with the y scale, and dstHeight as the upper
        // limit.
        int bottom = (int) (0.5 + rect.getBottom() * scaleY);
        int top = (int) (0.5 + rect.getTop() * scaleY);
        if ((int) ((top + 0.5) * inverseScaleY) < rect.getTop())
            top++;
        if ((top > 0) && ((int) ((top - 0.5) * inverseScaleY) == rect.getTop()))
            top--;
        if ((int) ((bottom - 0.5) * inverseScaleY) >= rect.getBottom())
            bottom--;
        if ((bottom < dstHeight) && ((int) ((bottom + 0.5) * inverseScaleY) < rect.getBottom()))
            bottom++;

        return new Rectangle2(left, top, right - left, bottom - top);
    }
}
