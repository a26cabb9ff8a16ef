package com.belvovio.editor.internal.c.a.i.internal.tiffhelpers;

import com.belvovio.editor.internal.c.a.i.imageoptions.TiffOptions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

/**
 * Determines which baseline image kind matches the photometric, compression and sample
 * settings of a <see cref="TiffOptions"/> instance.
 */
public final class TiffImageKindResolver {
    private TiffImageKindResolver() {
    }

    /**
     * Detects the baseline image kind for supplied <paramref name="options"/>.
     *
     * @param options <see cref="TiffOptions"/> instance to inspect.
     * @return 1 bilevel, 2 grayscale, 3 palette color, 4 RGB full color, or 0 when none matches.
     */
    public static int detectImageKind(TiffOptions options) {
        if (options == null) {
            throw new ArgumentNullException("options");
        }

        // Only file standard 0 is classified.
        if (options.getFileStandard() != 0) {
            // Any other file standard yields 0 without looking at the other settings.
            return 0;
        }

        int photometric = options.getPhotometric();
        int compression = options.getCompression();
        // Sample sizes are compared as unsigned 16-bit values, hence the 0xFFFF masks.
        int[] bitsPerSample = options.getBitsPerSample();

        // Bilevel: a single 1-bit channel.
        if ((photometric == 0 || photometric == 1) &&
                (compression == 1 || compression == 32773 || compression == 2) &&
                bitsPerSample.length == 1 &&
                (bitsPerSample[0] & 0xFFFF) == 1) {
            // Compression 2 is accepted only for bilevel; the other kinds allow only 1 and 32773.
            return 1;
        }

        // Grayscale: a single 4- or 8-bit channel.
        if ((photometric == 0 || photometric == 1) &&
                (compression == 1 || compression == 32773) &&
                bitsPerSample.length == 1 &&
                ((bitsPerSample[0] & 0xFFFF) == 4 || (bitsPerSample[0] & 0xFFFF) == 8)) {
            // A 1-bit channel has already returned 1 above, so only 4 or 8 bits reach this check.
            return 2;
        }

        // Palette: color-map photometric with a single indexed 4- or 8-bit channel.
        if (photometric == 3 &&
                (compression == 1 || compression == 32773) &&
                bitsPerSample.length == 1 &&
                ((bitsPerSample[0] & 0xFFFF) == 4 || (bitsPerSample[0] & 0xFFFF) == 8)) {
            return 3;
        }

        // Rgb: RGB photometric, three 8-bit channels, at least 3 samples per pixel, and no color map.
        if (photometric == 2 &&
                (compression == 1 || compression == 32773) &&
                bitsPerSample.length >= 3 &&
                (bitsPerSample[0] & 0xFFFF) == 8 &&
                (bitsPerSample[1] & 0xFFFF) == 8 &&
                (bitsPerSample[2] & 0xFFFF) == 8 &&
                (options.getSamplesPerPixel() & 0xFFFF) >= 3 &&
                options.getColorMap() == null) {
            // Extra samples beyond the first three are allowed, but a color map excludes RGB.
            return 4;
        }

        // Any other combination, including an empty bitsPerSample array, yields 0.
        return 0;
    }
}
