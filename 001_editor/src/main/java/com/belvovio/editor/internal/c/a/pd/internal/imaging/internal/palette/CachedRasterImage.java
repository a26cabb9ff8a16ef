/*
 * Keeps an image's pixels in a cache image and carries out whole-image edits by building a fresh
 * MemoryCacheImage and swapping it in through setCacheImage. Rotation, flips, cropping and
 * dithering build the replacement first, install it only after success, and dispose it on failure,
 * so an exception leaves the current cache in place. For transforms, readPixels streams the
 * current pixels into a PixelBuffer subclass whose write places each pixel at its output position.
 * renderThrough then uses BufferPixelWriter to copy that buffer into the new cache, and
 * setCacheImage resizes the image to match. The static memoryMode chooses int-array, byte-array or
 * stream storage for each PixelBuffer, and maxPixelCount caps the area of one writeArea call.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.OutOfMemoryException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dithering.Ditherer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.CacheImage2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.FrameWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.PaletteSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.PixelSurface;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.PixelWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.errors2.ImagingError;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster.MemoryCacheImage;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.core.engine.pd.internal.imaging.internal.util.ArrayUtils;
import com.belvovio.editor.internal.io.streams.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ByteWriter;

/**
 *  Implements pixels loading and processing via cache image instances.
 */
public abstract class CachedRasterImage extends ImageBase 
{
	/**
	 * Shared by all instances and read in each PixelBuffer constructor, so a change affects only
	 * buffers created afterwards. Any value other than RegularMode or ByteArrayMode leads straight
	 * to stream storage.
	 */
	private static int memoryMode;
	/**
	 * Upper bound on width times height for one BufferPixelWriter.writeArea call. Zero or a
	 * negative value turns the check off, and the field starts at zero.
	 */
	private static int maxPixelCount;
	
	protected CachedRasterImage()
	{
		
	}
	
	protected CachedRasterImage(PaletteSource paletteSource)
	{
		super(paletteSource);
	}

	public static int getMemoryMode()
	{
		return memoryMode;
	}
	
	public static void setMemoryMode(int value)
	{
		memoryMode = value;
	}

	public static int getMaxPixelCount()
	{
		return maxPixelCount;
	}
	
	public static void setMaxPixelCount(int value)
	{
		maxPixelCount = value;
	}
	
	/**
	 * Called by setCacheImage with the new cache's dimensions, so the image's reported size
	 * follows its pixels.
	 */
	protected abstract void setSize(int width, int height);
		
	/**
	 * Hook run at the end of setCacheImage(MemoryCacheImage), after the size update; the default
	 * does nothing.
	 */
	protected void onImageChanged()
	{
	}
	
	/**
	 *  Gets a value indicating whether the cache image is a memory cache image.
	 */
	@Override
	public final boolean isPersisted()
	{
		// Only a MemoryCacheImage counts; any other cache image type yields false.
		return TypeHelper.isInstance(getCacheImage(), MemoryCacheImage.class);
	}
	
	/**
	 *  Writes content to image.
	 */
	@Override
	public final void writeContent()
	{
		// Supplies an empty rectangle and no pixel array, so no new pixel data is written; see
		// setPixelsImpl for the effect of a null array.
		setPixels(Rectangle2.getEmpty(), (int[])null);
	}

	@Override
	public final void setResolution(int width, int height, int unit)
	{
		ColorFiller.fill(this, width, height, unit);
	}

	/**
	 *  Rotates and/or flips the image according to the given operation code.
	 */
	@Override
	public final void setDepth(int depth)
	{
		// Values 0 and 14 need no pixel transformation
		if (depth != 14 && depth != 0)
		{
			//Select pixel buffer
			PixelBuffer buffer = null;
			// Pairs of depth codes share one buffer class. Rotate90, Rotate90FlipX, Rotate270 and
			// Rotate270FlipX are built with height and width exchanged, so after renderThrough the
			// image takes the swapped size. Any code other than 0, 14 or the fourteen listed
			// throws ImagingError before a pixel is read.
			try 
			{
				switch (depth)
				{
					case 1:
					case 15:
						// For a 3x2 image this buffer is 2 wide and 3 high.
						buffer = new Rotate90Buffer(getHeight(), getWidth());
						break;
					case 2:
					case 12:
						buffer = new FlipXBuffer(getWidth(), getHeight());
						break;
					case 3:
					case 13:
						buffer = new Rotate90FlipXBuffer(getHeight(), getWidth());
						break;
					case 4:
					case 10:
						buffer = new Rotate90FlipYBuffer(getWidth(), getHeight());
						break;
					case 5:
					case 11:
						buffer = new Rotate270Buffer(getHeight(), getWidth());
						break;
					case 6:
					case 8:
						buffer = new FlipYBuffer(getWidth(), getHeight());
						break;
					case 7:
					case 9:
						buffer = new Rotate270FlipXBuffer(getHeight(), getWidth());
						break;
					default : throw new ImagingError("Unsupported rotate flip operation.");
				}
				//render pixels to buffers
				readPixels(getBounds().Clone(), buffer);
				// Runs after readPixels returns. The finally block disposes the buffer whether or
				// not this succeeds, while renderThrough alone decides the fate of the new cache
				// image.
				renderThrough(buffer.getWidth(), buffer.getHeight(), buffer);
			}
			finally
			{
				if (buffer != null)
				{
					buffer.dispose();
				}
			}
		}
	}

