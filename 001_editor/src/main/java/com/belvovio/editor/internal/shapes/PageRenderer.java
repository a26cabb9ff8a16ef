/*
 * Rasterises one page: it sizes a bitmap from the context's dimensions and the options'
 * resolutions, draws into it through the renderer, then releases the drawing resources.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.engine.cells.shapes.common.rendering.BitmapFactory;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.graphics.GraphicsContext2;
import com.belvovio.editor.internal.shapes.runtime.system.io.InputStreamSource;
import com.belvovio.editor.internal.c.a.c.Color;

class PageRenderer
{
	static void renderPage(RenderContext3 context,
		InputStreamSource pageData,
		PageRenderer2 xlsxRenderer,
		ImageOrPrintOptions options,
		int[] pageSize) throws Exception {
		//Setup page size.
		int pageWidth = (int)Math.ceil(context.width * options.getHorizontalResolution()) + 1;
		// Example: a height of 10.2 at resolution 1 gives ceil 11 plus one, so 12 pixels.
		int pageHeight = (int)Math.ceil(context.height * options.getVerticalResolution()) + 1;

		Bitmap2 bitmap = BitmapFactory.create(pageWidth, pageHeight, options.getPixelFormat());

		// The caller reads the bitmap's actual size back through this two-element array.
		pageSize[0] = bitmap.getSize().getWidth();
		pageSize[1] = bitmap.getSize().getHeight();

		GraphicsContext2 dc = GraphicsContext2.fromImage(bitmap);

		dc.setUnitIndex(2);
		dc.setColor(Color.getWhite());

		xlsxRenderer.drawShape(context, dc);

		context.state.value = context.rasterizer;
		xlsxRenderer.begin();

		// The graphics context is released before the bitmap it draws into is disposed.
		dc.release();
		bitmap.dispose();
	}
}
