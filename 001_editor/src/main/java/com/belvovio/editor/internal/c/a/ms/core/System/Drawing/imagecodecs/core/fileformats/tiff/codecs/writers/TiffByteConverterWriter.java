package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.codecs.writers;

import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.e.system.BitConverter;
import com.belvovio.editor.internal.c.a.ms.System.Buffer;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.msMath;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.BufferHelper;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ByteConverter;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ColorPalette;
import com.belvovio.editor.internal.c.a.i.ColorPaletteHelper;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.TiffCodecDataWriter;
import com.belvovio.editor.internal.tiff6.TiffOptions2;
import com.belvovio.editor.internal.common.compat.ms.core.System.Drawing.imagecodecs.core.interfaces.IAdvancedBufferProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

import java.awt.Color;

/**
 * The codec data writer helper.
 */
public abstract class TiffByteConverterWriter extends TiffCodecDataWriter
{
	///  The protected constructor.
	///  The options.
	///  The img width.
	///  The img height.
	protected TiffByteConverterWriter(TiffOptions2 options, int imgWidth, int imgHeight)
	{
		super(options, imgWidth, imgHeight);
	}

	//region help methods
	/// Gets the color converter.
	/// The options.
	/// Width of the image.
	/// Height of the image.
	/// The rows per strip.
	/// The color converter
	protected static ColorConverter getColorConverter(
			TiffOptions2 options,
			int imgWidth,
			int imgHeight,
			int rowsPerStrip)
	{
		// Picks the converter from bits per sample, photometric and predictor. Supported: one
		// sample of 1, 4, 8 or 16 bits (only 8 with predictor 2), three 8-bit samples, or four or
		// more 8-bit samples; anything else ends in InvalidOperationException.
		final int predictor = options.getPredictor();

		ColorConverter converter = null;
		final int[] bitsPerSample = options.getBitsPerSample();
		final int bitsPerPixel = options.getBitsPerPixel();

		if (bitsPerSample == null)
		{
			throw new ArgumentException("TiffImageException: The bits per sample are not specified");
		}

		final int photometric = options.getPhotometricInterpretation();
		if (bitsPerSample.length == 1)
		{
			// monochrome or palette-color.
			IColorPalette palette = options.getPalette();
			// photometric 3 is palette-color
			if ((photometric == 3) && (palette == null))
			{
				throw new ArgumentException("TiffImageException: The palette is not defined for palettized tiff image.");
			}
			// Compute the new palette for the given bits per sample values.
			if (photometric != 3)
			{
				// For non-palette images the palette is always rebuilt here from the sample size,
				// ignoring any palette in the options.
				switch (bitsPerSample[0])
				{
					case (short) 1:
						// TIFF photometric 1 is BlackIsZero, so index 0 is black; any other value
						// puts white at index 0.
						if (photometric != 1)
						{
							palette = new ColorPalette(new int[] { Color.WHITE.getRGB(), Color.BLACK.getRGB() });
						}
						else
						{
							palette = new ColorPalette(new int[] { Color.BLACK.getRGB(), Color.WHITE.getRGB() });
						}
						break;
					case (short) 4:
						palette = ColorPaletteHelper.create4BitGrayscale((photometric == 0));
						break;
					case (short) 8:
					case (short) 16:
						palette = ColorPaletteHelper.create8BitGrayscale((photometric == 0));
						break;
				}
			}

			// predictor 2 is the horizontal predictor
			if (predictor == 2)
			{
				// Predictor 2 is handled only for 8-bit samples; 1, 4 or 16 bits with this
				// predictor fall through to the unsupported error. The mask reads the size as an
				// unsigned 16-bit value.
				if ((bitsPerSample[0] & 0xffff) == 8)
				{
					converter = new Bitmap8BitPredictorConverter(imgWidth, imgHeight, palette);
				}
			}
			else
			{
				switch (bitsPerSample[0])
				{
					case 1:
					{
						converter = new Bitmap1BitConverter(imgWidth, imgHeight, rowsPerStrip, palette);
						break;
					}
					case 4:
					{
						converter = new Bitmap4BitConverter(imgWidth, imgHeight, rowsPerStrip, palette);
						break;
					}
					case 8:
					{
						converter = new Bitmap8BitConverter(imgWidth, imgHeight, rowsPerStrip, palette);
						break;
					}
					case 16:
					{
						// 16-bit palette and 16-bit grayscale use different converters; the
						// grayscale one writes its index big-endian.
						if (photometric == 3)
						{
							converter = new Bitmap16BitPaletteConverter(imgWidth, imgHeight, rowsPerStrip, palette);
						}
						else
						{
							converter = new Bitmap16BitGrayscaleConverter(imgWidth, imgHeight, rowsPerStrip, palette);
						}
						break;
					}
				}
			}
		}
		else if (bitsPerSample.length == 3)
		{
			if (((bitsPerSample[0] & 0xffff) == 8) &&
					((bitsPerSample[1] & 0xffff) == 8) &&
					((bitsPerSample[2] & 0xffff) == 8))
			{
				if (predictor == 2)
				{
					converter = new HorizontalPredictorRgb888(imgWidth, imgHeight);
				}
				else
				{
					converter = new Rgb888Converter(imgWidth, imgHeight, rowsPerStrip);
				}
			}
		}
		else if (bitsPerSample.length >= 4)
		{
			boolean is8Bits = true;
			for (int bitPerSample : bitsPerSample)
			{
				if ((bitPerSample & 0xffff) != 8)
				{
					is8Bits = false;
					break;
				}
			}

			if (is8Bits)
			{
				if (predictor == 2)
				{
					// bitsPerPixel, not 8, is passed as the sample size, so the base class sizes
					// its buffer treating a whole pixel as one sample; four 8-bit samples give 32.
					converter = new HorizontalPredictorRgb8888(imgWidth, imgHeight, bitsPerPixel, bitsPerSample.length);
				}
				else
				{
					converter = new Rgb8888Converter(imgWidth, imgHeight, rowsPerStrip, bitsPerSample.length,
							bitsPerPixel);
				}
			}
		}

		if (converter == null)
		{
			// For samples {8, 8} this builds "TiffImageException: Unsupported bits per sample 8, 8
			// count."
			String msg = "TiffImageException: Unsupported bits per sample ";
			for (int i = 0; i < bitsPerSample.length; i++)
			{
				msg = StringExtensions.plusEqOperator(msg, Operators.boxing(Integer.valueOf(bitsPerSample[i])));
				if (i < bitsPerSample.length - 1)
				{
					msg = StringExtensions.plusEqOperator(msg, ", ");
				}
			}
			msg = StringExtensions.plusEqOperator(msg, " count.");
			throw new InvalidOperationException(msg);
		}

		return converter;
	}

