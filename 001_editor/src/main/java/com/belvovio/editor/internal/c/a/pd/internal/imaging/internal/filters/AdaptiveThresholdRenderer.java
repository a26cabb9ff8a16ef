/*
 * Binarizes the image with Bradley adaptive thresholding, comparing each pixel with the mean
 * brightness of a square window around it. populateTiles passes the render target's memory
 * manager, the bounds size and the two settings to applyAdaptiveThreshold. That method walks the
 * tiles four times: it checks their layout, converts them to grayscale, copies gray levels into
 * one buffer, and finally overwrites each tile with black or white. After all tiles are written,
 * onTileSetComplete dithers a paletted target to a monochrome palette and then runs the optional
 * drawAction.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.PixelBuffer;
import com.belvovio.editor.internal.imaging.internal.cache.PixelOps;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.delegates.DrawingActions.DrawAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.delegates.ColorOps.ItemHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.processing.TiledRasterRenderer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.IntRasterBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PaletteHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterable;

import java.util.Iterator;

/**
 * Adaptive threshold filtering algorithm.
 */
public class AdaptiveThresholdRenderer extends TiledRasterRenderer
{
	/**
	 * The difference constant, default value is 0.15.
	 */
	private final double ratio;

	/**
	 * The size of the moving window.
	 */
	private final int windowSize;

	/**
	 * Runs last in onTileSetComplete, after any dithering; it may stay null.
	 */
	private DrawAction drawAction;

	/**
	 * Initializes a new instance of the {@link AdaptiveThresholdRenderer} class.
	 * 
	 * @param bitmap
	 *            The bitmap to filter.
	 * @param area
	 *            The area of the bitmap to filter.
	 * @param ratio
	 *            The difference constant, default value is .15.
	 */
	public AdaptiveThresholdRenderer(RasterImage4 bitmap, Rectangle2 area, double ratio)
	{
		// A window size of -1 tells applyAdaptiveThreshold to derive the size from the image
		// width.
		this(bitmap, area, ratio, -1);
	}

	/**
	 * Initializes a new instance of the {@link AdaptiveThresholdRenderer} class.
	 * 
	 * @param bitmap
	 *            The bitmap to filter.
	 * @param area
	 *            The area of the bitmap to filter.
	 * @param ratio
	 *            The difference constant, default value is .15.
	 * @param windowSize
	 *            The size of the moving window (in pixels).
	 */
	public AdaptiveThresholdRenderer(RasterImage4 bitmap, Rectangle2 area, double ratio, int windowSize)
	{
		super(bitmap, area);
		this.ratio = ratio;
		this.windowSize = windowSize;
	}

	/**
	 * Gets the action to execute after storing filtered colors.
	 * 
	 * @return The action.
	 */
	public final DrawAction getDrawAction()
	{
		return this.drawAction;
	}
	
	/**
	* Sets the action to execute after storing filtered colors.
	* 
	* @param value The action to set.
	*/
	public final void setDrawAction(DrawAction value)
	{
		this.drawAction = value;
	}

	@Override
	protected boolean supportsPartialUpdate()
	{
		return true;
	}

	@Override
	protected void populateTiles(ItemHandler<Iterable<PixelBuffer>> loadColorsAction)
	{
		// The bounds size serves as the image size, so it must fit inside the union of the tiles
		// or the call throws.
		applyAdaptiveThreshold(this.getRenderTarget().getMemoryManager(), loadColorsAction, this.getBounds().getSize(),
				this.ratio, this.windowSize);
	}

	@Override
	protected void onTileSetComplete()
	{
		// Only paletted targets are dithered, to a monochrome palette at the target's own bit
		// depth.
		if (this.getRenderTarget().getPaletteOrNull() != null)
		{
			ColorPalette3 monochromePalette = PaletteHelper.createMonochrome();
			this.getRenderTarget().dither(0, this.getRenderTarget().getBitsPerPixel(), monochromePalette);
		}

		if (this.drawAction != null)
		{
			this.drawAction.run();
		}
	}
	