	/**
	 *  Rotates the image by the given angle in degrees.
	 */
	@Override
	public void applyScale(float angle, boolean resize, int background)
	{
		// The angle is first brought into [0, 360). A result of exactly zero, including -360 or
		// 720, returns with the image untouched, because Float.MIN_VALUE is the smallest positive
		// float. The finally block still runs on that early return and finds a null buffer.
		checkNotDisposed();
		PixelBuffer buffer = null;
		try 
		{
			angle = RotateBuffer.normalizeAngle(angle);
			if (angle <Float.MIN_VALUE)
			{
				return;
			}

			// With resize the buffer grows to the rotated bounding box; without it the size stays,
			// and output pixels whose source lies outside take the background value.
			buffer = RotateBuffer.create(getWidth(), getHeight(), angle, resize, background);
			readPixels(getBounds().Clone(), buffer);
			renderThrough(buffer.getWidth(), buffer.getHeight(), buffer);
		}
		finally
		{
			if (buffer != null)
			{
				buffer.dispose();
			}
		}
	}

	/**
	 *  Crops image to bounds.
	 */
	@Override
	public void validateRegion(Rectangle2 bounds)
	{
		// Negative coordinates and empty rectangles are rejected, and the rectangle must lie
		// inside the current bounds. The selected pixels are copied to a new cache at the origin,
		// so a 100x80 image cropped with (10, 20, 30, 40) becomes 30x40 once setCacheImage resizes
		// it.
		checkNotDisposed();
		if (bounds.isEmpty() || bounds.getX() <0 || bounds.getY() <0 || bounds.getWidth() <0 || bounds.getHeight() <0)
		{
			throw new ArgumentException("Rectangle incorrect.", "rectangle");
		}
		if (!getBounds().contains(bounds.Clone()))
		{
			throw new ArgumentException("Rectangle must be contained in the image bounds." , "rectangle");
		}

		MemoryCacheImage cacheImage = null;
		try
		{
			cacheImage = new MemoryCacheImage(bounds.getWidth(), bounds.getHeight());
			int[] pixels = getPixels(bounds.Clone());
			cacheImage.writePixels(new Rectangle2(0, 0, bounds.getWidth(), bounds.getHeight()), pixels);
		}
		catch (RuntimeException e)
		{
			if (cacheImage != null)
			{
				cacheImage.dispose();
			}
			// Any runtime failure disposes the half-built cache and is rethrown wrapped, leaving
			// the current cache installed.
			throw new ImagingError("Can't clone cache image.", e);
		}
		setCacheImage(cacheImage);
	}
	
	/**
	 *  Change pixel depth of image.
	 */
	@Override
	public void initialize(int newWidth, int newHeight, PaletteSource newPalette)
	{
		// The new cache keeps the current width and height; newWidth, newHeight and newPalette
		// only reach Ditherer.create. readPixels feeds the current pixels to the ditherer, which
		// is constructed with the RasterDataSource wrapping the new cache as its receiver.
		checkNotDisposed();
		MemoryCacheImage cacheImage = null;
		try
		{
			cacheImage = new MemoryCacheImage(getWidth(), getHeight());
			
			RasterDataSource dataReceiver = new RasterDataSource(cacheImage);
			
			Ditherer ditherer = Ditherer.create(newWidth, newHeight, newPalette, getWidth(), getHeight(), getBounds().Clone(), dataReceiver);
			readPixels(getBounds().Clone(), ditherer);
		}
		catch (RuntimeException e)
		{
			if (cacheImage != null)
			{
				cacheImage.dispose();
			}
			throw new ImagingError("Can't perform dithering.", e);
		}
		setCacheImage(cacheImage);
	}

	/**
	 * Package-private factory for a CacheSurface that stages writes in its own cache until commit.
	 */
	PixelSurface createSurface(int width, int height)
	{
		return new CacheSurface(this, width, height);
	}
	
	/**
	 *  Sets the pixels.
	 */
	@Override
	protected final void setPixelsImpl(Rectangle2 bounds, int[] pixels)
	{
		// A cache that is not a MemoryCacheImage is replaced with one. When the rectangle is the
		// whole image and pixels are given, they are written directly. Otherwise all current
		// pixels are loaded first and the given pixels are laid over them. With null pixels this
		// only converts the cache and keeps its content, and on the fast path a null array does
		// nothing.
		if (!TypeHelper.isInstance(getCacheImage(), MemoryCacheImage.class))
		{
			//Slow operation
			MemoryCacheImage cacheImage = null;
			try
			{
				cacheImage = new MemoryCacheImage(getWidth(), getHeight());
				cacheImage.setColorModel(getColorModel());
				// Loading is skipped here because the write covers every pixel of the new cache.
				if (Rectangle2.op_Equality(bounds, getBounds()) && pixels != null)
				{
					cacheImage.writePixels(bounds.Clone(), pixels);
				}
				else
				{
					RasterDataSource dataReceiver = new RasterDataSource(cacheImage);
					loadPixels(getBounds().Clone(), dataReceiver);
					if (pixels != null)
					{
						cacheImage.writePixels(bounds.Clone(), pixels);
					}
				}
			}
			catch (RuntimeException e)
			{
				if (cacheImage != null)
				{
					cacheImage.dispose();
				}
				// Rethrown unwrapped, unlike in validateRegion and initialize, after the new cache
				// is disposed, so the old one stays current.
				throw e;
			}
			setCacheImage(cacheImage);
		}
		else
		{
			//Fast operation
			if (pixels != null)
			{
				TypeHelper.<MemoryCacheImage>cast(getCacheImage(), MemoryCacheImage.class).writePixels(bounds.Clone(), pixels);
			}
		}
	}	
	
