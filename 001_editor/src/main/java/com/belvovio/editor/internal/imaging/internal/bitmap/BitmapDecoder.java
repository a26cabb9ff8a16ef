package com.belvovio.editor.internal.imaging.internal.bitmap;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.DisposableObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.pixels.CachedColorPalette;

/**
 * BMP decoder base class.
 */
public class BitmapDecoder extends DisposableObject
{
    /**
     * Number of bits in byte.
     */
    public static final int BYTE_BITS = 8;

    /**
     * Header of BMP file.
     */
    private final BitmapFile  header;

    /**
     * Stream with BMP file data.
     */
    private final StreamContainer stream;

    /**
     * Bitmap palette.
     */
    private final IColorPalette palette;

    /**
     * Cached palette for fast colors access.
     */
    private CachedColorPalette cachedPalette;

    /**
     * Creates an instance of BitmapDecoder and initializes it with a header, underlying stream, and a palette.
     *
     * @param header          The header.
     * @param stream          Underlying stream.
     * @param palette         The palette.
     * @throws ArgumentNullException Underlying stream is null.
     */
    protected BitmapDecoder(BitmapFile header, StreamContainer stream, IColorPalette palette)
    {
        // Only the stream is checked here. A null palette is accepted and leaves cachedPalette
        // null, which getCachedPalette then returns.
        if (stream == null)
        {
            throw new ArgumentNullException("streamContainer");
        }

        this.header = header;
        this.stream = stream;
        this.palette = palette;

        if (palette != null)
        {
            cachedPalette = new CachedColorPalette(palette);
        }
    }

    /**
     * Gets a value indicating whether the pixels are located from top to bottom (otherwise from bottom to top).
     *
     * @return A value indicating whether the pixels are located from top to bottom (otherwise from bottom to top).
     */
    public final boolean isTopDown()
    {
        return header.isRleCompressed();
    }

    /**
     * Gets underlying palette.
     *
     * @return Underlying palette.
     */
    protected IColorPalette getPalette()
    {
        return this.palette;
    }

    /**
     * Gets underlying cached palette.
     *
     * @return Underlying cached palette.
     */
    protected IColorPalette getCachedPalette()
    {
        return this.cachedPalette;
    }

    /**
     * Gets header of the BMP.
     *
     * @return Header of the BMP.
     */
    protected BitmapFile getHeader()
    {
        return this.header;
    }

    /**
     * Gets underlying stream.
     *
     * @return Underlying stream.
     */
    protected StreamContainer getStream()
    {
        return this.stream;
    }

    /**
     * Gets pixels array span for given rectangular region of pixels.
     *
     * @param rectangle Pixels region of interest.
     * @return The pixels array span.
     */
    public Bounds getRegionSpan(Rectangle rectangle)
    {
        Bounds span = new Bounds();
        // Example: with 4 bits per pixel, left 3 and right 7, spanLeft is 12. That gives a byte
        // offset of 1 and a bit offset of 4, which is stored in height. spanRight is 28, so it
        // ends after byte 4.
        int spanLeft = rectangle.getLeft() * header.getBitsPerPixel();
        span.left = spanLeft / BYTE_BITS;
        span.height = spanLeft % BYTE_BITS;
        int spanRight = rectangle.getRight() * header.getBitsPerPixel();
        // This rounds up to the byte that holds the last bit of the region.
        long spanRightByte = (spanRight - 1) / BYTE_BITS + 1L;
        int stride = header.getStride();

        // The count is taken before the right edge may be widened to the stride, so it never
        // includes row padding.
        span.order = (int) (spanRightByte - span.left);
        // A region that reaches the image's right edge spans the whole stride, padding included.
        if (rectangle.getRight() == header.getWidth())
        {
            spanRightByte = stride;
            span.visible = true;
        }
        else
            span.visible = spanRight % BYTE_BITS == 0;

        span.width = (int) (spanRightByte - span.left);
        span.left += header.getDataOffset();
        // A height of zero or more means rows are stored bottom-up. The region's first row then
        // lies (height - 1 - top) rows into the data, and each later row is one stride earlier. A
        // negative height means rows are stored top-down.
        if (header.getHeight() >= 0)
        {
            // Widening to long before multiplying keeps large row-times-stride offsets from
            // overflowing int.
            span.left += (long) (header.getHeight() - 1 - rectangle.getTop()) * stride;
            span.top = -stride;
        }
        else
        {
            span.left += (long) rectangle.getTop() * stride;
            span.top = stride;
        }

        return span;
    }
}
