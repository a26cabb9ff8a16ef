/*
 * Checks that strip or tile offsets and byte counts are present and of equal length, then chooses
 * a row converter for reading raw TIFF data. createConverter is the entry point: without raw-data
 * settings it always returns a skipping converter. Otherwise it dispatches on the photometric
 * value to a factory that inspects predictor, bits per pixel, bits per sample and alpha storage in
 * a TiffOptionsSnapshot. Each of these factories may return null for combinations it does not
 * handle, and createConverter turns that null into a TiffImageException. Subclasses supply the
 * reading of raw data and ARGB pixels.
 */
package com.belvovio.editor.internal.imaging.tiff.converters;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.c.a.i.RawDataSettings;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.TiffImageException;
import com.belvovio.editor.internal.shared.lib.imaging.fileformats.tiff.filemanagement.TiffStreamReader;
import com.belvovio.editor.internal.c.a.i.imageoptions.TiffOptions;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.i.internal.delegates2.Functions.Func1;
import com.belvovio.editor.internal.c.a.i.internal.linq.LinqEnumerable;
import com.belvovio.editor.internal.shared.lib.imaging.internal.rowconvert.Gray16InvertedRowConverter;
import com.belvovio.editor.internal.shared.lib.imaging.internal.rowconvert.Gray16RowConverter;
import com.belvovio.editor.internal.shared.lib.imaging.internal.rowconvert.IRowConverter;
import com.belvovio.editor.internal.shared.lib.imaging.internal.rowconvert.InvertedRowConverter;
import com.belvovio.editor.internal.shared.lib.imaging.internal.rowconvert.PackedRowConverter;
import com.belvovio.editor.internal.shared.lib.imaging.internal.rowconvert.Rgb16RowConverter;
import com.belvovio.editor.internal.shared.lib.imaging.internal.rowconvert.Rgb8RowConverter;
import com.belvovio.editor.internal.shared.lib.imaging.internal.rowconvert.ScaledRowConverter;
import com.belvovio.editor.internal.shared.lib.imaging.internal.rowconvert.ScanLine;
import com.belvovio.editor.internal.c.a.i.internal.rowconvert.SkippingRowConverter;
import com.belvovio.editor.internal.c.a.i.internal.ht.StripPixelProcessor;

/**
 * Raw data reader.
 */
public abstract class TiffRawDataReader extends TiffRasterConverter
{
	private final LoadOptions loadOptions;
	/**
	 * Kept for callers through the getter and setter; createConverter uses its own parameter, not
	 * this field.
	 */
	private RawDataSettings rawDataSettings;

	protected TiffRawDataReader(TiffOptions options, int width, int height, LoadOptions loadOptions)
	{
		// The superclass constructor runs first, so the strip offsets and byte counts it exposes
		// are already available to the checks below.
		super(options, width, height);

		// Check if the dataoffsets or byteCounts are not provided.
		if (this.getStripOffsets() == null || this.getStripByteCounts() == null)
		{
			throw new TiffImageException("Cannot read image data. The strip/tile offset counts or strip/tile byte counts were undefined.");
		}

		// Check if count of the datapositions and byteCounts is different.
		if (this.getStripOffsets().length != this.getStripByteCounts().length)
		{
			throw new TiffImageException("Cannot read image data. The strip/tile offset counts and strip/tile byte counts array lengths are not equal.");
		}

		this.loadOptions = loadOptions;
	}

	public final LoadOptions getLoadOptions()
	{
		return loadOptions;
	}

	public final RawDataSettings getRawDataSettings()
	{
		return rawDataSettings;
	}

	public final void setRawDataSettings(RawDataSettings rawDataSettings)
	{
		this.rawDataSettings = rawDataSettings;
	}

	public abstract void readRawData(TiffStreamReader stream, Rectangle rectangle, RawDataSettings settings, IPartialRawDataLoader refModule);

	public abstract void readArgb32Pixels(TiffStreamReader stream, Rectangle rectangle, IPartialArgb32PixelLoader refModule);

	/**
	 * Empty hook taking a strip offset; the default ignores it and subclasses may override it.
	 */
	public void onStripOffset(long offset)
	{
	}