	@Override
	protected void onColorModelChanging(PaletteSource oldPalette, PaletteSource newPalette)
	{
		// Keeps a MemoryCacheImage's color model in step with the new palette before the base
		// handler runs; other cache types are left alone.
		if (TypeHelper.isInstance(getCacheImage(), MemoryCacheImage.class))
		{
			TypeHelper.<MemoryCacheImage>cast(getCacheImage(), MemoryCacheImage.class).setColorModel(newPalette);
		}
		super.onColorModelChanging(oldPalette, newPalette);
	}
	
	/**
	 * Order matters. The base setter installs the cache first, then setSize adopts its dimensions,
	 * then onImageChanged runs, so the hook sees the new size. A null value skips the resize but
	 * still calls the hook.
	 */
	protected void setCacheImage(MemoryCacheImage value)
	{
		setCacheImage((CacheImage2)value);
		if (value != null)
		{
			setSize(value.getWidth(), value.getHeight());
		}
		onImageChanged();
	}

	/**
	 * Builds the replacement at the buffer's size, copies the current color model onto it, and
	 * lets RegionProcessor drive the writer over the full rectangle. The cache is installed only
	 * if every write succeeds; otherwise it is disposed and the exception propagates.
	 */
	private void renderThrough(int width, int height, PixelBuffer buffer)
	{
		MemoryCacheImage cacheImage = new MemoryCacheImage(width, height);
		try
		{
			cacheImage.setColorModel(getColorModel());
			BufferPixelWriter writer = new BufferPixelWriter(buffer, cacheImage);
			RegionProcessor.processWholeArea(new Rectangle2(0, 0, width, height), writer);
		}
		catch (RuntimeException e)
		{
			cacheImage.dispose();
			throw e;
		}
		setCacheImage(cacheImage);
	}
	
	
	/**
	 * Rotates by an arbitrary angle using inverse mapping. Every output pixel looks up its nearest
	 * source pixel, so the output has no holes, and pixels whose source falls outside take the
	 * background color.
	 */
	private static class RotateBuffer extends PixelBuffer
	{
		private final float radians;
		private final int background;

		private RotateBuffer(int newWidth, int newHeight, double angle, int background)
		{
			super(newWidth, newHeight);
			// Stored as float radians. write uses the negated angle to map output back
			// to source.
			radians = (float)(angle * Math.PI / 180);
			this.background = background;
		}

		// Methods 
		public static RotateBuffer create(int width, int height, float angle, boolean resize, int background)
		{
			// Resize takes the rotated bounding box from rotatedPoint; otherwise the output keeps
			// the source size.
			if (resize)
			{
				Size2 newSize = rotatedPoint(width, height, angle);
				return new RotateBuffer(newSize.getWidth(), newSize.getHeight(), angle, background);
			}
			return new RotateBuffer(width, height, angle, background);
		}

