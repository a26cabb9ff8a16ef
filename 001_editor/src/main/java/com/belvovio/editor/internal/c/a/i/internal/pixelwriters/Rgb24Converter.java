/*
 * Turns three-byte pixels into opaque packed ints and passes them, with copies of the offset and
 * block points, to an input handler. The overload that takes conversion options throws.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelwriters;

import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.i.internal.pixeldata.ColorData;
import com.belvovio.editor.internal.c.a.i.internal.pixeldata.InputHandler;
import com.belvovio.editor.internal.c.a.i.internal.resample.ConversionOptions;
import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.Point2;

class Rgb24Converter implements ColorData {
    private final InputHandler sink;

    public Rgb24Converter(InputHandler sink) {
        this.sink = sink;
    }

    @Override
    public void convert(IntRectangle rectangle, byte[] data, Point2 offset, Point2 block) {
        // Empty input passes and gives an empty array; 4 bytes would fail.
        if (data.length % 3 != 0)
            throw new ArgumentException("Data must contain 3 bytes for each pixel.");

        // Input bytes come in B, G, R order; the result is fully opaque.
        int[] argb = new int[(data.length / 3)];
        int i = 0;
        for (int j = 0; j < data.length; j += 3) {
            // 0xFF << 24 sets the alpha byte; bytes 0x30, 0x20, 0x10 become 0xFF102030, with the
            // third byte moved to the high colour position.
            argb[i++] = (0xFF << 24)
                    | ((data[j + 2] & 0xFF) << 16)
                    | ((data[j + 1] & 0xFF) << 8)
                    | (data[j] & 0xFF);
        }

        sink.write(rectangle.getLayerIndex(), argb, offset.copy(), block.copy());
    }

    @Override
    public void convert(IntRectangle rectangle, byte[] data, Point2 offset, Point2 block, ConversionOptions options) {
        throw new NotImplementedException();
    }
}