	/**
	 * The abstract class to convert colors.
	 */
	protected abstract static class ColorConverter
	{
		// the sample size
		private final int sampleSizeInBits;

		// the internal buffer.
		protected final byte[] buffer;

		// the buffer empty index.
		protected int bufferIndex;

		// the offset of the next bit.
		protected int bitIndex = 7;

		// the width of the conversion
		protected final int width;

		/**
		 * Rows not yet finished; decreases by one strip at a time.
		 */
		private int height;

		/**
		 * Pixels left in the current strip before the buffer is flushed and finishRows is
		 * reported.
		 */
		protected int rowLeft;

		private int rowsPerStrip;

		/**
		 * The constructor.
		 *
		 * @param width         the width.
		 * @param height        the height.
		 * @param rowsPerStrip  the rows per strip.
		 * @param sampleSizeInBits the bits per sample.
		 */
		protected ColorConverter(int width, int height, int rowsPerStrip, int sampleSizeInBits)
		{
            this.sampleSizeInBits = sampleSizeInBits;
			this.width = width;
			this.rowsPerStrip = rowsPerStrip;
			this.height = height;

			// A row ending mid-byte must be padded, so strips drop to one row and each row gets
			// its own trailing byte. Width 10 at 1 bit is 10 bits, padded to 2 bytes.
			if ((width * sampleSizeInBits) % 8 != 0)
			{
				// Align each row of pixels to whole byte boundary if a row does not fill whole bytes.
				this.rowsPerStrip = 1;
			}

			// The buffer holds one strip: bytes per row, rounded up, times rows. Width 100 at 24
			// bits with 8 rows per strip gives 300 x 8 = 2400 bytes.
			this.rowLeft = this.rowsPerStrip * this.width;

			// allocate the buffer. Use ceil to allow data to be flushed correctly.
			this.buffer = BufferHelper.allocate(((this.width * sampleSizeInBits + 7) / 8) * this.rowsPerStrip);

			// the buffer must allow the storing of at least one pixel!
			if ((this.buffer.length * 8) / sampleSizeInBits == 0)
			{
				// Reached when the buffer has zero length, e.g. width 0 or rows per strip 0.
				throw new InvalidOperationException("TiffImageException: The buffer allocated is too small. Cannot continue execution.");
			}
		}