		/**
		 * The source size comes from bounds, and inputBuffer is indexed as rows of
		 * bounds.getWidth() pixels from its first element. Each call fills the whole output. For
		 * 180 degrees on a 5x5 image the centers are (2, 2), sin is about 0 and cos is -1, so
		 * output (0, 0) has deltas (-2, -2) and reads source (4, 4).
		 */
		@Override
		public void write(Rectangle2 bounds, int[] inputBuffer, Point2 inputOffset, Point2 outputOffset)
		{
			int outWidth = getWidth();
			int outHeight = getHeight();
			int srcWidth = bounds.getWidth();
			int srcHeight = bounds.getHeight();

			int index;
			int[] intPixels = getIntPixels();
			byte[] bytePixels = getBytePixels();
			int[] rowOffsets = buildRowOffsets(bounds.getWidth(), bounds.getHeight());
			// Integer division puts an even dimension's center on the higher of the two middle
			// pixels: width 4 gives 2.
			int outCenterX = outWidth / 2;
			int outCenterY = outHeight / 2;
			int srcCenterX = srcWidth / 2;
			int srcCenterY = srcHeight / 2;
			// Negating the stored angle gives the inverse rotation, turning output coordinates
			// back into source coordinates.
			double sin = ExtendedMath.sin(-radians);
			double cos = ExtendedMath.cos(-radians);
			
			// Each output pixel is mapped back to its source pixel by the inverse rotation about the centers
			if (intPixels != null)
			{
				index = 0;
				for (int row = 0; row <outHeight; row++)
				{
					int deltaY = row - outCenterY;
					for (int col = 0; col <outWidth; col++)
					{
						int deltaX = col - outCenterX;
						// roundToEven picks the nearest source pixel; a tie such as 2.5 goes to
						// the even neighbor 2.
						int srcX = TypeHelper.toInt32((ExtendedMath.roundToEven((cos * deltaX - sin * deltaY + srcCenterX))));
						int srcY = TypeHelper.toInt32((ExtendedMath.roundToEven((sin * deltaX + cos * deltaY + srcCenterY))));
						// Out-of-range source positions, including those beyond the corners of a
						// resized canvas, get the background value.
						if (srcX >= 0 && srcX <srcWidth && srcY >= 0 && srcY <srcHeight)
						{
							intPixels[index++] = inputBuffer[rowOffsets[srcY] + srcX];
						}
						else
						{
							intPixels[index++] = background;
						}
					}
				}
			}
			else if (bytePixels != null)
			{
				index = 0;
				// Background bytes are encoded once with ByteWriter, the same encoding
				// BufferPixelWriter decodes from byte arrays.
				final byte[] backgroundBytes = ByteWriter.getBytes(background);

				for (int row = 0; row <outHeight; row++)
				{
					int deltaY = row - outCenterY;
					for (int col = 0; col <outWidth; col++)
					{
						int deltaX = col - outCenterX;
						int srcX = TypeHelper.toInt32((ExtendedMath.roundToEven((cos * deltaX - sin * deltaY + srcCenterX))));
						int srcY = TypeHelper.toInt32((ExtendedMath.roundToEven((sin * deltaX + cos * deltaY + srcCenterY))));
						if (srcX >= 0 && srcX <srcWidth && srcY >= 0 && srcY <srcHeight)
						{
							// index << 2 is the byte offset of the pixel: pixel 5 starts at byte
							// 20.
							ByteWriter.writeInt32(inputBuffer[rowOffsets[srcY] + srcX], bytePixels, index << 2);
						}
						else
						{
							ArrayUtils.copyBytes(backgroundBytes, 0, bytePixels, index << 2, 4);
						}
						index++;
					}
				}
			}
			else
			{
				index = 0;
				byte[] pixelData = null;
				final byte[] backgroundBytes = BitConverter2.getBytesRaw(background);

				for (int row = 0; row <outHeight; row++)
				{
					int deltaY = row - outCenterY;
					for (int col = 0; col <outWidth; col++)
					{
						int deltaX = col - outCenterX;
						int srcX = TypeHelper.toInt32((ExtendedMath.roundToEven((cos * deltaX - sin * deltaY + srcCenterX))));
						int srcY = TypeHelper.toInt32((ExtendedMath.roundToEven((sin * deltaX + cos * deltaY + srcCenterY))));
						if (srcX >= 0 && srcX <srcWidth && srcY >= 0 && srcY <srcHeight)
						{
							pixelData = BitConverter2.getBytesRaw(inputBuffer[rowOffsets[srcY] + srcX]);
						}
						else
						{
							pixelData = backgroundBytes;
						}
						// Each pixel costs a seek and a four-byte block write at byte offset index
						// * 4.
						getPixelStream().seekTo(index << 2, 0);
						getPixelStream().writeBlock(pixelData, 0, 4);
						index++;
					}
				}
			}
		}

		// Helper methods 

		public static float normalizeAngle(float angle)
		{
			// Adds or subtracts whole turns until the angle lies in [0, 360): -30 becomes 330, 725
			// becomes 5, and 360 becomes 0.
			if (angle < 0)
			{
				do 
				{
					angle += 360;
				}
				while(angle < 0);
			}
			else
			{
				while (angle >= 360)
				{
					angle -= 360;
				}
			}
			return angle;
		}

		private static float reduceAngle(float angle)
		{
			// Folds an angle in [0, 360) into [0, 90] with the same bounding-box size: 120 gives
			// 60, 200 gives 160 and then 20, and 300 gives 60.
			float result = angle <= 180 ? angle : 360 - angle;
			if (result > 90)
			{
				result = 180 - result;
			}
			return result;
		}

		private static Size2 rotatedPoint(int width, int height, float angle)
		{
			angle = reduceAngle(angle);
			float radians = (float)(angle *Math.PI / 180);
			// Bounding box of a width by height rectangle rotated by the reduced angle. For 100x50
			// at 30 degrees this is about 86.6 + 25 = 111.6 wide and 50 + 43.3 = 93.3 high before
			// TypeHelper.toInt32 converts the values.
			int newHeight = TypeHelper.toInt32(ExtendedMath.abs((width * ExtendedMath.sin(radians) + height * ExtendedMath.cos(radians))));
			int newWidth = TypeHelper.toInt32(ExtendedMath.abs((width * ExtendedMath.cos(radians) + height * ExtendedMath.sin(radians))));
			return new Size2(newWidth, newHeight);
		}

		private static int[] buildRowOffsets(int width, int height)
		{
			// Start index of each row in a row-major buffer, so a lookup needs no multiply; width
			// 4 gives 0, 4, 8 and so on.
			int[] rowOffsets = new int[height];
			int offset = 0;
			for (int i = 0; i <rowOffsets.length; i++)
			{
				rowOffsets[i] = offset;
				offset += width;
			}
			return rowOffsets;
		}
	}

	/**
	 * Writes source pixel (x, y) to output column outWidth - y - 1, row x. It is built with the
	 * source height as its width, so a 3x2 source gives a 2x3 buffer, and source (0, 0) lands at
	 * index 1, which is output (1, 0).
	 */
	private static class Rotate90Buffer extends PixelBuffer
	{
		public Rotate90Buffer(int width, int height)
		{
			super(width, height);
		}

