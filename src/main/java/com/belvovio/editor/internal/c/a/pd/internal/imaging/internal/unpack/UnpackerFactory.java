/*
 * Picks the unpacker for a sample depth of 1, 2, 4 or 16 bits, each chained to the given next
 * stage.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.unpack;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RegionProcessor;

public final class UnpackerFactory
{
    public static RegionProcessor create(int bitsPerComponent, boolean invert, RegionProcessor runner)
    {
        RegionProcessor next = null;
        // Any other depth, 8 included, returns null, and the 16-bit unpacker ignores invert.
        switch (bitsPerComponent)
        {
            case 1:
                next = new OneBitUnpacker(invert, runner);
                break;
            case 2:
                next = new TwoBitUnpacker(invert, runner);
                break;
            case 4:
                next = new FourBitUnpacker(invert, runner);
                break;
            case 16:
                next = new SixteenBitUnpacker(runner);
                break;
        }
        return next;
    }

    private UnpackerFactory()
    {
    }
}
