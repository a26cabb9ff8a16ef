/*
 * Maps a TiffOptions2 to an int code from 0 to 4 by testing photometric, compression and bits per
 * sample against four fixed combinations in turn. It returns the first code that matches, or 0
 * when none does or getOrientation() is nonzero. Codes 1 to 3 are exactly the photometric 0/1 and
 * 3 combinations that BaselinePhotometricValidator accepts. Code 4 takes that validator's RGB rule
 * and also requires the sample count and no color map.
 */
package com.belvovio.editor.internal.c.a.e.internal.tiffformat;

import com.belvovio.editor.internal.tiff6.TiffOptions2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

public class PixelFormatClassifier
{
    public static int detectFormat(TiffOptions2 options)
    {
        if ( options == null )
        {
            throw new ArgumentNullException("options");
        }
        if ( ( options.getOrientation() == 0 ) )
        {
            int photometric = options.getPhotometricInterpretation();
            int compression = options.getCompression();
            int[] bitsPerSample = options.getBitsPerSample();
            // Depths are masked with 0xffff and read as unsigned 16-bit, and the length test
            // short-circuits before bitsPerSample[0] is read. Example: photometric 1, compression
            // 2, bits {1} gives 1, while bits {8} with compression 2 matches no test and gives 0.
            if ( ( ( photometric == 0 ) || ( photometric == 1 ) ) && ( ( compression == 1 ) || ( compression == 32773 ) || ( compression == 2 ) ) && ( bitsPerSample.length == 1 ) && ( ( bitsPerSample[0] & 0xffff ) == 1 ) )
            {
                return 1;
            }
            if ( ( ( photometric == 0 ) || ( photometric == 1 ) ) && ( ( compression == 1 ) || ( compression == 32773 ) ) && ( bitsPerSample.length == 1 ) && ( ( ( bitsPerSample[0] & 0xffff ) == 4 ) || ( ( bitsPerSample[0] & 0xffff ) == 8 ) ) )
            {
                return 2;
            }
            if ( ( ( photometric == 3 ) ) && ( ( compression == 1 ) || ( compression == 32773 ) ) && ( bitsPerSample.length == 1 ) && ( ( ( bitsPerSample[0] & 0xffff ) == 4 ) || ( ( bitsPerSample[0] & 0xffff ) == 8 ) ) )
            {
                return 3;
            }
            // colorFormat is the minimum sample count, and only the first three depths must be 8,
            // so {8,8,8,8} still gives 4 when getSamplesPerPixel() is at least 3 and getColorMap()
            // is null.
            int colorFormat = 3;
            if ( ( ( photometric == 2 ) ) && ( ( compression == 1 ) || ( compression == 32773 ) ) && ( bitsPerSample.length >= colorFormat ) && ( ( bitsPerSample[0] & 0xffff ) == 8 ) && ( ( bitsPerSample[1] & 0xffff ) == 8 ) && ( ( bitsPerSample[2] & 0xffff ) == 8 ) )
            {
                if ( ( ( options.getSamplesPerPixel() & 0xffff ) >= colorFormat ) && ( options.getColorMap() == null ) )
                {
                    return 4;
                }
            }
        }
        return 0;
    }
}