		// Methods 
		@Override
		public void write(Rectangle2 bounds, int[] buffer, Point2 inputOffset, Point2 outputOffset)
		{
			// Positions add bounds' left and top, so each call can place any sub-rectangle of the
			// source. buffer is consumed in order, row by row of bounds. The three branches do the
			// same placement for int, byte and stream storage.
			int outWidth = getWidth();
			int srcWidth = bounds.getWidth();
			int srcHeight = bounds.getHeight();

			int index = 0;
			int top = bounds.getTop();
			int left = bounds.getLeft();
			int[] intPixels = getIntPixels();
			byte[] bytePixels = getBytePixels();
			if (intPixels != null)
			{
				for (int row = 0; row <srcHeight; row++)
				{
					for (int col = 0; col <srcWidth; col++)
					{
						intPixels[(outWidth - (row + top) - 1) + (col + left) * outWidth] = buffer[index++];
					}
				}
			}
			else if (bytePixels != null)
			{
				for (int row = 0; row <srcHeight; row++)
				{
					for (int col = 0; col <srcWidth; col++)
					{
						ByteWriter.writeInt32(buffer[index++], bytePixels, ((outWidth - (row + top) - 1) + (col + left) * outWidth) * 4);
					}
				}
			}
			else
			{
				for (int row = 0; row <srcHeight; row++)
				{
					for (int col = 0; col <srcWidth; col++)
					{
						getPixelStream().seekTo(((outWidth - (row + top) - 1) + (col + left) * outWidth) * 4, 0);
						getPixelStream().writeBlock(BitConverter2.getBytesRaw(buffer[index++]), 0, 4);
					}
				}
			}
		}
	}

	/**
	 * Writes source (x, y) to output (x, outHeight - y - 1), reversing the row order: in a 4-high
	 * image, row 0 goes to row 3.
	 */
	private static class FlipYBuffer extends PixelBuffer
	{
		public FlipYBuffer(int width, int height)
		{
			super(width, height);
		}

		// Methods 
		@Override
		public void write(Rectangle2 bounds, int[] buffer, Point2 inputOffset, Point2 outputOffset)
		{
			int outHeight = getHeight();
			int outWidth = getWidth();
			int srcWidth = bounds.getWidth();
			int srcHeight = bounds.getHeight();

			int index = 0;
			int top = bounds.getTop();
			int left = bounds.getLeft();
			int[] intPixels = getIntPixels();
			byte[] bytePixels = getBytePixels();
			if (intPixels != null)
			{
				for (int row = 0; row <srcHeight; row++)
				{
					for (int col = 0; col <srcWidth; col++)
					{
						intPixels[(col + left) + (outHeight - (row + top) - 1) * outWidth] = buffer[index++];
					}
				}
			}
			else if (bytePixels != null)
			{
				for (int row = 0; row <srcHeight; row++)
				{
					for (int col = 0; col <srcWidth; col++)
					{
						ByteWriter.writeInt32(buffer[index++], bytePixels, ((col + left) + (outHeight - (row + top) - 1) * outWidth) * 4);
					}
				}
			}
			else
			{
				for (int row = 0; row <srcHeight; row++)
				{
					for (int col = 0; col <srcWidth; col++)
					{
						getPixelStream().seekTo(((col + left) + (outHeight - (row + top) - 1) * outWidth) * 4, 0);
						getPixelStream().writeBlock(BitConverter2.getBytesRaw(buffer[index++]), 0, 4);
					}
				}
			}
		}
	}

	/**
	 * Built with the source's own width and height. Writes source (x, y) to output (outWidth - x -
	 * 1, y), reversing each row: in a 5-wide image, column 0 goes to column 4.
	 */
	private static class Rotate90FlipYBuffer extends PixelBuffer
	{
		public Rotate90FlipYBuffer(int width, int height)
		{
			super(width, height);
		}

		// Methods 
		@Override
		public void write(Rectangle2 bounds, int[] buffer, Point2 inputOffset, Point2 outputOffset)
		{
			int outHeight = getHeight();
			int outWidth = getWidth();
			int srcWidth = bounds.getWidth();
			int srcHeight = bounds.getHeight();

			int index = 0;
			int top = bounds.getTop();
			int left = bounds.getLeft();
			int[] intPixels = getIntPixels();
			byte[] bytePixels = getBytePixels();
			if (intPixels != null)
			{
				for (int row = 0; row <srcHeight; row++)
				{
					for (int col = 0; col <srcWidth; col++)
					{
						intPixels[(outWidth - (col + left) - 1) + (row + top) * outWidth] = buffer[index++];
					}
				}
			}
			else if (bytePixels != null)
			{
				for (int row = 0; row <srcHeight; row++)
				{
					for (int col = 0; col <srcWidth; col++)
					{
						ByteWriter.writeInt32(buffer[index++], bytePixels, ((outWidth - (col + left) - 1) + (row + top) * outWidth) * 4);
					}
				}
			}
			else
			{
				for (int row = 0; row <srcHeight; row++)
				{
					for (int col = 0; col <srcWidth; col++)
					{
						getPixelStream().seekTo(((outWidth - (col + left) - 1) + (row + top) * outWidth) * 4, 0);
						getPixelStream().writeBlock(BitConverter2.getBytesRaw(buffer[index++]), 0, 4);
					}
				}
			}
		}
	}

	/**
	 * Built with height and width exchanged. Writes source (x, y) to output column y, row
	 * outHeight - x - 1. For a 3x2 source outHeight is 3, so source (0, 0) lands at index 4, which
	 * is output (0, 2).
	 */
	private static class Rotate90FlipXBuffer extends PixelBuffer
	{
		public Rotate90FlipXBuffer(int width, int height)
		{
			super(width, height);
		}

