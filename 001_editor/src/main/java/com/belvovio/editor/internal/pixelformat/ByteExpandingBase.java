/*
 * Base for the converters that widen each 8-bit channel to two output bytes through toTwoBytes.
 */
package com.belvovio.editor.internal.pixelformat;

import com.belvovio.editor.internal.c.a.i.internal.bitmaplock.DecoderOptions;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.Imaging.JavaImageHelper;

public abstract class ByteExpandingBase extends RasterConverterBase {

    protected ByteExpandingBase(Bitmap2 bmp, DecoderOptions option) {
        super(bmp, option);
    }

    /**
     * Returns the helper's widened value as a little-endian pair; when it fits in 8 bits the high
     * byte is zero, and bits above 16 are dropped.
     */
    protected byte[] toTwoBytes(byte value) {
        byte[] bytes = new byte[2];
        int v = JavaImageHelper.as64BitColorComponent(value);
        if (v > 0xff) {
            bytes[0] = (byte) (v & 0xff);
            bytes[1] = (byte) (v >> 8 & 0xff);
        } else {
            bytes[0] = (byte) (v & 0xff);
            bytes[1] = 0;
        }
        return bytes;
    }
}