	public final StripPixelProcessor createConverter(RawDataSettings rawDataSettings, TiffOptionsSnapshot options, Rectangle rectangle)
	{
		StripPixelProcessor stripPixelProcessor = null;
		// Without raw-data settings the photometric value is not consulted; a SkippingRowConverter
		// is built from the bit depth and the image size.
		if (rawDataSettings == null)
		{
			stripPixelProcessor = this.createSkippingConverter(options, rectangle);
		}
		else
		{
			// Select the converter by the photometric interpretation.
			switch (options.photometric)
			{
				case 0:
				case 1:
				case 3:
					// Photometric values 0, 1 and 3 share the grayscale path; a null result, for
					// example predictor other than 1 with more than one bits-per-sample entry,
					// falls through to the exception below.
					stripPixelProcessor = this.createGrayscaleConverter(options, rectangle);
					if (stripPixelProcessor != null)
					{
						if (options.photometric == 0)
						{
							// For photometric 0 the processor also gets an inner MinIsWhite
							// converter, whose factory throws unless every sample size equals bits
							// per pixel divided by the sample count.
							stripPixelProcessor.setInnerConverter(this.createMinIsWhiteConverter(options, rectangle));
						}
						// Samples per pixel comes from the frame's own options rather than from
						// the snapshot, masked to an unsigned 16-bit value.
						stripPixelProcessor.setSamplesPerPixel(this.getFrame().getFrameOptions().getSamplesPerPixel() & 0xFFFF);
					}
					break;

				case 2:
					stripPixelProcessor = this.createRgbConverter(options, rectangle);
					break;

				case 5:
					// Photometric 5 is handled only when no ink names are set; with ink names the
					// processor stays null and the exception below is thrown.
					if (options.inkNames == null)
					{
						stripPixelProcessor = this.createAlphaConverter(options, rectangle);
						if (stripPixelProcessor != null)
						{
							stripPixelProcessor.setInnerConverter(this.createMinIsWhiteConverter(options, rectangle));
						}
					}
					break;

				case 6:
					stripPixelProcessor = this.createYCbCrConverter(options, rectangle);
					break;

				case 8:
					stripPixelProcessor = this.createCieLabConverter(options, rectangle);
					break;

				default:
					break;
			}
		}

		if (stripPixelProcessor == null)
		{
			throw new TiffImageException("The specified Tiff file format options are not supported. Cannot create raw data converter.");
		}

		// A processor that reports zero samples per pixel is set to one; any other count is kept
		// as it is.
		stripPixelProcessor.setSamplesPerPixel((stripPixelProcessor.getSamplesPerPixel() == 0) ? 1 : stripPixelProcessor.getSamplesPerPixel());
		return stripPixelProcessor;
	}

	private StripPixelProcessor createSkippingConverter(TiffOptionsSnapshot options, Rectangle rectangle)
	{
		int bitsPerPixel = options.bitsPerPixel;
		// Every factory takes the dimensions from the X and Y resolution when the converter has
		// one, and otherwise from the pixel width and height.
		int width = this.hasResolution() ? this.getXResolution() : this.getWidth();
		int height = this.hasResolution() ? this.getYResolution() : this.getHeight();
		return new SkippingRowConverter(bitsPerPixel, width, height, rectangle);
	}

	private StripPixelProcessor createGrayscaleConverter(TiffOptionsSnapshot options, Rectangle rectangle)
	{
		int bitsPerPixel = options.bitsPerPixel;
		int width = this.hasResolution() ? this.getXResolution() : this.getWidth();
		int height = this.hasResolution() ? this.getYResolution() : this.getHeight();

		// With predictor 1 the grayscale path returns the skipping converter without looking at
		// the bit depth.
		if (options.predictor == 1)
		{
			return createSkippingConverter(options, rectangle);
		}
		else
		{
			StripPixelProcessor stripPixelProcessor = null;

			// Only a single bits-per-sample entry is handled here; any other count leaves the
			// result null.
			if (options.bitsPerSample.length == 1)
			{
				switch (bitsPerPixel)
				{
					case 8:
					case 4:
					case 2:
					case 1:
						// Depths of 1, 2, 4 and 8 bits share the packed converter, 16 bits goes to
						// a converter that receives the byte order, and any other depth, such as
						// 12, falls back to skipping.
						stripPixelProcessor = new PackedRowConverter(bitsPerPixel, width, height, rectangle);
						break;

					case 16:
						stripPixelProcessor = new Gray16RowConverter(bitsPerPixel, width, height, rectangle, options.byteOrder);
						break;

					default:
						stripPixelProcessor = this.createSkippingConverter(options, rectangle);
						break;
				}
			}

			return stripPixelProcessor;
		}
	}

