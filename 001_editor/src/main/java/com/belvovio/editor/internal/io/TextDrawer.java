package com.belvovio.editor.internal.io;

import com.belvovio.editor.internal.bmp2.DibImage;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.visitors.Renderer;
import com.belvovio.editor.internal.bundled.imaging.engine.internal.handlers.StretchDibRecordHandler;
import com.belvovio.editor.internal.metafile.records9.StretchDibRecord;

/**
 * Handles {@link StretchDibRecord} records.
 */
public class TextDrawer extends StretchDibRecordHandler
{
	/**
	 * Initializes a new instance of the {@link TextDrawer} class.
	 *
	 * @param renderer The renderer.
	 */
	public TextDrawer(Renderer renderer)
	{
		super(renderer);
	}

	/**
	 * Handles the record.
	 *
	 * @param record The record instance.
	 * @param context The graphics context.
	 */
	@Override
	protected void renderStretchDib(StretchDibRecord record, DeviceContext context)
	{
		RenderContext2 renderContext2 = (RenderContext2)context.getSurface();
		// The image comes from getColorSpace and is converted with the context palette.
		DibImage image = record.getColorSpace();
		Rectangle2 boundSize = new Rectangle2(record.getSrcX(), record.getSrcY(), record.getCxSrc(), record.getCySrc());
		// Only a destination position is given. The source rectangle alone sets how much is drawn.
		renderContext2.drawImageTiled(image.toBitmap(context.getPalette()), record.getDestX(), record.getDestY(), (boundSize).copy(), 2);
	}
}
