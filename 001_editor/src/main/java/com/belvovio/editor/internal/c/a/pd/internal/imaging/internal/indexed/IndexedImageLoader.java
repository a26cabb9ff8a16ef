package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.indexed;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.MemoryManager;
import com.belvovio.editor.internal.thirdparty.shaded.pd.internal.imaging.internal.interlace.InterlacedReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arrays.ByteArrayBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitio.CadObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.Argb32Loader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.BufferUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.RasterSizer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.RowInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.progress.ProgressHandler;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataProvider;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataSettings2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RegionProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.gif.cachedSlot3;
import com.belvovio.editor.internal.c.a.pd.internal.gif.cachedSlot4;

/**
 * Decodes palette-indexed pixel data from a shared stream and delivers it as ARGB32 through the
 * palette. Raw data access is not offered.
 */
public class IndexedImageLoader implements RawDataProvider
{
	private final StreamContainer2 dataStream;
	private final ColorPalette3 palette;
	private final int width;
	private final int height;
	private final boolean hasColorKey;
	private final long dataOffset;

	private int bitDepth;
	private final ProgressHandler progress;
	
	private boolean colorKeyApplied;
	
	public IndexedImageLoader(
		StreamContainer2 loadPixelsDataStream,
		long dataOffset,
		boolean hasColorKey,
		ColorPalette3 pixelsPalette,
		int width, int height,
		int bitsPerPixel, ProgressHandler progress)
	{
		if (loadPixelsDataStream == null)
		{
			throw new ArgumentNullException("loadPixelsDataStream");
		}

		if (pixelsPalette == null)
		{
			throw new ArgumentNullException("pixelsPalette");
		}

		this.dataOffset = dataOffset;
		this.dataStream = loadPixelsDataStream;
		this.palette = pixelsPalette;
		this.width = width;
		this.height = height;
		this.hasColorKey = hasColorKey;
		this.progress = progress;
		this.setBitDepth(bitsPerPixel);
	}

	/**
	 * Raw data loading is not supported by this loader.
	 */
	@Override
	public boolean isRawDataAvailable()
	{
		return false;
	}
	
	@Override
	public RawDataSettings2 getRawDataSettings()
	{
		throw new NotImplementedException();
	}
	
	public ColorPalette3 getPalette()
	{
		return this.palette;
	}

	public final cachedSlot3 getColorInfo()
	{
		return this.colorInfo;
	}

	/**
	 * Determines if the color key has been applied to pixels data.
	 */
	public final boolean isColorKeyApplied()
	{
		return colorKeyApplied;
	}

	/**
	 * Determines if the color key has been applied to pixels data.
	 */
	public final void setColorKeyApplied(boolean value)
	{
		colorKeyApplied = value;
	}

	private ProgressHandler getProgress()
	{
		return progress;
	}

	@Override
	public void loadRawData(Rectangle2 area, RawDataSettings2 settings, RegionProcessor regionProcessor)
	{
		throw new NotImplementedException();
	}

	/**
	 * Must be set before any load, because loadPixels dereferences colorInfo to get its memory
	 * manager.
	 */
	public void setColorInfo(cachedSlot3 value)
	{
		colorInfo = value;
	}

	/**
	 * Loads the pixels from image in ARGB32 format for specified area.
	 *
	 * @param area The area to load in the image. The area should be inside image
	 *             area.
	 */
	@Override
	public void loadPartialArgb32Pixels(Rectangle2 area, ImageProcessor imageProcessor)
	{
		loadPixels(area, imageProcessor);
	}
	
	private cachedSlot3 colorInfo;
	
	private void setBitDepth(int value)
	{
		bitDepth = value;
	}

	private void loadPixels(Rectangle2 area, ImageProcessor imageProcessor)
	{
		InterlacedReader reader;

		// the stream is shared, so positioning and reader setup happen under its lock
		synchronized (this.dataStream.getSyncRoot())
		{
			// Every load seeks back to dataOffset. Each call therefore decodes from the start of
			// the pixel data, wherever an earlier read left the position.
			this.dataStream.seek(this.dataOffset, 0);

			CadObject streamBitReader = new CadObject(this.dataStream, this.bitDepth);
			streamBitReader.reset();

			// Width and height are cut to their low 16 bits, so 70000 becomes 4464. The color key
			// goes to the reader only while it is not yet marked as applied.
			reader = new InterlacedReader(streamBitReader, this.width & 0xFFFF, this.height & 0xFFFF, this.hasColorKey && !this.isColorKeyApplied());
		}

		ArgbRowProcessor rowProcessor = new ArgbRowProcessor(area, this, imageProcessor);

		IndexedBitmapSource bs = new IndexedBitmapSource(reader, rowProcessor, area, this.colorInfo.getMemory());
		// Decoding always starts at row 0. The bounds therefore span the full width from the top
		// of the image to the bottom of the requested area, and the pixel source later keeps only
		// what lies inside the requested area.
		Rectangle2 scaledBounds = Rectangle2.fromLeftTopRightBottom(0, 0, width & 0xFFFF, area.getBottom());
		Argb32Loader.load(scaledBounds, bs, this.progress);
	}