	private StripPixelProcessor createMinIsWhiteConverter(TiffOptionsSnapshot options, Rectangle rectangle)
	{
		int width = this.hasResolution() ? this.getXResolution() : this.getWidth();
		int height = this.hasResolution() ? this.getYResolution() : this.getHeight();

		// Detect bits per sample.

		final int[] bitsPerSample = options.bitsPerSample;
		final int[] bitsPerPixel = {options.bitsPerPixel};

		// Every bits-per-sample entry, masked to 16 bits, must equal bits per pixel divided by the
		// entry count in integer division: 24 bits with {8, 8, 8} passes since 24 / 3 = 8, while
		// 24 bits with {8, 16} fails since 24 / 2 = 12.
		boolean ok = (bitsPerSample.length >= 1)
				&& new LinqEnumerable<>(Integer.class, ArrayHelper2.asIterable(ArrayHelper2.toObjectArray(bitsPerSample))).all(new Func1<Integer, Boolean>()
				{
					@Override
					public Boolean invoke(Integer bps)
					{
						return ((bps & 0xFFFF) == bitsPerPixel[0] / bitsPerSample.length);
					}
				});

		// Use first bit per sample.

		if (ok)
		{
			IRowConverter rowConverter;
			// The converter is picked from the first entry, which the check above ties to all
			// others: 16 gives an inverted 16-bit converter, 8 gives a ScanLine, and any other
			// size a general InvertedRowConverter.
			switch (bitsPerSample[0])
			{
				// Specific bits per sample.

				case 16:
					rowConverter = new Gray16InvertedRowConverter(bitsPerPixel[0], width, height, rectangle, options.byteOrder);
					break;
				case 8:
					rowConverter = new ScanLine(bitsPerPixel[0], width, height, rectangle);
					break;

				// Any other bits per sample.

				default:
					rowConverter = new InvertedRowConverter(bitsPerSample, width, height, rectangle);
					break;
			}

			return rowConverter;
		}
		else
		{
			throw new TiffImageException("The specified Tiff file format options are not supported. Cannot create MinIsWhite raw data converter.");
		}
	}

