/*
 * Creates the drawing canvas for rendering; only draw type 2 is supported, and it yields an
 * ApsGraphics whose renderer forwards to a fresh DefaultRenderer.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.io.InputStreamSource;
import com.belvovio.editor.internal.core.engine.shapes.support.content.ContentSource;

public class GraphicsFactory
{
	public static Renderer createDefaultOptions()
	{
		return new DefaultRenderer();
	}

	public static DrawingCanvas createGraphics(int drawType, final int x, final int y, ImageFormat format,
		ImageOrPrintOptions options, InputStreamSource source, SheetViewState sheetViewState, ContentSource contentSource)
	{
		switch (drawType)
		{
			case 2:
				{
					ApsGraphics aps =  new ApsGraphics(x, y, format, options, source, sheetViewState, contentSource);
					// The forwarding renderer needs the canvas it serves, so the canvas is built
					// first and its renderer set afterwards.
					aps.setRenderer(new ForwardingRenderer(aps, createDefaultOptions()));
					return aps;
				}
			default:
				throw new IllegalArgumentException("Only ApsGraphcis supported.");
		}
	}
}
