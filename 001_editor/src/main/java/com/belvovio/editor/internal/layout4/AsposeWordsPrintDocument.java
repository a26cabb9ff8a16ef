/*
 * Adapts a document to Java's printing API, acting as both the page source and the renderer. The
 * constructor sets the page count once. In booklet mode it is the number of sheets built from the
 * first section's page setup; otherwise it is the document's page count. The no-argument print()
 * picks a page span, groups pages by paper tray and hands this object to a print job, which then
 * calls getPageFormat and print(Graphics, ...) per page. The landscape flag taken from the job and
 * the cached first-page info are shared state read during those callbacks.
 */
package com.belvovio.editor.internal.layout4;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.belvovio.editor.internal.support.internal.ExceptionLogger;
import com.belvovio.editor.internal.support.internal.FieldContent;
import com.belvovio.editor.internal.support.internal.PrintJob;

import javax.print.attribute.standard.PageRanges;

public class AsposeWordsPrintDocument implements Pageable, Printable
{
	private final Document document;
	private int pageCount;
	private PageRange[] sheets;
	private PageInfo cachedPageInfo;
	private FieldContent printSettings;

	private String outputName;


	/**
	 * Any failure while counting pages is logged, not thrown, which leaves pageCount at 0; print()
	 * then does nothing and every index is reported as no such page.
	 */
	public AsposeWordsPrintDocument(final Document document)
	{
		if (document == null)
		{
			throw new IllegalArgumentException("Document cannot be null");
		}

		this.allowLandscape = true;
		this.colorMode = 0;
		this.colorPagesPrinted = 0;
		this.document = document;

		try
		{
			if (this.isBooklet())
			{
				final PageSetup pageSetup = this.document.getFirstSection().getPageSetup();
				// Sheets are counted instead of document pages, so in booklet mode the indexes
				// passed to print and getPageFormat are sheet indexes.
				this.sheets = StyleResolver2.buildBookletSheets(this.document.getPageCount(), pageSetup.getSheetsPerBooklet(), pageSetup.getMultiplePages());
				this.pageCount = this.sheets.length;
			}
			else
				this.pageCount = document.getPageCount();
		}
		catch (Exception e)
		{
			ExceptionLogger.log(e);
		}
	}

	private boolean isBooklet()
	{
		return document.getPrintLayoutInfo().isBooklet();
	}

	@Override
	public int print(final Graphics graphics, final PageFormat pageFormat, final int pageIndex) throws PrinterException
	{
		// Returning 1 (Printable.NO_SUCH_PAGE) ends the job; the 0 (PAGE_EXISTS) at the end is
		// returned even when rendering failed and was only logged.
		if (pageIndex >= pageCount)
		{
			return 1;
		}

		try
		{
			final Graphics2D g2d = (Graphics2D)graphics;
			if (this.isBooklet())
			{
				if (pageIndex < 0 || pageIndex >= sheets.length)
					throw new IllegalStateException("Unexpected Booklet signature index.");

				final PageRange sheet = sheets[pageIndex];

				// Each sheet is drawn with the first page's packed size and paper tray, whatever
				// pages the sheet holds.
				document.renderRegionInternal(sheet, getCachedPageInfo().getPackedSize(), getCachedPageInfo().getPaperTray(), g2d,
						(float)pageFormat.getImageableX(), (float)pageFormat.getImageableY(),
						(float)pageFormat.getWidth(), (float)pageFormat.getHeight());
			}
			else
				document.renderToSize(pageIndex, g2d, (float)pageFormat.getImageableX(), (float)pageFormat.getImageableY(),
						(float)pageFormat.getWidth(), (float)pageFormat.getHeight());
		}
		catch (Exception e)
		{
			ExceptionLogger.log(e);
		}

		return 0;
	}

	@Override
	public int getNumberOfPages()
	{
		return this.pageCount;
	}