		// Methods 
		@Override
		public void write(Rectangle2 bounds, int[] buffer, Point2 inputOffset, Point2 outputOffset)
		{
			int outHeight = getHeight();
			int outWidth = getWidth();
			int srcWidth = bounds.getWidth();
			int srcHeight = bounds.getHeight();

			int index = 0;
			int top = bounds.getTop();
			int left = bounds.getLeft();
			int[] intPixels = getIntPixels();
			byte[] bytePixels = getBytePixels();
			if (intPixels != null)
			{
				for (int row = 0; row <srcHeight; row++)
				{
					for (int col = 0; col <srcWidth; col++)
					{
						intPixels[(row + top) + (outHeight - (col + left) - 1) * outWidth] = buffer[index++];
					}
				}
			}
			else if (bytePixels != null)
			{
				for (int row = 0; row <srcHeight; row++)
				{
					for (int col = 0; col <srcWidth; col++)
					{
						ByteWriter.writeInt32(buffer[index++], bytePixels, ((row + top) + (outHeight - (col + left) - 1) * outWidth) * 4);
					}
				}
			}
			else
			{
				for (int row = 0; row <srcHeight; row++)
				{
					for (int col = 0; col <srcWidth; col++)
					{
						getPixelStream().seekTo(((row + top) + (outHeight - (col + left) - 1) * outWidth) * 4, 0);
						getPixelStream().writeBlock(BitConverter2.getBytesRaw(buffer[index++]), 0, 4);
					}
				}
			}
		}
	}

	/**
	 * Built with height and width exchanged. Writes source (x, y) to output (outWidth - y - 1,
	 * outHeight - x - 1). For a 3x2 source the buffer is 2x3, and source (0, 0) lands at output
	 * (1, 2), the last pixel.
	 */
	private static class Rotate270FlipXBuffer extends PixelBuffer
	{
		public Rotate270FlipXBuffer(int width, int height)
		{
			super(width, height);
		}

		// Methods 
		@Override
		public void write(Rectangle2 bounds, int[] buffer, Point2 inputOffset, Point2 outputOffset)
		{
			int outHeight = getHeight();
			int outWidth = getWidth();
			int srcWidth = bounds.getWidth();
			int srcHeight = bounds.getHeight();

			int index = 0;
			int top = bounds.getTop();
			int left = bounds.getLeft();
			int[] intPixels = getIntPixels();
			byte[] bytePixels = getBytePixels();
			if (intPixels != null)
			{
				for (int row = 0; row <srcHeight; row++)
				{
					for (int col = 0; col <srcWidth; col++)
					{
						intPixels[(outWidth - (row + top) - 1) + (outHeight - (col + left) - 1) * outWidth] = buffer[index++];
					}
				}
			}
			else if (bytePixels != null)
			{
				for (int row = 0; row <srcHeight; row++)
				{
					for (int col = 0; col <srcWidth; col++)
					{
						ByteWriter.writeInt32(buffer[index++], bytePixels, ((outWidth - (row + top) - 1) + (outHeight - (col + left) - 1) * outWidth) * 4);
					}
				}
			}
			else
			{
				for (int row = 0; row <srcHeight; row++)
				{
					for (int col = 0; col <srcWidth; col++)
					{
						getPixelStream().seekTo(((outWidth - (row + top) - 1) + (outHeight - (col + left) - 1) * outWidth) * 4, 0);
						getPixelStream().writeBlock(BitConverter2.getBytesRaw(buffer[index++]), 0, 4);
					}
				}
			}
		}
	}

	/**
	 * Writes source (x, y) to output (outWidth - x - 1, outHeight - y - 1), reversing both rows
	 * and columns: in a 3x2 image, (0, 0) goes to (2, 1).
	 */
	private static class FlipXBuffer extends PixelBuffer
	{
		public FlipXBuffer(int width, int height)
		{
			super(width, height);
		}

		// Methods 

		@Override
		public void write(Rectangle2 bounds, int[] buffer, Point2 inputOffset, Point2 outputOffset)
		{
			int outHeight = getHeight();
			int outWidth = getWidth();
			int srcWidth = bounds.getWidth();
			int srcHeight = bounds.getHeight();

			int index = 0;
			int top = bounds.getTop();
			int left = bounds.getLeft();
			int[] intPixels = getIntPixels();
			byte[] bytePixels = getBytePixels();
			if (intPixels != null)
			{
				for (int row = 0; row <srcHeight; row++)
				{
					for (int col = 0; col <srcWidth; col++)
					{
						intPixels[(outWidth - (col + left) - 1) + (outHeight - (row + top) - 1) * outWidth] = buffer[index++];
					}
				}
			}
			else if (bytePixels != null)
			{
				for (int row = 0; row <srcHeight; row++)
				{
					for (int col = 0; col <srcWidth; col++)
					{
						ByteWriter.writeInt32(buffer[index++], bytePixels, ((outWidth - (col + left) - 1) + (outHeight - (row + top) - 1) * outWidth) * 4);
					}
				}
			}
			else
			{
				for (int row = 0; row <srcHeight; row++)
				{
					for (int col = 0; col <srcWidth; col++)
					{
						getPixelStream().seekTo(((outWidth - (col + left) - 1) + (outHeight - (row + top) - 1) * outWidth) * 4, 0);
						getPixelStream().writeBlock(BitConverter2.getBytesRaw(buffer[index++]), 0, 4);
					}
				}
			}
		}
	}

