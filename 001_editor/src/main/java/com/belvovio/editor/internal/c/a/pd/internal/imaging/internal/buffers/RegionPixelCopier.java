/*
 * Copies one region of a rendered image into ARGB32 pixels and hands them to an Argb32PixelWriter.
 * If the renderer has a sink, the pixels come from it: as whole rows for a full-image region, or
 * pixel by pixel otherwise. Without a sink they are decoded from the renderer's byte buffer, four
 * bytes per pixel. Region coordinates are in the source image's pixel grid, and source offsets use
 * the stored source width.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.transform.RasterRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.io.streams.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ArraySegment;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.CodecInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.base.EditorCodedException;

import java.util.Iterator;

/**
 * <p>
 * Region handler to copy color data to integer array.
 * </p>
 * 
 */
public class RegionPixelCopier implements RegionHandler {
    private final RasterRenderer renderer;
    private final Argb32PixelWriter writer;
    /**
     * Row stride of the source in pixels; every source index is row * sourceWidth + column.
     */
    private final int sourceWidth;
    private final int sourceHeight;

    /**
     * <p>
     * Initializes a new instance of the {@link RegionPixelCopier} class.
     * </p>
     * 
     * @param renderer
     *            The renderer.
     * @param writer
     *            The writer.
     * @param sourceWidth
     *            The source image width.
     * @param sourceHeight
     *            The source image height.
     */
    public RegionPixelCopier(RasterRenderer renderer, Argb32PixelWriter writer, int sourceWidth, int sourceHeight) {
        this.renderer = renderer;
        this.writer = writer;
        this.sourceWidth = sourceWidth;
        this.sourceHeight = sourceHeight;
    }

    @Override
    public final void handleRegion(Rectangle2 region) {
        int width = region.getWidth();
        int height = region.getHeight();
        int left = region.getLeft();
        int top = region.getTop();

        int sourceWidth = this.sourceWidth;
        int sourceHeight = this.sourceHeight;
        // if renderer targets a sink
        if (this.renderer.getSink() != null) {
            // Only a region that covers the whole source from the origin uses the row stream,
            // whose segments carry their own rectangles; adding left and top, both zero here,
            // leaves those rectangles unchanged.
            if (left == 0 && top == 0 && width == sourceWidth && height == sourceHeight) {
                // copy data as segments
                Iterator<ArraySegment<Integer>> provider = this.renderer.getSink().getRows(true).iterator();
                try {
                    while (provider.hasNext()) {
                        ArraySegment segment = provider.next();
                        writer.saveArgb32Pixels(new Rectangle2(left + segment.stateCopy.getLeft(), top + segment.stateCopy.getTop(), segment
                                        .stateCopy.getWidth(), segment.stateCopy.getHeight()), segment.getInts());
                    }
                } finally {
                    if (TypeHelper.isInstanceOf(provider, Disposable.class)) {
                        (Disposable.class.cast(provider)).dispose();
                    }
                }
            } else {
                // Partial regions are copied pixel by pixel: with sourceWidth 100, region left 10,
                // top 5 and width 4, pixel x=2, y=1 reads source index 2 + 10 + 6*100 = 612 and is
                // stored at 2 + 1*4 = 6.
                int[] pixels = new int[width * height];

                // resolve iteration manually
                CodecInfo sink = this.renderer.getSink();
                for (int y = 0; y < height; y++) {
                    // prepare addresses
                    int rowIndex = y * width;
                    int srcRowOffset = (y + top) * sourceWidth;

                    for (int x = 0; x < width; x++) {
                        int index = x + rowIndex;
                        int srcIndex = x + left + srcRowOffset;
                        pixels[index] = sink.getPixel(srcIndex);
                    }
                }

                writer.saveArgb32Pixels(region.Clone(), pixels);
            }
        } else // region processing from the renderer buffer
        {
            // The whole renderer buffer is copied into a memory stream once per call, and each
            // pixel is read as four bytes at byte offset 4 * source index, e.g. source index 612
            // is read from bytes 2448 to 2451.
            byte[] bytes = new byte[4];
            int[] pixels = new int[width * height];

            // prepare one time
            StreamContainer2 stream = new StreamContainer2(new MemoryStream2(this.renderer.getBuffer().toBytes()), true);
            try {
                for (int y = 0; y < height; y++) {
                    // prepare addresses
                    int rowIndex = y * width;
                    int srcRowOffset = (y + top) * sourceWidth;

                    for (int x = 0; x < width; x++) {
                        int srcIndex = (x + left + srcRowOffset) * 4;
                        int index = x + rowIndex;

                        stream.seek(srcIndex, 0);
                        // A short read, such as an offset past the end of the buffer, stops the
                        // copy with EditorCodedException before anything is written.
                        if (stream.read(bytes) != bytes.length) {
                            throw new EditorCodedException("Cannot read color data. Unable to continue execution.");
                        }
                        pixels[index] = BitConverter2.toInt32Raw(bytes, 0);
                    }
                }

            } finally {
                // Closed in finally so the stream is released even when a read fails.
                stream.close();
            }
            writer.saveArgb32Pixels(region, pixels);
        }
    }
}
