package com.belvovio.editor.internal.c.a.pd.devices;

import com.belvovio.editor.internal.c.a.pd.HorizontalAlignment;
import com.belvovio.editor.internal.c.a.pd.Page;
import com.belvovio.editor.internal.c.a.pd.Point;
import com.belvovio.editor.internal.c.a.pd.VerticalAlignment;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Canvas;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle3;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Graphics Device.
 */
public final class GraphicsDevice extends ImageDevice
{
	/**
	 * Initializes a new instance of the {@link GraphicsDevice} class.
	 * @param location Location on page.
	 * @param width Width.
	 * @param height Height.
	 * @param cropBox Crop box.
	 * @param scale Scale.
	 * @param resolution Resolution.
	 * @param rotation Page rotation.
	 * @param useTransparency Defines whether background transparency will be used.
	 * @param verticalAlignment Vertical alignment inside crop box.
	 * @param horizontalAlignment Horizontal alignment inside crop box.
	 * @param noClip No clip.
	 */
	public GraphicsDevice(Point location, int width, int height, Rectangle3 cropBox, float scale, Resolution resolution, int rotation, boolean useTransparency, VerticalAlignment verticalAlignment, HorizontalAlignment horizontalAlignment, boolean noClip)
	{
		// The superclass gets cropBox.deepClone(), not the caller's instance. A null cropBox
		// throws NullPointerException here, before the superclass constructor runs.
		super(location, width, height, cropBox.deepClone(), scale, resolution, rotation, useTransparency, verticalAlignment, horizontalAlignment, noClip);
	}

	/**
	 * Outputs image to output stream.
	 * @param input Input page.
	 * @param output Output stream, where image will be sent.
	 */
	public void process(Page input, Stream output)
	{
		// This device paints only to a Canvas. Every stream overload throws, so callers must use
		// process(Page, Canvas).
		throw new UnsupportedOperationException("stream output is not supported for GraphicsDevice");
	}

	/**
	 * Processes the specified page and paints to canvas.
	 * @param page The page.
	 * @param canvas The canvas drawing will be drawn to.
	 */
	@Override
	public void process(Page page, Canvas canvas)
	{
		// Delegates to the inherited drawPage with the caller's canvas.
		drawPage(page, canvas);
	}

	/**
	 * Outputs image to output stream.
	 * @param input Input page.
	 * @param output Output stream, where image will be sent.
	 */
	@Override
	public void processInternal(Page input, Stream output)
	{
		// This override also throws, so stream output is refused through both entry points.
		throw new UnsupportedOperationException("stream output is not supported for GraphicsDevice");
	}
}
