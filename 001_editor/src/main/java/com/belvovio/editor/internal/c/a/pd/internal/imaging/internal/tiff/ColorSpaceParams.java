package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.tiff2.Rational2;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.ImageInfo;
import com.belvovio.editor.internal.io.streams.MemoryStream2;

/**
 * Holds the colour and layout values of one image, read from an ImageInfo once, in the
 * constructor, so converters can be chosen from a single set of values.
 */
public class ColorSpaceParams
{
    public final int extraSamples;
    public final int samplesPerPixel;
    public final int photometric;
    public final String description;
    public final int bitsPerSample;
    public final int rowsPerStrip;
    public final long dataOffset;
    public final long dataByteCount;
    public final int predictor;
    public final int planarConfig;
    public final MemoryStream2 stream;
    public final int[] bitsPerSampleArray;
    public final Rational2[] resolutions;
    public final int[] stripByteCounts;
    public final ColorPalette3 palette;
    public final int compression;
    /**
     * The only field that is neither final nor public, so code in this package can replace the
     * offsets after construction.
     */
    int[] stripOffsets;

    public ColorSpaceParams(ImageInfo info)
    {
        extraSamples = info.getExtraSamples();
        samplesPerPixel = info.getSamplesPerPixel();
        photometric = info.getPhotometric();
        description = info.getDescription();
        bitsPerSample = info.getBitsPerSample();
        stripOffsets = info.getStripOffsets();
        rowsPerStrip = info.getRowsPerStrip();
        dataOffset = info.getDataOffset();
        dataByteCount = info.getDataByteCount();
        predictor = info.getPredictor();
        planarConfig = info.getPlanarConfig();
        stream = info.getStream();
        bitsPerSampleArray = info.getBitsPerSampleArray();
        resolutions = info.getResolutions();
        stripByteCounts = info.getStripByteCounts();
        palette = info.getPalette();
        compression = info.getCompression();
    }
}