	/**
	 * Pulls one byte per pixel out of the interlaced reader and passes the part inside bounds to
	 * the region processor.
	 */
	private static class IndexedBitmapSource implements RasterSizer
	{
		private final InterlacedReader reader;
		private final RegionProcessor processor;
		private final Rectangle2 bounds = new Rectangle2();
		private final MemoryManager memory;

		public IndexedBitmapSource(InterlacedReader reader, RegionProcessor processor, Rectangle2 bounds,
				MemoryManager memory)
		{
			bounds.CloneTo(this.bounds);
			this.reader = reader;
			this.processor = processor;
			this.memory = memory;
		}
		
		@Override
		public final MemoryManager getMemoryManager()
		{
			return this.memory;
		}

		@Override
		public final void setMemoryManager(MemoryManager value)
		{
			throw new NotSupportedException();
		}

		/**
		 * Loads source image area.
		 *
		 * @param area The area to load.
		 */
		@Override
		public void handleRegion(Rectangle2 area)
		{
			int requiredWidth = area.getWidth();
			int requiredHeight = area.getHeight();
			// One byte per pixel, so 100 x 50 needs 5000 bytes. A maximum allocation of zero or
			// less disables the limit check below.
			int requiredSize = requiredWidth * requiredHeight;

			// check for memory allocation restrictions
			if ((BufferUtils.getMaxAllocation() > 0) && (requiredSize > BufferUtils.getMaxAllocation()))
				throw new OutOfMemoryError();

			// calculate source area total size
			Rectangle2 readArea = Rectangle2.intersect(area, this.bounds);

			byte[] resultArray = new byte[requiredSize];

			byte[] readArray = null;
			if (readArea.getWidth() > 0 && readArea.getHeight() > 0 && !readArea.equals(area))
			{
				readArray = new byte[readArea.getWidth() * readArea.getHeight()];
			}

			// read pixels to output
			RowInfo readRowInfo = this.reader.read(new ByteArrayBuffer(resultArray), resultArray.length);
			// The read must deliver exactly requiredSize pixels and report enabled. Anything else
			// is treated as inconsistent data and raises ImageFormatException.
			int pixelCount = readRowInfo.getLevel();
			// checking the success of extraction
			if ((resultArray.length == pixelCount) && readRowInfo.getEnabled())
			{
				// An area lying wholly outside bounds is still read, but nothing is passed on.
				if (readArea.getWidth() > 0 && readArea.getHeight() > 0)
				{
					// readRect starts out relative to the area, as copyRegion expects, and is then
					// shifted back to image coordinates. For example, an area at (10, 20) and
					// readArea at (10, 25) give (0, 5), which becomes (10, 25) again.
					Rectangle2 readRect = new Rectangle2(readArea.getLeft() - area.getLeft(),
							readArea.getTop() - area.getTop(), readArea.getWidth(), readArea.getHeight());
					byte[] data = BufferUtils.copyRegion(resultArray, requiredWidth, requiredHeight, readArray, readRect,
							false);
					readRect.offset(area.getLocation());
					this.processor.process(readRect, data, readRect.getLocation(),
							new Point2(readRect.getRight(), readRect.getBottom()));
				}
			}
			else
				throw new ImageFormatException(
						"Found inconsistency in image data. The image data contained has incorrect pixels count.");
		}

		/**
		 * Gets data size in bytes for area.
		 *
		 * @param area The area.
		 */
		@Override
		public final long getDataSize(Rectangle2 area)
		{
			// Both factors are widened to long before multiplying, so large areas do not overflow
			// int.
			return (long) area.getWidth() * (long) area.getHeight() * this.getBytesPerPixel();
		}

		/**
		 * Gets row size in bytes for area.
		 *
		 * @param area The area.
		 */
		@Override
		public final long getRowSize(Rectangle2 area)
		{
			return area.getWidth() * this.getBytesPerPixel();
		}

		@Override
		public final long getBytesPerPixel()
		{
			return 2;
		}
	}

	/**
	 * Expands a region of palette indices to ARGB32 through the palette and forwards it to the
	 * image processor.
	 */
	private static class ArgbRowProcessor implements RegionProcessor
	{
		private ImageProcessor processor;
		private IndexedImageLoader loader;
		private Rectangle2 area = new Rectangle2();

		ArgbRowProcessor(Rectangle2 area, IndexedImageLoader loader, ImageProcessor processor)
		{
			area.CloneTo(this.area);
			this.loader = loader;
			this.processor = processor;
		}

