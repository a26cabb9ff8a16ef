/*
 * Packs ARGB pixels into the sample bytes of a TIFF strip, choosing a packer from the sample
 * layout, the photometric value and the predictor. createEncoder inspects bits per sample and
 * returns one PixelBuffer subclass. Callers then feed pixel arrays to encodeRows, which splits
 * them into batches that fit both the byte buffer and the current chunk of rows. Each concrete
 * subclass's encodeSamples writes a batch at byteIndex/bitIndex, and encodeRows flushes filled
 * bytes to the ImageCursor and commits rows when a chunk ends. The differencing variants keep
 * per-row predictor state, and they reset it themselves when a batch completes a row.
 */
package com.belvovio.editor.internal.imaging.internal.codec;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.i.internal.core.ByteConverter2;
import com.belvovio.editor.internal.common.api.imaging.internal.core.NumberUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.exceptions.enums.InvalidEnumValueException;
import com.belvovio.editor.internal.common.api.imaging.internal.pixels.ColorMap2;
import com.belvovio.editor.internal.common.api.imaging.internal.pixels.ImageCursor;
import com.belvovio.editor.internal.c.a.i.internal.resample.BigEndianWriter;
import com.belvovio.editor.internal.c.a.i.internal.resample.MemoryAllocator;
import com.belvovio.editor.internal.c.a.i.internal.resample.Palette;
import com.belvovio.editor.internal.common.api.imaging.internal.resample.PaletteFactory;
import com.belvovio.editor.internal.tiff3.TiffOptions2;
import com.belvovio.editor.internal.imaging.internal.palette.ArrayUtils;
import com.belvovio.editor.internal.common.api.imaging.internal.tiff4.Brush2;

public abstract class TiffPixelEncoder extends Brush2
{
	protected TiffPixelEncoder(TiffOptions2 options, int strips, int available)
	{
		super(options, strips, available);
	}

