package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cipher.TextRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.BoundedImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;

/**
 * Cached render region processor.
 */
public class CachedRegionProcessor implements BoundedImage, ImageProcessor {
	/**
	 * The region bounds.
	 */
	private final Rectangle2 bounds = new Rectangle2();

	/**
	 * Gets an instance of Size2 class that represents width and height of the image.
	 *
	 * @return Instance of Size2 class that represents width and height of the image.
	 */
	@Override
	public Size2 getSize() {
		// Width and height come from the screen bounds given to the constructor.
		return new Size2(this.bounds.getWidth(), this.bounds.getHeight());
	}

	/**
	 * Gets a rectangle bounds of the image on the virtual screen.
	 *
	 * @return Rectangle2 that represents bounds of the image on the virtual screen.
	 */
	@Override
	public Rectangle2 getBounds() {
		// Location is dropped: the bounds always start at (0,0) with the screen size.
		return new Rectangle2(0, 0, this.bounds.getWidth(), this.bounds.getHeight());
	}

	/**
	 * Gets the width of the image.
	 *
	 * @return Width of the image.
	 */
	@Override
	public int getWidth() {
		return this.bounds.getWidth();
	}

	/**
	 * Gets the height of the image.
	 *
	 * @return Height of the image.
	 */
	@Override
	public int getHeight() {
		return this.bounds.getHeight();
	}

	/**
	 * The screen context.
	 */
	private ColorPalette3 context;

	private ImageProcessor next;

	/**
	 * Initializes a new instance of the CachedRegionProcessor class.
	 *
	 * @param image
	 *            The pixels source.
	 * @param screenBounds
	 *            The screen bounds.
	 * @param next
	 *            The next.
	 * @param context
	 *            The context.
	 */
	public CachedRegionProcessor(RasterImage4 image, Rectangle2 screenBounds,
			ImageProcessor next, ColorPalette3 context) 
	{
		// The screen bounds are copied into this processor's own rectangle.
		screenBounds.CloneTo(this.bounds);
		this.context = context;
		this.initialize(image, next);
	}

	/**
	 * Processes the specified region.
	 *
	 * @param bounds
	 *            The region.
	 * @param palette
	 *            The pixels.
	 * @param point1
	 *            The point.
	 * @param point2
	 *            The point.
	 */
	@Override
	public void process(Rectangle2 bounds, int[] palette, Point2 point1,
			Point2 point2) 
	{
		// Pixels are rendered in place by the TextRenderer tied to this instance, then forwarded
		// with the same bounds and points.
		TextRenderer textRenderer = TextRenderer.fetch(this);
		textRenderer.drawRaster(this, bounds, palette, this.context, null);
		this.next.process(bounds, palette, point1, point2);
	}

	/**
	 * Releases this instance to render.
	 */
	public void release() {
		// Undoes the attach made in initialize; WindowedProcessor calls this when releasing its
		// resources.
		TextRenderer.detach(this);
	}

	/**
	 * Initializes the specified image.
	 *
	 * @param image
	 *            The image.
	 * @param next
	 *            The next.
	 */
	private void initialize(RasterImage4 image, ImageProcessor next) {
		// Ties this instance to image; process later fetches the renderer by this instance.
		TextRenderer.attach(this, image);
		this.next = next;
	}
}
