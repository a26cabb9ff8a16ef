/*
 * Assembles the raw bytes of a target rectangle from the chunks of a raw-data load, using the line
 * size and bits per pixel from the RawDataSettings. A chunk equal to the area is adopted as is.
 * Otherwise the loader allocates line size times area height bytes on the first overlapping chunk
 * and copies the overlapping bytes into it. Full-width chunks are copied as one block. Narrower
 * ones are copied row by row on byte-aligned bounds, so formats with fewer than 8 bits per pixel
 * copy whole bytes at the edges.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixels;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.i.RawDataSettings;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.FrameworkException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

public class PartialRawDataLoader implements IPartialRawDataLoader {
    private final Rectangle area;

    public final Rectangle getArea() {
        return area;
    }

    private byte[] data;
    private final RawDataSettings settings;

    public byte[] getData() {
        return data;
    }

    public PartialRawDataLoader(Rectangle setArea, RawDataSettings rawDataSettings) {
        area = new Rectangle();
        if (rawDataSettings == null) {
            throw new ArgumentNullException("rawDataSettings");
        }
        setArea.CloneTo(area);
        settings = rawDataSettings;
    }

    @Override
    public void process(Rectangle rectangle, byte[] rawBytes, Point origin, Point size) {
        if (rectangle.equals(area)) {
            this.data = rawBytes;
        } else {
            Rectangle overlap = Rectangle.intersect(area, rectangle);

            int overlapHeight = overlap.getHeight();
            int overlapWidth = overlap.getWidth();
            if (overlapWidth > 0 && overlapHeight > 0) {
                if (this.data == null) {
                    // The size is computed as a long and rejected when it needs more than 32 bits,
                    // before the int allocation.
                    long dataSize = (long) settings.getLineSize() * area.getHeight();
                    //check that we can allocate array
                    if ((dataSize & ~0xFFFFFFFFL) != 0) {
                        throw new com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.FrameworkException("Cannot allocate so many bytes. Use loadPartialRawData instead.");
                    }
                    try {
                        this.data = new byte[settings.getLineSize() * area.getHeight()];
                    } catch (OutOfMemoryError e) {
                        throw new FrameworkException("Cannot allocate so many bytes. Use loadPartialRawData instead.");
                    }
                }

                if (rectangle.getLeft() == area.getLeft() && rectangle.getRight() == area.getRight()) {
                    //just copy all array at once
                    int sourceOffset = 0;
                    // Copies line-size bytes for each overlapping row. A chunk starting above the
                    // area gives a negative destination offset, which becomes a source skip: line
                    // size 100, area top 10 and chunk top 7 give -300, so copying starts 300 bytes
                    // into the chunk at buffer offset 0.
                    int itemsCount = settings.getLineSize() * overlapHeight;
                    int destyOffset = (rectangle.getTop() - area.getTop()) * settings.getLineSize();

                    if (destyOffset < 0) {
                        // negative value, so inverse it
                        sourceOffset = destyOffset * -1;
                        destyOffset = 0;
                    }

                    System.arraycopy(rawBytes, sourceOffset, this.data, destyOffset, itemsCount);
                } else {
                    // get byte aligned bounds and copy line by line
                    int pixelSize = settings.getPixelDataFormat().getBitsPerPixel();
                    // A chunk row covers the bytes from the one holding its first pixel to the one
                    // holding its last bit: with 4 bits per pixel, left 3 and right 10 give
                    // lineStart 1 and lineLength 4.
                    int lineStart = rectangle.getLeft() * pixelSize / 8;
                    int lineLength = (rectangle.getRight() * pixelSize - 1) / 8 - lineStart + 1;

                    int destLineStart = area.getLeft() * pixelSize / 8;
                    int destLineLength = settings.getLineSize();

                    // The same byte span computed for the overlap; this is the number of bytes
                    // copied per row.
                    int overlapLineLength = (overlap.getRight() * pixelSize - 1) / 8 - (overlap.getLeft() * pixelSize) / 8 + 1;

                    int srcOffset = 0;
                    // Here the destination offset counts rows, not bytes. When the chunk starts
                    // above the area, its rows above the area are skipped in the source at
                    // lineLength bytes each.
                    int destyOffset = rectangle.getTop() - area.getTop();
                    if (destyOffset < 0) {
                        srcOffset = (area.getTop() - rectangle.getTop()) * lineLength;
                        destyOffset = 0;
                    }

                    // Byte distance between the chunk's left edge and the area's left edge. A
                    // chunk starting left of the area skips those bytes in the source instead.
                    int destxOffset = lineStart - destLineStart;
                    if (destxOffset < 0) {
                        srcOffset += destxOffset * -1;
                        destxOffset = 0;
                    }

                    for (int i = 0; i < overlapHeight; i++) {
                        int currentSourceLineOffset = srcOffset + i * lineLength;
                        // Destination rows are line-size bytes apart, while source rows are
                        // lineLength bytes apart.
                        int currentDestLineOffset = destyOffset++ * destLineLength + destxOffset;
                        System.arraycopy(rawBytes, currentSourceLineOffset, this.data, currentDestLineOffset, overlapLineLength);
                    }
                }
            }
        }
    }

    /**
     * Same as the four-argument overload; the load options are not used.
     */
    @Override
    public void process(Rectangle rectangle, byte[] rawBytes, Point origin, Point size, LoadOptions loadOptions) {
        process(rectangle, rawBytes, origin, size);
    }
}