	/**
	 * Supported layouts are one sample of 1, 4, 8 or 16 bits (only 8 with predictor 2), three
	 * 8-bit samples, or four or more 8-bit samples. The multi-sample checks compare only the low
	 * 16 bits of each depth. Any other layout, including two samples or an empty array, leaves
	 * encoder null and ends in the exception below.
	 */
	protected static TiffPixelEncoder.PixelBuffer createEncoder(TiffOptions2 options, int width, int height, int rowsPerChunk)
	{
		// predictor 2 selects horizontal differencing
		int predictor = options.getPredictor();

		TiffPixelEncoder.PixelBuffer encoder = null;

		int[] bitsPerSample = options.getBitsPerSample();
		int totalBitsPerPixel = options.getBitsPerPixel();

		if (bitsPerSample == null)
		{
			throw new ArgumentException("TiffImageException: The bits per sample are not specified");
		}

		int photometric = options.getPhotometric();

		// Single-channel images are palette-indexed. When photometric is not 3 (palette colour in
		// TIFF), a bilevel or grey palette is built here for depths 1, 4, 8 and 16, so the
		// encoders can map ARGB to an index through getColorIndex.
		if (bitsPerSample.length == 1)
		{
			ColorMap2 palette = options.getPalette();
			if (photometric == 3 && palette == null)
			{
				throw new ArgumentException("TiffImageException: The palette is not defined for palettized tiff image.");
			}

			if (photometric != 3)
			{
				switch (bitsPerSample[0])
				{
					case 1:
					{
						// Photometric 1 puts black at index 0. Any other value, such as 0, puts
						// white at index 0, so a set bit in Palette1Encoder means black.
						if (photometric != 1)
						{
							palette = new Palette(new int[]
							{
								java.awt.Color.WHITE.getRGB(), java.awt.Color.BLACK.getRGB()
							});
						}
						else
						{
							palette = new Palette(new int[]
							{
								java.awt.Color.BLACK.getRGB(), java.awt.Color.WHITE.getRGB()
							});
						}
					}
					break;
					case 4:
					{
						// The flag is true only for photometric 0.
						palette = PaletteFactory.create4Bit(photometric == 0);
					}
					break;
					// 16-bit samples use the same 8-bit palette as 8-bit ones.
					case 8:
					case 16:
					{
						palette = PaletteFactory.create8Bit(photometric == 0);
					}
					break;
				}
			}

			// With predictor 2 only 8-bit indices have a differencing encoder; other depths leave
			// encoder null.
			if (predictor == 2)
			{
				if ((bitsPerSample[0] & 0xffff) == 8)
				{
					encoder = new Palette8DiffEncoder(width, height, palette);
				}
			}
			else
			{
				switch (bitsPerSample[0])
				{
					case 1:
					{
						encoder = new Palette1Encoder(width, height, rowsPerChunk, palette);
					}
					break;
					case 4:
					{
						encoder = new Palette4Encoder(width, height, rowsPerChunk, palette);
					}
					break;
					case 8:
					{
						encoder = new Palette8Encoder(width, height, rowsPerChunk, palette);
					}
					break;
					case 16:
					{
						// Palette-colour 16-bit indices take ByteConverter2's byte layout; other
						// 16-bit data is written big-endian.
						if (photometric == 3)
						{
							encoder = new Palette16WordEncoder(width, height, rowsPerChunk, palette);
						}
						else
						{
							encoder = new Palette16Encoder(width, height, rowsPerChunk, palette);
						}
					}
					break;
				}
			}
		}
		else if (bitsPerSample.length == 3)
		{
			if ((bitsPerSample[0] & 0xFFFF) == 8 && (bitsPerSample[1] & 0xFFFF) == 8 && (bitsPerSample[2] & 0xFFFF) == 8)
			{
				if (predictor == 2)
				{
					encoder = new Rgb24DiffEncoder(width, height);
				}
				else
				{
					encoder = new Rgb24Encoder(width, height, rowsPerChunk);
				}
			}
		}
		else if (bitsPerSample.length >= 4)
		{
			// Every sample, alpha and any further channels included, must be 8 bits wide.
			boolean allEightBits = true;
			for (int i : bitsPerSample)
			{
				if ((i & 0xFFFF) != 8)
				{
					allEightBits = false;
					break;
				}
			}

			if (allEightBits)
			{
				if (predictor == 2)
				{
					encoder = new Rgba32DiffEncoder(width, height, totalBitsPerPixel, bitsPerSample.length);
				}
				else
				{
					// Mind the argument order: the sample count becomes the stride, and the total
					// bits per pixel becomes the bit width that PixelBuffer sizes its buffer with.
					encoder = new Rgba32Encoder(width, height, rowsPerChunk, bitsPerSample.length, totalBitsPerPixel);
				}
			}
		}

		if (encoder == null)
		{
			// Example: bits {16, 16, 16} produce "TiffImageException: Unsupported bits per sample
			// 16, 16, 16 count."
			String message = "TiffImageException: Unsupported bits per sample ";
			for (int i = 0; i < bitsPerSample.length; i++)
			{
				message = StringHelper.appendNumber(message, bitsPerSample[i]);
				if (i < bitsPerSample.length - 1)
				{
					message = StringHelper.append(message, ", ");
				}
			}

			message = StringHelper.append(message, " count.");
			throw new InvalidOperationException(message);
		}

		return encoder;
	}

	/**
	 * Shared chunk state: pixelsLeftInRow counts the pixels still owed to the current chunk of
	 * rowsPerChunk rows, not just one row. byteIndex/bitIndex mark the next free bit, with
	 * bitIndex counting down from 7 (most significant) to 0 within buffer[byteIndex].
	 */
	protected abstract static class PixelBuffer
	{
		protected final int width;
		private final int bitsPerSample;
		private int rowsLeft;
		private int rowsPerChunk;
		protected int pixelsLeftInRow;
		protected final byte[] buffer;
		protected int byteIndex;
		protected int bitIndex = 7;

		protected PixelBuffer(int width, int height, int rowsPerChunk, int bitsPerSample)
		{
			this.bitsPerSample = bitsPerSample;

			this.width = width;
			this.rowsLeft = height;
			this.rowsPerChunk = rowsPerChunk;

			// Example: width 10 at 1 bit gives 10 bits per row, which leaves 2 bits over a byte
			// boundary.
			if (((this.width * this.bitsPerSample) % 8) != 0)
			{
				// The buffers should be aligned at byte boundary - only one row in block is possible in this case
				this.rowsPerChunk = 1;
			}

			this.pixelsLeftInRow = this.width * this.rowsPerChunk;
			// The buffer holds exactly one chunk. Example: width 16 at 4 bits with rowsPerChunk 8
			// gives ((64 + 7) / 8) * 8 = 64 bytes; width 10 at 1 bit gives 2 bytes.
			this.buffer = MemoryAllocator.allocateBytes(((this.width * this.bitsPerSample + 7) / 8) * this.rowsPerChunk);

			// this is to ensure that encodeSamples method will process at least one sample at a time
			if ((buffer.length * 8) / this.bitsPerSample == 0)
			{
				// A width of 0 lands here, because it allocates an empty buffer.
				throw new InvalidEnumValueException("The buffer allocated is too small. Cannot continue execution.");
			}
		}

