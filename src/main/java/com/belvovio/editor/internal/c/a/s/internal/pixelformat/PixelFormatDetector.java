/*
 * Maps TIFF options to a pixel format code: 1 for monochrome, 2 for greyscale, 3 for indexed, 4
 * for RGB and 0 when unsupported. The checks run in the order written and the first match wins.
 */
package com.belvovio.editor.internal.c.a.s.internal.pixelformat;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.tiff6.TiffOptions2;

public class PixelFormatDetector {

    public static int detectPixelFormat(TiffOptions2 options) {
        if (options == null) {
            throw new ArgumentNullException("options");
        }

        if (options.getOrientation() != 0) {
            // only orientation 0 is supported.
            return 0;
        }

        int photometricInterpretation = options.getPhotometricInterpretation();
        int compression = options.getCompression();
        // Sample sizes are masked with 0xFFFF so each reads as an unsigned 16-bit value; a null
        // array throws only once a photometric and compression check has passed.
        int[] bitsPerSample = options.getBitsPerSample();

        // detect monochrome.
        if ((photometricInterpretation == 0 || photometricInterpretation == 1) && (compression == 1 || compression == 32773 || compression == 2)) {
            if (bitsPerSample.length == 1 && (bitsPerSample[0] & 0xFFFF) == 1) {
                return 1;
            }
        }

        // detect greyscale.
        if ((photometricInterpretation == 0 || photometricInterpretation == 1) && (compression == 1 || compression == 32773)) {
            // Compression 2 qualifies only for the 1-bit case: photometric 1 with compression 2
            // and 8 bits fails both checks and ends as 0.
            if (bitsPerSample.length == 1 && ((bitsPerSample[0] & 0xFFFF) == 4 || (bitsPerSample[0] & 0xFFFF) == 8)) {
                return 2;
            }
        }

        // detect indexed.
        if (photometricInterpretation == 3 && (compression == 1 || compression == 32773)) {
            if (bitsPerSample.length == 1 && ((bitsPerSample[0] & 0xFFFF) == 4 || (bitsPerSample[0] & 0xFFFF) == 8)) {
                return 3;
            }
        }

        // detect Rgb.
        if (photometricInterpretation == 2 && (compression == 1 || compression == 32773)) {
            // Only the first three sizes are checked, so a fourth entry of 16 still passes;
            // samples per pixel must be at least 3 and no color map may be set.
            if (bitsPerSample.length >= 3 && (bitsPerSample[0] & 0xFFFF) == 8 &&
                    (bitsPerSample[1] & 0xFFFF) == 8 &&
                    (bitsPerSample[2] & 0xFFFF) == 8 &&
                    (options.getSamplesPerPixel() & 0xFFFF) >= 3 &&
                    (options.getColorMap() == null)) {
                return 4;
            }
        }

        // format is not supported.
        return 0;
    }
}