		/// Converts the specified RGB input array to the given bitsPerSample sample size and
		/// passes the bytes to the given buffer processor.
        /// The RGB input.
        /// The processor of the buffer.
		public void convert(int[] inputArray, IAdvancedBufferProcessor bufferProcessor)
		{
			// bufferIndex, bitIndex and rowLeft survive between calls, so input may arrive in
			// chunks of any size and a strip may span several calls.
			int total = 0;
			final int maxTotal = inputArray.length;
			final int bufferBytes = buffer.length;

			int count = getCount(maxTotal - total);
			while (count > 0)
			{
				// The subclass writes before rowLeft is decremented; the predictor converters rely
				// on this to spot the last batch of a row via rowLeft - count == 0.
				this.convert(inputArray, total, count);
				total += count;
				this.rowLeft -= count;

				// Free pixel slots: free bytes in bits, minus bits already used in the partial
				// byte, over the sample size. A 4-byte buffer at bufferIndex 1, bitIndex 4, 1-bit
				// samples: (3 * 8 - 3) / 1 = 21.
				int freeSpace = ((bufferBytes - this.bufferIndex) * 8 - (7 - this.bitIndex)) / this.sampleSizeInBits;
				if ((this.rowLeft == 0) || freeSpace == 0)
				{
					// finish the current strip
					if ((this.rowLeft == 0) && this.bitIndex != 7)
					{
						// A strip ending mid-byte includes its padded last byte; unwritten low
						// bits keep whatever that buffer byte already held.
						this.bufferIndex += 1;
					}

					// process bytes.
					bufferProcessor.processBuffer(this.buffer, this.bufferIndex);

					if (this.rowLeft == 0)
					{
						// The last strip may be shorter: height 10 with 4 rows per strip reports
						// 4, 4, then 2 rows.
						int rows = msMath.min(this.height, this.rowsPerStrip);
						bufferProcessor.finishRows(rows);

						this.height -= rows;
						// Once height reaches 0, rowLeft becomes 0 and getCount returns 0, so any
						// further input is ignored.
						this.rowLeft = this.width * msMath.min(this.height, this.rowsPerStrip);
						this.bitIndex = 7;
					}
					else if (this.bufferIndex > 0 && this.bufferIndex < bufferBytes && this.bitIndex < 7)
					{
						// Buffer full mid-strip with a partly filled byte: only complete bytes
						// were passed on, and the partial byte moves to the front so the next
						// pixels keep filling it.
						this.buffer[0] = this.buffer[this.bufferIndex];
					}

					this.bufferIndex = 0;
				}

				count = getCount(maxTotal - total);
			}
		}

		/// Converts the specified RGB input array to the given bitsPerSample sample size and
	    /// writes those to the internal buffer.
        /// The RGB input.
        /// The index of this batch.
        /// The number.
	    protected abstract void convert(int[] inputArray, int total, int count);

		// gets the count of values to store here.
		private int getCount(int maxTotal)
		{
			// Smallest of remaining input, free slots in the buffer and pixels left in the strip;
			// 0 ends the loop in convert.
			return msMath.min(
							msMath.min(maxTotal, (((this.buffer.length - this.bufferIndex) * 8 - (7 - this.bitIndex)) / sampleSizeInBits)),
							this.rowLeft);
		}
	}
	//endregion

	//region classes
	private static class Bitmap1BitConverter extends ColorConverter
	{
		/**
		 * Packs one palette index per bit, most significant bit first, setting or clearing bits in
		 * place so the rest of the byte is kept.
		 */
		private final IColorPalette palette;

		/// Initializes a new instance with the given size, rows per strip
		/// and target palette.
		public Bitmap1BitConverter(int width, int height, int rowsPerStrip, IColorPalette palette)
		{
			super(width, height, rowsPerStrip, 1);

			if (palette == null)
			{
				throw new ArgumentNullException("palette");
			}

			this.palette = palette;
		}

