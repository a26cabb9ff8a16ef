/*
 * Turns a buffer of 3-byte pixels into opaque 32-bit packed pixels and passes the packed array,
 * with the region, offset and frame bounds, to the InputHandler given at construction.
 */
package com.belvovio.editor.internal.c.a.i.internal.jpeg3;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.loaders.ColorData;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.loaders.InputHandler;
import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.Point2;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.resample.RawDataOptions;

/**
 * Converts 3-byte pixel data to ARGB pixels and passes them to an input handler.
 */
class PixelWriter implements ColorData
{
    /**
     * Receives every packed pixel block that writeRgbData produces; it is set once in the
     * constructor.
     */
    private final InputHandler sink;

    public PixelWriter(InputHandler sink)
    {
        this.sink = sink;
    }

    @Override
    public void writeRgbData(IntRectangle rect, byte[] data, Point2 offset, Point2 frameBounds)
    {
        // A trailing partial pixel is rejected here, so the division below is exact.
        if ((data.length % 3) != 0)
            throw new ArgumentException("Data must contain 3 bytes for each pixel.");
        // There is one packed int per triple, e.g. 12 input bytes give 4 pixels.
        int[] pixels = new int[data.length / 3];
        int i = 0;

        // Alpha is forced to 0xFF, the third byte of each triple goes to bits 16–23 and the first
        // byte to the low byte, e.g. bytes 10, 20, 30 give 0xFF1E140A.
        for (int srcIdx = 0; srcIdx < data.length; srcIdx += 3)
            pixels[i++] = ((0xFF << 24) | ((data[srcIdx + 2] & 0xFF) << 16) | ((data[srcIdx + 1] & 0xFF) << 8) | (data[srcIdx] & 0xFF));

        sink.handlePixels(rect.copy(), pixels, offset.copy(), frameBounds.copy());
    }

    @Override
    public void writeRawData(IntRectangle region, byte[] data, Point2 offset, Point2 frame, RawDataOptions color)
    {
        throw new NotImplementedException();
    }
}
