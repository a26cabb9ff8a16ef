package com.belvovio.editor.internal.c.a.i.internal.pixels;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;

/**
 * Partial loader which fixes the offset of the returned pixels
 * 
 */
public class OffsetPixelLoader implements IPartialArgb32PixelLoader
{
	private final IArgbSurface source;
	private final Point offset = new Point();

	/**
	 * Creates a new instance for the specified image
	 * 
	 * @param source
	 *            Source
	 */
	public OffsetPixelLoader(IArgbSurface source)
	{
		this(source, new Point(0, 0));
	}

	/**
	 * Creates a new instance for the specified image
	 * 
	 * @param source
	 *            Source
	 * @param offset
	 *            Offset
	 */
	public OffsetPixelLoader(IArgbSurface source, Point offset)
	{
		this.source = source;
		// The offset is copied into this loader's own Point.
		offset.CloneTo(this.offset);
	}

	/**
	 * Processes a rectangle from the source image
	 * 
	 * @param rect
	 *            Rectangle to process
	 * @param pixels
	 *            Pixels to process
	 */
	@Override
	public void process(Rectangle rect, int[] pixels, Point dpi, Point size)
	{
		// Negative coordinates are clamped to 0 while width and height stay the same. A rectangle
		// at left 5 with offset X -8 is moved to left 0, not trimmed. dpi and size are not used.
		Rectangle realRect = new Rectangle(
				MathUtils.max(0, rect.getLeft() + offset.getX()),
				MathUtils.max(0, rect.getTop() + offset.getY()),
				rect.getWidth(),
				rect.getHeight());
		source.saveArgb32Pixels(realRect, pixels);
	}
}
