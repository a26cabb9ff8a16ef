package com.belvovio.editor.internal.c.a.pd.internal.imaging2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing2.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Graphics2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.PositionedTextOptions;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.GarbageCollector;

public class Canvas implements Disposable
{
	// smoothing mode at construction, restored when the context is released
	private final int handle;
	private boolean disposed = false;
	private Graphics2 context;
	
	public Canvas(RasterImage2 image)
	{
		this(image.getBitmap());
	}
	
	public Canvas(Bitmap2 image)
	{
		context = Graphics2.fromImage(image);
		handle = context.getSmoothingMode();
	}
	
	/**
	 * Releases the resources of canvas.
	 */
	@Override
	public void dispose()
	{
		release(true);
		GarbageCollector.suppressFinalize(this);
	}
	
	protected void release(boolean disposing)
	{
		if (disposed)
		{
			return;
		}
		releaseContext();
		disposed = true;
	}
	
	public void releaseContext()
	{
		if (context != null)
		{
			context.setSmoothingMode(handle);
			context.dispose();
			context = null;
		}
	}
	
	/**
	 * Resets the painting options of canvas.
	 */
	public void reset()
	{
		setSmoothing();
	}
	
	/**
	 * Sets the fill mode.
	 */
	public void setFillMode()
	{
		context.setFillMode(2);
	}
	
	/**
	 * Sets the smoothing mode.
	 */
	public void setSmoothing()
	{
		context.setSmoothingMode(3);
	}
	
	/**
	 * Sets the quality.
	 */
	public void setQuality()
	{
		context.setQuality(7);
	}
	
	/**
	 * Scales canvas to specified parameter
	 *
	 * @param scale factor to scale canvas to.
	 */
	public void scale(float scale)
	{
		context.scale(scale, scale);
	}
	
	/**
	 * Fills a rectangle of the given size at the origin of canvas.
	 *
	 * @param color  Color to fill the rectangle with.
	 * @param x      Not used.
	 * @param y      Not used.
	 * @param width  Value to determine the size of rectangle.
	 * @param height Value to determine the size of rectangle.
	 */
	public void drawImage(DrawingColor color, float x, float y, float width, float height)
	{
		PositionedTextOptions textOptions = new PositionedTextOptions(color.toPdfColor().toColor());
		try
		{
			context.fillRectangle(textOptions, 0.0F, 0.0F, width, height);
		}
		finally
		{
			if (textOptions != null)
			{
				textOptions.dispose();
			}
		}
	}
	
	public Graphics2 getContext()
	{
		return context;
	}
}
