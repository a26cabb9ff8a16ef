/*
 * Base for the ARGB pixel loaders that resize or crop a streamed image and pass the result to an
 * inner loader. It keeps the source and destination sizes, the scale factors derived from them,
 * the inner loader, and the memory manager that subclasses allocate their buffers from. Two create
 * factories pick a concrete loader from an integer resize type, one for 32-bit and one for 64-bit
 * pixels. mapRectangle gives subclasses the destination pixels a source rectangle covers.
 */
package com.belvovio.editor.internal.c.a.i.internal.resampling;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.DisposableObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb64PixelLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.i.internal.pixels.ArgbColorUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public abstract class Resampler extends DisposableObject implements IPartialArgb32PixelLoader {

    /**
     * Source pixels per destination pixel, the reciprocal of scaleX and scaleY. For example, 200
     * source columns into 100 give scaleX 0.5 and inverseScaleX 2.
     */
    private final double inverseScaleX;
    private final double inverseScaleY;
    /**
     * Destination pixels per source pixel, computed in double arithmetic, so a zero source size
     * gives an infinite or NaN factor instead of throwing.
     */
    private final double scaleX;
    private final double scaleY;
    private final int destWidth;
    private final int destHeight;
    private final int sourceWidth;
    private final int sourceHeight;
    /**
     * Receives the processed pixels. The 64-bit factory stores an IPartialArgb64PixelLoader here
     * too, which Argb64BoxResampler casts back.
     */
    private final IPartialArgb32PixelLoader innerLoader;
    /**
     * Allocator for the subclasses' pixel buffers.
     */
    private final MemoryManager dataSource;

    protected Resampler(int sourceWidth, int sourceHeight, int destWidth, int destHeight,
                        IPartialArgb32PixelLoader innerLoader, MemoryManager dataSource) {
        this.innerLoader = innerLoader;
        this.dataSource = dataSource;
        this.sourceWidth = sourceWidth;
        this.sourceHeight = sourceHeight;
        this.destWidth = destWidth;
        this.destHeight = destHeight;
        this.scaleX = (double) destWidth / sourceWidth;
        this.scaleY = (double) destHeight / sourceHeight;
        this.inverseScaleX = 1 / this.scaleX;
        this.inverseScaleY = 1 / this.scaleY;
    }

    public double getInverseScaleX() {
        return inverseScaleX;
    }

    public double getInverseScaleY() {
        return inverseScaleY;
    }

    public IPartialArgb32PixelLoader getInnerLoader() {
        return innerLoader;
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

    public int getDestWidth() {
        return destWidth;
    }

    public int getDestHeight() {
        return destHeight;
    }

    protected final MemoryManager getDataSource() {
        return dataSource;
    }

    /**
     * Picks the 32-bit loader for resizeType: 1 to 5 the box crop loader, which alone uses
     * backgroundColor; 6 and 7 the two nearest-neighbour loaders; 8 bicubic; 9 Lanczos; 10 spline;
     * 11 to 16 the convolution loader, which also receives the type. Any other value throws
     * ArgumentOutOfRangeException.
     */
    public static Resampler create(int resizeType, int sourceWidth, int sourceHeight,
                                   int destWidth, int destHeight, Color backgroundColor,
                                   IPartialArgb32PixelLoader innerLoader, MemoryManager dataSource) {
        switch (resizeType) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                return new Argb32BoxResampler(resizeType, sourceWidth, sourceHeight, destWidth, destHeight
                        , backgroundColor, innerLoader, dataSource);
            case 6:
                return new Argb32NearestResampler(sourceWidth, sourceHeight, destWidth, destHeight
                        , innerLoader, dataSource);
            case 7:
                return new NearestArgb32Loader(sourceWidth, sourceHeight, destWidth, destHeight, innerLoader
                        , dataSource);
            case 8:
                return new Argb32BicubicResampler(sourceWidth, sourceHeight, destWidth, destHeight, innerLoader
                        , dataSource);
            case 9:
                return new Argb32LanczosResampler(sourceWidth, sourceHeight, destWidth, destHeight, innerLoader
                        , dataSource);
            case 10:
                return new Argb32SplineResampler(sourceWidth, sourceHeight, destWidth, destHeight, innerLoader
                        , dataSource);
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
                return new Argb32ConvolutionResampler(sourceWidth, sourceHeight, destWidth, destHeight, innerLoader,
                        resizeType, dataSource);
        }

        throw new ArgumentOutOfRangeException("resizeType", "The resize type is not supported.");
    }

    /**
     * 64-bit counterpart using the same numbering, except that 6 selects Lanczos3Argb64Loader. For
     * the box loader, the background color is converted once from 32-bit to 64-bit ARGB.
     */
    public static Resampler create(int resizeType, int sourceWidth, int sourceHeight, int destWidth
            , int destHeight, Color backgroundColor, IPartialArgb64PixelLoader innerLoader
            , MemoryManager dataSource) {
        switch (resizeType) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                return new Argb64BoxResampler(resizeType, sourceWidth, sourceHeight, destWidth, destHeight,
                        ArgbColorUtils.toArgb64(backgroundColor
                                .toArgb()), innerLoader, dataSource);
            case 6:
                return new Lanczos3Argb64Loader(sourceWidth, sourceHeight, destWidth, destHeight, innerLoader
                        , dataSource);
            case 7:
                return new NearestArgb64Loader(sourceWidth, sourceHeight, destWidth, destHeight, innerLoader
                        , dataSource);
            case 8:
                return new Argb64BicubicResampler(sourceWidth, sourceHeight, destWidth, destHeight, innerLoader
                        , dataSource);
            case 9:
                return new Argb64LanczosResampler(sourceWidth, sourceHeight, destWidth, destHeight, innerLoader
                        , dataSource);
            case 10:
                return new Argb64SplineResampler(sourceWidth, sourceHeight, destWidth, destHeight, innerLoader
                        , dataSource);
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
                return new Argb64ConvolutionResampler(sourceWidth, sourceHeight, destWidth, destHeight, innerLoader,
                        resizeType, dataSource);
        }

        throw new ArgumentOutOfRangeException("resizeType", "The resize type is not supported.");
    }

    @Override
    public abstract void process(Rectangle rect, int[] data, Point srcPoint, Point destPoint);

    // Maps a source rectangle to the destination pixels whose centers fall inside it.
    protected final Rectangle mapRectangle(Rectangle rect) {
        // Edges are first rounded from source to destination with a half-pixel offset, then
        // corrected by testing where adjacent destination centers map back. Example: scaleX 0.5,
        // columns 11 to 31. _left starts at 6 and _right at 16; the checks below turn this into
        // columns 5 to 14, whose centers map to source 11 to 29.
        int _right = TypeHelper.toInt32(rect.getRight() * this.scaleX + 0.5d);
        int _left = TypeHelper.toInt32(rect.getLeft() * this.scaleX + 0.5d);
        // The first candidate's center maps before the rectangle, so start one pixel later.
        if ((int) ((_left + 0.5d) * this.inverseScaleX) < rect.getLeft()) {
            ++_left;
        }
        // The previous pixel's center truncates exactly onto the left edge, so include it. In the
        // example, (5 - 0.5 + 1) * 2 = 11 moves _left from 6 to 5.
        if (_left > 0 && (int) ((_left - 0.5d) * this.inverseScaleX) == rect.getLeft()) {
            --_left;
        }
        // The last included pixel's center lands at or past the exclusive right edge, so drop it.
        // In the example, (16 - 0.5) * 2 = 31 moves _right from 16 to 15.
        if ((int) ((_right - 0.5d) * this.inverseScaleX) >= rect.getRight()) {
            --_right;
        }
        // The next pixel's center still falls before the right edge, so take it as well, staying
        // within the destination width.
        if (_right < this.destWidth && (int) ((_right + 0.5d) * this.inverseScaleX) < rect.getRight()) {
            ++_right;
        }
        // Rows get the same four corrections using scaleY and the destination height.
        int _bottom = TypeHelper.toInt32(rect.getBottom() * this.scaleY + 0.5d);
        int _top = TypeHelper.toInt32(rect.getTop() * this.scaleY + 0.5d);
        if ((int) ((_top + 0.5d) * this.inverseScaleY) < rect.getTop()) {
            ++_top;
        }
        if (_top > 0 && (int) ((_top - 0.5d) * this.inverseScaleY) == rect.getTop()) {
            --_top;
        }
        if ((int) ((_bottom - 0.5d) * this.inverseScaleY) >= rect.getBottom()) {
            --_bottom;
        }
        if (_bottom < this.destHeight && (int) ((_bottom + 0.5d) * this.inverseScaleY) < rect.getBottom()) {
            ++_bottom;
        }
        // Destination coordinates with exclusive right and bottom.
        return new Rectangle(_left, _top, _right - _left, _bottom - _top);
    }


    /**
     * Unless a subclass overrides it, whole-image processing throws NotImplementedException.
     */
    public void processImage(Rectangle rect, RasterImage rasterImage) {
        throw new NotImplementedException();
    }


}