		/**
		 * Consumes the whole array in batches. Each batch is the smallest of the samples left, the
		 * free buffer space and the pixels left in the chunk, so encodeSamples never writes past
		 * the buffer or across a chunk end. State carries over between calls, so a caller may
		 * split rows at any pixel.
		 */
		public void encodeRows(int[] rowsBuffer, ImageCursor sink)
		{
			int currentPosition = 0;
			int rowBufferLength = rowsBuffer.length;
			int bufferLength = this.buffer.length;

			int availableSamples = this.availableSamples(rowBufferLength - currentPosition);
			while (availableSamples > 0)
			{
				this.encodeSamples(rowsBuffer, currentPosition, availableSamples);

				currentPosition += availableSamples;
				this.pixelsLeftInRow -= availableSamples;
				// Room left after the batch, in pixels: free bytes times 8, minus the bits already
				// used in the current byte (7 - bitIndex), divided by the bit width.
				int available = (((bufferLength - this.byteIndex) * 8) - (7 - this.bitIndex)) / this.bitsPerSample;
				if (this.pixelsLeftInRow == 0 || available == 0)
				{
					if (this.pixelsLeftInRow == 0)
					{
						// A partly filled last byte still belongs to this chunk, so it is included
						// in the flush. For example, a 10-pixel 1-bit row ends at byteIndex 1,
						// bitIndex 5 and flushes 2 bytes.
						if (this.bitIndex != 7)
						{
							this.byteIndex++;
						}
					}

					// Passes the filled byte count, not the buffer length.
					sink.write(buffer, this.byteIndex);
					if (this.pixelsLeftInRow == 0)
					{
						// The last chunk may be short: height 10 with 4 rows per chunk commits 4,
						// 4, then 2 rows, and the next pixel budget shrinks to width times 2.
						int rowSinkThreshold = NumberUtils.min(this.rowsLeft, this.rowsPerChunk);
						sink.commitRows(rowSinkThreshold);

						this.rowsLeft -= rowSinkThreshold;

						this.pixelsLeftInRow = this.width * NumberUtils.min(this.rowsLeft, this.rowsPerChunk);
						// Each chunk starts on a fresh byte.
						this.bitIndex = 7;
					}
					else
					{
						// Copy uncompleted byte to the beginning of the buffer
						if (this.byteIndex > 0 && this.byteIndex < bufferLength && this.bitIndex < 7)
						{
							// Keeps the bits already written into the current byte, so the next
							// batch continues packing into them at the same bitIndex.
							this.buffer[0] = this.buffer[this.byteIndex];
						}
					}

					this.byteIndex = 0;
				}

				availableSamples = this.availableSamples(rowBufferLength - currentPosition);
			}
		}

		/**
		 * Must write exactly availableSamples pixels from buffer[byteIndex]/bitIndex and leave
		 * both indices at the next free position. encodeRows reduces pixelsLeftInRow only after
		 * this returns.
		 */
		protected abstract void encodeSamples(int[] samples, int position, int availableSamples);

		/**
		 * Example: an 8-byte 4-bit buffer at byteIndex 2, bitIndex 3 has (6 * 8 - 4) / 4 = 11
		 * pixels free.
		 */
		private int availableSamples(int rowBufferSpaceLeft)
		{
			int bufferCapacityInBaseWords = this.buffer.length - this.byteIndex;
			int bufferCapacityInPixels = (bufferCapacityInBaseWords * 8 - (7 - this.bitIndex)) / this.bitsPerSample;
			int totalAvailableCapacity = NumberUtils.min(rowBufferSpaceLeft, bufferCapacityInPixels);
			return NumberUtils.min(totalAvailableCapacity, this.pixelsLeftInRow);
		}
	}

