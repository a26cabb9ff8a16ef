package com.belvovio.editor.internal.c.a.i.internal.pixel;

import com.belvovio.editor.internal.c.a.i.internal.bitmaplock.DecoderOptions;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.Imaging.JavaImageHelper;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.BitmapData2;
import com.belvovio.editor.internal.packing.PackedStream;
import com.belvovio.editor.internal.packing.PixelRegion;
import com.belvovio.editor.internal.packing.RasterCursor;

/**
 * Base for converters that write 64bpp pixel data, four 16-bit samples per pixel.
 */
public abstract class AbstractCmykConverter extends AbstractDirectConverter {
    protected AbstractCmykConverter(Bitmap2 bitmap, DecoderOptions decoderOptions,
            BitmapData2 imageData) {
        super(bitmap, decoderOptions, imageData);
    }

    @Override
    protected PixelRegion.PixelCallback createWriter() {
        return new PixelRegion.PixelCallback() {
            @Override
            public void accept(RasterCursor writer, PackedStream reader) {
                // Eight bytes per pixel, read as four little-endian 16-bit samples.
                byte b = (byte) (reader.readByte() & 0xff);
                byte g = (byte) (reader.readByte() & 0xff);
                int varCyan = (((g & 0xff) << 8) | (b & 0xff));

                b = (byte) (reader.readByte() & 0xff);
                g = (byte) (reader.readByte() & 0xff);
                int varMagenta = (((g & 0xff) << 8) | (b & 0xff));

                b = (byte) (reader.readByte() & 0xff);
                g = (byte) (reader.readByte() & 0xff);
                int varYellow = (((g & 0xff) << 8) | (b & 0xff));

                b = (byte) (reader.readByte() & 0xff);
                g = (byte) (reader.readByte() & 0xff);
                int varBlack = (((g & 0xff) << 8) | (b & 0xff));

                // Samples are written third, second, first, fourth, not in read order.
                writer.writeElement(varYellow);
                writer.writeElement(varMagenta);
                writer.writeElement(varCyan);
                writer.writeElement(varBlack);
            }
        };
    }

    /**
     * Combines a low and a high sample byte into an 8-bit channel value.
     */
    protected int computeChannel(int xSample, int multiplier) {
        // The high byte is weighted by 255, not 256: low 0x10 and high 0x20 give 16 + 8160 = 8176,
        // and 8176 >> 5 = 255. From 8192 upward, for example 65280 when both bytes are 0xFF, the
        // value goes through as8BitColorComponent instead. x never exceeds 65280, so it is never negative.
        int x = xSample + (255 * multiplier);
        if ((x >> 5) > 0xff) {
            return JavaImageHelper.as8BitColorComponent(x) & 0xff;
        }
        return (x >> 5) & 0xff;
    }
}