	@Override
	public PageFormat getPageFormat(final int pageNumber) throws IndexOutOfBoundsException
	{
		final PageFormat pageFormat = new PageFormat();
		try
		{
			// In booklet mode every sheet shares the first page's info; otherwise the index goes
			// straight to the document.
			final PageInfo pageInfo = this.isBooklet() ? this.getCachedPageInfo() : document.getPageInfo(pageNumber);
			final Paper paper = new Paper();

			float width = pageInfo.getWidthInPoints();
			float height = pageInfo.getHeightInPoints();

			// Landscape pages get width and height swapped on the paper, e.g. a 612 by 792 point
			// page becomes 792 by 612, unless the print job disallowed landscape. The imageable
			// area always covers the whole paper, with no margins.
			if (pageInfo.getLandscape() && allowLandscape)
			{
				paper.setImageableArea(0, 0, height, width);
				paper.setSize(height, width);
				pageFormat.setOrientation(PageFormat.LANDSCAPE);
			}
			else
			{
				paper.setImageableArea(0, 0, width, height);
				paper.setSize(width, height);
				pageFormat.setOrientation(PageFormat.PORTRAIT);
			}
			pageFormat.setPaper(paper);
		}
		catch (Throwable e)
		{
			// On failure the default PageFormat is returned, so the job can go on.
			ExceptionLogger.log(e);
		}

		return pageFormat;
	}

	@Override
	public Printable getPrintable(final int pageNumber) throws IndexOutOfBoundsException
	{
		// The same instance renders every page.
		return this;
	}

	/**
	 * Number of pages printed with color print mode
	 */
	private int colorPagesPrinted = 0;

	public int getColorMode()
	{
		return this.colorMode;
	}
	public void setColorMode(final int colorPrintMode)
	{
		this.colorMode = colorPrintMode;
	}
	public int getColorPagesPrinted()
	{
		return 0;
	}


	final void setPrintSettings(final FieldContent printSettings)
	{
		this.printSettings = printSettings;
	}
	final void setOutputName(final String outputName)
	{
		this.outputName = outputName;
	}
	private boolean allowLandscape;
	private int colorMode;

	/**
	 * Prints the document; outside booklet mode the first range of the PageRanges setting limits the pages.
	 */
	final void print()
	{
		if (this.pageCount == 0)
			return;

		int startPage;
		int endPage;
		if (this.isBooklet())
		{
			startPage = 1;
			endPage = this.pageCount;
		}
		else
		{
			// Outside booklet mode setPrintSettings must have been called, since its attributes
			// are read here. PageRanges bounds are 1-based and inclusive: a range 3-5 gives
			// startPage 3 and endPage 5, and a bound of 0 falls back to the first or last page.
			int start = 0;
			int end = 0;
			PageRanges pr = (PageRanges)this.printSettings.getAttributes().get(PageRanges.class);
			if (pr != null && pr.getMembers().length > 0)
			{
				start = (int)pr.getMembers()[0][0];
				end = (int)pr.getMembers()[0][1];
			}
			if (start == 0)
				startPage = 1;
			else
				startPage = start;
			if (end == 0)
				endPage = this.pageCount;
			else
				endPage = end;
		}

		int last = endPage;
		PrintJob job = PrintJob.create(this.printSettings);
		try
		{
			// Read before printing starts, because getPageFormat consults allowLandscape during
			// the job.
			allowLandscape = job.allowsLandscape();
			this.printPagesByTray(job, startPage, last);
		} catch (Throwable throwable)
		{
			// Any failure, checked or not, is rethrown unchecked with its cause kept.
			throw new RuntimeException(throwable);
		}
	}



	private void printPagesByTray(final PrintJob job, final int startPage, final int endPage) throws Exception
	{
		Map map = new HashMap();
		// endPage is clamped to the document page count. The loop turns 1-based numbers into
		// 0-based indexes, so pages 3-5 visit indexes 2, 3, 4 and store 3, 4, 5. Pages land in
		// per-tray lists in ascending order: if pages 1 and 3 use one tray and page 2 another, the
		// map holds [1, 3] and [2].
		int lastPage = endPage > document.getPageCount() ? document.getPageCount() : endPage;
		for (int page = startPage - 1; page < lastPage; page++)
		{
			PageInfo pageInfo;
			int paperTray = (pageInfo = document.getPageInfo(page)).getPaperTray();
			List list;
			if ((list = (List)map.get(paperTray)) == null)
			{
				list = new ArrayList();
				map.put(paperTray, list);
			}
			list.add(page + 1);
		}
		job.print(this, outputName, document.getOriginalFileName(), map);
	}


	private PageInfo getCachedPageInfo()
	{
		// Loaded on first use and never refreshed afterwards.
		if (cachedPageInfo == null)
		{
			cachedPageInfo = document.getFirstPageInfo();
		}
		return cachedPageInfo;
	}
}
