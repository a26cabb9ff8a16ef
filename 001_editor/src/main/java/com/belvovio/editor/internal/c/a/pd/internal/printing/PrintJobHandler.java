/*
 * Records each page the editor draws into an off-screen image and sends all of them to a Java
 * PrinterJob once printing ends. onStartPrint finds the print service, creates the job and builds
 * the request attributes. Each onStartPage creates a page image sized from the imageable area and
 * resolution, stores it with a PageFormat, and returns a canvas to draw on; onEndPage disposes
 * that canvas. onEndPrint calls PrinterJob.print, which reads the stored pages back through
 * PrintablePages. Callbacks must run in the order start print, paired start and end page, end
 * print, and they share printFailed to stop a failing job.
 */
package com.belvovio.editor.internal.c.a.pd.internal.printing;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.MetafileBitmap;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Canvas;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Extent;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Image;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.PositionedTextOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle3;
import com.belvovio.editor.internal.c.a.pd.internal.javaprint.JavaPrintSettings;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.PrintAbortedException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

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
import javax.print.event.PrintJobEvent;
import javax.print.event.PrintJobListener;

public class PrintJobHandler extends AbstractPrinter {
    /**
     * Pages in the order onStartPage created them; PrintablePages reads this list by index, so
     * list order is print order.
     */
    private GenericList<PageEntry> pages = new GenericList<PageEntry>();

    /**
     * Canvas for the page being drawn; onStartPage sets it and onEndPage disposes and clears it,
     * so it is null between pages.
     */
    private Canvas pageGraphics;

    /**
     * Set when the print service cannot be assigned, when the print call throws, or by the job
     * status listener; onEndPage checks it to abort the print.
     */
    private boolean printFailed;

    private PrinterJob printerJob;

    private PrintRequestAttributeSet requestAttributes;

    private JavaPrintSettings printSettings;


    /**
     * True stores pages as MetafileBitmap, which PrintablePages replays onto the printer graphics;
     * false stores a BitmapImage that is drawn as a raster.
     */
    private boolean rasterMode = false;

    public boolean getRasterMode() {
        return rasterMode;
    }

    public void setRasterMode(boolean value) {
        rasterMode = value;
    }

    /**
     * Sets up the job before any page is drawn; an invalid printer throws
     * PrinterSettingsException, and a service that cannot be set cancels the print through e.
     */
    @Override
    public void onStartPrint(PrintDocument settings, PrintEventArgs e) {
        super.onStartPrint(settings, e);
        // Check to see if we're not running on a valid printer. If not,
        // throw an error message
        if (!settings.getPrinterSettings().isValidPrinter()) {
            throw new PrinterSettingsException(settings.getPrinterSettings());
        }

        if (settings.getPrinterSettings().getReversed()) {
        }

        PrinterSettings2 settings2 = settings.getPrinterSettings();
        String printer = settings2.getPrinterName();

        // initialize objects used to print
        printerJob = PrinterJob.getPrinterJob();
        // The Pageable reads the pages list only when print runs, so pages added later by
        // onStartPage are included.
        Pageable pageable = new PrintablePages();
        printerJob.setPageable(pageable);

        printSettings = new JavaPrintSettings(settings2);

        requestAttributes = printSettings.getSettings().createAttributeSet();
        // Apply the Job Name to the print request
        applyJobName(requestAttributes, settings);

        // If no service matches the configured name, findPrinter returns the default service.
        PrintService service = findPrinter(printer);
        try {
            printerJob.setPrintService(service);
        } catch (PrinterException printerException) {
            printFailed = true;
        }
        // Cancelling here makes onEndPrint return without calling print.
        if (printFailed) {
            // Cancel the print
            e.setCancelled(true);
        }
    }

