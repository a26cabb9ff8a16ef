/*
 * Supplies the per-pixel callback that copies four raster elements into the locked stream as
 * 16-bit little-endian samples. The first and third elements trade places on the way: the stream
 * receives the third, second, first and then fourth element.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixel;

import com.belvovio.editor.internal.c.a.i.internal.bitmaplock.DecoderOptions;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.packing.PackedStream;
import com.belvovio.editor.internal.packing.PixelRegion;
import com.belvovio.editor.internal.packing.RasterCursor;

/**
 * Base for lockers that write four 16-bit samples per pixel, swapping the order
 * of the first and third raster elements.
 */
public abstract class AbstractReorderConverter extends AbstractByteConverter {
    protected AbstractReorderConverter(Bitmap2 bitmap, DecoderOptions decoderOptions) {
        super(bitmap, decoderOptions);
    }

    @Override
    protected PixelRegion.PixelCallback createReader() {
        return new PixelRegion.PixelCallback() {
            @Override
            public void accept(RasterCursor writer, PackedStream reader) {
                // The cursor named writer is read from here and the stream named reader is written
                // to, so the callback moves data from raster to stream.
                int varRED = writer.readElement();
                int varGREEN = writer.readElement();
                int varBLUE = writer.readElement();
                int varALPHA = writer.readElement();

                // Each element is split into its low byte then its high byte; an element of 0x1234
                // becomes 0x34 followed by 0x12, and bits above 16 are dropped.
                reader.writeByte((byte) (((varBLUE) >> 0) & 0xFF));
                reader.writeByte((byte) (((varBLUE) >> 8) & 0xFF));

                reader.writeByte((byte) (((varGREEN) >> 0) & 0xFF));
                reader.writeByte((byte) (((varGREEN) >> 8) & 0xFF));

                reader.writeByte((byte) (((varRED) >> 0) & 0xFF));
                reader.writeByte((byte) (((varRED) >> 8) & 0xFF));

                reader.writeByte((byte) (((varALPHA) >> 0) & 0xFF));
                reader.writeByte((byte) (((varALPHA) >> 8) & 0xFF));
            }
        };
    }
}
