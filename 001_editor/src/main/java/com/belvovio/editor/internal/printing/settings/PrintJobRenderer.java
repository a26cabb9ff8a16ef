/*
 * Sends rendered pages to a Java print service by keeping each page as an image and handing them
 * all to a PrinterJob when the printer is released. initialize must run first: it looks up the
 * print service by name, builds the job attribute set from the printer settings and registers the
 * inner PrintablePages as the job's Pageable. Each beginPage makes a new Metafile or Bitmap2 sized
 * to the print area less the margins, stores it with a PageFormat in pageEntries and returns a
 * Rasterizer that draws into it; endPage disposes that Rasterizer. releasePrinter calls print, and
 * the job then calls back into PrintablePages, which scales and draws each stored image.
 */
package com.belvovio.editor.internal.printing.settings;

import com.belvovio.editor.internal.shaded.platform.graphics.internal.Exceptions.Drawing.Printing.InvalidPrinterException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.Metafile;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.BaseImage;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Extent2D;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.IntPoint;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.SolidBrush2;
import com.belvovio.editor.internal.shaded.platform.graphics.internal.printattributes.PrintSettingsAdapter;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.Locale;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.JobName;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;

public class PrintJobRenderer extends PrintJobBase
{
    /**
     * Pages in the order beginPage created them; PrintablePages reads them by index only once
     * printing starts, so every page stays in memory until releasePrinter.
     */
    private final List<PageEntry> pageEntries = new List<PageEntry>();
    /**
     * Drawing context for the current page, set by beginPage and disposed and cleared by endPage.
     */
    private com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer canvas;
    /**
     * Set when the print service cannot be assigned or when print throws; endPage throws while it
     * is set.
     */
    private boolean printFailed;
    private PrinterJob printerJob;
    private PrintRequestAttributeSet jobAttributes;
    private PrintSettingsAdapter printSettings;
    /**
     * True records each page into a Metafile, false draws it into a Bitmap2; it takes effect at
     * the next beginPage.
     */
    private boolean rasterMode = false;

    public boolean getRasterMode()
    {
        return rasterMode;
    }

    public void setRasterMode(boolean value)
    {
        rasterMode = value;
    }

    @Override
    public void initialize(DecodingStream stream, PrintEvent job)
    {
        super.initialize(stream, job);

        // Checked before any job objects are created, so an invalid printer leaves printerJob and
        // jobAttributes unset.
        if (!stream.getPrinterSettings().isPrinterValid())
        {
            throw new InvalidPrinterException(stream.getPrinterSettings());
        }

        PrinterSettings2 printersettings = stream.getPrinterSettings();
        String printerName = printersettings.getPrinterName();

        printerJob = PrinterJob.getPrinterJob();
        PrintablePages printablePages = new PrintablePages();
        // Registered before any page exists; the job asks PrintablePages for the page count only
        // when print runs, by which time all pages are stored.
        printerJob.setPageable(printablePages);

        printSettings = new PrintSettingsAdapter(printersettings);
        // The attribute set is built once here and reused by every resolvePageFormat call and by
        // the final print call.
        jobAttributes = printSettings.getAttributes().toAttributeSet();
        addJobName(jobAttributes, stream);
        PrintService service = findPrintService(printerName);

        try
        {
            printerJob.setPrintService(service);
        }
        catch (PrinterException ex)
        {
            // Setting the service failed, so the job is marked as cancelled below and
            // releasePrinter will skip printing.
            printFailed = true;
        }

        if (printFailed)
        {
            job.setCancel(true);
        }
    }

    @Override
    public com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer beginPage(DecodingStream stream, RasterPainter rasterPainter)
    {
        super.beginPage(stream, rasterPainter);
        PageSettings2 pagesettings = rasterPainter.getPageSettings();
        // Stores the prepared printer in the inherited printer field for this page.
        printer = stream.getPrinterSettings().preparePrinter(pagesettings);
        Extent2D pageSize = rasterPainter.getPrintArea().getSize();
        printSettings.applyPageSettings(pagesettings);
        // The margins are subtracted from the print area and the result scaled by 96/72; for
        // example a width of 850 with left and right margins of 100 gives 650 * 96 / 72 = 866.67,
        // truncated to 866.
        float documentWidth = pageSize.getWidth() - (rasterPainter.getPageSettings().getMargins().getLeft() + rasterPainter.getPageSettings().getMargins().getRight());
        float documentHeight = pageSize.getHeight() - (rasterPainter.getPageSettings().getMargins().getBottom() + rasterPainter.getPageSettings().getMargins().getTop());
        Extent2D documentSize = new Extent2D((int)(documentWidth * 96 / 72f), (int)(documentHeight * 96 / 72f));

        BaseImage bitmap;
        if (rasterMode)
            bitmap = new Metafile(documentSize.getWidth(), documentSize.getHeight(), true, (String) null);
        else
            bitmap = new Bitmap2(documentSize.getWidth(), documentSize.getHeight());

        // The format is resolved again for each page, so every entry carries its own PageFormat
        // for getPageFormat.
        PageFormat pageFormat = resolvePageFormat(jobAttributes);
        pageEntries.addItem(new PageEntry(bitmap, pageFormat));
        canvas = com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer.createImageContext(bitmap);
        canvas.setSmoothingMode(1);
        // Fills the whole image with the paper color before any drawing, so areas the page never
        // paints are not left blank or transparent.
        canvas.fillRectangle(new SolidBrush2(Color2.getPaperColor().copy()),
                new Rectangle2(new IntPoint(0, 0), new Extent2D(bitmap.getWidth11(), bitmap.getHeight7())));

        // Shifts the drawing origin by the default page settings' left and top margins, not by the
        // margins of this page.
        if (stream.isOriginAtMargins())
        {
            canvas.translate(stream.getDefaultPageSettings().getMargins().getLeft(), stream.getDefaultPageSettings().getMargins().getTop());
        }

        return canvas;
    }