    /**
     * Creates a fresh image for each page, records it with a PageFormat and returns a canvas that
     * draws into it.
     */
    @Override
    public Canvas onStartPage(PrintDocument settings, PagePrintContext context) {
        super.onStartPage(settings, context);

        PageSettings source = context.getSource();
        device = settings.getPrinterSettings().createPrintController(source);

        Extent size = context.getPageBounds().getSize();
        printSettings.setSource(source);

        // Margins are taken off the page size, e.g. 612 points wide with left and right margins of
        // 18 leaves 576 points.
        float width = size.getWidth()
                - (context.getSource().getImageableArea().getLeft() + context.getSource().getImageableArea().getRight());
        float height = size.getHeight() - (context.getSource().getImageableArea().getTop() + context.getSource()
                .getImageableArea().getBottom());

        // Points are 1/72 inch, so points times dots per inch over 72 gives device pixels; 576
        // points at 300 dpi gives 2400 pixels, and the cast drops any fraction.
        int horResolution = context.getSource().getResolution().getX();
        int verResolution = context.getSource().getResolution().getY();
        // Page size in device pixels at the page resolution
        Extent pageSize = new Extent((int) (width * horResolution / 72.0F),
                                     (int) (height * verResolution / 72.0F));

        Image page = null;
        if (rasterMode) {
            page = new MetafileBitmap(pageSize.getWidth(),
                                      pageSize.getHeight(),
                                      true,
                                      null);
        } else {
            page = new BitmapImage(pageSize.getWidth(), pageSize.getHeight());
        }
        page.setResolution(verResolution, horResolution);

        // The format comes from requestAttributes, built once in onStartPrint, not from this
        // page's source settings.
        PageFormat pf = pageFormatFromAttributes(requestAttributes);
        pages.addItem(new PageEntry(page, pf));

        pageGraphics = Canvas.create(page);
        pageGraphics.setMode(1);
        PositionedTextOptions pos = new PositionedTextOptions(Color2
                .getDefault().getFontOptions());
        pageGraphics.drawImage(pos, new Rectangle3(new Point2(0,
                                                                 0),
                                                      new Extent(page.getWidth(), page.getHeight())));
        // A cropped document resizes the canvas to the document's page size instead of the image
        // size.
        if (settings.isCropped()) {
            pageGraphics.setSize(settings.getPages().getSize().getWidth(), settings.getPages().getSize()
                    .getHeight());
        }

        return pageGraphics;
    }

    /**
     * Takes the job's default page, widens the imageable area to the whole sheet and lets
     * validatePage clamp it to what the printer allows.
     */
    private PageFormat createDefaultPageFormat() {
        PageFormat format = printerJob.defaultPage();
        PageFormat format2 = (PageFormat) format.clone();
        Paper paper = format.getPaper();
        paper.setImageableArea(0, 0, format.getWidth(), format.getHeight());
        format2.setPaper(paper);
        return printerJob.validatePage(format2);
    }

