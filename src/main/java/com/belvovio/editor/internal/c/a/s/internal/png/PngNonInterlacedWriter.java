/*
 * Forwards image data to the next handler as one full image. An area the size of the whole image
 * goes straight through. Smaller areas are copied into a full-size buffer allocated on first use,
 * and their byte counts are summed. When the sum equals the buffer length, the buffer is passed on
 * once with origin offsets and full sizes.
 */
package com.belvovio.editor.internal.c.a.s.internal.png;

import com.belvovio.editor.internal.c.a.s.internal.pixels.DataHandler;
import com.belvovio.editor.internal.c.a.s.internal.errors5.FontLoadException;
import com.belvovio.editor.internal.c.a.s.internal.pngimage.ImageInfo;
import com.belvovio.editor.internal.c.a.s.internal.imaging3.Size2;
import com.belvovio.editor.internal.c.a.s.internal.imaging3.Point2;
import com.belvovio.editor.internal.c.a.s.internal.imaging3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Collects partial areas into a full-image buffer and passes it on once the buffer is filled.
 */
public class PngNonInterlacedWriter implements DataHandler {

    public PngNonInterlacedWriter(ImageInfo info, DataHandler next) {
        this.info = info;
        this.next = next;
        // Full-image size, taking getDataOffset as width and getOffset as height.
        format = new Rectangle2(new Point2(), new Size2(TypeHelper.toInt(info.getDataOffset(), 10), TypeHelper.toInt(info.getOffset(), 10)));
    }

    private final ImageInfo info;
    private final DataHandler next;
    private byte[] buffer;
    private int bytesWritten;
    private Rectangle2 format = new Rectangle2();


    @Override
    public void fillBytes(Rectangle2 area, byte[] buffer, Point2 offsets, Point2 sizes) {
        if (area.getWidth() == format.getWidth() && area.getHeight() == format.getHeight()) {
            next.fillBytes(area.copy(), buffer, offsets.copy(), sizes.copy());
            return;
        }

        if (this.buffer == null) {
            try {
                this.buffer = new byte[format.getHeight() * info.getBytesPerPixel() * format.getWidth()];
            } catch (OutOfMemoryError e) {
                throw new FontLoadException("Not enough memory to process image.", e);
            }
        }

        for (int row = 0; row < area.getHeight(); row += 1) {
            // Row r of the area goes to image row top + r, shifted by the bytes that the left
            // pixels take up.
            System.arraycopy(buffer, row * info.getRowByteCount(format.getWidth()), this.buffer,
                    (area.getTop() + row) * info.getRowByteCount(format.getWidth()) + info.getRowByteCount(area.getLeft()),
                    info.getRowByteCount(format.getWidth()));
        }

        // A 4x2 image at 3 bytes per pixel needs 24 bytes; two 12-byte strips reach 24 and trigger
        // the forward, and only an exact match triggers it.
        bytesWritten += buffer.length;
        if (bytesWritten == this.buffer.length) {

            next.fillBytes(format.copy(), this.buffer, new Point2(), new Point2(TypeHelper.toInt(info.getDataOffset(), 10), TypeHelper.toInt(info.getOffset(), 10)));
        }
    }

}
