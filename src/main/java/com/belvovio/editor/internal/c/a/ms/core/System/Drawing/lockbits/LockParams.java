/*
 * Read-only record of one lock request: rectangle, lock-mode flags and destination pixel format.
 * The package-private constructor means only classes in this package, such as BitmapBitsLocker,
 * create it.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

public class LockParams
{
    private Rectangle lockRect;
    private int lockMode;
    private int dstPixelFormat;

    LockParams(Rectangle lockRect, int lockMode, int dstPixelFormat)
    {
        this.lockRect = lockRect;
        this.lockMode = lockMode;
        this.dstPixelFormat = dstPixelFormat;
    }

    public Rectangle getLockRect()
    {
        return lockRect;
    }

    public int getLockMode()
    {
        return this.lockMode;
    }

    public int getDstPixelFormat()
    {
        return this.dstPixelFormat;
    }
}
