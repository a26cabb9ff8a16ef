/*
 * Picks the loader that turns packed or 16-bit samples into one byte per sample, wrapping the next
 * loader in the chain. Depths 1, 2 and 4 get an unpacker and 16 gets a reducer.
 */
package com.belvovio.editor.internal.shaded.graphics.imaging.internal.bitdepth;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;

public final class BitDepthLoaders
{
    // Returns null for bit depths that have no unpacking loader.
    public static IPartialRawDataLoader createLoader(int bpp, boolean grayscale, IPartialRawDataLoader next)
    {
        IPartialRawDataLoader loader = null;
        switch (bpp)
        {
        case 1:
            // The grayscale flag becomes the unpackers' raw flag, so true keeps sample values
            // unscaled, such as 0 or 1 for 1-bit data.
            loader = new Unpack1BitLoader(grayscale, next);
            break;
        case 2:
            loader = new Unpack2BitLoader(grayscale, next);
            break;
        case 4:
            loader = new Unpack4BitLoader(grayscale, next);
            break;
        case 16:
            loader = new Reduce16BitLoader(next);
            break;
        default:
            // Any other depth, such as 8, leaves the result null.
            break;
        }
        return loader;
    }

    private BitDepthLoaders()
    {
    }
}
