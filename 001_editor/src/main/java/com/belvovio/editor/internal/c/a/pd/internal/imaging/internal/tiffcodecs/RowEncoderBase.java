package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiffcodecs;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecbase.TiffEncoderBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PaletteHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IAdvancedBufferProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.ImageInfo;

/**
 * Base of the TIFF encoders that work on packed sample rows: createRowWriter turns ARGB pixels into
 * the frame's sample layout (palette indices of 1, 4, 8 or 16 bits, RGB or RGBA bytes, horizontal
 * differences under predictor 2) and hands the bytes to a sink, reporting the rows of each block.
 */
public abstract class RowEncoderBase extends TiffEncoderBase
{
	protected RowEncoderBase(ImageInfo options, int width, int height)
	{
		super(options, width, height);
	}

	/**
	 * Picks the row writer from the bits per sample, photometric and predictor. Layouts other than
	 * one sample of 1, 4, 8 or 16 bits, three 8-bit samples or four and more 8-bit samples throw
	 * InvalidOperationException. The memory manager is the frame's; the rows are kept in a heap
	 * array as they are handed on as one.
	 */
	public static PixelRowWriter createRowWriter(ImageInfo options, int width, int height, int rowsPerStrip,
			MemoryManager memoryManager)
	{
		PixelRowWriter writer = null;
		int predictor = options.getPredictor();
		int[] bitsPerSample = options.getBitsPerSample();
		if (bitsPerSample == null)
			throw new ArgumentException("TiffImageException: The bits per sample are not specified");
		int photometric = options.getPhotometric();
		if (bitsPerSample.length == 1)
		{
			ColorPalette3 palette = options.getPalette();
			// Photometric 3 (palette colour) needs the options' palette; the others use the
			// standard black-and-white or grey palettes.
			if (photometric == 3 && palette == null)
				throw new ArgumentException("TiffImageException: The palette is not defined for palettized tiff image.");
			if (photometric != 3)
			{
				switch (bitsPerSample[0])
				{
					case 1:
						// Photometric 0 (white is zero) puts white at index 0.
						palette = photometric != 1 ? new ColorPalette2(new int[]{0xffffffff, 0xff000000})
								: new ColorPalette2(new int[]{0xff000000, 0xffffffff});
						break;
					case 4:
						palette = PaletteHelper.create4BitGrayscale(photometric == 0);
						break;
					case 8:
					case 16:
						palette = PaletteHelper.create8BitGrayscale(photometric == 0);
						break;
				}
			}
			if (predictor == 2)
			{
				if ((bitsPerSample[0] & 0xffff) == 8)
					writer = new Palette8DeltaWriter(width, height, palette);
			}
			else
			{
				switch (bitsPerSample[0])
				{
					case 1:
						writer = new PaletteWriter(width, height, rowsPerStrip, 1, palette);
						break;
					case 4:
						writer = new PaletteWriter(width, height, rowsPerStrip, 4, palette);
						break;
					case 8:
						writer = new PaletteWriter(width, height, rowsPerStrip, 8, palette);
						break;
					case 16:
						writer = new Palette16Writer(width, height, rowsPerStrip, palette);
						break;
				}
			}
		}
		else if (bitsPerSample.length == 3)
		{
			if ((bitsPerSample[0] & 0xffff) == 8 && (bitsPerSample[1] & 0xffff) == 8 && (bitsPerSample[2] & 0xffff) == 8)
				writer = new RgbWriter(width, height, predictor == 2 ? 1 : rowsPerStrip, 3, predictor == 2);
		}
		else if (bitsPerSample.length >= 4)
		{
			boolean allEightBits = true;
			for (int bits : bitsPerSample)
			{
				if ((bits & 0xffff) != 8)
				{
					allEightBits = false;
					break;
				}
			}
			if (allEightBits)
				writer = new RgbWriter(width, height, predictor == 2 ? 1 : rowsPerStrip, bitsPerSample.length,
						predictor == 2);
		}
		if (writer != null)
			return writer;
		StringBuilder message = new StringBuilder("TiffImageException: Unsupported bits per sample ");
		for (int i = 0; i < bitsPerSample.length; i++)
		{
			message.append(bitsPerSample[i]);
			if (i < bitsPerSample.length - 1)
				message.append(", ");
		}
		message.append(" count.");
		throw new InvalidOperationException(message.toString());
	}