		/// Converts the specified RGB input array to the given bitsPerSample sample size and
		/// writes those to the internal buffer.
        /// The RGB input.
        /// The index of this batch.
        /// The number.
		@Override
		protected void convert(int[] inputArray, int total, int count)
		{
			while (count > 0)
			{
				// Pixels that still fit in the current byte; bitIndex 7 with count 3 writes bits
				// 7, 6, 5 and leaves bitIndex at 4.
				final int rr = msMath.min(bitIndex + 1, count);

				byte b = this.buffer[this.bufferIndex];
				for (int i = 0; i < rr; i++)
				{
					int val = this.palette.getNearestColorIndex(inputArray[total++]);
					// set bits.
					final byte bb = (byte)(1 << bitIndex);
					// Only index 1 sets the bit; every other index clears it.
					if (val == 1)
					{
						b |= bb;
					}
					else
					{
						b &= (byte)~bb;
					}
					bitIndex--;
				}

				// write the element.
				this.buffer[this.bufferIndex] = b;

				count -= rr;
				if (bitIndex < 0)
				{
					bitIndex = 7;
					bufferIndex++;
				}
			}
		}
	}

	private static class Bitmap4BitConverter extends ColorConverter
	{
		private final IColorPalette palette;

		/// Initializes a new instance with the given size, rows per strip
		/// and target palette.
		public Bitmap4BitConverter(int width, int height, int rowsPerStrip, IColorPalette palette)
		{
			super(width, height, rowsPerStrip, 4);

			if (palette == null)
			{
				throw new ArgumentNullException("palette");
			}

			this.palette = palette;
		}

		/// Converts the specified RGB input array to the given bitsPerSample sample size and
		/// writes those to the internal buffer.
        /// The RGB input.
        /// The index of this batch.
        /// The number.
		@Override
		protected void convert(int[] inputArray, int total, int count)
		{
			while (count > 0)
			{
				// Nibbles that still fit: bitIndex 7 gives 2, bitIndex 3 gives 1. bitIndex is only
				// ever 7 or 3 here, so this is at least 1 and the loop advances.
				final int rrTotal = msMath.min((bitIndex + 1) / 4, count);
				byte b = this.buffer[this.bufferIndex];
				for (int i = 0; i < rrTotal; i++)
				{
					final int val = this.palette.getNearestColorIndex(inputArray[total++]);
					// set bits
					final int pos = bitIndex - 3;
					b = (byte)((b & (byte)~(15 << pos)) | (val << pos));
					bitIndex -= 4;
				}

				// write the element.
				this.buffer[this.bufferIndex] = b;

				count -= rrTotal;
				if (bitIndex < 0)
				{
					bitIndex = 7;
					bufferIndex++;
				}
			}
		}
	}

	private static class Bitmap8BitConverter extends ColorConverter
	{
		private final IColorPalette palette;

		/// Initializes a new instance with the given size, rows per strip
		/// and target palette.
		public Bitmap8BitConverter(int width, int height, int rowsPerStrip, IColorPalette palette)
		{
			super(width, height, rowsPerStrip, 8);

			if (palette == null)
			{
				throw new ArgumentNullException("palette");
			}

			this.palette = palette;
		}

		/// Converts the specified RGB input array to the given bitsPerSample sample size and
		/// writes those to the internal buffer.
        /// The RGB input.
        /// The index of this batch.
        /// The number.
		@Override
		protected void convert(int[] inputArray, int total, int count)
		{
			for (int i = 0; i < count; i++)
			{
				// The cast keeps only the low 8 bits of the index.
				final byte b = (byte)this.palette.getNearestColorIndex(inputArray[total++]);
				this.buffer[this.bufferIndex++] = b;
			}
		}
	}

	private static class Bitmap8BitPredictorConverter extends ColorConverter
	{
		private final IColorPalette palette;
		private byte previousByte;

		/// Initializes a new instance with the given size and target palette,
		/// one row per strip.
		public Bitmap8BitPredictorConverter(int width, int height, IColorPalette palette)
		{
			// Always one row per strip, so each row restarts its differences from 0.
			super(width, height, 1, 8);

			if (palette == null)
			{
				throw new ArgumentNullException("palette");
			}

			this.palette = palette;
		}

