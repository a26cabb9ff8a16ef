/*
 * Adapts 3-byte-per-pixel data to a PixelWriter by packing each triple into one opaque ARGB int;
 * the overload that takes ImageLoadOptions throws NotImplementedException.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imagewriter;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.ByteRasterSink;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.PixelWriter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

class Rgb24PixelWriter implements ByteRasterSink {
    private final PixelWriter pixelWriter;

    public Rgb24PixelWriter(PixelWriter pixelWriter) {
        this.pixelWriter = pixelWriter;
    }

    @Override
    public void write(Rectangle2 rectangle, byte[] dataBytes, Point2 palettePosition, Point2 dataPosition) {
        // Rejects any length not divisible by 3; an empty array passes and an empty pixel array is
        // sent on.
        if ((dataBytes.length % 3) != 0) {
            throw new ArgumentException("Data must contain 3 bytes for each pixel.");
        }
        int[] data = new int[dataBytes.length / 3];
        int p = 0;
        for (int i = 0; i < dataBytes.length; i += 3) {
            // The first byte of each triple becomes blue and the third becomes red, with alpha
            // forced to 0xFF, so bytes 0x10, 0x20, 0x30 give 0xFF302010.
            data[p++] = 0xff000000 | ((dataBytes[i + 2] & 0xff) << 16) | ((dataBytes[i + 1] & 0xff) << 8) | ((dataBytes[i] & 0xff));
        }
        // Passes the copy() results of the rectangle and points on, not the caller's own
        // instances.
        pixelWriter.write(rectangle.copy(), data, palettePosition.copy(), dataPosition.copy());
    }

    @Override
    public void write(Rectangle2 rectangle, byte[] dataBytes, Point2 palettePosition, Point2 dataPosition, ImageLoadOptions loadOptions) {
        throw new NotImplementedException();
    }
}
