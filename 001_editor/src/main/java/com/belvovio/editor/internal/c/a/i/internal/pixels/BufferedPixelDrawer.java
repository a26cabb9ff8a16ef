package com.belvovio.editor.internal.c.a.i.internal.pixels;

import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;

/**
 * Abstract base class for pixels drawers, encapsulating the logic for bounds
 * detection.
 * 
 */
public abstract class BufferedPixelDrawer implements IPaintable
{
	private final Rectangle lastBounds = new Rectangle();
	private int[] buffer;

	/**
	 * A reference to the image being drawn.
	 */
	protected RasterImage image;

	/**
	 * Creates a new instance with the specified image.
	 * 
	 * @param image
	 *            the image being drawn.
	 */
	public BufferedPixelDrawer(RasterImage image)
	{
		this.image = image;
	}

	/**
	 * Gets the bounds captured for the current buffer
	 * 
	 * @return bounds captured for the current buffer
	 */
	protected Rectangle getLastBounds()
	{
		return lastBounds;
	}

	/**
	 * Captures the bounds of the rectangle
	 * 
	 * @param rect
	 *            bounds to capture
	 */
	protected void captureBounds(Rectangle rect)
	{
		rect.CloneTo(lastBounds);
	}

	/**
	 * Gets the buffer being used
	 * 
	 * @return buffer being used
	 */
	protected int[] getBuffer()
	{
		return buffer;
	}

	/**
	 * Sets the buffer being used
	 * 
	 * @param buffer
	 *            buffer being used
	 */
	protected void setBuffer(int[] buffer)
	{
		this.buffer = buffer;
	}

	/**
	 * Synchronizes the buffer with the cache.
	 * 
	 * @param rect
	 *            Rectangle being drawn
	 * @param result
	 *            Bitmap to read the pixels from
	 * @param buffer
	 *            Buffer to synchronize
	 */
	public abstract void drawPixels(Rectangle rect, Bitmap2 result, int[] buffer);

	/**
	 * Draws or syncs the image
	 * 
	 * @param rect
	 *            Rectangle to process
	 */
	@Override
	public void draw(Rectangle rect)
	{
		// Get the bounds
		int bottom = rect.getBottom();
		int top = rect.getTop();

		// Same bounds as the buffer: save it directly
		if (rect.getLeft() == getLastBounds().getLeft() &&
				top == getLastBounds().getTop() &&
				rect.getRight() == getLastBounds().getRight() &&
				bottom == getLastBounds().getBottom())
		{
			image.saveArgb32Pixels(rect, getBuffer());
		}
		else
		{
			int newWidth = rect.getWidth();

			long pixelCount = (long)newWidth * rect.getHeight();
			// The pixel count is computed in long, so any count above Integer.MAX_VALUE surfaces
			// as OutOfMemoryError instead of a wrapped array size.
			if (pixelCount > Integer.MAX_VALUE)
			{
				throw new java.lang.OutOfMemoryError();
			}
			
			int[] newBuffer;
			try
			{
				newBuffer = new int[(int)pixelCount];
			}
			catch (ArithmeticException ex)
			{
				throw new java.lang.OutOfMemoryError();
			}
			

			// Copy the specified rectangle
			int[] px = getBuffer();
			// rect must lie inside the last bounds. Rows are copied from the last buffer at
			// offsets relative to those bounds.
			int startX = rect.getLeft() - getLastBounds().getLeft();

			for (int y = top; y < bottom; y++)
			{
				// For last bounds left 10, top 20, width 100 and rect left 30, top 25: startX =
				// 20, and row 25 starts at 20 + 5 * 100 = 520.
				int srcIdx = startX + ((y - getLastBounds().getTop()) * getLastBounds().getWidth());
				System.arraycopy(px, srcIdx, newBuffer, (y - top) * newWidth, newWidth);
			}
			// Save the pixels
			image.saveArgb32Pixels(rect, newBuffer);
		}
	}
}