		/// Converts the specified RGB input array to the given bitsPerSample sample size and
		/// writes those to the internal buffer.
        /// The RGB input.
        /// The index of this batch.
        /// The number.
		@Override
		protected void convert(int[] inputArray, int total, int count)
		{
			for (int i = 0; i < count; i++)
			{
				final byte b = (byte)this.palette.getNearestColorIndex(inputArray[total++]);
				// Stores the difference from the previous index, wrapping modulo 256: indexes 10,
				// 12, 9 become 10, 2, 0xFD.
				this.buffer[this.bufferIndex++] = (byte)(b - previousByte);
				previousByte = b;
			}

			// rowLeft is not yet decremented for this batch, so this holds exactly when the batch
			// finishes the row.
			if (rowLeft - count == 0)
			{
				previousByte = 0;
			}

		}
	}

	private static class Bitmap16BitGrayscaleConverter extends ColorConverter
	{
		private final IColorPalette palette;

		/// Initializes a new instance with the given size, rows per strip
		/// and target palette.
		public Bitmap16BitGrayscaleConverter(int width, int height, int rowsPerStrip, IColorPalette palette)
		{
			super(width, height, rowsPerStrip, 16);

			if (palette == null)
			{
				throw new ArgumentNullException("palette");
			}

			this.palette = palette;
		}

		/// Converts the specified RGB input array to the given bitsPerSample sample size and
		/// writes those to the internal buffer.
        /// The RGB input.
        /// The index of this batch.
        /// The number.
		@Override
		protected void convert(int[] inputArray, int total, int count)
		{
			for (int i = 0; i < count; i++)
			{
				final int value = this.palette.getNearestColorIndex(inputArray[total++]);
				// Two bytes per pixel, most significant first.
				ByteConverter.writeBigEndianBytesUInt16(value & 0xffff, this.buffer, this.bufferIndex);
				this.bufferIndex += 2;
			}
		}
	}

	private static class Bitmap16BitPaletteConverter extends ColorConverter
	{
		private final IColorPalette palette;

		/// Initializes a new instance with the given size, rows per strip
		/// and target palette.
		public Bitmap16BitPaletteConverter(int width, int height, int rowsPerStrip, IColorPalette palette)
		{
			super(width, height, rowsPerStrip, 16);

			if (palette == null)
			{
				throw new ArgumentNullException("palette");
			}

			this.palette = palette;
		}

		/// Converts the specified RGB input array to the given bitsPerSample sample size and
		/// writes those to the internal buffer.
        /// The RGB input.
        /// The index of this batch.
        /// The number.
		@Override
		protected void convert(int[] inputArray, int total, int count)
		{
			for (int i = 0; i < count; i++)
			{
				final int value = this.palette.getNearestColorIndex(inputArray[total++]);
				final byte[] buff = BitConverter.getBytesUInt16(value & 0xffff);
				Buffer.blockCopy(Array.boxing(buff), 0, Array.boxing(this.buffer), this.bufferIndex, 2);
				this.bufferIndex += 2;
			}
		}
	}

	private static class Rgb888Converter extends ColorConverter
	{
		///  The constructor.
		///  The width.
		///  The height.
		///  The rows per strip.
		public Rgb888Converter(int width, int height, int rowsPerStrip)
		{
			super(width, height, rowsPerStrip, 24);
		}

		/// Converts the specified RGB input array to the given bitsPerSample sample size and
		/// writes those to the internal buffer.
        /// The RGB input.
        /// The index of this batch.
        /// The number.
		@Override
		protected void convert(int[] inputArray, int total, int count)
		{
			for (int i = 0; i < count; i++)
			{
				final int intColor = inputArray[total++];
				// Alpha is dropped; output order is R, G, B.
				final byte r = (byte)((intColor >> 16) & 0xFF);
				final byte g = (byte)((intColor >> 8) & 0xFF);
				final byte b = (byte)(intColor & 0xFF);

				this.buffer[this.bufferIndex++] = r;
				this.buffer[this.bufferIndex++] = g;
				this.buffer[this.bufferIndex++] = b;
			}
		}
	}

	private static class Rgb8888Converter extends ColorConverter
	{
		private final int samplesPerPixel;

		public Rgb8888Converter(int width, int height, int rowsPerStrip, int samplesPerPixel, int sampleSizeInBits)
		{
			super(width, height, rowsPerStrip, sampleSizeInBits);
			this.samplesPerPixel = samplesPerPixel;
		}