	private StripPixelProcessor createRgbConverter(TiffOptionsSnapshot options, Rectangle rectangle)
	{
		if (options.predictor == 1)
		{
			return createSkippingConverter(options, rectangle);
		}
		else
		{
			IRowConverter rowConverter = null;
			int[] bitsPerSample = options.bitsPerSample;
			int bitsPerPixel = options.bitsPerPixel;
			int width = this.hasResolution() ? this.getXResolution() : this.getWidth();
			int height = this.hasResolution() ? this.getYResolution() : this.getHeight();

			// Four or more sample sizes are tested before three, and only the first four or three
			// entries are inspected; fewer than three entries leave the result null.
			if (bitsPerSample.length >= 4)
			{
				// 32-bit, 8 bits per sample

				if ((bitsPerPixel >= 32)
						&& (bitsPerPixel % 8 == 0)
						&& ((bitsPerSample[0] & 0xFFFF) == 8)
						&& ((bitsPerSample[1] & 0xFFFF) == 8)
						&& ((bitsPerSample[2] & 0xFFFF) == 8)
						&& ((bitsPerSample[3] & 0xFFFF) == 8))
				{
					// For example, {8, 8, 8, 8} at 32 bits per pixel lands here, and so does 40
					// bits with the same first four entries, since only a multiple of 8 of at
					// least 32 is required.
					rowConverter = new Rgb8RowConverter(bitsPerPixel, width, height, rectangle);
				}

				// 64-bit, 16 bits per sample

				else if ((bitsPerPixel == 64)
						&& ((bitsPerSample[0] & 0xFFFF) == 16)
						&& ((bitsPerSample[1] & 0xFFFF) == 16)
						&& ((bitsPerSample[2] & 0xFFFF) == 16)
						&& ((bitsPerSample[3] & 0xFFFF) == 16))
				{
					rowConverter = new Rgb16RowConverter(bitsPerPixel, width, height, rectangle, options.byteOrder);
				}

				// Custom byte size per sample

				else
				{
					// Sizes that fit neither pattern, such as {10, 10, 10, 10}, go to
					// ScaledRowConverter with per-sample factors from computeScaleFactors.
					rowConverter = new ScaledRowConverter(bitsPerSample, TiffRasterConverter.computeScaleFactors(bitsPerSample), width, height, rectangle);
				}
			}

			else if (bitsPerSample.length >= 3)
			{
				// 24-bit, 8 bits per sample

				if ((bitsPerPixel >= 24)
						&& (bitsPerPixel % 8 == 0)
						&& ((bitsPerSample[0] & 0xFFFF) == 8)
						&& ((bitsPerSample[1] & 0xFFFF) == 8)
						&& ((bitsPerSample[2] & 0xFFFF) == 8))
				{
					rowConverter = new Rgb8RowConverter(bitsPerPixel, width, height, rectangle);
				}

				// 48-bit, 16 bits per sample

				else if ((bitsPerPixel == 48)

						&& ((bitsPerSample[0] & 0xFFFF) == 16)
						&& ((bitsPerSample[1] & 0xFFFF) == 16)
						&& ((bitsPerSample[2] & 0xFFFF) == 16))
				{
					rowConverter = new Rgb16RowConverter(bitsPerPixel, width, height, rectangle, options.byteOrder);
				}

				// Custom byte size per sample

				else
				{
					// With three entries, {5, 6, 5} at 16 bits per pixel fails the 8-bit test and
					// the 48-bit test and lands here.
					rowConverter = new ScaledRowConverter(bitsPerSample, TiffRasterConverter.computeScaleFactors(bitsPerSample), width, height, rectangle);
				}
			}

			return rowConverter;
		}
	}

	private StripPixelProcessor createAlphaConverter(TiffOptionsSnapshot options, Rectangle rectangle)
	{
		if (options.predictor == 1)
		{
			return createSkippingConverter(options, rectangle);
		}
		else
		{
			IRowConverter rowConverter = null;
			int[] bitsPerSample = options.bitsPerSample;
			int bitsPerPixel = options.bitsPerPixel;
			int width = this.hasResolution() ? this.getXResolution() : this.getWidth();
			int height = this.hasResolution() ? this.getYResolution() : this.getHeight();

			// The alpha storage value selects the rules: 1 accepts only the four-entry 8-bit case,
			// 0 adds the scaled fallback, 2 needs at least five 8-bit leading entries with no
			// bits-per-pixel test, and any other value gives null.
			if (options.alphaStorage == 1 && bitsPerSample.length >= 4)
			{
				if ((options.bitsPerPixel >= 32)
						&& (options.bitsPerPixel % 8 == 0)
						&& ((bitsPerSample[0] & 0xFFFF) == 8)
						&& ((bitsPerSample[1] & 0xFFFF) == 8)
						&& ((bitsPerSample[2] & 0xFFFF) == 8)
						&& ((bitsPerSample[3] & 0xFFFF) == 8))
				{
					rowConverter = new Rgb8RowConverter(bitsPerPixel, width, height, rectangle);
				}
			}
			else if (options.alphaStorage == 0 && bitsPerSample.length >= 4)
			{
				if ((options.bitsPerPixel >= 32)
						&& (options.bitsPerPixel % 8 == 0)
						&& ((bitsPerSample[0] & 0xFFFF) == 8)
						&& ((bitsPerSample[1] & 0xFFFF) == 8)
						&& ((bitsPerSample[2] & 0xFFFF) == 8)
						&& ((bitsPerSample[3] & 0xFFFF) == 8))
				{
					rowConverter = new Rgb8RowConverter(bitsPerPixel, width, height, rectangle);
				}

				// Custom byte size per sample

				else
				{
					rowConverter = new ScaledRowConverter(bitsPerSample, TiffRasterConverter.computeScaleFactors(bitsPerSample), width, height, rectangle);
				}
			}
			else if (options.alphaStorage == 2 && bitsPerSample.length > 4)
			{
				if (((bitsPerSample[0] & 0xFFFF) == 8)
						&& ((bitsPerSample[1] & 0xFFFF) == 8)
						&& ((bitsPerSample[2] & 0xFFFF) == 8)
						&& ((bitsPerSample[3] & 0xFFFF) == 8)
						&& ((bitsPerSample[4] & 0xFFFF) == 8))
				{
					rowConverter = new Rgb8RowConverter(bitsPerPixel, width, height, rectangle);
				}
			}

			return rowConverter;
		}
	}