	/*
	 * Applies Bradley adaptive thresholding.
	 */
	private static void applyAdaptiveThreshold(MemoryManager memoryManager, ItemHandler<Iterable<PixelBuffer>> loadColorsAction, Size2 imageSize, double t,
			int s)
	{
		Rectangle2 area = Rectangle2.getEmpty();

		// First pass: only checks that the tiles form one contiguous area and builds that area.
		Iterator tiles = loadColorsAction.handle().iterator();
		try
		{
			while (tiles.hasNext())
			{
				Rectangle2 tile = ((PixelBuffer)tiles.next()).getBounds();
				// A tile at the left edge must begin where the area ends, and any other tile must
				// share the area's bottom. For example, (0,0,100,10) then (0,10,100,10) pass, and
				// so does (50,0,50,10) after (0,0,50,10).
				boolean isNotAdjacent = (tile.getLeft() == 0 && tile.getTop() != area.getBottom()) || (tile.getLeft() > 0 && tile.getBottom() != area.getBottom());
				if (isNotAdjacent)
				{
					throw new ArgumentOutOfRangeException("colors", "Next rectangle is not adjacent to previous one.");
				}
	
				area = Rectangle2.union(area, tile);
			}
		}
		finally
		{
			// Every pass calls handle() again for a new iteration and disposes the iterator when
			// it is Disposable, even when an exception is thrown.
			if (TypeHelper.isInstance(tiles, Disposable.class))
			{
				((Disposable)tiles).dispose();
			}
		}

		if (!((imageSize.getWidth() <= area.getWidth())
		&& (imageSize.getHeight() <= area.getHeight())
		&& (imageSize.getWidth() > 0 && (imageSize.getHeight() > 0))))
		{
			throw new ArgumentOutOfRangeException("imageAreaSize",
					"Parameter is incorrect due to too big or too small area size.");
		}

		// The window size must be -1 or greater than 1, and no larger than either side of the
		// area.
		if (!((s > 1) || (s == -1)) || ((s > area.getWidth()) || (s > area.getHeight())))
		{
			throw new ArgumentOutOfRangeException("windowSize",
					"Parameter is incorrect due to too big value or is negative.");
		}

		// A ratio outside [0, 1] falls back to the default 0.15 rather than throwing.
		if (t < 0 || t > 1)
		{
			t = .15;
		}

		int imageWidth = imageSize.getWidth();
		int imageHeight = imageSize.getHeight();
		// Default: a width of 800 gives 800 / 8 = 100, 100 | 1 = 101, max(3, 101) = 101, and 101 /
		// 2 = 50; a width of 16 gives 3 / 2 = 1.
		s = s != -1 ? s : ExtendedMath.max(3, ((int)(imageSize.getWidth() / 8)) | 1) / 2;

		int count = 0;
		tiles = loadColorsAction.handle().iterator();
		try
		{
			while (tiles.hasNext())
			{
				int[] pixels = ((PixelBuffer)tiles.next()).getPixels();
	
				PixelOps.toGrayscale(pixels);
				// count becomes the total number of pixels in all tiles and sizes both buffers.
				count += pixels.length;
			}
		}
		finally
		{
			if (TypeHelper.isInstance(tiles, Disposable.class))
			{
				((Disposable)tiles).dispose();
			}
		}

		IntRasterBuffer buffer = memoryManager.allocateIntCollection(count, true);
		try
		{
			int position = 0;
			tiles = loadColorsAction.handle().iterator();
			try
			{
				while (tiles.hasNext())
				{
					for(int pix : ((PixelBuffer)tiles.next()).getPixels())
					{
						// Takes the low (blue) byte as the gray level. Later lookups use y *
						// imageWidth + x, so this order matches them only when the tiles arrive as
						// whole image rows, top to bottom.
						buffer.setIntAt(position++, (int)(pix & 0xff));
					}
				}
			}
			finally
			{
				if (TypeHelper.isInstance(tiles, Disposable.class))
				{
					((Disposable)tiles).dispose();
				}
			}

			IntRasterBuffer integBuffer = memoryManager.allocateIntCollection(count, true);
			try
			{
				// Builds the integral image: sumColumns[x] holds the column total down to row y,
				// and the running sum adds these from the left. Each entry is therefore the sum of
				// every pixel at or above and at or left of it. The entries are ints, so they stay
				// exact only while the covered gray levels total at most 2^31 - 1.
				int[] sumColumns = new int[imageWidth];
				for(int y = 0; y < imageHeight; y++)
				{
					int sum = 0;
					int paddingRow = y * imageWidth;

					for(int x = 0; x < imageWidth; x++)
					{
						int gsCoordinate = paddingRow + x;
						sumColumns[x] += buffer.getIntAt(gsCoordinate);
						sum += sumColumns[x];
						integBuffer.setIntAt(gsCoordinate, sum);
					}
				}
				tiles = loadColorsAction.handle().iterator();
				try
				{
					while (tiles.hasNext())
					{
						PixelBuffer tile = (PixelBuffer)tiles.next();
						// The tile bounds are clamped to the image, so parts outside it are
						// skipped.
						int startX = ExtendedMath.max(tile.getBounds().getLeft(), 0);
						int endX = ExtendedMath.min(tile.getBounds().getRight(), imageWidth);
						int startY = ExtendedMath.max(tile.getBounds().getTop(), 0);
						int endY = ExtendedMath.min(tile.getBounds().getBottom(), imageHeight);

						// index walks tilePixels in step with the clamped loop and restarts at 0
						// for each tile.
						int index = 0;
						int[] tilePixels = tile.getPixels();
						for(int y = startY; y < endY; y++)
						{
							for(int x = startX; x < endX; x++)
							{
								// For x = y = 10, s = 2 in a 100 x 100 image: dx1 = 8, dx2 = 12,
								// dy1 = 7, dx = 8, dy = 12 and ay = 7. The four integral lookups
								// then sum columns 8..12 of rows 8..12.
								int dx1 = Math.max(x - s, 0);
								int dx2 = (x + s >= imageWidth) ? imageWidth - 1 : x + s;
								int dy1 = Math.max(dx1 - 1, 0);
								int c = y * imageWidth + x; // central pixel
								int dx = Math.max(y - s, 0);
								int dy = ((y + s) >= imageHeight) ? imageHeight - 1 : y + s;
								int ay = Math.max(dx - 1, 0);
								int sum = integBuffer.getIntAt(dy * imageWidth + dx2)
										- integBuffer.getIntAt(ay * imageWidth + dx2)
										- integBuffer.getIntAt(dy * imageWidth + dy1)
										+ integBuffer.getIntAt(ay * imageWidth + dy1);

								// The center value is scaled by (dx2 - dx1) * (dy - dx), which is
								// 4 * 4 in that example. The pixel turns white only when this
								// product is greater than sum * (1 - t), which is sum * 0.85 for
								// the default t.
								int c2 = buffer.getIntAt(c) * ((dx2 - dx1) * (dy - dx));
								int dest = c2 > TypeHelper.toInt(sum * (1.0 - t)) ? (int)0xFF : (int)0;

								// The left-hand index is evaluated before index++, so each pixel
								// is read and written at the same slot. Its alpha is kept and its
								// RGB is set to dest.
								tilePixels[index] = ((tilePixels[index++] >> 24) & 0xFF) << 24 | dest << 16 | dest << 8 | dest;
							}
						}
					}
				}
				finally
				{
					if (TypeHelper.isInstance(tiles, Disposable.class))
					{
						((Disposable)tiles).dispose();
					}
				}
				
			}
			finally
			{
				if (integBuffer != null)
				{
					integBuffer.dispose();
				}
			}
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