	/**
	 * Packs pixels into a buffer of up to rowsPerBlock rows; the buffer goes to the sink when a
	 * block is complete or the buffer is full, and the block's rows are then reported with
	 * finishRows. Every row starts on a byte boundary. Pixels past the last row are ignored.
	 */
	public abstract static class PixelRowWriter implements Disposable
	{
		protected final int width;
		private final int bitsPerSample;
		private int rowsLeft;
		private int rowsPerBlock;
		/** Samples still expected in the current block. */
		protected int samplesLeft;
		/** Samples still expected in the current row. */
		protected int samplesLeftInRow;
		protected byte[] buffer;
		protected int bufferOffset;
		/** Next free bit of the current byte; 7 means the byte is empty. */
		protected int bitIndex = 7;

		protected PixelRowWriter(int width, int height, int rowsPerBlock, int bitsPerSample)
		{
			this.width = width;
			this.rowsLeft = height;
			this.bitsPerSample = bitsPerSample;
			// a strip longer than the image (or the unset 2^32 - 1) is the whole image
			this.rowsPerBlock = rowsPerBlock <= 0 || rowsPerBlock > height ? height : rowsPerBlock;
			// rows that do not end on a byte boundary go one at a time
			if ((width * bitsPerSample) % 8 != 0)
				this.rowsPerBlock = 1;
			this.samplesLeft = width * ExtendedMath.min(this.rowsPerBlock, height);
			this.samplesLeftInRow = width;
			this.buffer = new byte[((width * bitsPerSample + 7) / 8) * this.rowsPerBlock];
			if (buffer.length * 8 / bitsPerSample == 0)
				throw new InvalidOperationException("TiffImageException: The buffer allocated is too small. Cannot continue execution.");
		}

		public void processPixels(int[] pixels, IAdvancedBufferProcessor output)
		{
			if (pixels == null)
				return;
			int index = 0;
			int length = available(pixels.length - index);
			while (length > 0)
			{
				// a call never crosses the end of a row, so the writers can reset per-row state
				int count = ExtendedMath.min(length, samplesLeftInRow);
				encodeSamples(pixels, index, count);
				index += count;
				samplesLeft -= count;
				samplesLeftInRow -= count;
				if (samplesLeftInRow == 0)
				{
					samplesLeftInRow = width;
					// the row's partly filled byte belongs to it
					if (bitIndex != 7)
					{
						bufferOffset++;
						bitIndex = 7;
					}
					onRowEnd();
				}
				int room = ((buffer.length - bufferOffset) * 8 - (7 - bitIndex)) / bitsPerSample;
				if (samplesLeft == 0 || room == 0)
				{
					output.processBuffer(buffer, bufferOffset);
					byte partial = buffer[bufferOffset < buffer.length ? bufferOffset : 0];
					if (samplesLeft == 0)
					{
						int rows = ExtendedMath.min(rowsLeft, rowsPerBlock);
						output.finishRows(rows);
						rowsLeft -= rows;
						samplesLeft = width * ExtendedMath.min(rowsLeft, rowsPerBlock);
					}
					else if (bitIndex != 7)
					{
						// keeps the partly filled byte for the next pass
						buffer[0] = partial;
					}
					bufferOffset = 0;
				}
				length = available(pixels.length - index);
			}
		}

		/** Writes count samples from pixels[offset] at bufferOffset/bitIndex. */
		protected abstract void encodeSamples(int[] pixels, int offset, int count);

		/** Called after the last sample of each row. */
		protected void onRowEnd()
		{
		}

		private int available(int count)
		{
			return ExtendedMath.min(ExtendedMath.min(count,
					((buffer.length - bufferOffset) * 8 - (7 - bitIndex)) / bitsPerSample), samplesLeft);
		}

