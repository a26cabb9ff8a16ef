/*
 * Reads the TIFF settings the raw-data converters need from a TiffOptions once, in the
 * constructor, and keeps them as fields. createConverter in TiffRawDataReader then picks a
 * converter from these fields alone. Scalar values are fixed at construction, so later changes to
 * the options do not reach an existing snapshot. Array and object fields hold whatever the option
 * getters returned.
 */
package com.belvovio.editor.internal.imaging.tiff.converters;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.tiff.TiffRational;
import com.belvovio.editor.internal.c.a.i.imageoptions.TiffOptions;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

public class TiffOptionsSnapshot
{
	public final int alphaStorage;
	public final int byteOrder;
	public final int photometric;
	public final java.lang.String inkNames;
	public final int bitsPerPixel;
	int[] sampleFormat;
	public final int samplesPerPixel;
	public final long rowsPerStrip;
	public final long imageWidth;
	public final int predictor;
	public final int planarConfiguration;
	public final MemoryStream memoryStream;
	/**
	 * One entry per sample; the converter factories compare entries after masking them with
	 * 0xFFFF, and several of them choose their path from the array's length.
	 */
	public final int[] bitsPerSample;
	public final TiffRational[] yCbCrCoefficients;
	public final int[] yCbCrSubsampling;
	public final IColorPalette palette;
	public final int fillOrder;

	public TiffOptionsSnapshot(TiffOptions options)
	{
		this.alphaStorage = options.getAlphaStorage();
		this.byteOrder = options.getByteOrder();
		this.photometric = options.getPhotometric();
		this.inkNames = options.getInkNames();
		this.bitsPerPixel = options.getBitsPerPixel();
		this.sampleFormat = options.getSampleFormat();
		this.samplesPerPixel = options.getSamplesPerPixel();
		this.rowsPerStrip = options.getRowsPerStripValue();
		this.imageWidth = options.getImageWidth();
		this.predictor = options.getPredictor();
		this.planarConfiguration = options.getPlanarConfiguration();
		this.memoryStream = options.getMemoryStream();
		this.bitsPerSample = options.getBitsPerSample();
		this.yCbCrCoefficients = options.getYCbCrCoefficients();
		this.yCbCrSubsampling = options.getYCbCrSubsampling();
		this.palette = options.getPalette();
		this.fillOrder = options.getFillOrder();
	}
}