    /**
     * Starts from the job's default page and changes it only from the Media, MediaPrintableArea
     * and OrientationRequested entries in the set; with no print service, a null set or none of
     * the three entries the default page is returned unchanged.
     */
    public PageFormat resolvePageFormat(PrintRequestAttributeSet aset) {

		PrintService printService = printerJob.getPrintService();
        PageFormat pageFormat = printerJob.defaultPage();

        if(printService != null && aset != null) {
            Media m = (Media)aset.get(Media.class);
            MediaPrintableArea mpa = (MediaPrintableArea)aset.get(MediaPrintableArea.class);
            OrientationRequested ornt = (OrientationRequested)aset.get(OrientationRequested.class);

            if(m == null && mpa == null && ornt == null) {
                return pageFormat;
            }

            Paper paper = pageFormat.getPaper();

            // When only a media is given, the first printable area the service offers for this set
            // is used as if it had been requested.
            if(mpa == null && m != null && printService.isAttributeCategorySupported(MediaPrintableArea.class)) {
                Object paSizes = printService.getSupportedAttributeValues(MediaPrintableArea.class, null, aset);
                if(paSizes instanceof MediaPrintableArea[] && ((MediaPrintableArea[])paSizes).length > 0) {
                    mpa = ((MediaPrintableArea[])paSizes)[0];
                }
            }

            if(m != null && printService.isAttributeValueSupported(m, null, aset) && m instanceof MediaSizeName) {
                MediaSizeName msn = (MediaSizeName)m;
                MediaSize ms = MediaSize.getMediaSizeForName(msn);

                if (ms != null) {
                    // 25400 is the inch unit of MediaSize, and 72 points make an inch; an 8.5 x 11
                    // inch size gives 612 x 792 points and an imageable area of 602 x 782 at (5,
                    // 5).
                    double size2dwidth = ms.getX(25400) * 72.0;
                    double size2dheight = ms.getY(25400) * 72.0;
                    paper.setSize(size2dwidth, size2dheight);
                    paper.setImageableArea(5.0, 5.0, size2dwidth - 10.0, size2dheight - 10.0);
                }
            }

            // A printable area, requested or taken from the service, replaces the 5 point inset
            // set above.
            if(mpa != null && printService.isAttributeValueSupported(mpa, null, aset)) {
                // Values come back as x, y, width and height in inches and are scaled in place to
                // points, so 0.25 inch becomes 18.
                float[] printableArea = mpa.getPrintableArea(25400);

                for(int iq = 0; iq < printableArea.length; ++iq) {
                    printableArea[iq] *= 72.0F;
                }
                paper.setImageableArea((double)printableArea[0], (double)printableArea[1], (double)printableArea[2], (double)printableArea[3]);
            }

            if(ornt != null && printService.isAttributeValueSupported(ornt, null, aset)) {
                int orientation;
                // Reverse landscape and landscape map to their PageFormat values; any other
                // supported orientation becomes portrait.
                if(ornt.equals(OrientationRequested.REVERSE_LANDSCAPE)) {
                    orientation = PageFormat.REVERSE_LANDSCAPE;
                }
                else {
                    if(ornt.equals(OrientationRequested.LANDSCAPE)) {
                        orientation = PageFormat.LANDSCAPE;
                    }
                    else {
                        orientation = PageFormat.PORTRAIT;
                    }
                }

                pageFormat.setOrientation(orientation);
            }

            pageFormat.setPaper(paper);
            return pageFormat;
        }
        return pageFormat;

	}

    @Override
    public void endPage(DecodingStream stream, RasterPainter rasterPainter)
    {
        // The finally block runs even when SystemException is thrown, so the canvas is always
        // disposed and cleared, and super.endPage runs only when the page did not fail.
        try
        {
            if (printFailed)
            {
                throw new SystemException();
            }
        }
        finally
        {
            canvas.dispose();
            canvas = null;
        }


        super.endPage(stream, rasterPainter);
    }