    /**
     * Begins with the job's default page and applies the requested paper size, printable area and
     * orientation where the service accepts them; without a service, attributes, or any of the
     * three, the default page is returned unchanged.
     */
    public PageFormat pageFormatFromAttributes(PrintRequestAttributeSet attributes) {
        PrintService service = printerJob.getPrintService();
        PageFormat pf = printerJob.defaultPage();

        if (service == null || attributes == null) {
            return pf;
        }

        /*
         * Apply the requested media, printable area and orientation where
         * the print service supports them.
         */
        Media media = (Media) attributes.get(Media.class);
        MediaPrintableArea mpa = (MediaPrintableArea) attributes.get(MediaPrintableArea.class);
        OrientationRequested orientation = (OrientationRequested) attributes.get(OrientationRequested.class);

        if (media == null && mpa == null && orientation == null) {
            return pf;
        }

        Paper paper = pf.getPaper();

        // With a media but no printable area, the first area the service reports for this request
        // is used.
        if (mpa == null && media != null) {
            if (service
                                   .isAttributeCategorySupported(MediaPrintableArea.class)) {
                Object mpas = service.getSupportedAttributeValues(MediaPrintableArea.class,
                                                                  null,
                                                                  attributes);
                if (mpas instanceof MediaPrintableArea[]
                                                       && ((MediaPrintableArea[]) mpas).length > 0) {
                    mpa = ((MediaPrintableArea[]) mpas)[0];
                }
            }
        }

        if (media != null) {
            if (service.isAttributeValueSupported(media, null,
                                                         attributes)) {
                if (media instanceof MediaSizeName) {
                    MediaSizeName msn = (MediaSizeName) media;
                    MediaSize msize = MediaSize.getMediaSizeForName(msn);
                    if (msize != null) {
                        // Media sizes are in inches, so times 72 gives points; an 8.5 by 11 inch
                        // sheet gives 612 by 792 with imageable area 5, 5, 602, 782.
                        double inToPage = 72.0;
                        double wid = msize.getX(MediaSize.INCH) * inToPage;
                        double ht = msize.getY(MediaSize.INCH) * inToPage;
                        paper.setSize(wid, ht);
                        paper.setImageableArea(5, 5, wid - 10, ht - 10);
                    }
                }
            }
        }

        // The area is x, y, width, height in inches; after conversion to points it replaces the
        // 5-point margin set above when both apply.
        if (mpa != null) {
            if (service.isAttributeValueSupported(mpa, null, attributes)) {
                float[] printableArea = mpa.getPrintableArea(MediaPrintableArea.INCH);
                for (int i = 0; i < printableArea.length; i++) {
                    printableArea[i] = printableArea[i] * 72;
                }
                paper.setImageableArea(printableArea[0], printableArea[1],
                                       printableArea[2], printableArea[3]);
            }
        }

        if (orientation != null
            && service.isAttributeValueSupported(orientation, null,
                                                        attributes)) {

            int orient;
            // Any value other than the two landscape ones, REVERSE_PORTRAIT included, becomes
            // PORTRAIT.
            if (orientation.equals(OrientationRequested.REVERSE_LANDSCAPE)) {
                orient = PageFormat.REVERSE_LANDSCAPE;
            } else if (orientation.equals(OrientationRequested.LANDSCAPE)) {
                orient = PageFormat.LANDSCAPE;
            } else {
                orient = PageFormat.PORTRAIT;
            }
            pf.setOrientation(orient);
        }

        pf.setPaper(paper);
        return pf;
    }

    /**
     * The finally block disposes and clears the canvas even when a recorded failure throws
     * PrintAbortedException, and the base class is told about the page end only when no failure is
     * recorded.
     */
    @Override
    public void onEndPage(PrintDocument settings, PagePrintContext context) {
        try {
            if (printFailed) {
                throw new PrintAbortedException();
            }
        } finally {
            pageGraphics.dispose();
            pageGraphics = null;
        }

        super.onEndPage(settings, context);
    }

    /**
     * Sends every recorded page in one print call; an exception from the job is caught and only
     * recorded in printFailed before the base class is told.
     */
    @Override
    public void onEndPrint(PrintDocument settings, PrintEventArgs e) {
        // If we previously cancelled, just return.
        if (e.isCancelled()) {
            return;
        }

        try {
            printerJob.print(requestAttributes);
        } catch (Exception printException) {
            printFailed = true;
        }

        super.onEndPrint(settings, e);
    }

    private void applyJobName(PrintRequestAttributeSet attributes, PrintDocument settings) {
        attributes.add(new JobName(settings.getJobName(), Locale.getDefault()));
    }

    /**
     * Matches the service name exactly and case-sensitively, falling back to the default service.
     */
    private PrintService findPrinter(String printer) {
        PrintService[] services = PrintServiceLookup.lookupPrintServices(null,
                                                                                   null);
        for (PrintService service : services) {
            if (service.getName().equals(printer)) {
                return service;
            }
        }

        return PrintServiceLookup.lookupDefaultPrintService();
    }

    /**
     * Treats a failed job or one needing attention as a print failure; other job events are
     * ignored.
     */
    private class PrintJobStatusListener implements PrintJobListener {

