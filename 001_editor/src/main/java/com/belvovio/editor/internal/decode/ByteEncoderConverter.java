package com.belvovio.editor.internal.decode;

import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.Imaging.JavaImageHelper;
import com.belvovio.editor.internal.thirdparty.graphics.core.internal.locking.LockInfo;
import com.belvovio.editor.internal.c.a.e.internal.rendering.RasterBitmap;

public abstract class ByteEncoderConverter extends CallbackConverter {
    protected ByteEncoderConverter(RasterBitmap image, LockInfo syncData) {
        super(image, syncData);
    }

    /**
     * Returns JavaImageHelper.as64BitColorComponent(value) as two bytes, low byte first. The high byte is zero when the
     * result fits in 8 bits. Example: 0x1FF gives {0xFF, 0x01}.
     */
    protected byte[] encodeByte(byte value) {
        byte[] result = new byte[2];
        int b = JavaImageHelper.as64BitColorComponent(value);
        if (b > 0xFF) {
            result[0] = (byte) (0xFF & b);
            result[1] = (byte) (0xFF & (b >> 8));
        } else {
            result[0] = (byte) (0xFF & b);
            result[1] = 0x00;
        }
        return result;
    }

    @Override
    protected int mapIndex(int c) {
        return c;
    }
}
