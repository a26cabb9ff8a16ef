/*
 * Renders each page into a white in-memory bitmap and keeps one LineEnding per page in the pages
 * list, which getPages returns. Because canPrint returns true, runJob uses the preview
 * destination. beginPage creates the bitmap's graphics and keeps them in a field; endPage disposes
 * them, so the two calls must alternate.
 */
package com.belvovio.editor.internal.printing.settings;

import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Extent2D;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.IntPoint;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.SolidBrush2;
import com.belvovio.editor.internal.collections2.ArrayList;

public class PrintPageHandler extends PrintJobBase
{
	private final ArrayList pages = new ArrayList();
	private Rasterizer graphics;
	private boolean margined;

	public PrintPageHandler()
	{
	}

	public boolean canPrint()
	{
		return true;
	}

	public void initialize(DecodingStream file, BezierPath args)
	{
		super.initialize(file, args);
		// By this point the base class has already created the printer context.
		if (!file.getPrinterSettings().isPrinterValid())
			throw new com.belvovio.editor.internal.vendor.dotnet.imaging.internal.Exceptions.Drawing.Printing.InvalidPrinterException(file.getPrinterSettings());
	}



	public Rasterizer beginPage(DecodingStream file, RasterPainter context)
	{
		super.beginPage(file, context);
		// Replaces the context made in initialize with one built from this page's settings.
		printer = file.getPrinterSettings().createPrintContext(context.getPageSettings());

		Extent2D pageSize = context.getPageBounds().getSize();

		// Uses integer division, which truncates. For example, a width of 850 with margins of 100
		// and 100 gives 650 / 100 = 6, and an x resolution of 300 then gives 1800 pixels. A height
		// of 1100 gives 2700 the same way.
		int clipWidth = (pageSize.getWidth() - (context.getPageSettings().getMargins().getLeft() + context.getPageSettings().getMargins().getRight())) / 100;
		int clipHeight = (pageSize.getHeight() - (context.getPageSettings().getMargins().getTop() + context.getPageSettings().getMargins().getBottom())) / 100;
	
		int xResolution = context.getPageSettings().getPrinterResolution().getX();
		int yResolution = context.getPageSettings().getPrinterResolution().getY();
		Extent2D resolution = new Extent2D(clipWidth * xResolution, clipHeight * yResolution);

		Bitmap2 bitmap;
		// Landscape creates the bitmap as width by height. Otherwise the two are swapped, so the
		// example above becomes 2700 by 1800.
		if (context.getPageSettings().getLandscape())
			bitmap = new Bitmap2(resolution.getWidth(), resolution.getHeight());
		else
			bitmap = new Bitmap2(resolution.getHeight(), resolution.getWidth());
	
		LineEnding template = new LineEnding(bitmap, pageSize);

		// The entry is added before any drawing, so it is listed even if rendering the page fails.
		pages.add(template);
		graphics = Rasterizer.createContext(bitmap);

		graphics.fillRectangle(new SolidBrush2(Color2.getWhite().toArgb()), new Rectangle2(new IntPoint(0, 0), new Extent2D(bitmap.getWidth11(), bitmap.getHeight7())));

		// Offsets by the stream's page margins, not by the per-page settings held in context.
		if (file.hasMargins())
			graphics.translate(file.getPageSettings().getMargins().getLeft(), file.getPageSettings().getMargins().getTop());

		if (getMargined())
		{
			// Sets both modes to 4 only while the margined flag is on.
			graphics.setSmoothing(4);
			graphics.setInterpolationMode(4);
		}

		return graphics;
	}

	public void endPage(DecodingStream file, RasterPainter context)
	{
		// Throws NullPointerException if no beginPage call came first.
		graphics.dispose();
		graphics = null;
	
		super.endPage(file, context);
	}

	public void releasePrinter(DecodingStream file, BezierPath args)
	{
		super.releasePrinter(file, args);
	}

	public boolean getMargined()
	{
		return margined;
	}

	public void setMargined(boolean value)
	{
		margined = value;
	}

	public LineEnding[] getPages()
	{
		// Builds a new array on every call, sized to the number of pages recorded so far.
		LineEnding[] buffer = new LineEnding[pages.size()];
		pages.copyTo(com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2.toObjectArray((Object) buffer));
		return buffer;
	}
}