	private StripPixelProcessor createCieLabConverter(TiffOptionsSnapshot options, Rectangle rectangle)
	{
		if (options.predictor == 1)
		{
			return createSkippingConverter(options, rectangle);
		}
		else
		{
			IRowConverter rowConverter = null;
			int[] bitsPerSample = options.bitsPerSample;
			int bitsPerPixel = options.bitsPerPixel;
			int width = this.hasResolution() ? this.getXResolution() : this.getWidth();
			int height = this.hasResolution() ? this.getYResolution() : this.getHeight();

			// Only alpha storage 0 with at least three entries is handled; anything else returns
			// null, which createConverter reports as unsupported.
			if (bitsPerSample.length >= 3 && options.alphaStorage == 0)
			{
				if ((options.bitsPerPixel >= 24)
						&& (options.bitsPerPixel % 8 == 0)
						&& ((bitsPerSample[0] & 0xFFFF) == 8)
						&& ((bitsPerSample[1] & 0xFFFF) == 8)
						&& ((bitsPerSample[2] & 0xFFFF) == 8))
				{
					rowConverter = new Rgb8RowConverter(bitsPerPixel, width, height, rectangle);
				}

				// Custom byte size per sample

				else
				{
					rowConverter = new ScaledRowConverter(bitsPerSample, TiffRasterConverter.computeScaleFactors(bitsPerSample), width, height, rectangle);
				}
			}

			return rowConverter;
		}
	}

	private StripPixelProcessor createYCbCrConverter(TiffOptionsSnapshot options, Rectangle rectangle)
	{
		if (options.predictor == 1)
		{
			return createSkippingConverter(options, rectangle);
		}
		else
		{
			IRowConverter rowConverter = null;
			int[] bitsPerSample = options.bitsPerSample;
			int bitsPerPixel = options.bitsPerPixel;
			int width = this.hasResolution() ? this.getXResolution() : this.getWidth();
			int height = this.hasResolution() ? this.getYResolution() : this.getHeight();

			// Same rules as createCieLabConverter: three 8-bit leading entries at a multiple of 8
			// bits of at least 24 give Rgb8RowConverter, other sizes get scaled, and non-zero
			// alpha storage or fewer than three entries give null.
			if (bitsPerSample.length >= 3 && options.alphaStorage == 0)
			{
				if ((options.bitsPerPixel >= 24)
						&& (options.bitsPerPixel % 8 == 0)
						&& ((bitsPerSample[0] & 0xFFFF) == 8)
						&& ((bitsPerSample[1] & 0xFFFF) == 8)
						&& ((bitsPerSample[2] & 0xFFFF) == 8))
				{
					rowConverter = new Rgb8RowConverter(bitsPerPixel, width, height, rectangle);
				}

				// Custom byte size per sample

				else
				{
					rowConverter = new ScaledRowConverter(bitsPerSample, TiffRasterConverter.computeScaleFactors(bitsPerSample), width, height, rectangle);
				}
			}

			return rowConverter;
		}
	}
}
