/*
 * Stores a 32-bit ARGB image in one of three backings, picked when the image is built: an int
 * array, a big-endian byte array, or a stream from Cache. CacheDataLoader reads a rectangle of
 * pixels out of whichever backing is set, and savePixelsInternal writes one back. Each direction
 * has a fast path for rectangles spanning full rows, which are contiguous in storage, and a
 * row-by-row path otherwise. Stream access is done in chunks through a buffer from BufferHelper.
 * Most other image operations throw NotImplementedException.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.internal;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.e.system.exceptions.OutOfMemoryException;
import com.belvovio.editor.internal.c.a.ms.System.msMath;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.BufferHelper;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ByteConverter;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Cache;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ColorHelper;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.RasterImage;
import com.belvovio.editor.internal.c.a.i.RawDataSettings;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.RgbEntriesPaletteHash;
import com.belvovio.editor.internal.shared.compat.ms.core.System.Drawing.imagecodecs.core.exceptions.ImageException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.common.compat.ms.core.System.Drawing.imagecodecs.core.interfaces.IRasterImageArgb32PixelLoader;

public final class CacheImage extends RasterImage
{
	/**
	 * Supplies ARGB pixels for the outer image; it reports no raw data, so callers must use the
	 * ARGB path.
	 */
	private static class CacheDataLoader implements IRasterImageArgb32PixelLoader
	{
	    private final CacheImage image;
	    public CacheDataLoader(CacheImage image)
		{
			this.image = image;
		}

	    @Override
	    public boolean isRawDataAvailable()
		{
			return false;
		}

	    @Override
	    public RawDataSettings getRawDataSettings()
		{
			throw new NotImplementedException();
		}

	    @Override
	    public void loadPartialArgb32Pixels(Rectangle rectangle, IPartialArgb32PixelLoader loader)
		{
			int allocate = rectangle.getWidth() * rectangle.getHeight();
			// A positive limit from ColorHelper caps the rectangle's pixel count before anything
			// is allocated; zero or less means no cap.
			if (ColorHelper.getMaxAllowedAllocation() > 0 && allocate > ColorHelper.getMaxAllowedAllocation())
			{
				throw new OutOfMemoryException();
			}
			int left = rectangle.getLeft();
			int right = rectangle.getRight();
			int top = rectangle.getTop();
			int bottom = rectangle.getBottom();
			int height = rectangle.getHeight();
			int width = rectangle.getWidth();
			int[] pixels = new int[allocate];
			// A rectangle spanning the whole row maps to one contiguous run starting at row top.
			// For example, with an image width of 100, top 3 and height 2, that is 200 pixels from
			// int index 300, or byte offset 1200.
			if (left == 0 && right == image.width)
			{
				if (image.colors != null)
				{
					System.arraycopy(image.colors, top * right, pixels, 0, right * height);
				}
				else if (image.bytes != null)
				{
					allocate = right * height;
					int index = top * right * PixelSize;
					for (int i = 0; i < allocate; i++)
					{
						// Each pixel is four bytes in the byte array, decoded with ByteConverter's
						// big-endian conversion.
						pixels[i] = ByteConverter.fromBigEndianToInt32(image.bytes, index);
						index += PixelSize;
					}
				}
				else
				{
					allocate = right * height * PixelSize;
					byte[] buffer = BufferHelper.allocate(allocate);
					// Rounds the buffer down to whole pixels, so a 10-byte buffer gives 8 usable
					// bytes; a buffer shorter than one pixel leaves 0 and is rejected.
					int bufferSize = buffer.length / PixelSize * PixelSize;
					if (bufferSize == 0)
					{
						throw new OutOfMemoryException("The buffer allocated is too small to continue partial loading.");
					}
					int index = top * right * PixelSize;
					int bufferIndex;
					int position = 0;
					// Reads at most bufferSize bytes per pass, seeking to the running offset each
					// time, and decodes them into consecutive pixels; a short read stops loading
					// with ImageException.
					while (allocate > 0)
					{
						bufferIndex = msMath.min(allocate, bufferSize);
						image.getDataStreamContainer().seek(index, 0);
						if (image.getDataStreamContainer().read(buffer, 0, bufferIndex) != bufferIndex)
						{
							throw new ImageException("Cannot read the cached color data. Cannot continue execution.");
						}
						allocate -= bufferIndex;
						// Narrows the decode loop to the bytes actually read this pass, which is
						// smaller only on the last chunk.
						bufferSize = bufferIndex;
						index += bufferIndex;
						for (int i = 0; i < bufferSize; i += PixelSize)
						{
							bufferIndex = i;
							pixels[position] = ByteConverter.fromBigEndianToInt32(buffer, bufferIndex);
							position++;
						}
					}
				}
			}
			else if (image.colors != null)
			{
				// Rows are not contiguous here, so each row's width pixels are copied separately
				// and the source index advances by the image width.
				int index = top * (image.width) + left;
				for (int i = 0; i < height; i++)
				{
					System.arraycopy(image.colors, index, pixels, i * width, width);
					index += image.width;
				}
			}
			else if (image.bytes != null)
			{
				int index = 0;
				for (int i = 0; i < height; i++)
				{
					// Byte offset of the row start. For example, with an image width of 100, top
					// 2, row i 1 and left 5, it is (3*100+5)*4 = 1220.
					int offset = ((top + i) * image.width + left) * PixelSize;
					for (int j = 0; j < width; j++)
					{
						pixels[index++] = ByteConverter.fromBigEndianToInt32(image.bytes, offset);
						offset += PixelSize;
					}
				}
			}
			else
			{
				// The stream path buffers one rectangle row at a time, split into several reads if
				// BufferHelper returns less than a row.
				allocate = width * PixelSize;
				byte[] buffer = BufferHelper.allocate(allocate);
				int bufferSize = buffer.length / PixelSize * PixelSize;
				if (bufferSize == 0)
				{
					throw new OutOfMemoryException("The buffer allocated is too small to continue partial loading.");
				}
				int index = 0;
				for (int i = 0; i < height; i++)
				{
					int chunkSize = bufferSize;
					int offset = ((top + i) * image.width + left) * PixelSize;
					int remain = allocate;
					while (remain > 0)
					{
						int count = msMath.min(remain, chunkSize);
						image.getDataStreamContainer().seek(offset, 0);
						if (image.getDataStreamContainer().read(buffer, 0, count) != count)
						{
							throw new ImageException("Cannot read the cached color data. Cannot continue execution.");
						}
						offset += count;
						remain -= count;
						chunkSize = count;
						for (int j = 0; j < chunkSize; j += PixelSize)
						{
							pixels[index] = ByteConverter.fromBigEndianToInt32(buffer, j);
							index++;
						}
					}
				}
			}
			// With a palette set, every pixel is snapped to its nearest palette colour before
			// being handed over.
			if (image.getPalette() != null)
			{
				doPaletteConvert(pixels);
			}
			// Passes the rectangle, the pixels in row-major order, its top-left, and its
			// right/bottom corner as the end point.
			loader.process(rectangle.Clone(), pixels, rectangle.getLocation().Clone(), new Point(right, bottom));
		}

	    @Override
	    public void loadRawData(Rectangle rectangle, RawDataSettings settings, IPartialRawDataLoader loader)
		{
			throw new NotImplementedException();
		}

	    /**
	     * Builds an RgbEntriesPaletteHash once per call and replaces each pixel in place with the
	     * palette's ARGB value at its nearest index.
	     */
	    private void doPaletteConvert(int[] pixels)
		{
			IColorPalette cp = image.getPalette();
			RgbEntriesPaletteHash paletteHash = new RgbEntriesPaletteHash(cp);
			for (int i = 0; i < pixels.length; i++)
			{
				pixels[i] = cp.getArgb32Color(paletteHash.getNearestColorIndex(pixels[i]));
			}
		}
	}

	/**
	 * Image dimensions in pixels; every storage index is computed as row times width plus column.
	 */
	private final int width;
	private final int height;
	/**
	 * At most one of colors, bytes or the data stream container is filled by initialize; the
	 * loader and saver test colors first, then bytes, then fall back to the stream.
	 */
	private int[] colors;
	private byte[] bytes;
	private static final int PixelSize = 4;

	/**
	 * Allocates fresh storage through initialize before the loader is attached, so reads always
	 * find a backing.
	 */
	public CacheImage(int width, int height)
	{
		this.width = width;
		this.height = height;
		initialize();
		setDataLoader(new CacheDataLoader(this));
	}

	/**
	 * Uses the given array directly as the int backing, without copying; its length must cover
	 * width times height.
	 */
	public CacheImage(int width, int height, int[] image)
	{
		this.width = width;
		this.height = height;
		this.colors = image;
		setDataLoader(new CacheDataLoader(this));
	}

	/**
	 * Static, so it steers the storage choice of every CacheImage created after it is set.
	 */
	private static int allocateTestMode = 0;

	public static int getTestMode()
	{
		return allocateTestMode;
	}

	public static void setTestMode(int value)
	{
		allocateTestMode = value;
	}

	@Override
	public int getWidth()
	{
		return width;
	}

	@Override
	public int getHeight()
	{
		return height;
	}

	@Override
	public int getBitsPerPixel()
	{
		return 32;
	}

	@Override
	public boolean isCached()
	{
		throw new NotImplementedException();
	}

	public void dither(int method, int ditheringPaletteBitsCount, IColorPalette destPalette)
	{
		throw new NotImplementedException();
	}

	@Override
	public void cacheData()
	{
		throw new NotImplementedException();
	}

	@Override
	public void rotateFlip(int rotateFlipType)
	{
		throw new NotImplementedException();
	}

	@Override
	public void rotate(float angle)
	{
		throw new NotImplementedException();
	}

	@Override
	public final void crop(Rectangle rectangle)
	{
		throw new NotImplementedException();
	}

	@Override
	public void crop(int left, int right, int top, int bottom)
	{
		throw new NotImplementedException();
	}

	@Override
	protected void saveData(Stream stream)
	{
		throw new NotImplementedException();
	}

	@Override
	protected void savePixelsInternal(Rectangle rectangle, int[] pixels)
	{
		// The rectangle is replaced by what Image.getFittingRectangle returns for these pixels and
		// the image size; the local width and height below are the rectangle's, while this.width
		// is the image's.
		Image.getFittingRectangle(rectangle.Clone(), pixels, width, height).CloneTo(rectangle);
		int left = rectangle.getLeft();
		int right = rectangle.getRight();
		int top = rectangle.getTop();
		int width = rectangle.getWidth();
		int height = rectangle.getHeight();
		if (left == 0 && right == this.width)
		{
			if (colors != null)
			{
				// Full-width case: the pixels go in as one block starting at row top, mirroring
				// the load path.
				System.arraycopy(pixels, 0, colors, top * right, right * height);
			}
			else if (bytes != null)
			{
				int total = right * height;
				int index = top * right * PixelSize;
				for (int i = 0; i < total; i++)
				{
					ByteConverter.writeBigEndianBytesInt32(pixels[i], bytes, index);
					index += PixelSize;
				}
			}
			else
			{
				int total = right * height * PixelSize;
				byte[] buffer = BufferHelper.allocate(total);
				// Each pass encodes up to bufferSize bytes of pixels into the buffer, then seeks
				// to the running offset and writes them; bufferSize is rounded to whole pixels so
				// no pixel is split.
				int bufferSize = buffer.length / PixelSize * PixelSize;
				if (bufferSize == 0)
				{
					throw new OutOfMemoryException("The buffer allocated is too small to continue partial saving.");
				}
				int index = top * right * PixelSize;
				int iteration;
				int pixelIndex = 0;
				while (total > 0)
				{
					iteration = msMath.min(bufferSize, total);
					for (int offset = 0; offset < iteration; offset += PixelSize)
					{
						ByteConverter.writeBigEndianBytesInt32(pixels[pixelIndex++], buffer, offset);
					}
					getDataStreamContainer().seek(index, 0);
					getDataStreamContainer().write(buffer, 0, iteration);
					index += iteration;
					total -= iteration;
				}
			}
		}
		else
		{
			if (colors != null)
			{
				// Partial-width rectangles are written row by row, stepping the target index by
				// the image width.
				int index = top * this.width + left;
				for (int i = 0; i < height; i++)
				{
					System.arraycopy(pixels, i * width, colors, index, width);
					index += this.width;
				}
			}
			else if (bytes != null)
			{
				int index = 0;
				for (int i = 0; i < height; i++)
				{
					int offset = ((top + i) * this.width + left) * PixelSize;
					for (int j = 0; j < width; j++)
					{
						ByteConverter.writeBigEndianBytesInt32(pixels[index++], bytes, offset);
						offset += PixelSize;
					}
				}
			}
			else
			{
				// One row's bytes per buffer fill, chunked if the buffer is smaller; the pixel
				// index carries on across rows and chunks.
				int total = width * PixelSize;
				byte[] buffer = BufferHelper.allocate(total);
				int bufferSize = buffer.length / PixelSize * PixelSize;
				if (bufferSize == 0)
				{
					throw new OutOfMemoryException("The buffer allocated is too small to continue partial saving.");
				}
				int index = 0;
				int iteration;
				for (int i = 0; i < height; i++)
				{
					int offset = ((top + i) * this.width + left) * PixelSize;
					int remain = total;
					while (remain > 0)
					{
						iteration = msMath.min(remain, bufferSize);
						for (int off = 0; off < iteration; off += PixelSize)
						{
							ByteConverter.writeBigEndianBytesInt32(pixels[index++], buffer, off);
						}
						getDataStreamContainer().seek(offset, 0);
						getDataStreamContainer().write(buffer, 0, iteration);
						offset += iteration;
						remain -= iteration;
					}
				}
			}
		}
	}

	/**
	 * Chooses storage in order of preference: an int array, then a byte array of four bytes per
	 * pixel, then a Cache stream. An OutOfMemoryError on an array allocation leaves that field
	 * null, so the next option is tried.
	 */
	private void initialize()
	{
		int total = this.width * this.height;
		// When Cache.getCacheType() returns 1, arrays are skipped and the stream is used straight
		// away.
		if (Cache.getCacheType() == 1)
		{
			setDataStreamContainer(Cache.allocate(total * PixelSize));
		}
		else
		{
			try
			{
				// Only RegularMode reaches the int array allocation.
				if (allocateTestMode != AllocateTestMode.RegularMode)
				{
					throw new OutOfMemoryException();
				}
				colors = new int[total];
			}
			catch (OutOfMemoryError e)
			{
			}
			if (colors == null)
			{
				// Converts the pixel count to a byte count for the byte array and the stream.
				total *= PixelSize;
				try
				{
					// Only ByteArrayMode reaches the byte array allocation.
					if (allocateTestMode != AllocateTestMode.ByteArrayMode)
					{
						throw new OutOfMemoryException();
					}
					bytes = new byte[total];
				}
				catch (OutOfMemoryError e)
				{
				}
				if (bytes == null)
				{
					setDataStreamContainer(Cache.allocate(total));
				}
			}
		}
	}

	/** This enum provides types of storage for 32-bit pixels
	*/
	public static final class AllocateTestMode extends com.belvovio.editor.internal.c.a.ms.System.Enum
	{
		/**
		 * These values are compared against allocateTestMode in initialize; they are registered
		 * under the same names in the static block below.
		 */
		public static final int RegularMode = 0;
		public static final int ByteArrayMode = 1;
		public static final int StreamMode = 2;

		static
		{
			com.belvovio.editor.internal.c.a.ms.System.Enum.register(new com.belvovio.editor.internal.c.a.ms.System.Enum.SimpleEnum(AllocateTestMode.class, Integer.class)
			{
				{
					addConstant("RegularMode", 0L);
					addConstant("ByteArrayMode", 1L);
					addConstant("StreamMode", 2L);
				}
			});
		}

		private AllocateTestMode()
		{
		}
	}

}