	/**
	 * Stores each channel as its difference, modulo 256, from the previous pixel in the row, in R,
	 * G, B, A order. The first pixel of a row is compared with zero, so it is stored unchanged.
	 */
	private static class Rgba32DiffEncoder extends TiffPixelEncoder.PredictiveEncoder
	{
		private final int stride;

		public Rgba32DiffEncoder(int width, int height, int bitsPerPixel, int stride)
		{
			super(width, height, bitsPerPixel);
			this.stride = stride;
		}

		@Override
		protected void encodeSamples(int[] samples, int position, int availableSamples)
		{
			for (int i = 0; i < availableSamples; i++)
			{
				int argb = samples[position++];

				byte a = (byte)(argb >> 24);
				byte r = (byte)((argb >> 16) & 0xFF);
				byte g = (byte)((argb >> 8) & 0xFF);
				byte b = (byte)(argb & 0xFF);

				// Example: previous red 200 and current red 10 give 10 - 200 = -190, which is
				// stored as byte 66.
				buffer[byteIndex] = (byte)((r & 0xFF) - (prevR & 0xFF));
				buffer[byteIndex + 1] = (byte)((g & 0xFF) - (prevG & 0xFF));
				buffer[byteIndex + 2] = (byte)((b & 0xFF) - (prevB & 0xFF));
				buffer[byteIndex + 3] = (byte)((a & 0xFF) - (prevA & 0xFF));

				// Advances by the number of samples per pixel; only the first four bytes of each
				// pixel are written here.
				byteIndex += this.stride;

				prevA = a;
				prevR = r;
				prevG = g;
				prevB = b;
			}

			super.resetPredictorsAtRowEnd(availableSamples);
		}
	}

	/**
	 * Copies each ARGB pixel to R, G, B, A bytes without differencing, one pixel every stride
	 * bytes.
	 */
	private static class Rgba32Encoder extends TiffPixelEncoder.PixelBuffer
	{
		private final int stride;

		public Rgba32Encoder(int width, int height, int rowsPerChunk, int stride, int bitsPerSample)
		{
			super(width, height, rowsPerChunk, bitsPerSample);

			this.stride = stride;
		}

		@Override
		protected void encodeSamples(int[] samples, int position, int availableSamples)
		{
			for (int i = 0; i < availableSamples; i++)
			{
				int argb = samples[position++];

				byte a = (byte)(argb >> 24);
				byte r = (byte)((argb >> 16) & 0xFF);
				byte g = (byte)((argb >> 8) & 0xFF);
				byte b = (byte)(argb & 0xFF);

				buffer[byteIndex] = r;
				buffer[byteIndex + 1] = g;
				buffer[byteIndex + 2] = b;
				buffer[byteIndex + 3] = a;

				byteIndex += this.stride;
			}
		}
	}

	/**
	 * Same differencing as the RGBA variant, over three bytes per pixel; alpha is ignored.
	 */
	private static class Rgb24DiffEncoder extends TiffPixelEncoder.PredictiveEncoder
	{
		public Rgb24DiffEncoder(int width, int height)
		{
			super(width, height, 24);
		}

		@Override
		protected void encodeSamples(int[] array, int current, int count)
		{
			for (int i = 0; i < count; i++)
			{
				int argb = array[current++];

				byte r = (byte)((argb >> 16) & 0xFF);
				byte g = (byte)((argb >> 8) & 0xFF);
				byte b = (byte)(argb & 0xFF);

				buffer[byteIndex] = (byte)((r & 0xFF) - (prevR & 0xFF));
				buffer[byteIndex + 1] = (byte)((g & 0xFF) - (prevG & 0xFF));
				buffer[byteIndex + 2] = (byte)((b & 0xFF) - (prevB & 0xFF));

				byteIndex += 3;

				prevR = r;
				prevG = g;
				prevB = b;
			}

			super.resetPredictorsAtRowEnd(count);
		}
	}

	/**
	 * Writes R, G, B per pixel and discards alpha. At 24 bits per pixel every row is byte-aligned,
	 * so the requested rowsPerChunk is kept.
	 */
	private static class Rgb24Encoder extends TiffPixelEncoder.PixelBuffer
	{
		public Rgb24Encoder(int width, int height, int rowsPerChunk)
		{
			super(width, height, rowsPerChunk, 24);
		}

