/*
 * Moves one 16-bit little-endian sample per pixel from the locked stream into the raster. The
 * overridden readSample is used both by the direct callback and by the generic path in the base
 * class, so either path consumes two bytes per pixel.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixel;

import com.belvovio.editor.internal.c.a.i.internal.bitmaplock.DecoderOptions;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.BitmapData2;
import com.belvovio.editor.internal.packing.PackedStream;
import com.belvovio.editor.internal.packing.PixelRegion;
import com.belvovio.editor.internal.packing.RasterCursor;

/**
 * Base for converters that write a single 16-bit sample for each pixel.
 */
abstract class AbstractSingleSampleConverter extends AbstractDirectConverter {
    protected AbstractSingleSampleConverter(Bitmap2 bitmap, DecoderOptions decoderOptions, BitmapData2 imageData) {
        super(bitmap, decoderOptions, imageData);
    }

    @Override
    protected PixelRegion.PixelCallback createWriter() {
        return new PixelRegion.PixelCallback() {
            @Override
            public void accept(RasterCursor writer, PackedStream reader) {
                int sample = readSample(reader);
                writer.writeElement(sample);
            }
        };
    }

    @Override
    protected int readSample(PackedStream reader) {
        // The first byte read is the low byte and the second the high byte: bytes 0x34 then 0x12
        // give 0x1234, and masking keeps the result in 0 to 65535.
        byte b = (byte) (reader.readByte() & 0xff);
        int g = reader.readByte();
        int sample = ((g & 0xff) << 8) | (b & 0xff);

        return sample;
    }
}
