/*
 * Copies the TIFF encoding settings from a TiffOptions object into fields, once, in the
 * constructor, so later code reads them as plain fields instead of calling the getters again.
 * Every field except sampleFormat is final, so no other field can be reassigned after
 * construction.
 */
package com.belvovio.editor.internal.c.a.i.internal.ifd;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.tiff.TiffRational;
import com.belvovio.editor.internal.c.a.i.imageoptions.TiffOptions;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

public class TiffSettings {
    public final int alphaStorage;
    public final int byteOrder;
    public final int photometric;
    public final String inkNames;
    public final int bitsPerPixel;
    /**
     * Unlike the other fields, sampleFormat is neither final nor public, so only code in this
     * package can read it or replace it after construction.
     */
    int[] sampleFormat;
    public final int samplesPerPixel;
    public final long dataSize;
    public final long imageWidth;
    public final int predictor;
    public final int planarConfiguration;
    public final MemoryStream buffer;
    public final TiffRational[] yCbCrCoefficients;
    public final int[] yCbCrSubsampling;
    public final IColorPalette palette;
    public final int[] bitsPerSample;
    public final int fillOrder;

    /**
     * Calls each getter on imageData once; a null argument makes the first call, getAlphaStorage,
     * throw NullPointerException before any field is set.
     */
    public TiffSettings(TiffOptions imageData)
    {
        this.alphaStorage = imageData.getAlphaStorage();
        this.byteOrder = imageData.getByteOrder();
        this.photometric = imageData.getPhotometric();
        this.inkNames = imageData.getInkNames();
        this.bitsPerPixel = imageData.getBitsPerPixel();
        this.sampleFormat = imageData.getSampleFormat();
        this.samplesPerPixel = imageData.getSamplesPerPixel();
        this.dataSize = imageData.getDataSize();
        this.imageWidth = imageData.getImageWidth();
        this.predictor = imageData.getPredictor();
        this.planarConfiguration = imageData.getPlanarConfiguration();
        this.buffer = imageData.getBuffer();
        this.bitsPerSample = imageData.getBitsPerSample();
        this.yCbCrCoefficients = imageData.getYCbCrCoefficients();
        this.yCbCrSubsampling = imageData.getYCbCrSubsampling();
        this.palette = imageData.getPalette();
        this.fillOrder = imageData.getFillOrder();
    }
}