		@Override
		protected void encodeSamples(int[] array, int current, int count)
		{
			for (int i = 0; i < count; i++)
			{
				int argb = array[current++];

				byte r = (byte)((argb >> 16) & 0xFF);
				byte g = (byte)((argb >> 8) & 0xFF);
				byte b = (byte)(argb & 0xFF);

				buffer[byteIndex++] = r;
				buffer[byteIndex++] = g;
				buffer[byteIndex++] = b;
			}
		}
	}

	/**
	 * Holds the previous pixel's channels, starting at 0. Chunks are one row long, so predictor
	 * resets coincide with chunk flushes.
	 */
	private abstract static class PredictiveEncoder extends TiffPixelEncoder.PixelBuffer
	{
		protected byte prevR;
		protected byte prevG;
		protected byte prevB;
		protected byte prevA;

		protected PredictiveEncoder(int width, int height, int bitsPerPixel)
		{
			super(width, height, 1, bitsPerPixel);
			this.pixelsLeftInRow = width;
		}

		// Clears the previous sample values once the current row is finished
		protected void resetPredictorsAtRowEnd(int count)
		{
			// When called from encodeSamples, pixelsLeftInRow still includes the current batch, so
			// reaching zero here means this batch just finished the row. The next row then starts
			// from zero predictors.
			if (this.pixelsLeftInRow - count == 0)
			{
				this.prevA = 0;
				this.prevR = 0;
				this.prevG = 0;
				this.prevB = 0;
			}
		}
	}

	/**
	 * Writes each palette index as a 16-bit value laid out by ByteConverter2.getBytesFromUInt16,
	 * two bytes per pixel.
	 */
	private static class Palette16WordEncoder extends TiffPixelEncoder.PixelBuffer
	{
		private final ColorMap2 palette;

		public Palette16WordEncoder(int width, int height, int rowsPerChunk, ColorMap2 palette)
		{
			super(width, height, rowsPerChunk, 16);
			if (palette == null)
			{
				throw new ArgumentNullException("palette");
			}

			this.palette = palette;
		}

		@Override
		protected void encodeSamples(int[] array, int current, int count)
		{
			for (int i = 0; i < count; i++)
			{
				ArrayUtils.copyBytes(
					ByteConverter2.getBytesFromUInt16(this.palette.getColorIndex(array[current++]) & 0x0000FFFF),
					0, this.buffer, this.byteIndex, 2);
				this.byteIndex += 2;
			}
		}
	}

	/**
	 * Writes each palette index as a big-endian 16-bit value, high byte first.
	 */
	private static class Palette16Encoder extends TiffPixelEncoder.PixelBuffer
	{
		private final ColorMap2 palette;

		public Palette16Encoder(int width, int height, int rowsPerChunk, ColorMap2 palette)
		{
			super(width, height, rowsPerChunk, 16);
			if (palette == null)
			{
				throw new ArgumentNullException("palette");
			}

			this.palette = palette;
		}

		@Override
		protected void encodeSamples(int[] array, int current, int count)
		{
			for (int i = 0; i < count; i++)
			{
				BigEndianWriter.writeUInt16(this.palette.getColorIndex(array[current++]) & 0xFFFF, this.buffer, this.byteIndex);
				this.byteIndex += 2;
			}
		}
	}

	/**
	 * Packs two 4-bit indices per byte, high nibble first.
	 */
	private static class Palette4Encoder extends TiffPixelEncoder.PixelBuffer
	{
		private final ColorMap2 palette;

		public Palette4Encoder(int width, int height, int rowsPerChunk, ColorMap2 palette)
		{
			super(width, height, rowsPerChunk, 4);
			if (palette == null)
			{
				throw new ArgumentNullException("palette");
			}

			this.palette = palette;
		}