    @Override
    public void releasePrinter(DecodingStream stream, PrintEvent job)
    {
        // A job cancelled in initialize returns here, without printing and without calling
        // super.releasePrinter.
        if (job.isCancel())
        {
            // Printing job was aborted
            return;
        }

        // This is where the stored pages are actually printed: the job calls getNumberOfPages,
        // getPageFormat and print on PrintablePages.
        try
        {
            // Run the printer job
            printerJob.print(jobAttributes);
        }
        catch (Exception ignored)
        {
            // Any failure only sets printFailed, so super.releasePrinter still runs afterwards.
            printFailed = true;
        }

        super.releasePrinter(stream, job);
    }

    private void addJobName(PrintRequestAttributeSet attrs, DecodingStream stream)
    {
        attrs.add(new JobName(stream.getDocumentName(), Locale.getDefault()));
    }

    /**
     * Names must match exactly, case included; when none matches the platform's default service is
     * used, which is null when no printer is installed.
     */
    private PrintService findPrintService(String printerName)
    {
        for (PrintService service : PrintServiceLookup.lookupPrintServices(null, null))
        {
            if (service.getName().equals(printerName))
            {
                return service;
            }
        }

        return PrintServiceLookup.lookupDefaultPrintService();
    }


    /**
     * One object serves as both the Pageable and the Printable for every page; print picks the
     * stored image by pageIndex.
     */
    public class PrintablePages extends Object implements Pageable, Printable {
	    @Override
	    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) {
	        // NO_SUCH_PAGE once the index passes the stored pages tells the job the document has
	        // ended.
	        if (pageIndex >= pageEntries.size()) {
	            return NO_SUCH_PAGE;
	        }

	        // Moves the origin to the imageable area's top left corner, truncated to whole points.
	        graphics.translate((int) pageFormat.getImageableX(), (int) pageFormat.getImageableY());

	        BaseImage image = pageEntries.get_Item(pageIndex).getGraphics();

	        applyRenderingHints((Graphics2D) graphics);

	        // The larger of page height over image height and page width over image width is
	        // multiplied by 96/72; a 612 x 792 page with an 816 x 1056 image gives 0.75 for both,
	        // so the scale is 1.0.
	        double scaleX = pageFormat.getHeight() / image.getHeight7();
	        double scaleY = pageFormat.getWidth() / image.getWidth11();
	        double scale = Math.max(scaleX, scaleY) * 96d / 72d;
	        ((Graphics2D) graphics).scale(scale, scale);

	        // Metafile pages are replayed as drawing records through a Rasterizer wrapping the
	        // printer Graphics2D, while Bitmap2 pages are drawn as one image at the scaled origin.
	        if (image instanceof Metafile) {
	            Metafile mf = (Metafile) image;
	            mf.playRecordsTransformed(Rasterizer.fromGraphics((Graphics2D) graphics), null);
	        }
	        else {
	            BufferedImage bufferedImage = renderImage((Bitmap2) image, pageFormat);

	            graphics.drawImage(bufferedImage, 0, 0, null);
	        }

	        return PAGE_EXISTS;
	    }

	    /**
	     * Asks for quality interpolation, color and rendering, but turns shape and text
	     * antialiasing off and fractional metrics on.
	     */
	    private void applyRenderingHints(Graphics2D graphics2D) {
			graphics2D.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
	        graphics2D.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING, RenderingHints.VALUE_COLOR_RENDER_QUALITY);
	        graphics2D.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION, RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
	        graphics2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
	        graphics2D.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
	        graphics2D.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
	        graphics2D.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
		}

	    private BufferedImage renderImage(Bitmap2 image, PageFormat pageFormat) {
	        // The BufferedImage drawn for the page is whatever getSupportedFormats returns for the
	        // bitmap; pageFormat is not read.
	        return image.getSupportedFormats();
	    }

	    @Override
	    public int getNumberOfPages() {
	        return pageEntries.size();
	    }

	    @Override
	    public PageFormat getPageFormat(int pageIndex) throws IndexOutOfBoundsException {
	        return pageEntries.get_Item(pageIndex).getFormat();
	    }

	    @Override
	    public Printable getPrintable(int pageIndex) throws IndexOutOfBoundsException {
	        // The same object is returned for each index, because print selects the page from its
	        // own pageIndex argument.
	        return this;
	    }
	}

    /**
     * Page entry
     */
    private static class PageEntry
    {
        /**
         * The image of one page, a Metafile or a Bitmap2, paired with the page format resolved
         * when the page began.
         */
        private final BaseImage graphics;
        private final PageFormat format;

        public PageEntry(BaseImage graphics, PageFormat format)
        {
            this.graphics = graphics;
            this.format = format;
        }

        public BaseImage getGraphics()
        {
            return graphics;
        }

        public PageFormat getFormat()
        {
            return format;
        }
    }
}