	/**
	 * Built with height and width exchanged. Writes source (x, y) to output column y, row x, so
	 * rows become columns. For a 3x2 source, (2, 1) lands at index 1 + 2 * 2 = 5, which is output
	 * (1, 2).
	 */
	private static class Rotate270Buffer extends PixelBuffer
	{
		public Rotate270Buffer(int width, int height)
		{
			super(width, height);
		}

		// Methods 
		@Override
		public void write(Rectangle2 bounds, int[] buffer, Point2 inputOffset, Point2 outputOffset)
		{
			int outWidth = getWidth();
			int srcWidth = bounds.getWidth();
			int srcHeight = bounds.getHeight();

			int index = 0;
			int top = bounds.getTop();
			int left = bounds.getLeft();
			int[] intPixels = getIntPixels();
			byte[] bytePixels = getBytePixels();
			if (intPixels != null)
			{
				for (int row = 0; row <srcHeight; row++)
				{
					int yLocation = row + top;
					for (int col = 0; col <srcWidth; col++)
					{
						intPixels[yLocation + (col + left) * outWidth] = buffer[index++];
					}
				}
			}
			else if (bytePixels != null)
			{
				for (int row = 0; row <srcHeight; row++)
				{
					int yLocation = row + top;
					for (int col = 0; col <srcWidth; col++)
					{
						ByteWriter.writeInt32(buffer[index++], bytePixels, (yLocation + (col + left) * outWidth) * 4);
					}
				}
			}
			else
			{
				for (int row = 0; row <srcHeight; row++)
				{
					int yLocation = row + top;
					for (int col = 0; col <srcWidth; col++)
					{
						getPixelStream().seekTo((yLocation + (col + left) * outWidth) * 4, 0);
						getPixelStream().writeBlock(BitConverter2.getBytesRaw(buffer[index++]), 0, 4);
					}
				}
			}
		}
	}

	/**
	 * Output raster for one transform, held in an int array, a byte array of four bytes per pixel,
	 * or a stream. The getters return null for the forms not in use, and BufferPixelWriter tests
	 * them in the same order the subclasses do.
	 */
	private static abstract class PixelBuffer extends DisposableBase implements PixelWriter
	{
		private Section2 stream = null;
		private int[] intPixels = null;
		private byte[] bytePixels = null;
		private final int width;
		private final int height;

		protected PixelBuffer(int width, int height)
		{
			this.width = width;
			this.height = height;
			// A 100x50 buffer needs 5000 ints or 20000 bytes. In RegularMode a failed int
			// allocation goes straight to a stream, because the byte array is tried only in
			// ByteArrayMode.
			int area = width * height;
			// Storage falls back from int array to byte array to stream when the mode or memory does not allow the former
			if (memoryMode == CacheMode.RegularMode)
			{
				intPixels = allocateInts(area);
			}
			if (intPixels == null)
			{
				int byteSize = area * 4;
				if (memoryMode == CacheMode.ByteArrayMode)
				{
					bytePixels = allocateBytes(byteSize);
				}
				if (bytePixels == null)
				{
					stream = MemoryStreamFactory.create(byteSize);
					stream.rewind();
				}
			}
		}

		public int[] getIntPixels()
		{
			return intPixels;
		}

		public byte[] getBytePixels()
		{
			return bytePixels;
		}

		public Section2 getPixelStream()
		{
			return stream;
		}

		public int getWidth()
		{
			return width;
		}

		public int getHeight()
		{
			return height;
		}

		// Methods 
		@Override
		public abstract void write(Rectangle2 bounds, int[] buffer, Point2 inputOffset, Point2 outputOffset);

		/**
		 * Only the stream is disposed; the arrays are left to the garbage collector.
		 */
		@Override
		protected void releaseResources()
		{
			if (stream != null)
			{
				stream.dispose();
			}
			super.releaseResources();
		}

		/**
		 * Returns null instead of throwing when the heap cannot fit the array, which lets the
		 * constructor fall back to other storage.
		 */
		private static int[] allocateInts(int area)
		{
			int[] buffer = null;
			try
			{
				buffer = new int[area];
			}
			catch (OutOfMemoryError e)
			{
			}
			return buffer;
		}

		private static byte[] allocateBytes(int byteSize)
		{
			byte[] buffer = null;
			try
			{
				buffer = new byte[byteSize];
			}
			catch (OutOfMemoryError e)
			{
			}
			return buffer;
		}
	}

	/**
	 * Staging target for a surface. Writes go into a private MemoryCacheImage, and commit hands it
	 * to the owner and clears the field, so releaseResources disposes it only if commit never ran.
	 */
	private static class CacheSurface extends DisposableBase implements PixelSurface
	{
		final private CachedRasterImage owner;
		private MemoryCacheImage cacheImage;

		public CacheSurface(CachedRasterImage image, int width, int height)
		{
			cacheImage = new MemoryCacheImage(width, height);
			owner = image;
		}

		// Methods
		@Override
		public void writePixels(int[] buffer, Rectangle2 sourceClip, Point2 destPoint, Point2 colorOffset)
		{
			cacheImage.writePixels(sourceClip.Clone(), buffer);
		}

		@Override
		public void commit()
		{
			owner.setCacheImage(cacheImage);
			cacheImage = null;
		}

		@Override
		protected void releaseResources()
		{
			if (cacheImage != null)
			{
				cacheImage.dispose();
			}
			super.releaseResources();
		}
	}

