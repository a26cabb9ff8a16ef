/*
 * Collects partial regions of an image into one buffer sized for the full image and forwards that
 * buffer to the target once it is filled. A region that already has the full size goes straight
 * through. The full size is taken from the header at construction. The buffer is allocated on the
 * first partial region, and the byte count keeps growing across calls.
 */
package com.belvovio.editor.internal.png.filter;

import com.belvovio.editor.internal.c.a.e.internal.codec2.RowWriter;
import com.belvovio.editor.internal.c.a.e.internal.conversion.TypeConverter;
import com.belvovio.editor.internal.imaging.Point2;
import com.belvovio.editor.internal.imaging.Rectangle2;
import com.belvovio.editor.internal.imaging.Size2;
import com.belvovio.editor.internal.shared.compat.ms.core.System.Drawing.imagecodecs.core.exceptions.ImageException;
import com.belvovio.editor.internal.thirdparty.images.core.internal.pngencoding.PngHeader;

/**
 * Assembles an image from scanlines of varying sizes.
 */
public class ImageAssembler implements RowWriter {
    private final PngHeader header;
    private final RowWriter target;
    /**
     * Width comes from the header's getHeight and height from getHorizontalResolution, both at the
     * origin.
     */
    private Rectangle2 fullRect;
    private byte[] buffer;
    private int bytesWritten;

    public ImageAssembler(PngHeader header, RowWriter target) {
        this.fullRect = new Rectangle2();
        this.header = header;
        this.target = target;
        this.fullRect = new Rectangle2(new Point2(),
                new Size2(
                        TypeConverter.toInt(Long.valueOf(this.header.getHeight()), 10),
                        TypeConverter.toInt(Long.valueOf(this.header.getHorizontalResolution()), 10)
                )
        );
    }

    @Override
    public void encodeRow(Rectangle2 region, byte[] data, Point2 offset, Point2 convertedPalette) {
        if (region.getWidth() == this.fullRect.getWidth() && region.getHeight() == this.fullRect.getHeight()) {
            this.target.encodeRow(region.copy(), data, offset.copy(),
                    convertedPalette.copy());
            return;
        }
        // Allocated lazily as rows times bytesPerPixel times columns; for example, 3 rows of 4
        // pixels at 3 bytes each take 36 bytes. An allocation failure surfaces as an
        // ImageException.
        if (this.buffer == null) {
            try {
                this.buffer = new byte[this.fullRect.getHeight() *
                        this.header.getBytesPerPixel()
                        * this.fullRect.getWidth()];
            }
            catch (OutOfMemoryError ex) {
                throw new ImageException("Not enough memory to process image.", ex);
            }
        }

        // Each region row is copied as a full-width run of bytes, read from row i of data and
        // written at its own row in the buffer, shifted right by the bytes up to the region's left
        // edge.
        for (int i = 0; i < region.getHeight(); i++) {
            System.arraycopy(data, i
                            * this.header.computeRowBytes(this.fullRect.getWidth()),

                    this.buffer,

                    (region.getTop() + i) * this.header
                            .computeRowBytes(this.fullRect.getWidth())
                            + this.header
                            .computeRowBytes(region.getLeft()),

                    this.header
                            .computeRowBytes(this.fullRect.getWidth()));
        }

        // Progress counts the whole length of each call's data array, not the bytes copied.
        this.bytesWritten += data.length;

        // The check is for equality, so the buffer goes to the target only when the running total
        // lands exactly on its length, with the origin as offset and the header size as the last
        // point.
        if (this.bytesWritten == this.buffer.length) {
            this.target.encodeRow(this.fullRect.copy(), this.buffer,
                    new Point2(), new Point2(TypeConverter
                    .toInt(Long.valueOf(this.header.getHeight()), 10), TypeConverter
                    .toInt(Long.valueOf(this.header.getHorizontalResolution()), 10)));
        }
    }
}
