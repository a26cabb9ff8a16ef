/*
 * A snapshot of the ImageInfo tags that CadEntity reads to choose a lookup table, pixel buffer or
 * raw converter, taken once in the constructor into final fields. Arrays and the profile stream
 * are stored as returned here, not copied.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.tiff2.Rational2;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.ImageInfo;
import com.belvovio.editor.internal.io.streams.MemoryStream2;

public class ColorSpaceParams
{
    /** ExtraSamples (0 unspecified, 1 associated alpha, 2 unassociated alpha). */
    public final int extraSamples;
    public final int samplesPerPixel;
    /**
     * TIFF PhotometricInterpretation; CadEntity handles 0, 1, 2, 3, 5, 6 and 8.
     */
    public final int photometric;
    /** The ink names (separated images); null when there are none. */
    public final String description;
    /** Bits of all samples of one pixel. */
    public final int bitsPerSample;
    public final long rowsPerStrip;
    public final int width;
    /**
     * 2 means horizontal differencing: the decoders then sum sample differences, and 1 means none.
     */
    public final int predictor;
    public final int planarConfig;
    /** The embedded ICC profile; null when there is none. */
    public final MemoryStream2 colorProfile;
    /**
     * Bits of each sample in order; readers mask each entry with 0xFFFF.
     */
    public final int[] bitsPerSampleArray;
    public final Rational2[] yCbCrCoefficients;
    /** YCbCrSubsampling: horizontal and vertical. */
    public final int[] subsampling;
    public final ColorPalette3 palette;
    public final int compression;

    public ColorSpaceParams(ImageInfo info)
    {
        extraSamples = info.getExtraSample();
        samplesPerPixel = info.getSamplesPerPixel();
        photometric = info.getPhotometric();
        description = info.getInkNames();
        bitsPerSample = info.getBitsPerPixel();
        rowsPerStrip = info.getRowsPerStrip();
        // The image width is narrowed to int here.
        width = (int) info.getImageWidth();
        predictor = info.getPredictor();
        planarConfig = info.getPlanarConfig();
        colorProfile = info.getIccProfileStream();
        bitsPerSampleArray = info.getBitsPerSample();
        yCbCrCoefficients = info.getYCbCrCoefficients();
        subsampling = info.getYCbCrSubsampling();
        palette = info.getPalette();
        compression = info.getCompression();
    }
}