		public void dispose()
		{
			buffer = null;
		}
	}

	/** Palette indices of 1, 4 or 8 bits, packed most significant bits first. */
	private static class PaletteWriter extends PixelRowWriter
	{
		private final ColorPalette3 palette;
		private final int bits;

		PaletteWriter(int width, int height, int rowsPerBlock, int bits, ColorPalette3 palette)
		{
			super(width, height, rowsPerBlock, bits);
			if (palette == null)
				throw new ArgumentNullException("palette");
			this.palette = palette;
			this.bits = bits;
		}

		@Override
		protected void encodeSamples(int[] pixels, int offset, int count)
		{
			int mask = (1 << bits) - 1;
			for (int i = 0; i < count; i++)
			{
				int index = palette.getNearestColorIndex(pixels[offset + i]) & mask;
				int shift = bitIndex + 1 - bits;
				int current = buffer[bufferOffset] & ~(mask << shift);
				buffer[bufferOffset] = (byte) (current | (index << shift));
				bitIndex -= bits;
				if (bitIndex < 0)
				{
					bitIndex = 7;
					bufferOffset++;
				}
			}
		}
	}

	/** 16-bit palette indices (grey levels or colour map entries), big-endian. */
	private static class Palette16Writer extends PixelRowWriter
	{
		private final ColorPalette3 palette;

		Palette16Writer(int width, int height, int rowsPerBlock, ColorPalette3 palette)
		{
			super(width, height, rowsPerBlock, 16);
			if (palette == null)
				throw new ArgumentNullException("palette");
			this.palette = palette;
		}

		@Override
		protected void encodeSamples(int[] pixels, int offset, int count)
		{
			for (int i = 0; i < count; i++)
			{
				int index = palette.getNearestColorIndex(pixels[offset + i]) & 0xffff;
				buffer[bufferOffset++] = (byte) (index >> 8);
				buffer[bufferOffset++] = (byte) index;
			}
		}
	}

	/** 8-bit palette indices stored as differences from the previous index of the row. */
	private static class Palette8DeltaWriter extends PixelRowWriter
	{
		private final ColorPalette3 palette;
		private int previous;

		Palette8DeltaWriter(int width, int height, ColorPalette3 palette)
		{
			super(width, height, 1, 8);
			if (palette == null)
				throw new ArgumentNullException("palette");
			this.palette = palette;
		}

		@Override
		protected void encodeSamples(int[] pixels, int offset, int count)
		{
			for (int i = 0; i < count; i++)
			{
				int index = palette.getNearestColorIndex(pixels[offset + i]) & 0xff;
				buffer[bufferOffset++] = (byte) (index - previous);
				previous = index;
			}
		}

		@Override
		protected void onRowEnd()
		{
			previous = 0;
		}
	}

	/**
	 * Red, green, blue (and alpha as the fourth sample when there are four or more) bytes per
	 * pixel; with differences each channel is stored as its difference from the previous pixel of
	 * the row.
	 */
	private static class RgbWriter extends PixelRowWriter
	{
		private final int samples;
		private final boolean differences;
		private final int[] previous = new int[4];

		RgbWriter(int width, int height, int rowsPerBlock, int samples, boolean differences)
		{
			super(width, height, rowsPerBlock, samples * 8);
			this.samples = samples;
			this.differences = differences;
		}

		@Override
		protected void encodeSamples(int[] pixels, int offset, int count)
		{
			int channels = ExtendedMath.min(samples, 4);
			for (int i = 0; i < count; i++)
			{
				int argb = pixels[offset + i];
				for (int c = 0; c < channels; c++)
				{
					// channel order red, green, blue, alpha
					int value = c == 3 ? argb >>> 24 : (argb >> (16 - 8 * c)) & 0xff;
					buffer[bufferOffset + c] = (byte) (differences ? value - previous[c] : value);
					previous[c] = value;
				}
				bufferOffset += samples;
			}
		}

		@Override
		protected void onRowEnd()
		{
			previous[0] = previous[1] = previous[2] = previous[3] = 0;
		}
	}
}