		/**
		 * The method to process raw data.
		 *
		 * @param srcRect The rectangle in which the pixels should be loaded to process.
		 * @param data    The raw data loaded for specified area. Pixels row by row but
		 *                you can load some areas in one time.
		 * @param topLeft
		 * @param bottomRight
		 */
		@Override
		public void process(Rectangle2 srcRect, byte[] data, Point2 topLeft, Point2 bottomRight)
		{
			int[] argbPalette = this.loader.palette.getArgb32Entries();
			if (this.loader.colorInfo != null)
			{
				// make the color key entry of the palette fully transparent
				cachedSlot4 colorKey = this.loader.colorInfo.getColorKey();
				if (colorKey != null)
				{
					if (colorKey.hasValue())
					{
						// The key is read as an unsigned byte, 0 to 255. A key past the end of a
						// shorter palette, such as 200 with 16 entries, leaves the palette
						// unchanged.
						int key = colorKey.getValue() & 0xFF;
						if (key < argbPalette.length)
						{
							argbPalette[key] = 0x00000000;
						}
					}
				}
			}
			Argb32PixelSource pixelSource = new Argb32PixelSource(data, srcRect, argbPalette, this.processor,
					this.loader.getColorInfo().getMemory());
			Argb32Loader.load(this.area, pixelSource, this.loader.getProgress());
		}

		/**
		 * The method to process raw data.
		 *
		 * @param srcRect     The rectangle in which the pixels should be loaded to
		 *                    process.
		 * @param data        The raw data loaded for specified image.
		 * @param topLeft
		 * @param bottomRight
		 * @param loadOptions The image load options.
		 */
		@Override
		public void process(Rectangle2 srcRect, byte[] data, Point2 topLeft, Point2 bottomRight,
				ImageLoadOptions loadOptions)
		{
			throw new NotImplementedException();
		}
	}

	/**
	 * Holds row-major palette indices covering area and turns them into one int per pixel.
	 */
	private static class Argb32PixelSource implements RasterSizer
	{
		private byte[] data;
		private ImageProcessor processor;
		private int[] palette;
		private final MemoryManager memory;

		private Rectangle2 area = new Rectangle2();

		public Argb32PixelSource(byte[] data, Rectangle2 area, int[] palette, ImageProcessor processor,
				MemoryManager memory)
		{
			this.palette = palette;
			this.data = data;
			area.CloneTo(this.area);
			this.processor = processor;
			this.memory = memory;
		}

		@Override
		public final MemoryManager getMemoryManager()
		{
			return this.memory;
		}

		@Override
		public final void setMemoryManager(MemoryManager value)
		{
			throw new NotSupportedException();
		}

		/**
		 * Loads source image area.
		 *
		 * @param sourceRect The area to load.
		 */
		@Override
		public void handleRegion(Rectangle2 sourceRect)
		{
			Rectangle2 interArea = Rectangle2.intersect(this.area, sourceRect);

			// Intersections with no area produce no processor call.
			if (!interArea.isEmpty() && interArea.getHeight() > 0 && interArea.getWidth() > 0)
			{
				int[] argbPixels = new int[interArea.getWidth() * interArea.getHeight()];

				// Rows use this.area's width as the stride. With area top 4 and width 8, row 6
				// starts at data index 16.
				for (int currY = interArea.getTop(); currY < interArea.getBottom(); currY++)
				{
					int sourceStartIndex = (currY - this.area.getTop()) * this.area.getWidth();
					int destinationStartIndex = (currY - interArea.getTop()) * interArea.getWidth();
					for (int currX = 0; currX < interArea.getWidth(); currX++)
					{
						// map the palette index to its ARGB color
						int paletteIndex = this.data[sourceStartIndex + currX] & 0xFF;
						// Every index, 0 to 255 after masking, must be below palette.length, or
						// the lookup throws.
						int bgrColorInt = palette[paletteIndex];
						argbPixels[currX + destinationStartIndex] = bgrColorInt;
					}
				}

				processor.process(interArea, argbPixels, interArea.getLocation(),
						new Point2(interArea.getRight(), interArea.getBottom()));
			}
		}

		/**
		 * Gets data size in bytes for area.
		 *
		 * @param area The area.
		 */
		@Override
		public final long getDataSize(Rectangle2 area)
		{
			// getRowSize returns long, so the product is long. 1000 x 1000 pixels give 4,000,000
			// bytes.
			return area.getHeight() * this.getRowSize(area);
		}

		/**
		 * Gets row size in bytes for area.
		 *
		 * @param area The area.
		 */
		@Override
		public final long getRowSize(Rectangle2 area)
		{
			return ((long)area.getWidth() * this.getBytesPerPixel());
		}

		@Override
		public final long getBytesPerPixel()
		{
			return 4;
		}
	}
}