		@Override
		protected void encodeSamples(int[] array, int current, int count)
		{
			while (count > 0)
			{
				// Nibbles still free in the current byte: bitIndex 7 gives 2, bitIndex 3 gives 1.
				int acceptable = NumberUtils.min(((this.bitIndex + 1) / 4), count);
				int i = 0;
				// Starts from the stored byte, so a nibble written by an earlier batch survives.
				byte currentByte = this.buffer[this.byteIndex];

				while (i < acceptable)
				{
					int sample = this.palette.getColorIndex(array[current++]);
					// startIndex is 4 for the high nibble and 0 for the low one. For example,
					// indices 3 then 10 build byte 0x3A.
					int startIndex = this.bitIndex - 4 + 1;
					byte mask = (byte)(15 << startIndex);
					byte notMask = (byte)(~mask & 0xFF);
					byte preservedMask = (byte)((currentByte & 0xFF) & (notMask & 0xFF));
					byte shiftedValue = (byte)(sample << startIndex);
					currentByte = (byte)((preservedMask & 0xFF) | (shiftedValue & 0xFF));
					i++;

					this.bitIndex -= 4;
				}

				this.buffer[this.byteIndex] = currentByte;

				count -= acceptable;

				// Only a completed byte advances byteIndex. A half-filled byte stays at bitIndex 3
				// for the next batch or for the end-of-chunk handling in encodeRows.
				if (this.bitIndex < 0)
				{
					this.bitIndex = 7;
					this.byteIndex++;
				}
			}
		}
	}

	/**
	 * One byte per pixel, holding the low 8 bits of the palette index.
	 */
	private static class Palette8Encoder extends TiffPixelEncoder.PixelBuffer
	{
		private final ColorMap2 palette;

		public Palette8Encoder(int width, int height, int rowsPerChunk, ColorMap2 palette)
		{
			super(width, height, rowsPerChunk, 8);
			if (palette == null)
			{
				throw new ArgumentNullException("palette");
			}

			this.palette = palette;
		}

		@Override
		protected void encodeSamples(int[] array, int position, int availableSamples)
		{
			for (int i = 0; i < availableSamples; i++)
			{
				byte color = (byte)this.palette.getColorIndex(array[position++]);
				this.buffer[this.byteIndex++] = color;
			}
		}
	}

	/**
	 * Stores each index as its difference, modulo 256, from the previous index in the row, with
	 * one row per chunk.
	 */
	private static class Palette8DiffEncoder extends TiffPixelEncoder.PixelBuffer
	{
		private final ColorMap2 palette;
		private byte previous;

		public Palette8DiffEncoder(int width, int height, ColorMap2 palette)
		{
			super(width, height, 1, 8);
			if (palette == null)
			{
				throw new ArgumentNullException("palette");
			}

			this.palette = palette;
		}

		@Override
		protected void encodeSamples(int[] array, int current, int count)
		{
			for (int i = 0; i < count; i++)
			{
				byte paletteIndex = (byte)this.palette.getColorIndex(array[current++]);
				this.buffer[this.byteIndex++] = (byte)((paletteIndex & 0xFF) - (this.previous & 0xFF));
				this.previous = paletteIndex;
			}

			// Uses the same test as PredictiveEncoder, on the not-yet-reduced pixelsLeftInRow, so
			// the next row starts from 0.
			if (this.pixelsLeftInRow - count == 0)
			{
				this.previous = 0;
			}
		}
	}

	/**
	 * Packs one bit per pixel, most significant bit first. Index 1 sets the bit; any other index
	 * clears it.
	 */
	private static class Palette1Encoder extends TiffPixelEncoder.PixelBuffer
	{
		private final ColorMap2 palette;

		public Palette1Encoder(int width, int height, int rowsPerChunk, ColorMap2 palette)
		{
			super(width, height, rowsPerChunk, 1);
			if (palette == null)
			{
				throw new ArgumentNullException("palette");
			}

			this.palette = palette;
		}

		@Override
		protected void encodeSamples(int[] array, int current, int count)
		{
			while (count > 0)
			{
				// Bits still free in the current byte, which is bitIndex + 1.
				int acceptable = NumberUtils.min((this.bitIndex + 1), count);
				int i = 0;
				byte currentByte = this.buffer[this.byteIndex];

				while (i < acceptable)
				{
					int color = this.palette.getColorIndex(array[current++]);
					// Example: from bitIndex 7, indices 1, 0, 1 set bits 7 and 5, clear bit 6 and
					// leave bitIndex at 4.
					byte mask = (byte)(1 << this.bitIndex);

					if (color == 1)
					{
						currentByte = (byte)((currentByte & 0xFF) | (mask & 0xFF));
					}
					else
					{
						currentByte = (byte)((currentByte & 0xFF) & (~(mask & 0xFF) & 0xFF));
					}

					i++;
					this.bitIndex--;
				}

				this.buffer[this.byteIndex] = currentByte;

				count -= acceptable;

				if (this.bitIndex < 0)
				{
					this.bitIndex = 7;
					this.byteIndex++;
				}
			}
		}
	}
}
