/*
 * Picks the sample converter for a bit depth, returning null for depths other than 1, 2, 4 and 16,
 * such as 8, so the caller uses the bytes unchanged.
 */
package com.belvovio.editor.internal.c.a.pd.internal.png2;

class PixelReaderFactory
{
    public static SampleConverter create(int sampleDepth,
                                         int width,
                                         int height,
                                         boolean raw)
    {
        SampleConverter rv = null;
        switch (sampleDepth)
        {
            case 1:
                rv = new OneBitRowUnpacker(width, height, raw);
                break;
            case 2:
                rv = new TwoBitSampleConverter(width, height, raw);
                break;
            case 4:
                rv = new FourBitUnpacker(width, height, raw);
                break;
            case 16:
                // The 16-bit converter takes no raw flag, so the raw setting has no effect at this
                // depth.
                rv = new SixteenToEightConverter(width, height);
                break;
            default:
                break;
        }

        return rv;
    }
}
