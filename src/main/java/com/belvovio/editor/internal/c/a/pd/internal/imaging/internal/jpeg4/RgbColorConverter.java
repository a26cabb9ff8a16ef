package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.ByteRasterSink;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.PixelWriter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

/**
 * Implements conversion from 3-byte pixel data to the ARGB format.
 */
class RgbColorConverter implements ByteRasterSink {
    private final PixelWriter target;

    /**
     * Initializes a new instance of the {@link RgbColorConverter} class.
     *
     * @param target the target
     */
    public RgbColorConverter(PixelWriter target) {
        this.target = target;
    }

    @Override
    public void write(Rectangle2 area, byte[] source, Point2 offset, Point2 suggestedBufferSize) {
        // Pack each 3-byte pixel into an opaque ARGB value and pass it to the target.
        if (source.length % 3 != 0) {
            throw new ArgumentException("Data must contain 3 bytes for each pixel.");
        }

        int[] converted = new int[source.length / 3];
        int index = 0;
        for (int i = 0; i < source.length; i += 3) {
            converted[index++] = 0xff000000 | ((source[i + 2] & 0xff) << 16) | ((source[i + 1] & 0xff) << 8) | (source[i] & 0xff);
        }

        this.target.write(area.copy(), converted, offset.copy(), suggestedBufferSize.copy());
    }

    @Override
    public void write(Rectangle2 area, byte[] source, Point2 offset, Point2 suggestedBufferSize, ImageLoadOptions options) {
        throw new NotImplementedException();
    }
}
