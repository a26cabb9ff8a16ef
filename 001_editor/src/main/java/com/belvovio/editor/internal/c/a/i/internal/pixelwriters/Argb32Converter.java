/*
 * Packs each four-byte A, R, G, B group into one int and passes the array to an input handler with
 * copies of the offset and block points. The overload that takes conversion options is not
 * supported and throws.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelwriters;

import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.i.internal.pixeldata.ColorData;
import com.belvovio.editor.internal.c.a.i.internal.pixeldata.InputHandler;
import com.belvovio.editor.internal.c.a.i.internal.resample.ConversionOptions;
import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.Point2;

class Argb32Converter implements ColorData {
    private final InputHandler sink;

    public Argb32Converter(InputHandler sink) {
        this.sink = sink;
    }

    @Override
    public void convert(IntRectangle rectangle, byte[] data, Point2 offset, Point2 block) {
        // Empty data passes this check and produces an empty array.
        if (data.length % 4 != 0)
            throw new ArgumentException("Data must contain 4 bytes for each pixel.");

        int[] argb = new int[(data.length / 4)];
        int i = 0;
        for (int j = 0; j < data.length; j += 4) {
            // Masking with 0xFF stops negative bytes from sign-extending; bytes 0x80, 0x10, 0x20,
            // 0x30 give 0x80102030.
            argb[i++] = ((data[j] & 0xFF) << 24)
                    | ((data[j + 1] & 0xFF) << 16)
                    | ((data[j + 2] & 0xFF) << 8)
                    | (data[j + 3] & 0xFF);
        }

        sink.write(rectangle.getLayerIndex(), argb, offset.copy(), block.copy());
    }

    @Override
    public void convert(IntRectangle rectangle, byte[] data, Point2 offset, Point2 block, ConversionOptions options) {
        throw new NotImplementedException();
    }
}