        @Override
        public void printDataTransferCompleted(PrintJobEvent event) {
        }

        @Override
        public void printJobCompleted(PrintJobEvent event) {
        }

        @Override
        public void printJobFailed(PrintJobEvent event) {
            printFailed = true;
        }

        @Override
        public void printJobCanceled(PrintJobEvent event) {
        }

        @Override
        public void printJobNoMoreEvents(PrintJobEvent event) {
        }

        @Override
        public void printJobRequiresAttention(PrintJobEvent event) {
            printFailed = true;
        }

    }

    /**
     * Serves as the Pageable and as the single Printable for every page, reading pages stored by
     * onStartPage.
     */
    public class PrintablePages implements Pageable, Printable {

        @Override
        public int print(Graphics graphics, PageFormat pageFormat, int page) throws PrinterException {
            // The job may ask for an index past the last page; NO_SUCH_PAGE tells it there are no
            // more.
            if (page >= pages.size()) {
                return NO_SUCH_PAGE;
            }

            // Moves the origin to the imageable area's top-left corner so page content starts
            // inside the printable margins.
            graphics.translate((int) pageFormat.getImageableX(), (int) pageFormat.getImageableY());

            Image pageAicImage = pages.get_Item(page).getPage();
            setHighQualityHints((Graphics2D) graphics);

            // Scale the page image to cover the paper, converting 96 dpi units to 72 dpi points
            double scaleRatio = Math.max(
                            pageFormat.getHeight() / pageAicImage.getHeight(),
                            pageFormat.getWidth() / pageAicImage.getWidth()) * 96.0 / 72.0;
            ((Graphics2D) graphics).scale(scaleRatio, scaleRatio);
            // The scale just applied takes the larger of the height and width ratios times 96/72,
            // so the image covers the paper and may spill past one edge; a 612 by 792 page with a
            // 2400 by 3000 image gives max(0.264, 0.255) times 96/72, about 0.352.
            if (pageAicImage instanceof MetafileBitmap) {
                ((MetafileBitmap) pageAicImage).getMetafile().draw((Graphics2D) graphics);
            } else {
                // The bitmap's BufferedImage is drawn at the translated origin under that scale.
                graphics.drawImage(getPageImage((BitmapImage) pageAicImage, pageFormat), 0, 0, null);
            }
            return PAGE_EXISTS;
        }

        /**
         * Asks for quality interpolation, color and rendering, with antialiasing off for shapes
         * and text.
         */
        private void setHighQualityHints(Graphics2D g2d) {
            g2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
            g2d.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING, RenderingHints.VALUE_COLOR_RENDER_QUALITY);
            g2d.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION, RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
            g2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
            g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
            g2d.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
        }

        private BufferedImage getPageImage(BitmapImage page, PageFormat pageFormat) {
            BufferedImage result = page.getBufferedImage();
            return result;
        }

        /**
         * Equals the number of pages recorded when the job asks, so pages must all be started
         * before print runs.
         */
        @Override
        public int getNumberOfPages() {
            return pages.size();
        }

        /**
         * Each page reports the PageFormat stored with it in onStartPage.
         */
        @Override
        public PageFormat getPageFormat(int pageIndex) throws IndexOutOfBoundsException {
            return pages.get_Item(pageIndex).getFormat();
        }

        /**
         * One Printable serves every index; print chooses the page image from the index it is
         * given.
         */
        @Override
        public Printable getPrintable(int pageIndex) throws IndexOutOfBoundsException {
            return this;
        }
    }

    /**
     * Pairs a page image with its PageFormat; both are fixed at construction.
     */
    private class PageEntry {
        private Image page;

        private PageFormat format;

        public PageEntry(Image bitmap, PageFormat pf) {
            page = bitmap;
            format = pf;
        }

        public Image getPage() {
            return page;
        }

        public PageFormat getFormat() {
            return format;
        }
    }
}
