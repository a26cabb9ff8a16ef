/*
 * Lock base for formats that store each color component in two bytes. rgbToPixel passes the ARGB
 * int through unchanged, and to64Bytes widens an 8-bit component.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2;

import com.belvovio.editor.internal.c.a.ms.System.Drawing.Bitmap;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.Imaging.JavaImageHelper;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.LockParams;

public abstract class BaseLock2BytePerColorComponent extends AbstractMultiByteLock {
    protected BaseLock2BytePerColorComponent(Bitmap bm, LockParams params) {
        super(bm, params);
    }

    /**
     * Creates 64bit color component (2 bytes) in Little-endian order from a 8bit component
     */
    protected byte[] to64Bytes(byte colorComponent) {
        final byte[] result = new byte[2];

        // Both branches put the low byte first and the high byte second, since a value of 255 or
        // less has a zero high byte. The result is always two little-endian bytes.
        final int value = JavaImageHelper.as64BitColorComponent(colorComponent);
        if (value > 255) {
            result[0] = (byte) (value & 0xFF);
            result[1] = (byte) ((value >> 8) & 0xFF);
        } else {
            result[0] = (byte) (value & 0xFF);
            result[1] = (byte) 0;
        }
        return result;
    }

    @Override
    protected int rgbToPixel(int rgb) {
        return rgb;
    }
}
