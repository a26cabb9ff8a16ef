/*
 * Adapts a RowConsumer to the RawRowSink interface by packing each 3-byte group into one int pixel
 * and forwarding copies of the area and points.
 */
package com.belvovio.editor.internal.c.a.s.internal.codec;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.s.internal.processing.RawRowSink;
import com.belvovio.editor.internal.c.a.s.internal.processing.RowConsumer;

class RgbRowConverter implements RawRowSink {
    private final RowConsumer target;

    public RgbRowConverter(RowConsumer target) {
        this.target = target;
    }

    @Override
    public final void writeBytes(Rectangle2 area, byte[] data, Point2 pos, Point2 clip) {
        // A 10-byte buffer is rejected, while 9 bytes give exactly three pixels.
        if (data.length % 3 != 0) {
            throw new ArgumentException("Data must contain 3 bytes for each pixel.");
        }

        // Pack each BGR triplet into an opaque ARGB pixel.
        int[] pixelData = new int[data.length / 3];
        int j = 0;
        for (int i = 0; i < data.length; i += 3) {
            // Bytes 0x10, 0x20, 0x30 become 0xFF302010. Masking with 0xFF stops bytes of 0x80 and
            // above from sign-extending into the higher channels.
            pixelData[j++] = 0xFF000000 | (data[i + 2] & 0xFF) << 16 | (data[i + 1] & 0xFF) << 8 | (data[i + 0] & 0xFF);
        }

        target.pushRows(area.copy(), pixelData, pos.copy(), clip.copy());

    }
}
