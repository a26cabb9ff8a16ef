/*
 * Drives one print job in a fixed order: runJob picks a destination and calls start, initialize
 * opens the printer context, printPages loops over the pages, and finish and releasePrinter run at
 * the end. The printer field is the shared state: initialize sets it, createPageContext reads it,
 * and releasePrinter clears it. Subclasses override canPrint, initialize, beginPage, endPage and
 * releasePrinter as hooks.
 */
package com.belvovio.editor.internal.printing.settings;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer;
import com.belvovio.editor.internal.vendor.dotnet.imaging.internal.printer.PrintContext;

public abstract class PrintJobBase
{
	PrintContext printer;

	protected PrintJobBase()
	{

	}

	/**
	 * Insets the page bounds by the margins. For example, bounds of 850x1100 with 100 on every
	 * side give a rectangle at (100,100) of 650x900. It needs printer to have been set by
	 * initialize.
	 */
	private RasterPainter createPageContext(PageSettings2 settings)
	{
		Rectangle2 bounds = settings.getBounds(printer);
		return new RasterPainter(null, new Rectangle2(settings.getMargins().getLeft(), settings.getMargins().getTop(), bounds.getWidth() - (settings.getMargins().getLeft() + settings.getMargins().getRight()), bounds.getHeight() - (settings.getMargins().getTop() + settings.getMargins().getBottom())), bounds, settings);
	}

	public void endPage(DecodingStream file, RasterPainter context)
	{

	}

	public void releasePrinter(DecodingStream file, BezierPath args)
	{
		printer = null;
	}

	public Rasterizer beginPage(DecodingStream file, RasterPainter context)
	{
		return null;
	}

	public void initialize(DecodingStream file, BezierPath args)
	{
		printer = file.getPrinterSettings().createPrintContext(file.getPageSettings());
	}

	public boolean canPrint()
	{
		return false;
	}

	void runJob(DecodingStream file)
	{
		// When canPrint is true the destination is preview. Otherwise the printer settings'
		// getPrintReverse flag chooses file over printer.
		BezierPath eventArgs = new BezierPath(canPrint() ? PrintDestination.PrintToPreview : file.getPrinterSettings().getPrintReverse() ? PrintDestination.PrintToFile : PrintDestination.PrintToPrinter);

		file.start(eventArgs);
		if (eventArgs.isDone())
		{
			file.finish(eventArgs);
			return;
		}

		initialize(file, eventArgs);
		if (eventArgs.isDone())
		{
			file.finish(eventArgs);
			releasePrinter(file, eventArgs);
			return;
		}

		// Starts as true, so if printPages throws, the done flag is still set below.
		boolean cancelled = true;
		try
		{
			cancelled = printPages(file);
		}
		finally
		{
			try
			{
				file.finish(eventArgs);
	
				// This is merged only after finish returns, so finish sees the done flag as it
				// stood before the page loop's result.
				eventArgs.setDone(cancelled | eventArgs.isDone());
			}
			finally
			{
				releasePrinter(file, eventArgs);
			}
		}
	}

	// returns true when printing was cancelled, false when all pages were printed
	boolean printPages(DecodingStream file)
	{
		PrintEventArgs printEventArgs = new PrintEventArgs((PageSettings2) file.getPageSettings().deepClone());
		file.advance(printEventArgs);
		// If the first advance already reports completion, no page is rendered and the method
		// returns true.
		while (!printEventArgs.isComplete())
		{
			RasterPainter renderEventArgs = createPageContext(printEventArgs.getPageSettings());
			renderEventArgs.setGraphics(beginPage(file, renderEventArgs));
			try
			{
				file.renderPage(renderEventArgs);
				endPage(file, renderEventArgs);
			}
			finally
			{
				// Runs even when renderPage throws; endPage is skipped in that case.
				renderEventArgs.dispose();
			}

			if (renderEventArgs.isComplete())
				return true;

			if (!renderEventArgs.hasMorePages())
				return false;

			file.advance(printEventArgs);
		}

		return true;
	}
}
