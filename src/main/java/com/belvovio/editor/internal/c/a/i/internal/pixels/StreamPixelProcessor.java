/*
 * Copies the pixels of a requested rectangle from a loader's packed ARGB32 data into an
 * IArgbSurface. The data is treated as a row-major image imageWidth pixels wide. paint reads it
 * from the loader's buffer when one exists, and otherwise from the loader's stream at four bytes
 * per pixel. A request covering the whole image is passed to the sink as the buffer's own
 * segments, without copying into a new array.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixels;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageException;
import com.belvovio.editor.internal.c.a.i.internal.core.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.arrays.BandKind;
import com.belvovio.editor.internal.c.a.i.internal.arrays.BufferSegment;
import com.belvovio.editor.internal.c.a.i.internal.pixels2.BufferedArgb32Loader;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

import java.util.Iterator;

/**
 * Adapts pixel data from offsets to rows
 */
public class StreamPixelProcessor implements IPaintable {
    private final BufferedArgb32Loader source;
    private final IArgbSurface sink;
    private final int imageWidth;
    /**
     * imageHeight only serves to recognise a whole-image request; rows are addressed with
     * imageWidth alone.
     */
    private final int imageHeight;

    /**
     * Creates an instance of {@link StreamPixelProcessor} class.
     *
     * @param source      Stream with packed pixels
     * @param sink        Surface to write loaded pixels
     * @param imageWidth  Width of image
     * @param imageHeight Height of image
     */
    public StreamPixelProcessor(BufferedArgb32Loader source, IArgbSurface sink, int imageWidth, int imageHeight) {
        this.source = source;
        this.sink = sink;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    /**
     * Processes the specified rectangle
     *
     * @param rect Rectangle to process
     */
    @Override
    final public void paint(Rectangle rect) {
        int rectWidth = rect.getWidth();
        int rectHeight = rect.getHeight();
        int rectLeft = rect.getLeft();
        int rectTop = rect.getTop();
        int pixelArrayWidth = this.imageWidth;
        int pixelArrayHeight = this.imageHeight;

        if (source.getBuffer() != null) {
            // In the whole-image case the rectangle's left and top are 0, so segment bounds reach
            // the sink unchanged, with one save per segment.
            if (rectLeft == 0 && rectTop == 0 && rectWidth == pixelArrayWidth && rectHeight == pixelArrayHeight) {
                Iterator iterator = source.getBuffer().enumerateAll(true).iterator();
                try {
                    while (iterator.hasNext()) {
                        BufferSegment segment = (BufferSegment) iterator.next();
                        sink.saveArgb32Pixels(new Rectangle(
                                        rectLeft + segment.bounds.getLeft(),
                                        rectTop + segment.bounds.getTop(),
                                        segment.bounds.getWidth(),
                                        segment.bounds.getHeight()),
                                segment.getInts());
                    }
                } finally {
                    // The iterator is disposed when it supports it, even if a save throws.
                    if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                        ((IDisposable) iterator).dispose();
                    }
                }
                return;
            }

            int[] pixels = new int[rectWidth * rectHeight];
            BandKind buffer = source.getBuffer();

            for (int y = 0; y < rectHeight; y++) {
                int targetOffset = y * rectWidth;
                // Pixel (x, y) of the rectangle sits at index (y + top) * imageWidth + x + left.
                // Example: with imageWidth 100, left 10 and top 5, the rectangle's first pixel is
                // at index 510.
                int sourceOffset = (y + rectTop) * pixelArrayWidth;

                for (int x = 0; x < rectWidth; x++) {
                    pixels[x + targetOffset] = buffer.get(x + rectLeft + sourceOffset);
                }
            }

            sink.saveArgb32Pixels(rect.Clone(), pixels);
        } else {
            byte[] chunk = new byte[4];
            int[] pixels = new int[rectWidth * rectHeight];
            // The stream's whole content is wrapped in a new memory stream with its own container,
            // which is closed once the rectangle has been read.
            StreamContainer sourceStream = new StreamContainer(new MemoryStream(source.getStream().toBytes()), true);

            try {
                for (int y = 0; y < rectHeight; y++) {
                    int targetOffset = y * rectWidth;
                    int sourceOffset = (y + rectTop) * pixelArrayWidth;

                    for (int x = 0; x < rectWidth; x++) {
                        // Each pixel takes four bytes, so the byte position is the pixel index
                        // times 4; index 510 above gives position 2040. Every pixel is sought and
                        // read separately.
                        int position = (x + rectLeft + sourceOffset) * 4;
                        int targetIndex = x + targetOffset;
                        sourceStream.seek(position, 0);

                        // A short read means the data ends before the requested pixel, so an
                        // ImageException is thrown and nothing is saved to the sink.
                        if (sourceStream.read(chunk) != chunk.length)
                            throw new ImageException("Cannot read color data. Unable to continue execution.");

                        pixels[targetIndex] = ByteConverter2.readInt32Raw(chunk, 0);
                    }
                }
            } finally {
                sourceStream.close();
            }

            sink.saveArgb32Pixels(rect, pixels);
        }
    }
}
