/*
 * Decodes TIFF image data into ARGB pixels one block at a time, where a block is one entry of the
 * image's strip offset and byte count arrays. handleRegion hands the requested rectangle to a
 * TileGridProcessor, which calls decodeTile on this object for each block it covers. decodeTile
 * picks an interleaved or a per-plane path from the planar configuration. Both paths read the
 * block's bytes at the stored offset, reserve memory before each allocation, and may run predictor
 * decoding. They then convert through a PixelBuffer built from the lookup table.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffering2.PixelBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.callbacks.LongFunction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.AllocatorFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rasterizers.RasterizerBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.predictors.PredictorDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.predictors.Predictor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arrays.ByteArrayBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster2.TileArgbDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster2.TileGridProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.region.TileRegionRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ByteRasterBuffer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.CodedException;
import com.belvovio.editor.internal.c.a.pd.internal.reader.DataReader;

public class TiffPixelReader extends RasterizerBase implements TileArgbDecoder
{
	private final DataReader stream;
	private final ImageProcessor processor;
	private final TileRegionRenderer imageInfo;
	/**
	 * Despite the name, this holds the lookup table from createLookupTable, which is passed to renderRegion.
	 */
	private final int[][]				stripOffsets;
	/**
	 * True only when photometric is 6 and compression is neither 6 nor 7, the same test
	 * TiffStripReader.handleRegion uses to choose upsampling; it gates upsampler here and the
	 * Predictor in readPlanar.
	 */
	private final boolean usePredictor;
	/**
	 * Null unless usePredictor is set, so readChunky only dereferences it under that flag.
	 */
	private final PredictorDecoder upsampler;
	/**
	 * Masked with 0xffff so the stored short is read as unsigned.
	 */
	private final int samplesPerPixel;

	public TiffPixelReader(TileRegionRenderer imageInfo, DataReader source, ImageProcessor iProc, MemoryManager memory)
	{
		super(imageInfo.getInfo(), memory);
		processor = iProc;
		stream = source;
		this.imageInfo = imageInfo;
		stripOffsets = this.imageInfo.createLookupTable(this.getColorSpaceParams());
		samplesPerPixel = this.getColorSpaceParams().samplesPerPixel & 0xffff;
		usePredictor = this.getColorSpaceParams().photometric == 6 && this.imageInfo.getCompression() != 7 && this.imageInfo.getCompression() != 6;
		if (usePredictor)
		{
			upsampler = Predictor.create(this.imageInfo.getInfo(), this.imageInfo.getTileWidth(), this.imageInfo.getTileHeight(), getMemoryManager());
		}
		else
		{
			upsampler = null;
		}
	}

		@Override
		public void handleRegion(Rectangle2 region)
	{
		new TileGridProcessor(imageInfo.getWidth(), imageInfo.getTileWidth(), imageInfo.getTileHeight(), processor).processTiles(region.Clone(), this);
	}

		@Override
		public long getBytesPerPixel()
		{
			// One 32-bit ARGB int is produced per pixel.
			return 4;
		}

	@Override
	public final int[] decodeTile(int tilePixelIndex, int tileRowIndex, int tileColumnIndex, Rectangle2 rect)
	{
		// In TIFF, planar configuration 1 stores each pixel's samples together; any other value is
		// handled as one plane per sample.
		return getColorSpaceParams().planarConfig == 1
			? readChunky(tilePixelIndex, tileRowIndex, tileColumnIndex, rect)
			: readPlanar(tilePixelIndex, tileRowIndex, tileColumnIndex, rect);
	}

	private int[] readChunky(int tilePixelIndex, int tileRowIndex, int tileColumnIndex, Rectangle2 rect)
	{
		// The mask reads the stored int as unsigned 32-bit, so -1 becomes 4294967295, which
		// allocateStrip then rejects.
		long length = imageInfo.getStripByteCounts()[tilePixelIndex] & 0xffffffffL;
		long offset = imageInfo.getStripOffsets()[tilePixelIndex] & 0xffffffffL;
		byte[] buffer = allocateStrip(length);
		stream.readInto(buffer, 0, offset, length);
		ByteRasterBuffer source = usePredictor
			? upsampler.decode(buffer)
			: new ByteArrayBuffer(buffer);
		int regionArea = rect.getWidth() * rect.getHeight();
		imageInfo.reserveMemory(regionArea);
		int[] argbOutBuffer = new int[regionArea];
		int sampleCount = 0;
		PixelBuffer sampleDecoder2 = imageInfo.createPixelBuffer(getColorSpaceParams(), stripOffsets, rect, false);
		int[] bufferIndex = new int[] { 0 };
		// The one-element array is an in/out cursor into argbOutBuffer that copyRows advances.
		sampleDecoder2.copyRows(source, (int) source.getLength(), argbOutBuffer, regionArea, bufferIndex);
		return argbOutBuffer;
	}

	private int[] readPlanar(int tilePixelIndex, int tileRowIndex, int tileColumnIndex, Rectangle2 rect)
	{
		byte[][] samples = new byte[samplesPerPixel][];
		Predictor jpegDecoder = null;
		if (usePredictor)
		{
			// handle JPEG data which is chrominance downscaled
			jpegDecoder = new Predictor(imageInfo.getInfo(), imageInfo.getTileWidth(), imageInfo.getTileHeight());
		}

		// The arrays hold all planes one after another, so with 12 entries and 3 samples each
		// plane has 4 blocks and plane 2 of block 1 sits at index 2*4+1 = 9.
		int samplesCount = imageInfo.getStripOffsets().length / samplesPerPixel;
		for (int i = 0; i < samplesPerPixel; i++)
		{
			int stripIndex = i * samplesCount + tilePixelIndex;
			long length = imageInfo.getStripByteCounts()[stripIndex] & 0xffffffffL;
			long offset = imageInfo.getStripOffsets()[stripIndex] & 0xffffffffL;
			byte[] buffer = allocateStrip(length);
			stream.readInto(buffer, 0, offset, length);
			// Planes 1 and 2 are the chroma components.
			if (i == 1 || i == 2)
			{
				// handle downscaled chroma components
				samples[i] = usePredictor ? jpegDecoder.decodeBytes(buffer) : buffer;
			}
			else
			{
				samples[i] = buffer;
			}
		}

		// Interleaves the planes into one buffer of samplesPerPixel bytes per pixel; with 3
		// samples, pixel 5 of plane 2 goes to index 17, and a plane shorter than the block
		// contributes 0 bytes.
		long cnt = (long)imageInfo.getTileWidth() * imageInfo.getTileHeight();
		byte[] imageData = (byte[])AllocatorFactory.getAllocator(0).allocateSingleArray(byte.class, cnt * samplesPerPixel);
		for (long idx = 0; idx < cnt; idx++)
		{
			for (long sampleIndex = 0; sampleIndex < samplesPerPixel; sampleIndex++)
			{
				byte[] sample = samples[(int)sampleIndex];
				imageData[(int)(idx * samplesPerPixel + sampleIndex)] = idx < sample.length ? sample[(int)(idx)] : 0;
			}
		}

		int regionArea = rect.getWidth() * rect.getHeight();
		long allocationSize = regionArea * 4L; // allocate/return one ARGB sample per pixel.
		// If the processor also implements LongFunction, it reports extra memory it needs for the
		// region, added to the reservation.
		LongFunction postProcessingMemoryGetter = TypeHelper.tryCast(processor, LongFunction.class);
		if (postProcessingMemoryGetter != null)
		{
			allocationSize += postProcessingMemoryGetter.apply(regionArea);
		}

		imageInfo.reserveMemory(allocationSize);
		int[] argbOutBuffer = new int[regionArea];
		int sampleCount = 0;
		PixelBuffer sampleDecoder2 = imageInfo.createPixelBuffer(getColorSpaceParams(), stripOffsets, rect, false);
		int[] bufferIndex = new int[] { 0 };
		sampleDecoder2.copyBytes(imageData, imageData.length, argbOutBuffer, regionArea, bufferIndex);
		return argbOutBuffer;
	}

	/**
	 * Rejects byte counts above Integer.MAX_VALUE with CodedException because a Java array cannot
	 * hold them, then reserves memory before allocating.
	 */
	private byte[] allocateStrip(long length)
	{
		if (length > Integer.MAX_VALUE)
		{
			throw new CodedException("Invalid strip byte count.");
		}

		imageInfo.reserveMemory(length);
		return new byte[(int)length];
	}
}
