/*
 * Decodes a WebP lossless (VP8L) bitstream into the FrameBuffer held by levels[0], and can also
 * fill an alpha plane from raw, lossless-coded or filtered bytes. decodeImageInto reads the image
 * size, then up to four transform headers, each of which entropy-decodes its own small sub-image
 * into another level through readCodeGroup. It then decodes the main pixels and undoes the
 * transforms in reverse order. Every level shares the one BitStreamReader, so all reads must
 * happen in bitstream order. Pixels are four bytes each, alpha, red, green, blue, with green at
 * offset 2.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecstate2;

import com.belvovio.editor.internal.c.a.pd.internal.exceptions.base.DecodeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arrays3.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitstream.BitStreamReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitstream.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitstream.WebpHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.BufferUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.frames.DistanceCodes;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec.FrameBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.huffman.HuffmanCode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ByteRasterBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.BytePixelBuffer;
import com.belvovio.editor.internal.io.streams.MemoryStream2;
import com.belvovio.editor.internal.io.streams.Stream2;

public class Vp8lImageDecoder
{
	/**
	 * Memory manager given to the FrameBuffer of every level in initLevels.
	 */
	private final MemoryManager context;
	/**
	 * Index 0 is the main image, 1 the image that picks a Huffman group per block, 2 the predictor
	 * modes, 3 the cross-colour multipliers and 4 the palette; each keeps its own codes, colour
	 * cache and FrameBuffer.
	 */
	private final BlockContext[] levels = new BlockContext[5];
	private BitStreamReader bits;
	private int height;
	private int width;
	private WebpHeader header;
	/**
	 * Set by readHuffmanMeta to the largest group index found plus one; it becomes the number of
	 * code groups for level 0.
	 */
	private int huffmanGroupCount;
	/**
	 * Row length in pixels of the bit-packed main image after a colour-indexing transform with at
	 * most 16 colours; in a fresh decoder it stays 0 otherwise, and the full width is used.
	 */
	private int packedWidth;
	/**
	 * Transform records of the current decode, in the order they were read.
	 */
	private QuantizerDeltas[] transforms;

	public Vp8lImageDecoder(Stream2 stream, WebpHeader header, MemoryManager manager)

	{
		context = manager;
		// The context field must already be set here, because initLevels builds each level's
		// FrameBuffer from it.
		initLevels(new BitStreamReader(stream), header);
	}

	public Vp8lImageDecoder(BitStreamReader bitStream, WebpHeader header, MemoryManager manager)

	{
		context = manager;
		initLevels(bitStream, header);
	}

	/**
	 * Multiplies two signed bytes and shifts right arithmetically by 5, keeping the sign; for
	 * example x = -32 and y = 64 give -2048 >> 5 = -64.
	 */
	public static byte multiplyShift(byte x, byte y)
	{
		return (byte) (x * y >> 5);
	}

	public final void decodeImage()
	{
		// With no previous frame, level 0 gets storage only through updateProbability.
		decodeImageInto(null);
	}

	public final void decodeImageInto(FrameBuffer previousFrame)
	{
		// When the header's hasAlpha() is false, the size comes from the bitstream as two 14-bit
		// fields holding value minus one, so a raw 99 gives 100 pixels. The following 1-bit and
		// 3-bit fields are read only to advance the reader.
		if (!header.hasAlpha())
		{
			width = bits.readBitsValue(14) + 1;
			height = bits.readBitsValue(14) + 1;
			bits.readBit();
			bits.readBitsValue(3);
		}
		else
		{
			// The size comes from the header instead, and the bitstream carries no size fields.
			width = header.getWidth();
			height = header.getHeight();
		}
		// Four slots, so a fifth set transform bit throws before any more data is read.
		transforms = new QuantizerDeltas[4];
		int transformCount = 0;
		while (bits.readBit())
		{
			if (transformCount >= transforms.length)
			{
				throw new DecodeException("Error decode image: incorrect transform count");
			}
			transforms[transformCount] = new QuantizerDeltas();
			// The 2-bit type is 0 predictor, 1 cross-colour, 2 subtract-green and 3 colour
			// indexing. Type 2 carries no data, so the switch has no case for it here.
			transforms[transformCount].setQuantIndex(bits.readBitsValue(2));
			switch (transforms[transformCount].getQuantIndex())
			{
				case 0:
					readPredictorTransform(transforms[transformCount]);
					break;
				case 1:
					readCrossColorTransform(transforms[transformCount]);
					break;
				case 3:
					readColorIndexingTransform();
					break;
			}

			transformCount++;
		}
		BlockContext firstLevel = levels[0];
		if (previousFrame != null)
		{
			// The caller's frame becomes level 0's storage, so the main image is decoded into it.
			firstLevel.setProbabilities(previousFrame);
		}
		firstLevel.updateProbability(width, height);

		if (header.hasAlpha())
		{
			// A nonzero column count makes readCodeGroup skip its own updateProbability call for
			// level 0, so the buffer sized just above is kept.
			levels[0].setColumns(1);
		}
		// Level 0 is always decoded last, because the transforms read before it have already
		// filled levels 2 to 4.
		readCodeGroup(0, width, height);

		// Transforms are undone in reverse reading order; if a predictor was read before
		// subtract-green, subtract-green is undone first.
		for (int i = transformCount - 1; i >= 0; i--)
		{
			switch (transforms[i].getQuantIndex())
			{
				case 0:
					applyPredictor();
					break;
				case 1:
					applyCrossColor();
					break;
				case 2:
					applySubtractGreen();
					break;
				case 3:
					applyColorIndexing();
					break;
			}

		}
	}

	public final FrameBuffer decodeFrameInto(FrameBuffer previousFrame)
	{
		// hasSignature consumes 8 bits even on a mismatch; null is returned before any further
		// reads.
		if (!hasSignature())
		{
			return null;
		}

		decodeImageInto(previousFrame);
		// Returns whatever FrameBuffer level 0 holds after decoding.
		return levels[0].getProbabilities();
	}

	public final FrameBuffer decodeFrame()
	{
		if (!hasSignature())
		{
			return null;
		}

		decodeImageInto(null);
		return levels[0].getProbabilities();
	}

	/**
	 * Fills plane 3 of the frame as chosen by getDisposalMethod: 0 copies raw bytes, 1 decodes an
	 * image and takes each pixel's green byte. Any other value leaves the plane as it is. A
	 * nonzero getBlendMethod then runs reconstructPixels. The return value is always 0.
	 */
	public final int outputPixels(FrameBuffer frame)
	{
		switch (header.getDisposalMethod())
		{
			case 0:
			{
				final ByteRasterBuffer[] buffers = frame.getPlanes();
				final int[] strides = frame.getStrides();
				final int framesHeight = frame.getHeight();
				final int framesWidth = frame.getWidth();

				for (int i = 0; i < framesHeight; i++)
				{
					// Each row takes exactly framesWidth bytes and is placed at i * strides[3], so
					// stride padding past the width is never written.
					byte[] row = bits.readBytes(framesWidth);
					BytePixelBuffer.copyBuffer(row, 0, buffers[3], (long) i * strides[3], row.length);
				}

				break;
			}
			case 1:
			{
				this.decodeImage();
				FrameBuffer decoded = this.levels[0].getProbabilities();
				final int h = frame.getHeight();
				final int[] strides = frame.getStrides();
				final ByteRasterBuffer src = decoded.getPlanes()[0];
				final int width = frame.getWidth();
				for (int i = 0; i < h; i++)
				{
					// The +2 picks the green byte of the first decoded pixel in row i; k then
					// steps 4 bytes per pixel while ping steps 1 byte in plane 3.
					int k = decoded.getOffset(0, i) + 2;
					int ping = strides[3] * i;
					for (int j = 0; j < width; j++)
					{
						byte value = src.getByteAt(k);
						frame.getPlanes()[3].setByteAt(ping, value);
						ping++;
						k += 4;
					}
				}

				break;
			}
		}

		if (header.getBlendMethod() != 0)
		{
			reconstructPixels(frame);
		}

		return 0;
	}

	/**
	 * Undoes a filter on plane 3 in place, in raster order, so each neighbour it adds is already
	 * reconstructed. Sums keep the low 8 bits, so 200 + 100 stores 44.
	 */
	public final void reconstructPixels(FrameBuffer frame)
	{
		int i = 1;
		int pos = 1;
		// The first row is a running sum of its left neighbours; bytes 10, 5, 3 become 10, 15, 18.
		while (pos < frame.getWidth())
		{
			frame.getPlanes()[3].
					setByteAt(pos, (byte) ((frame.getPlanes()[3].getByteAt(pos) & 255)
							+ (frame.getPlanes()[3].getByteAt(pos - 1) & 255)));
			i++;
			pos++;
		}

		// The first column adds the byte one stride above, starting at row 1.
		pos = frame.getStrides()[3];
		i = 1;
		while (i < frame.getHeight())
		{
			frame.getPlanes()[3]
					.setByteAt(pos, (byte)
							((frame.getPlanes()[3].getByteAt(pos) & 255)
									+ (frame.getPlanes()[3]
									.getByteAt(pos - frame.getStrides()[3]) & 255)));
			i++;
			pos += frame.getStrides()[3];
		}

		switch (header.getBlendMethod())
		{
			// Method 1 adds the left neighbour to each remaining pixel.
			case 1:
			{
				for (i = 1; i < frame.getHeight(); i++)
				{
					int position = i * frame.getStrides()[3] + 1;
					int j = 1;
					while (j < frame.getWidth())
					{
						frame.getPlanes()[3].setByteAt(position, (byte)
								((frame.getPlanes()[3].getByteAt(position) & 255)
										+ (frame.getPlanes()[3].getByteAt(position - 1) & 255)));
						j++;
						position++;
					}
				}

				break;
			}
			// Method 2 adds the byte frame.getWidth() positions earlier to each remaining pixel.
			case 2:
			{
				for (i = 1; i < frame.getHeight(); i++)
				{
					int position = i * frame.getStrides()[3] + 1;
					int j = 1;
					while (j < frame.getWidth())
					{
						frame.getPlanes()[3]
								.setByteAt(position, (byte)
										((frame.getPlanes()[3].getByteAt(position) & 255)
												+ (frame.getPlanes()[3]
												.getByteAt(position - frame.getWidth()) & 255)));
						j++;
						position++;
					}
				}

				break;
			}
			// Method 3 adds the gradient left + above - above-left, passed through
			// ByteConverter2.toSignedByte and masked to 0..255.
			case 3:
			{
				for (i = 1; i < frame.getHeight(); i++)
				{
					int position = i * frame.getStrides()[3] + 1;
					int j = 1;
					while (j < frame.getWidth())
					{
						frame.getPlanes()[3].setByteAt(position, (byte)
								((frame.getPlanes()[3].getByteAt(position) & 255)
										+ (ByteConverter2
										.toSignedByte((frame.getPlanes()[3].getByteAt(position - 1)
												& 255)
												+ (frame.getPlanes()[3]
												.getByteAt(position - frame.getStrides()[3]) & 255)
												- (frame.getPlanes()[3]
												.getByteAt(position - frame.getStrides()[3] - 1)
												& 255)) & 255)));
						j++;
						position++;
					}
				}

				break;
			}
		}
	}

	/**
	 * Replaces each main-image pixel by a palette entry from level 4, indexed by the pixel's green
	 * byte. When pixels are bit-packed, the indices are unpacked first. The holder arrays let
	 * extractByteArray hand back a buffer, which is read back after each call.
	 */
	private void applyColorIndexing()
	{
		BlockContext first = levels[0];
		BlockContext palette = levels[4];
		ByteRasterBuffer firstRaster = first.getProbabilities().getPlanes()[0];
		ByteRasterBuffer rasterColor = palette.getProbabilities().getPlanes()[0];
		ByteRasterBuffer[] firstHolder = {firstRaster};
		byte[] buffer = BufferUtils.extractByteArray(firstHolder);
		firstRaster = firstHolder[0];
		ByteRasterBuffer[] colorHolder = {rasterColor};
		byte[] buffer2 = BufferUtils.extractByteArray(colorHolder);
		rasterColor = colorHolder[0];
		FrameBuffer frameBuffer = first.getProbabilities();
		FrameBuffer colorRaster = palette.getProbabilities();
		int height = frameBuffer.getHeight();
		int width = frameBuffer.getWidth();
		if (palette.getPadding() > 0)
		{
			// Bits per index are 8 >> padding; padding 2 gives 2-bit indices, four to each packed
			// green byte.
			int num = 8 >> palette.getPadding();
			int frameStride = (frameBuffer.getStrides()[0]);
			// The packed row is copied out first, so unread packed bytes are not overwritten as
			// unpacked indices are written into the same row.
			byte[] rowBuffer = new byte[frameStride];
			MemoryStream2 reader = new MemoryStream2(rowBuffer);

			try
			{
				if (buffer != null)
				{
					for (int hh = 0; hh < height; hh++)
					{
						int position = frameBuffer.getOffset(0, hh);
						System.arraycopy(buffer, position, rowBuffer, 0, frameStride);
						reader.seek(0L, 0);
						BitStreamReader bit = new BitStreamReader(reader);
						// Skips alpha and red of the first packed pixel to reach its green byte.
						// After 1 << padding indices, which always total 8 bits, 24 more bits are
						// skipped to the next pixel's green.
						bit.readBits(16);
						int n = 0;
						for (int ww = 0; ww < width; ww++)
						{
							int param = frameBuffer.getOffset(ww, hh) + 2;
							buffer[param] = (byte) bit.readBitsValue(num);
							n++;
							if (n == (1 << palette.getPadding()))
							{
								bit.readBits(24);
								n = 0;
							}
						}

					}
				}
				else
				{
					for (int hh = 0; hh < height; hh++)
					{
						BytePixelBuffer.copyBuffer(firstRaster, frameBuffer.getOffset(0, hh), rowBuffer,
								0L, frameStride);
						reader.seek(0L, 0);
						BitStreamReader bit = new BitStreamReader(reader);
						bit.readBits(16);
						int n = 0;
						for (int ww = 0; ww < width; ww++)
						{
							int param = frameBuffer.getOffset(ww, hh) + 2;
							firstRaster.setByteAt(param, (byte) bit.readBitsValue(num));
							n++;
							if (n == (1 << palette.getPadding()))
							{
								bit.readBits(24);
								n = 0;
							}
						}

					}
				}
			}
			finally
			{
				reader.dispose();
			}
		}
		// For images over 300 pixels the palette is copied into a zero-filled 256-entry table, so
		// an index past the palette size yields four zero bytes.
		if ((height * width) > 300)
		{
			byte[] colorBuffer = new byte[1024];
			// Palette width times four bytes; at most 256 entries, which fits the 1024-byte table.
			int cnt = colorRaster.getWidth() * 4;
			if (buffer2 != null)
			{
				System.arraycopy(buffer2, 0, colorBuffer, 0, cnt);
			}
			else
			{
				BytePixelBuffer.copyBuffer(rasterColor, 0L, colorBuffer, 0L, cnt);
			}
			if (buffer != null)
			{
				for (int y = 0; y < height; y++)
				{
					for (int x = 0; x < width; x++)
					{
						int position = frameBuffer.getOffset(x, y);
						ByteConverter2.copyFourBytes(buffer, colorBuffer, position, (int) ((firstRaster
								.getByteAt(position + 2)
								& 255) * 4));
					}
				}

			}
			else
			{
				for (int y = 0; y < height; y++)
				{
					for (int x = 0; x < width; x++)
					{
						int position = frameBuffer.getOffset(x, y);
						BytePixelBuffer.copyBuffer(colorBuffer, (firstRaster.getByteAt(position + 2)
								& 255L) * 4L, firstRaster, position, 4L);
					}
				}
			}
		}
		else
		{
			// Small images look each entry up directly through colorRaster.getOffset(index, 0).
			if (buffer != null && buffer2 != null)
			{
				for (int y = 0; y < height; y++)
				{
					for (int x = 0; x < width; x++)
					{
						int position = frameBuffer.getOffset(x, y);
						ByteConverter2.copyFourBytes(buffer, buffer2, position,
								colorRaster.getOffset(buffer[position + 2] & 255, 0));
					}
				}

			}
			else
			{
				for (int y = 0; y < height; y++)
				{
					for (int x = 0; x < width; x++)
					{
						int position = frameBuffer.getOffset(x, y);
						BytePixelBuffer.copyBuffer(rasterColor,
								colorRaster.getOffset(firstRaster.getByteAt(position + 2) & 255, 0),
								firstRaster, position, 4L);
					}
				}
			}
		}
	}

	/**
	 * Undoes the cross-colour transform. Each pixel takes three signed multipliers from its tile
	 * in level 3 and adds scaled green to red, and scaled green and red to blue. The byte-array
	 * path is used when both buffers could be extracted; otherwise pixels go through the raster
	 * accessors.
	 */
	private void applyCrossColor()
	{
		BlockContext first = levels[0];
		BlockContext cross = levels[3];
		byte[] spare = new byte[4];
		byte[] multiplier = new byte[4];
		ByteRasterBuffer firstRaster = first.getProbabilities().getPlanes()[0];
		ByteRasterBuffer crossRaster = cross.getProbabilities().getPlanes()[0];
		byte[] firstBuffer = BufferUtils.extractByteArray(new ByteRasterBuffer[]{firstRaster});
		byte[] crossBuffer = BufferUtils.extractByteArray(new ByteRasterBuffer[]{crossRaster});
		int height = first.getProbabilities().getHeight();
		int width = first.getProbabilities().getWidth();
		if (firstBuffer != null && crossBuffer != null)
		{
			for (int y = 0; y < height; y++)
			{
				for (int x = 0; x < width; x++)
				{
					// Tile coordinates are pixel coordinates shifted by the block bits; with
					// padding 3, x = 17 falls in tile column 2.
					int tileX = x >> cross.getPadding();
					int tileY = y >> cross.getPadding();
					copyPixelFrom(cross.getProbabilities(), crossBuffer, tileX, tileY, multiplier);
					copyPixelFrom(first.getProbabilities(), firstBuffer, x, y, spare);
					// Red gets multiplyShift(tile blue byte, green); for example, 16 and 64 add
					// (16 * 64) >> 5 = 32.
					spare[1] = (byte) ((spare[1] & 255) + (multiplyShift(multiplier[3], spare[2])
							& 255));
					// Blue gets the tile's green byte times green plus the tile's red byte times
					// red, and red here is already the updated value from the line above.
					spare[3] = (byte)
							((spare[3] & 255)
									+ ((byte) (multiplyShift(multiplier[2], spare[2])
									+ multiplyShift(multiplier[1], spare[1]))
									& 255));
					storePixelFrom(first.getProbabilities(), firstBuffer, x, y, spare);
				}
			}
		}
		else
		{
			for (int y = 0; y < height; y++)
			{
				for (int x = 0; x < width; x++)
				{
					int tileX = x >> cross.getPadding();
					int tileY = y >> cross.getPadding();
					readPixelBytes(cross.getProbabilities(), tileX, tileY, multiplier);
					readPixelBytes(first.getProbabilities(), x, y, spare);

					spare[1] = (byte) ((spare[1] & 255) + (multiplyShift(multiplier[3], spare[2])
							& 255));
					spare[3] = (byte)
							((spare[3] & 255)
									+ ((byte) (multiplyShift(multiplier[2], spare[2])
									+ multiplyShift(multiplier[1], spare[1]))
									& 255));
					writePixel(first.getProbabilities(), x, y, spare);
				}
			}
		}
	}

	/**
	 * Adds back each pixel's prediction, in raster order, so left, top and top-right neighbours
	 * are already final. The mode comes from the green byte of the pixel's tile in level 2.
	 */
	private void applyPredictor()
	{
		BlockContext first = levels[0];
		BlockContext predictor = levels[2];
		ByteRasterBuffer firstRaster = first.getProbabilities().getPlanes()[0];
		byte[] buffer = BufferUtils.extractByteArray(new ByteRasterBuffer[]{firstRaster});
		int height = first.getProbabilities().getHeight();
		int width = first.getProbabilities().getWidth();
		if (buffer != null)
		{
			for (int y = 0; y < height; y++)
			{
				for (int x = 0; x < width; x++)
				{
					int tileX = x >> predictor.getPadding();
					int tileY = y >> predictor.getPadding();
					int mode = getChannel(predictor.getProbabilities(), tileX, tileY, 2);
					// The first row and column use fixed predictors.
					if (x == 0)
					{
						// The top-left pixel always uses mode 0, and the rest of the first column
						// uses mode 2, the pixel above.
						mode = y == 0 ? 0 : 2;
					}
					else if (y == 0)
					{
						// The rest of the first row uses mode 1, the left pixel.
						mode = 1;
					}
					// Only modes 0 to 13 exist; any larger tile value aborts the decode.
					if (mode > 13)
					{
						throw new DecodeException("Error apply predictor transform: incorrect mode");
					}
					predictPixelInto(first.getProbabilities(), buffer, mode, x, y);
				}
			}
		}
		else
		{
			for (int y = 0; y < height; y++)
			{
				for (int x = 0; x < width; x++)
				{
					int tileX = x >> predictor.getPadding();
					int tileY = y >> predictor.getPadding();
					int mode = getChannel(predictor.getProbabilities(), tileX, tileY, 2);
					if (x == 0)
					{
						mode = y == 0 ? 0 : 2;
					}
					else if (y == 0)
					{
						mode = 1;
					}
					if (mode > 13)
					{
						throw new DecodeException("Error apply predictor transform: incorrect mode");
					}
					predictPixel(first.getProbabilities(), mode, x, y);
				}
			}
		}
	}

	/**
	 * Adds the green byte to red and blue, keeping the low 8 bits; red 250 with green 10 becomes
	 * 4.
	 */
	private void applySubtractGreen()
	{
		BlockContext first = levels[0];
		ByteRasterBuffer firstRaster = first.getProbabilities().getPlanes()[0];
		for (int i = 0; i < first.getProbabilities().getHeight(); i++)
		{
			for (int j = 0; j < first.getProbabilities().getWidth(); j++)
			{
				int pos = first.getProbabilities().getOffset(j, i);
				int val = firstRaster.getByteAt(pos + 2);
				firstRaster.setByteAt(pos + 1, (byte) ((firstRaster.getByteAt(pos + 1) & 255) + (val
						& 255)));
				firstRaster.setByteAt(pos + 3, (byte) ((firstRaster.getByteAt(pos + 3) & 255)
						+ (val & 255)));
			}
		}
	}

	/**
	 * Unsigned average rounded down; 255 and 0 give 127.
	 */
	private static byte averageBytes(byte a, byte b)
	{
		return (byte) (((a & 255) + (b & 255)) >> 1);
	}

	/**
	 * Estimates each channel as left + top - topleft, sums absolute differences from left and from
	 * top, and returns left only when its sum is strictly smaller; ties return top.
	 */
	private static byte[] choosePredictor(byte[] left, byte[] top, byte[] topleft)
	{
		int r1 = (left[0] & 255) + (top[0] & 255) - (topleft[0] & 255);
		int g1 = (left[1] & 255) + (top[1] & 255) - (topleft[1] & 255);
		int b1 = (left[2] & 255) + (top[2] & 255) - (topleft[2] & 255);
		int a1 = (left[3] & 255) + (top[3] & 255) - (topleft[3] & 255);

		if (ExtendedMath.abs(r1 - (left[0] & 255)) + ExtendedMath.abs(g1 - (left[1] & 255))
				+ ExtendedMath.abs(b1 - (left[2] & 255))
				+ ExtendedMath.abs(a1 - (left[3] & 255))

				< ExtendedMath.abs(r1 - (top[0] & 255)) + ExtendedMath.abs(g1 - (top[1] & 255))
				+ ExtendedMath.abs(b1 - (top[2] & 255)) + ExtendedMath.abs(a1 - (top[3] & 255)))
		{
			return left;
		}

		return top;
	}

	/**
	 * Writes the prediction for mode i into result. Mode 0 gives 255 in byte 0 and zero elsewhere.
	 * A mode outside 0..13 leaves result as the caller made it, all zeros in both callers.
	 */
	private static void applyPredictorMode(int i, byte[] result, byte[] left, byte[] topleft,
			byte[] top, byte[] topright)
	{
		switch (i)
		{
			case 0:
				result[0] = (byte) 255;
				result[1] = 0;
				result[2] = 0;
				result[3] = 0;
				break;
			case 1:
				ByteConverter2.copyFourBytes(result, left);
				break;
			case 2:
				ByteConverter2.copyFourBytes(result, top);
				break;
			case 3:
				ByteConverter2.copyFourBytes(result, topright);
				break;
			case 4:
				ByteConverter2.copyFourBytes(result, topleft);
				break;
			case 5:
				result[0] = averageBytes(averageBytes(left[0], topright[0]), top[0]);
				result[1] = averageBytes(averageBytes(left[1], topright[1]), top[1]);
				result[2] = averageBytes(averageBytes(left[2], topright[2]), top[2]);
				result[3] = averageBytes(averageBytes(left[3], topright[3]), top[3]);
				break;
			case 6:
				averagePixels(left, topleft, result);
				break;
			case 7:
				averagePixels(left, top, result);
				break;
			case 8:
				averagePixels(topleft, top, result);
				break;
			case 9:
				averagePixels(top, topright, result);
				break;
			case 10:
				result[0] = averageBytes(averageBytes(left[0], topleft[0]),
						averageBytes(top[0], topright[0]));
				result[1] = averageBytes(averageBytes(left[1], topleft[1]),
						averageBytes(top[1], topright[1]));
				result[2] = averageBytes(averageBytes(left[2], topleft[2]),
						averageBytes(top[2], topright[2]));
				result[3] = averageBytes(averageBytes(left[3], topleft[3]),
						averageBytes(top[3], topright[3]));
				break;
			case 11:
				ByteConverter2.copyFourBytes(result, choosePredictor(left, top, topleft));
				break;
			case 12:
				result[0] = gradientPredict(left[0] & 255, top[0] & 255, topleft[0] & 255);
				result[1] = gradientPredict(left[1] & 255, top[1] & 255, topleft[1] & 255);
				result[2] = gradientPredict(left[2] & 255, top[2] & 255, topleft[2] & 255);
				result[3] = gradientPredict(left[3] & 255, top[3] & 255, topleft[3] & 255);
				break;
			case 13:
				result[0] = halfGradientPredict((int) averageBytes(left[0], top[0]) & 255,
						topleft[0] & 255);
				result[1] = halfGradientPredict((int) averageBytes(left[1], top[1]) & 255,
						topleft[1] & 255);
				result[2] = halfGradientPredict((int) averageBytes(left[2], top[2]) & 255,
						topleft[2] & 255);
				result[3] = halfGradientPredict((int) averageBytes(left[3], top[3]) & 255,
						topleft[3] & 255);
				break;
		}
	}

	/**
	 * Channel-wise averageBytes of two pixels.
	 */
	private static void averagePixels(byte[] a, byte[] b, byte[] result)
	{
		result[0] = averageBytes(a[0], b[0]);
		result[1] = averageBytes(a[1], b[1]);
		result[2] = averageBytes(a[2], b[2]);
		result[3] = averageBytes(a[3], b[3]);
	}

	private boolean hasSignature()
	{
		// The first byte must be 0x2f; a mismatch reports false with those 8 bits already
		// consumed.
		int sfc = bits.readBitsValue(8);
		if (sfc != 0x2f)
		{
			return false;
		}
		return true;
	}

	/**
	 * Gradient a + b - c computed as a double and passed to ArrayUtils.clampToByte; 200 + 100 - 50
	 * gives 250.
	 */
	private static byte gradientPredict(int a, int b, int c)
	{
		return ArrayUtils.clampToByte((double) a + b - c);
	}

	/**
	 * Java integer division truncates toward zero; b = 100 and a = 105 give 100 + (-5) / 2 = 98.
	 */
	private static byte halfGradientPredict(int b, int a)
	{
		return ArrayUtils.clampToByte((double) (b + (b - a) / 2));
	}

	private static void storeCacheEntry(BlockContext level, int key)
	{
		// Color cache slot from a multiplicative hash of the pixel value.
		int intHash = key;
		// The int key is sign-extended, but masking to 32 bits gives the same low bits as an
		// unsigned 32-bit product.
		long hash = (0xFFFFFFFFL & (intHash * 0x1e35a7bdL));
		hash = 0xFFFFFFFFL & hash;
		// Keeping the top getSegmentCount bits gives an index below 1 << bits; key 1 gives
		// 0x1e35a7bd, and with 4 bits that is 1.
		hash = hash >> (32 - level.getSegmentCount());
		level.getSegmentMap()[(int) hash] = key;
	}

	/**
	 * Entropy-decodes one level of width by height pixels. It reads the optional colour cache and,
	 * for level 0 only, the meta codes, then five Huffman codes per group, then literals,
	 * back-references and cache hits until the rows are filled. The return value is 0 in all paths
	 * shown.
	 */
	private int readCodeGroup(int idx, int width, int height)
	{
		int len, code, s, symbol, x = 0, y = 0;
		BlockContext level = levels[idx];
		byte[] prev = new byte[4];
		byte[] pix = new byte[4];
		level.setStride(idx);
		if (idx != 0 || level.getColumns() == 0)
		{
			level.updateProbability(width, height);
		}

		if (bits.readBit())
		{
			// Cache bits must be 1 to 11; the map then holds 1 << bits pixel values.
			level.setSegmentCount(bits.readBitsValue(4));
			if (level.getSegmentCount() < 1 || level.getSegmentCount() > 11)
			{
				throw new DecodeException(
						"Error decode entropy coded image: incorrect cache");
			}
			level.setSegmentMap(new int[1 << level.getSegmentCount()]);
		}
		else
		{
			level.setSegmentCount(0);
		}
		level.setRows(1);
		// Only level 0 may choose among several code groups; other levels always have one.
		if (idx == 0 && bits.readBit())
		{
			readHuffmanMeta();
			level.setRows(huffmanGroupCount);
		}

		level.allocateTokenBlocks(5);

		for (int i = 0; i < level.getRows(); i++)
		{
			HuffmanCode[] group = level.getTokenBlocks()[i];
			for (int j = 0; j < 5; j++)
			{
				// Code 0 covers literal green values and length prefixes, and with a cache it
				// grows by the cache size, so cache indices follow after the length symbols.
				int size = CodecTables.stepTable[j];
				if (j == 0 && level.getSegmentCount() > 0)
				{
					size += 1 << level.getSegmentCount();
				}

				if (bits.readBit())
				{
					group[j].readSimpleCode();
				}
				else
				{
					group[j].readNormalCode(size);
				}
			}

		}

		// Level 0's rows are packedWidth pixels long when colour indexing packed them, so x wraps
		// at the packed width.
		int processSize = level.getProbabilities().getWidth();
		if (idx == 0 && packedWidth > 0)
		{
			processSize = packedWidth;
		}

		ByteRasterBuffer pixelData = level.getProbabilities().getPlanes()[0];
		ByteRasterBuffer[] pixelHolder = {pixelData};
		byte[] pixelPtr = BufferUtils.extractByteArray(pixelHolder);
		pixelData = pixelHolder[0];

		while (y < level.getProbabilities().getHeight())
		{
			HuffmanCode[] huffGroup = getHuffmanGroup(level, x, y);
			symbol = huffGroup[0].readSymbol();
			// Below 256 the symbol is green; red, blue and alpha follow from codes 1 to 3.
			if (symbol < 256)
			{
				int val = symbol;
				pix[2] = (byte) val;
				pix[1] = (byte) huffGroup[1].readSymbol();
				pix[3] = (byte) huffGroup[2].readSymbol();
				pix[0] = (byte) huffGroup[3].readSymbol();
				storePixelOrCopy(level.getProbabilities(), pixelPtr, x, y, pix);
				if (level.getSegmentCount() != 0)
				{
					// The cache stores the pixel as a big-endian int of its four bytes.
					val = ByteConverter2.readInt32BE(pix);
					storeCacheEntry(level, val);
				}
				x++;
				if (x == processSize)
				{
					x = 0;
					y++;
				}

			}
			else
			{
				if (symbol < 280)
				{
					symbol -= 256;
					// Length prefixes 0 to 3 mean lengths 1 to 4. Otherwise prefix 5 has 1 extra
					// bit and base (2 + 1) << 1 = 6, giving length 7 or 8.
					if (symbol < 4)
					{
						len = symbol + 1;
					}
					else
					{
						int extraBits = (symbol - 2) >> 1;
						len = ((2 + (symbol & 1)) << extraBits) + bits.readBitsValue(extraBits) + 1;
					}

					s = huffGroup[4].readSymbol();
					int distCode = s;
					// Distance prefix codes only run from 0 to 39; they expand the same way as
					// lengths.
					if (distCode > 39)
					{
						throw new DecodeException(
								"Error decode entropy coded image: incorrect prefix code");
					}

					if (distCode < 4)
					{
						s = distCode + 1;
					}
					else
					{
						int extraBits = (distCode - 2) >> 1;
						s = ((2 + (distCode & 1)) << extraBits) + bits.readBitsValue(extraBits) + 1;
					}

					// Distances up to 120 are looked up in DistanceCodes.distanceMap as a column
					// and row offset, dx + dy * processSize, never below 1. Larger ones are linear
					// distances minus 120, so 125 means 5 pixels back.
					if (s <= 120)
					{
						s = ArrayUtils.max(1, DistanceCodes.distanceMap[s
								- 1][0]
								+ DistanceCodes.distanceMap[s - 1][1]
								* processSize);
					}

					else
					{
						s -= 120;
					}

					// Source position of the back-reference; x and y stay the write position.
					int srcX;
					int srcY = y;
					// With x = 3, processSize 10 and distance 15, srcX becomes 0 and 12 remains;
					// one full row takes 10, leaving 2, so srcX = 8 and srcY = y - 2, which is 15
					// pixels back in raster order.
					if (s <= x)
					{
						srcX = x - s;
						s = 0;
					}
					else
					{
						srcX = 0;
						s -= x;
					}

					while (s >= processSize)
					{
						s -= processSize;
						srcY--;
					}

					if (s > 0)
					{
						srcX = processSize - s;
						srcY--;
					}

					// A reference before the image start is clamped to the first row or column.
					srcX = ArrayUtils.max(0, srcX);
					srcY = ArrayUtils.max(0, srcY);
					s = 0;
					// Pixels are copied one at a time forward, so a source overlapping the
					// destination repeats data; distance 1 with length 5 repeats the previous
					// pixel five times.
					while (s < len)
					{
						if (level.getSegmentCount() != 0)
						{
							fetchPixel(level.getProbabilities(), pixelPtr, srcX, srcY, prev);
							storePixelOrCopy(level.getProbabilities(), pixelPtr, x, y, prev);

							code = ByteConverter2.readInt32BE(prev);
							storeCacheEntry(level, code);
						}
						else
						{
							if (pixelPtr != null)
							{
								ByteConverter2.copyFourBytes(pixelPtr, pixelPtr, level
												.getProbabilities().getOffset(x, y),
										level.getProbabilities().getOffset(srcX, srcY));
							}
							else
							{
								BytePixelBuffer.copyBuffer(pixelData,
										level.getProbabilities().getOffset(srcX, srcY),
										pixelData, level.getProbabilities().getOffset(x, y),
										4L);
							}
						}
						x++;
						srcX++;
						if (x == processSize)
						{
							x = 0;
							y++;
						}
						if (srcX == processSize)
						{
							srcX = 0;
							srcY++;
						}
						// Copying stops early once either position leaves the last row, so a
						// too-long length cannot write past the image.
						if (y == level.getProbabilities().getHeight()
								|| srcY == level.getProbabilities().getHeight())
						{
							break;
						}

						s++;
					}

					continue;
				}
				else
				{
					symbol -= 280;
					if (level.getSegmentCount() == 0)
					{
						throw new DecodeException(
								"Error decode entropy coded image: color cache not found");
					}
					// An index at or beyond the cache size ends decoding of this level with 0,
					// leaving its remaining pixels as they were.
					if (symbol >= (1 << level.getSegmentCount()))
					{
						return 0;
					}

					s = level.getSegmentMap()[symbol];
					ByteConverter2.writeInt32BigEndian(pix, s);
					storePixelOrCopy(level.getProbabilities(), pixelPtr, x, y, pix);
					x++;
					if (x == processSize)
					{
						x = 0;
						y++;
					}
				}
			}
		}
		return 0;
	}

	/**
	 * Reads the block bits (3 bits plus 2, so 2 to 9) and decodes level 1 at one pixel per block;
	 * width 100 with 4 bits gives (100 aligned up to 112) >> 4 = 7 blocks. Each block's group
	 * index is red << 8 | green, and the largest gives the group count.
	 */
	private int readHuffmanMeta()
	{
		int xx, yy, shift, size = width;
		if (packedWidth > 0)
		{
			size = packedWidth;
		}

		shift = bits.readBitsValue(3) + 2;
		int status = readCodeGroup(1, ArrayUtils.alignUp(size, (1 << shift)) >> shift,
				ArrayUtils.alignUp(height, (1 << shift)) >> shift);
		if (status < 0)
		{
			return status;
		}
		int max = 0;
		BlockContext level = levels[1];
		level.setPadding(shift);
		for (yy = 0; yy < level.getProbabilities().getHeight(); yy++)
		{
			for (xx = 0; xx < level.getProbabilities().getWidth(); xx++)
			{
				max = ArrayUtils.max(max,
						(getChannel(level.getProbabilities(), xx, yy, 1) << 8)
								| getChannel(level.getProbabilities(), xx, yy, 2));
			}

		}
		huffmanGroupCount = max + 1;
		return 0;
	}

	/**
	 * Looks up the block of (x, y) in level 1 and returns that group's codes. When level 1's
	 * padding is not positive, group 0 is used.
	 */
	private HuffmanCode[] getHuffmanGroup(BlockContext level, int x, int y)
	{
		int offset = 0;
		BlockContext metaLevel = levels[1];
		if (metaLevel.getPadding() > 0)
		{
			int px = x >> metaLevel.getPadding(), py = y >> metaLevel.getPadding();
			offset = (getChannel(metaLevel.getProbabilities(), px, py, 1) << 8)
					| getChannel(metaLevel.getProbabilities(), px, py, 2);
		}

		return level.getTokenBlocks()[offset];
	}

	private void initLevels(BitStreamReader reader, WebpHeader webpHeader)
	{
		bits = reader;
		header = webpHeader;
		// Every level gets its own FrameBuffer, but all share the decoder's bit reader.
		for (int i = 0; i < levels.length; i++)
		{
			levels[i] = new BlockContext(bits);
			levels[i].setStride(i);
			levels[i].setProbabilities(new FrameBuffer(context));
		}
	}

	/**
	 * Reads the palette size, decodes the palette as a one-row image into level 4 and sets how
	 * many indices share a byte.
	 */
	private void readColorIndexingTransform()
	{
		int potentialBits;

		int numColors = bits.readBitsValue(8) + 1;

		// 2 colours give 3 bits of packing (8 pixels a byte), 4 give 2, 16 give 1, and more
		// colours give no packing.
		if (numColors <= 2)
		{
			potentialBits = 3;
		}
		else if (numColors <= 4)
		{
			potentialBits = 2;
		}
		else if (numColors <= 16)
		{
			potentialBits = 1;
		}
		else
		{
			potentialBits = 0;
		}

		readCodeGroup(4, numColors, 1);
		BlockContext level = levels[4];
		level.setPadding(potentialBits);
		if (potentialBits > 0)
		{
			// Operator precedence makes this (width + mask) >> bits; width 10 with 2 bits gives 13
			// >> 2 = 3 packed pixels per row.
			packedWidth = width + ((1 << potentialBits) - 1) >> potentialBits;
		}

		ByteRasterBuffer buffer = level.getProbabilities().getPlanes()[0];
		// Palette entries are stored as differences; each byte adds the byte four earlier, already
		// summed, so every entry accumulates all earlier ones per channel, modulo 256.
		for (int i = 4; i < (4 * level.getProbabilities().getWidth()); i++)
		{
			int val = buffer.getByteAt(i - 4);
			buffer.setByteAt(i, (byte) ((buffer.getByteAt(i) & 255) + (val & 255)));
		}
	}

	private void readPredictorTransform(QuantizerDeltas transform)
	{
		// The header must be read first, since it fixes the block grid size passed to
		// readCodeGroup.
		readTransformHeader(transform);

		readCodeGroup(2, transform.getDeltaUv(), transform.getDeltaY2());
		BlockContext level = levels[2];
		// The padding is set after decoding and later turns pixel coordinates into tile
		// coordinates.
		level.setPadding(transform.getDeltaY());
	}

	private void readCrossColorTransform(QuantizerDeltas deltas)
	{
		readTransformHeader(deltas);

		readCodeGroup(3, deltas.getDeltaUv(), deltas.getDeltaY2());
		BlockContext level = levels[3];
		level.setPadding(deltas.getDeltaY());
	}

	/**
	 * Reads block bits as 3 bits plus 2, then the grid size in blocks; width 100 with 3 bits gives
	 * 104 >> 3 = 13 blocks.
	 */
	private void readTransformHeader(QuantizerDeltas deltas)
	{
		deltas.setDeltaY(bits.readBitsValue(3) + 2);
		deltas.setDeltaUv(ArrayUtils.alignUp(width, 1 << deltas.getDeltaY()) >> deltas.getDeltaY());
		deltas.setDeltaY2(ArrayUtils.alignUp(height, 1 << deltas.getDeltaY())
				>> deltas.getDeltaY());
	}

	/**
	 * Adds the mode's prediction from the left, top-left, top and top-right neighbours to the
	 * stored residual at (j, k), channel by channel modulo 256, and writes the pixel back.
	 */
	private static void predictPixel(FrameBuffer frameBuffer, int i, int j, int k)
	{
		byte[] left = getPixelBytes(frameBuffer, j - 1, k);
		byte[] topleft = getPixelBytes(frameBuffer, j - 1, k - 1);
		byte[] top = getPixelBytes(frameBuffer, j, k - 1);
		byte[] topright;
		// In the last column, the pixel used as top-right is the leftmost one of the current row.
		if (j == frameBuffer.getWidth() - 1)
		{
			topright = getPixelBytes(frameBuffer, 0, k);
		}

		else
		{
			topright = getPixelBytes(frameBuffer, j + 1, k - 1);
		}

		byte[] result = new byte[4];
		applyPredictorMode(i, result, left, topleft, top, topright);

		byte[] current = getPixelBytes(frameBuffer, j, k);
		current[0] = (byte) ((current[0] & 255) + (result[0] & 255));
		current[1] = (byte) ((current[1] & 255) + (result[1] & 255));
		current[2] = (byte) ((current[2] & 255) + (result[2] & 255));
		current[3] = (byte) ((current[3] & 255) + (result[3] & 255));

		writePixel(frameBuffer, j, k, current);
	}

	/**
	 * Does the same as predictPixel, but reads and writes pixels in the extracted byte array.
	 */
	private static void predictPixelInto(FrameBuffer frameBuffer, byte[] into, int i, int j, int k)
	{
		byte[] left = getPixelFromBuffer(frameBuffer, into, j - 1, k);
		byte[] topleft = getPixelFromBuffer(frameBuffer, into, j - 1, k - 1);
		byte[] top = getPixelFromBuffer(frameBuffer, into, j, k - 1);
		byte[] topright;
		if (j == frameBuffer.getWidth() - 1)
		{
			topright = getPixelFromBuffer(frameBuffer, into, 0, k);
		}

		else
		{
			topright = getPixelFromBuffer(frameBuffer, into, j + 1, k - 1);
		}

		byte[] result = new byte[4];
		applyPredictorMode(i, result, left, topleft, top, topright);

		byte[] current = getPixelFromBuffer(frameBuffer, into, j, k);
		current[0] = (byte) ((current[0] & 255) + (result[0] & 255));
		current[1] = (byte) ((current[1] & 255) + (result[1] & 255));
		current[2] = (byte) ((current[2] & 255) + (result[2] & 255));
		current[3] = (byte) ((current[3] & 255) + (result[3] & 255));

		storePixelFrom(frameBuffer, into, j, k, current);
	}

	/**
	 * A negative offset from getOffset is treated as a missing pixel and gives four zero bytes.
	 */
	private static void readPixelBytes(FrameBuffer frameBuffer, int x, int y, byte[] pix)
	{
		int offset = frameBuffer.getOffset(x, y);
		if (offset < 0)
		{
			for (int i = 0; i < 4; i++)
			{
				pix[i] = 0;
			}
			return;
		}

		ByteRasterBuffer buffer = frameBuffer.getPlanes()[0];
		for (int i = 0; i < 4; i++)
		{
			pix[i] = buffer.getByteAt(offset + i);
		}

	}

	/**
	 * Array counterpart of readPixelBytes, with the same zero result for a negative offset.
	 */
	private static void copyPixelFrom(FrameBuffer frameBuffer, byte[] buffer, int x, int y,
			byte[] pix)
	{
		int dest = frameBuffer.getOffset(x, y);
		if (dest < 0)
		{
			for (int i = 0; i < 4; i++)
			{
				pix[i] = 0;
			}
			return;
		}
		System.arraycopy(buffer, dest, pix, 0, 4);
	}

	/**
	 * Returns a new array, so callers can change it without touching the frame.
	 */
	private static byte[] getPixelBytes(FrameBuffer frameBuffer, int x, int y)
	{
		byte[] ret = new byte[4];
		int position = frameBuffer.getOffset(x, y);
		if (position < 0)
		{
			return ret;
		}

		for (int i = 0; i < 4; i++)
		{
			ret[i] = frameBuffer.getPlanes()[0].getByteAt(position + i);
		}

		return ret;
	}

	/**
	 * Array-backed variant of getPixelBytes, also zero for a negative offset.
	 */
	private static byte[] getPixelFromBuffer(FrameBuffer frameBuffer, byte[] from, int x, int y)
	{
		byte[] ret = new byte[4];
		int position = frameBuffer.getOffset(x, y);
		if (position < 0)
		{
			return ret;
		}

		System.arraycopy(from, position, ret, 0, 4);
		return ret;
	}

	/**
	 * Uses the byte array when one was extracted and the raster accessors otherwise; both give
	 * zeros for a negative offset.
	 */
	private static void fetchPixel(FrameBuffer frameBuffer, byte[] buffer, int x, int y,
			byte[] pix)
	{
		int dest = frameBuffer.getOffset(x, y);
		if (dest < 0)
		{
			for (int i = 0; i < 4; i++)
			{
				pix[i] = 0;
			}
			return;
		}

		if (buffer != null)
		{
			System.arraycopy(buffer, dest, pix, 0, 4);
		}
		else
		{
			for (int i = 0; i < 4; i++)
			{
				pix[i] = frameBuffer.getPlanes()[0].getByteAt(dest + i);
			}
		}
	}

	private static int getChannel(FrameBuffer frameBuffer, int x, int y, int c)
	{
		// Channel c is a byte offset within the pixel; 0 is returned only when the summed position
		// is negative.
		int position = frameBuffer.getOffset(x, y) + c;
		if (position < 0)
		{
			return 0;
		}

		ByteRasterBuffer data = frameBuffer.getPlanes()[0];
		return (int) (data.getByteAt(position) & 255);
	}

	/**
	 * Unlike the readers, no negative-offset check is made before writing.
	 */
	private static void writePixel(FrameBuffer frameBuffer, int x, int y, byte[] pix8)
	{
		int dest = frameBuffer.getOffset(x, y);
		ByteRasterBuffer data = frameBuffer.getPlanes()[0];
		for (int i = 0; i < 4; i++)
		{
			data.setByteAt(dest + i, pix8[i]);
		}

	}

	private static void storePixelFrom(FrameBuffer frameBuffer, byte[] from, int x, int y,
			byte[] pix)
	{
		int dest = frameBuffer.getOffset(x, y);
		// Despite its name, from is the destination here; the pixel's four bytes go into it at the
		// pixel's offset.
		System.arraycopy(pix, 0, from, dest, 4);
	}

	/**
	 * Writes into the byte array when one was extracted, otherwise through the raster's setByteAt.
	 */
	private static void storePixelOrCopy(FrameBuffer frameBuffer, byte[] buffer, int x, int y,
			byte[] src)
	{
		int dest = frameBuffer.getOffset(x, y);
		if (buffer != null)
		{
			System.arraycopy(src, 0, buffer, dest, 4);
		}
		else
		{
			ByteRasterBuffer dst = frameBuffer.getPlanes()[0];
			for (int i = 0; i < 4; i++)
			{
				dst.setByteAt(dest + i, src[i]);
			}
		}
	}
}