	/**
	 * FrameWriter that copies rectangles of a PixelBuffer into the target cache. renderThrough
	 * creates the target at the buffer's size, so the target width also serves as the buffer's row
	 * stride.
	 */
	private static class BufferPixelWriter implements FrameWriter
	{
		private final PixelBuffer buffer;
		private final MemoryCacheImage target;

		public BufferPixelWriter(PixelBuffer pixelBuffer, MemoryCacheImage cacheImage)
		{
			buffer = pixelBuffer;
			target = cacheImage;
		}

		// Methods 
		@Override
		public void writeArea(Rectangle2 srcRectangle)
		{
			// Areas over a positive maxPixelCount are refused before any copying: with a limit of
			// 1000, a 40x30 rectangle throws OutOfMemoryException.
			if (CachedRasterImage.getMaxPixelCount() > 0 && srcRectangle.getWidth() * srcRectangle.getHeight() > CachedRasterImage.getMaxPixelCount())
			{
				throw new OutOfMemoryException();
			}

			int srcWidth = srcRectangle.getWidth();
			int srcHeight = srcRectangle.getHeight();
			int srcLeft = srcRectangle.getLeft();
			int srcTop = srcRectangle.getTop();
			int dstWidth = target.getWidth();
			int dstHeight = target.getHeight();

			if (buffer.getIntPixels() != null)
			{
				// When the rectangle covers the whole target, the int array is passed as is; its
				// length equals the target area because both share the buffer's dimensions.
				if (srcLeft == 0 && srcTop == 0 && srcWidth == dstWidth && srcHeight == dstHeight)
				{
					target.writePixels(srcRectangle.Clone(), buffer.getIntPixels());
				}
				else
				{
					// Sub-rectangles are packed into a dense array. For rectangle (2, 1, 3, 2) in
					// a 10-wide buffer, row 0 reads indices 12 to 14 and row 1 reads 22 to 24.
					int[] pixelBuffer = new int[srcWidth * srcHeight];
					int[] intPixels = buffer.getIntPixels();
					for (int row = 0; row <srcHeight; row++)
					{
						int targetOffset = row * srcWidth;
						int sourceOffset = (row + srcTop) * dstWidth;
						for (int col = 0; col <srcWidth; col++)
						{
							pixelBuffer[col + targetOffset] = intPixels[(col + srcLeft) + sourceOffset];
						}
					}
					target.writePixels(srcRectangle.Clone(), pixelBuffer);
				}
			}
			else if (buffer.getBytePixels() != null)
			{
				// Byte storage always takes this copying path, since each pixel is decoded from
				// the four bytes at pixel index * 4.
				int[] pixelBuffer = new int[srcWidth * srcHeight];
				
				byte[] bytePixels = buffer.getBytePixels();
				for (int row = 0; row <srcHeight; row++)
				{
					int targetOffset = row * srcWidth;
					int sourceOffset = ((row + srcTop) * dstWidth);
					for (int col = 0; col <srcWidth; col++)
					{
						// The byte layout must match the writer. Byte arrays use ByteWriter
						// on both sides, and streams use BitConverter2 raw conversion on both
						// sides.
						pixelBuffer[col + targetOffset] = ByteWriter.readInt32(bytePixels, ((col + srcLeft) + sourceOffset) * 4);
					}
				}
				target.writePixels(srcRectangle.Clone(), pixelBuffer);
			}
			else
			{
				// Each pixel is read with a seek and a four-byte read. A short read aborts with
				// ImagingError, and the reading section is disposed in finally either way.
				byte[] pixelBuffer = new byte[4];
				int[] pixels = new int[srcWidth * srcHeight];

				Section2 pixelStream = null;
				try
				{
					// Reads go through a separate Section2 over the buffer's data instead of
					// seeking the buffer's own stream.
					pixelStream = new Section2(new MemoryStream2(buffer.getPixelStream().toArray()));
					for (int row = 0; row <srcHeight; row++)
					{
						int targetOffset = row * srcWidth;
						int sourceOffset = (row + srcTop) * dstWidth;
						for (int col = 0; col <srcWidth; col++)
						{
							int streamPos = ((col + srcLeft) + sourceOffset) * 4;
							int pixelOffset = col + targetOffset;
							pixelStream.seekTo(streamPos, 0);
							if (pixelStream.readInto(pixelBuffer) != pixelBuffer.length)
							{
								throw new ImagingError("Cannot read color data. Unable to continue execution.");
							}
							pixels[pixelOffset] = BitConverter2.toInt32Raw(pixelBuffer, 0);
						}
					}
				}
				finally
				{
					if (pixelStream != null)
					{
						pixelStream.dispose();
					}
				}
				target.writePixels(srcRectangle.Clone(), pixels);
			}
		}
	}

	/**
	 * Integer constants that select PixelBuffer storage through memoryMode, registered with
	 * EnumBase in the static block; the private constructor prevents instances.
	 */
	public final static class CacheMode extends EnumBase
	{
		public final static int RegularMode = 0;
		public final static int ByteArrayMode = 1;
		public final static int StreamMode = 2;
		
		private CacheMode()
		{
		}
		
		static
		{
			EnumBase.register(new ConstantEnumBuilder(CacheMode.class, Integer.class) { 
			{
				addConstant("RegularMode", RegularMode);
				addConstant("ByteArrayMode", ByteArrayMode);
				addConstant("StreamMode", StreamMode);		
			}});			
		}		
	}
	
}
