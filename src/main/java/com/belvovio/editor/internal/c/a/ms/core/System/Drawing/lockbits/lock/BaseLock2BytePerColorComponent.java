/*
 * Adds a helper for lockers whose buffer stores each color component in two bytes.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.lock;

import com.belvovio.editor.internal.c.a.ms.System.Drawing.Bitmap;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.Imaging.JavaImageHelper;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.LockParams;

public abstract class BaseLock2BytePerColorComponent extends BitsLocker
{
    protected BaseLock2BytePerColorComponent(Bitmap bitmap, LockParams lockParams)
    {
        super(bitmap, lockParams);
    }

    protected byte[] to64Bytes(byte colorComponentRepresentation)
    {
        byte[] res = new byte[2];
        // The 16-bit value is written little-endian, e.g. 0x1234 becomes {0x34, 0x12}; for values
        // up to 255 both branches leave the high byte 0, and bits above 16 are dropped.
        int value16bits = JavaImageHelper.as64BitColorComponent(colorComponentRepresentation);
        // fill in little-endian order
        if (value16bits > 255)
        {
            res[0] = (byte)(value16bits & 0xFF);
            res[1] = (byte)((value16bits >> 8) & 0xFF);
        }
        else
        {
            res[0] = (byte)(value16bits & 0xFF);
            res[1] = 0;
        }
        return res;
    }
}