		/// Converts the specified RGB input array to the given bitsPerSample sample size and
		/// writes those to the internal buffer.
        /// The RGB input.
        /// The index of this batch.
        /// The number.
		@Override
		protected void convert(int[] inputArray, int total, int count)
		{
			for (int i = 0; i < count; i++)
			{
				final int intColor = inputArray[total++];

				// The cast keeps the low 8 bits of the shifted value, which are the alpha byte.
				final byte a = (byte)(intColor >> 24);
				final byte r = (byte)((intColor >> 16) & 0xFF);
				final byte g = (byte)((intColor >> 8) & 0xFF);
				final byte b = (byte)(intColor & 0xFF);

				// Four bytes go out in R, G, B, A order, but the index advances by
				// samplesPerPixel; with more than four samples the extra bytes are not written
				// here.
				this.buffer[this.bufferIndex + 0] = r;
				this.buffer[this.bufferIndex + 1] = g;
				this.buffer[this.bufferIndex + 2] = b;
				this.buffer[this.bufferIndex + 3] = a;
				this.bufferIndex += this.samplesPerPixel;
			}
		}
	}

	private static class HorizontalPredictorRgb888 extends HorizontalRgbPredictor
	{
		///  The constructor.
		///  The width.
		///  The height.
		public HorizontalPredictorRgb888(int width, int height)
		{
			super(width, height, 24);
		}

		/// Converts the specified RGB input array to the given bitsPerSample sample size and
		/// writes those to the internal buffer.
        /// The RGB input.
        /// The index of this batch.
        /// The number.
		@Override
		protected void convert(int[] inputArray, int total, int count)
		{
			for (int i = 0; i < count; i++)
			{
				final int intColor = inputArray[total++];
				final byte r = (byte)((intColor >> 16) & 0xFF);
				final byte g = (byte)((intColor >> 8) & 0xFF);
				final byte b = (byte)(intColor & 0xFF);

				// Per-channel differences wrap modulo 256: pixels (10,20,30) then (12,18,30) give
				// 10,20,30 then 2,0xFE,0.
				buffer[this.bufferIndex] = (byte)(r - oldR);
				buffer[this.bufferIndex + 1] = (byte)(g - oldG);
				buffer[this.bufferIndex + 2] = (byte)(b - oldB);

				this.bufferIndex += 3;

				this.oldR = r;
				this.oldG = g;
				this.oldB = b;
			}

			// Runs before the base class decrements rowLeft, which zeroPredictors depends on.
			this.zeroPredictors(count);
		}
	}

	private static class HorizontalPredictorRgb8888 extends HorizontalRgbPredictor
	{
		private final int samplesPerPixel;

		// Computes horizontal predictors for RGBA colors.
		public HorizontalPredictorRgb8888(int width, int height, int sampleSizeInBits, int samplesPerPixel)
		{
			super(width, height, sampleSizeInBits);
			this.samplesPerPixel = samplesPerPixel;
		}

		/// Converts the specified RGB input array to the given bitsPerSample sample size and
		/// writes those to the internal buffer.
        /// The RGB input.
        /// The index of this batch.
        /// The number.
		@Override
		protected void convert(int[] inputArray, int total, int count)
		{
			for (int i = 0; i < count; i++)
			{
				final int intColor = inputArray[total++];

				final byte a = (byte)(intColor >> 24);
				final byte r = (byte)((intColor >> 16) & 0xFF);
				final byte g = (byte)((intColor >> 8) & 0xFF);
				final byte b = (byte)(intColor & 0xFF);

				this.buffer[this.bufferIndex + 0] = (byte)(r - oldR);
				this.buffer[this.bufferIndex + 1] = (byte)(g - oldG);
				this.buffer[this.bufferIndex + 2] = (byte)(b - oldB);
				this.buffer[this.bufferIndex + 3] = (byte)(a - oldA);

				this.bufferIndex += this.samplesPerPixel;

				this.oldA = a;
				this.oldR = r;
				this.oldG = g;
				this.oldB = b;
			}

			this.zeroPredictors(count);
		}
	}

	private abstract static class HorizontalRgbPredictor extends ColorConverter
	{
		// old values
		protected byte oldR;
		protected byte oldG;
		protected byte oldB;
		protected byte oldA;

		protected HorizontalRgbPredictor(int width, int height, int sampleSizeInBits)
		{
			// One row per strip, so differences stay within a row and reset at its end.
			super(width, height, 1, sampleSizeInBits);
			this.rowLeft = width;
		}

		protected void zeroPredictors(int count)
		{
			// True when this batch ends the row; the next row's first pixel is then stored
			// unchanged.
			if (rowLeft - count == 0)
			{
				oldA = oldR = oldG = oldB = 0;
			}
		}
	}
	//endregion
}
