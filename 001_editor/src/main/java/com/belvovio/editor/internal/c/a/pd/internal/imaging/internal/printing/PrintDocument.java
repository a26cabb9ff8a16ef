/*
 * Prints a document through a java.awt PrinterJob by drawing each page into an off-screen image
 * and replaying the stored images when the job runs. beginDocument must come first: it creates the
 * job, builds the request attributes and selects the print service that createPage,
 * resolvePageFormat and printDocument rely on. Each createPage stores a new image with its
 * PageFormat and returns a graphics context on it, which endPage disposes. printDocument starts
 * the job, and the job calls PagePrintable to draw the pages. Failures in selecting the service or
 * in printing are recorded in printFailed instead of being thrown.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.printing;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Drawing.Printing.InvalidPrinterException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.GraphicsContext2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.IntPoint;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Image2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.printing2.PrintAttributesBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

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

public class PrintDocument extends PrintDocumentBase {
    /**
     * createPage fills this list, and PagePrintable reads it live when the job prints. Nothing in
     * this class removes entries.
     */
    private final ObjectList<PageEntry> pages = new ObjectList<PageEntry>();
    private GraphicsContext2 graphics;
    /**
     * Set when the service cannot be assigned or the print call fails. beginDocument then cancels
     * the event, and endPage throws.
     */
    private boolean printFailed;
    private PrinterJob printerJob;
    private PrintRequestAttributeSet attributes;
    private PrintAttributesBuilder printSetup;

    /**
     * Chooses which image type createPage draws into. It is off by default.
     */
    private boolean rasterize = false;

    public boolean isRasterize() {
        return rasterize;
    }

    public void setRasterize(boolean value) {
        rasterize = value;
    }

    /**
     * Runs the base handling first, then rejects an invalid printer with InvalidPrinterException
     * before any job is created.
     */
    @Override
    public void beginDocument(PrintContext printContext, PrintEventArgs event) {
        super.beginDocument(printContext, event);

        if (!printContext.getPrinterSettings().isValidPrinter()) {
            throw new InvalidPrinterException(printContext.getPrinterSettings());
        }

        PrinterSettings2 printerSettings = printContext.getPrinterSettings();
        String printerName = printerSettings.getPrinterName();

        printerJob = PrinterJob.getPrinterJob();

        // The pageable is registered now but reads the pages list at print time, so pages created
        // later are still printed.
        PagePrintable jobPageable = new PagePrintable();
        printerJob.setPageable(jobPageable);
        printSetup = new PrintAttributesBuilder(printerSettings);
        attributes = printSetup.applyAll().getAttributes();

        addJobName(attributes, printContext);
        PrintService printService = findPrintService(printerName);

        // A service the job rejects is not thrown. Instead it marks the document failed and
        // cancels the event.
        try {
            printerJob.setPrintService(printService);
        } catch (PrinterException e) {
            printFailed = true;
        }

        if (printFailed) {
            event.setCancelled(true);
        }
    }

    @Override
    public GraphicsContext2 createPage(PrintContext printContext, PageEvent event) {
        super.createPage(printContext, event);

        PageSettings2 pageSettings = event.getPageSettings();
        Size2 pageSize = event.getCanvas().getSize();

        // Replaces the inherited printContext field with one made for this page's settings.
        this.printContext = printContext.getPrinterSettings().createPrintContext(pageSettings);
        printSetup.addOrientation(pageSettings);

        // The drawable size is the canvas minus the margins, converted to 96 dpi pixels and
        // truncated. For example, a 612 point wide canvas with 36 point side margins gives 540
        // points, or 720 pixels.
        float pageWidth = pageSize.getWidth() - (event.getPageSettings().getMargins().getLeft() + event.getPageSettings().getMargins().getRight());
        float pageHeight = pageSize.getHeight() - (event.getPageSettings().getMargins().getBottom() + event.getPageSettings().getMargins().getTop());
        // points (1/72 inch) to 96 dpi pixels
        Size2 pixelPageSize = new Size2((int) (pageWidth * 96 / 72f), (int) (pageHeight * 96 / 72f));

        Image2 sourceImage;

        if (rasterize) {
            sourceImage = new Metafile(pixelPageSize.getWidth(), pixelPageSize.getHeight(), true, (String) null);
        } else {
            sourceImage = new Bitmap2(pixelPageSize.getWidth(), pixelPageSize.getHeight());
        }

        // Each page keeps a PageFormat resolved from the attributes as they stand at this moment.
        PageFormat pageFormat = resolvePageFormat(attributes);
        pages.addItem(new PageEntry(sourceImage, pageFormat));

        this.graphics = GraphicsContext2.forPageAlt(sourceImage);
        graphics.setFrameIndex(1);
        // Paints the whole image white first, so anything the caller leaves blank prints as white.
        graphics.fillRectangle(new SolidBrush2(Color2.getWhite().toColor()), new Rectangle2(new IntPoint(0, 0), new Size2(sourceImage.getWidth(), sourceImage.getHeight())));

        // Takes both the offset flag and the margins from the method's parameter, not from the
        // field replaced above.
        if (printContext.isOffsetEnabled()) {
            graphics.translateTransform(printContext.getPageSettings().getMargins().getLeft(), printContext.getPageSettings().getMargins().getTop());
        }

        return graphics;
    }

    /**
     * Starts from the job's default page and returns it untouched when there is no service, no
     * attribute set, or none of media, printable area and orientation. Media names become paper
     * sizes in points with a 5 point inset, so letter at 8.5 by 11 inches gives 612 by 792 with an
     * imageable area of 5, 5, 602, 782. A supported printable area then replaces that inset, and a
     * supported orientation is mapped to the PageFormat constants.
     */
    public PageFormat resolvePageFormat(PrintRequestAttributeSet attributes) {
        PrintService printService = printerJob.getPrintService();
        PageFormat pageFormat = printerJob.defaultPage();

        if (printService == null || attributes == null) {
            return pageFormat;
        }

        Media media = (Media)attributes.get(Media.class);
        MediaPrintableArea mediaPrintableArea = (MediaPrintableArea)attributes.get(MediaPrintableArea.class);
        OrientationRequested orientationRequested = (OrientationRequested)attributes
                .get(OrientationRequested.class);

        if (media == null && mediaPrintableArea == null && orientationRequested == null) {
            return pageFormat;
        }

        Paper paper = pageFormat.getPaper();
        // Without an explicit printable area, the service's first supported area for these
        // attributes is used when it offers one.
        if (mediaPrintableArea == null && media != null) {
            if (printService.isAttributeCategorySupported(MediaPrintableArea.class)) {
                Object mediaPrintables = printService.getSupportedAttributeValues(
                        MediaPrintableArea.class, null, attributes);
                if ((mediaPrintables instanceof MediaPrintableArea[])
                        && ((MediaPrintableArea[]) mediaPrintables).length > 0) {
                    mediaPrintableArea = ((MediaPrintableArea[]) mediaPrintables)[0];
                }
            }
        }

        if (media != null && printService.isAttributeValueSupported(media,
                null, attributes) && media instanceof MediaSizeName) {
            MediaSizeName sizeName = (MediaSizeName) media;
            MediaSize mediaSize = MediaSize.getMediaSizeForName(sizeName);
            if (mediaSize != null) {
                double mediaWidth = mediaSize.getX(MediaSize.INCH) * 72.0;
                double mediaHeight = mediaSize.getY(MediaSize.INCH) * 72.0;
                paper.setSize(mediaWidth, mediaHeight);
                paper.setImageableArea(5.0, 5.0, mediaWidth - 10.0, mediaHeight - 10.0);
            }
        }

        if (mediaPrintableArea != null && printService.isAttributeValueSupported(
                mediaPrintableArea, null, attributes)) {
            float[] printableArea = mediaPrintableArea.getPrintableArea(MediaPrintableArea.INCH);
            // 72.0 is a postscript "DPI" - turn printableArea back into n/72nds of an inch
            for (int i = 0; i < printableArea.length; i++) {
                printableArea[i] *= 72f;
            }
            paper.setImageableArea(printableArea[0], printableArea[1], printableArea[2], printableArea[3]);
        }

        if (orientationRequested != null && printService.isAttributeValueSupported(
                orientationRequested, null, attributes)) {
            // Only the two landscape values are told apart, and REVERSE_PORTRAIT falls back to
            // PORTRAIT.
            int orientation;
            if (orientationRequested.equals(OrientationRequested.REVERSE_LANDSCAPE)) {
                orientation = PageFormat.REVERSE_LANDSCAPE;
            } else if (orientationRequested.equals(OrientationRequested.LANDSCAPE)) {
                orientation = PageFormat.LANDSCAPE;
            } else {
                orientation = PageFormat.PORTRAIT;
            }
            pageFormat.setOrientation(orientation);
        }

        // getPaper hands back a copy, so the edited paper takes effect only once it is set back.
        pageFormat.setPaper(paper);

        return pageFormat;
    }

    /**
     * Needs the graphics that createPage made. The finally block disposes it even when a recorded
     * failure throws SystemException, and in that case the base endPage is skipped.
     */
    @Override
    public void endPage(PrintContext printContext, PageEvent event) {
        try {
            if (printFailed) {
                throw new SystemException();
            }
        } finally {
            graphics.dispose();
            graphics = null;
        }

        super.endPage(printContext, event);
    }

    /**
     * Returns without calling the base when the event is cancelled. Exceptions from the job are
     * swallowed into printFailed, and the base handling runs either way.
     */
    @Override
    public void printDocument(PrintContext printContext, PrintEventArgs event) {
        if(event.isCancelled())
          return;

        try {
            printerJob.print(attributes);
        } catch (Exception e) {
            printFailed = true;
        }

        super.printDocument(printContext, event);
    }

    private void addJobName(PrintRequestAttributeSet attributes, PrintContext context) {
        String jobName = context.getDocumentName();
        attributes.add(new JobName(jobName, Locale.getDefault()));
    }

    /**
     * Matches names exactly, case included. With no match, the system default service is returned.
     */
    private PrintService findPrintService(String printerName) {
        for (PrintService printService : PrintServiceLookup.lookupPrintServices(null, null)) {
            if (printService.getName().equals(printerName)) {
                return printService;
            }
        }

        return PrintServiceLookup.lookupDefaultPrintService();
    }

    /**
     * Serves as both the Pageable and the Printable for every page, so getPrintable returns this
     * and print picks the image by index.
     */
    public class PagePrintable implements Pageable, Printable {

        /**
         * An index past the stored pages ends the job. Drawing starts at the imageable origin,
         * truncated to whole points, and is scaled by the larger of the height and width ratios
         * times 96/72. A 612 by 792 page with a 720 by 960 image gives max(0.825, 0.85) = 0.85,
         * then 1.133. Metafiles are replayed through playWithTransform, and bitmaps are drawn as
         * images at the origin.
         */
        @Override
        public int print(Graphics gr, PageFormat pageFormat, int pageIndex) {
            if (pageIndex >= pages.size()) {
                return NO_SUCH_PAGE;
            }

            gr.translate((int) pageFormat.getImageableX(), (int) pageFormat.getImageableY());

            Image2 image = pages.get_Item(pageIndex).getImage();
            applyRenderingHints((Graphics2D) gr);

            double sx = Math.max(pageFormat.getHeight() / (double) image.getHeight(), pageFormat.getWidth() / (double) image.getWidth());
            double scale = sx * 96 / 72f;
            ((Graphics2D) gr).scale(scale, scale);

            if (image instanceof Metafile) {
                ((Metafile) image).playWithTransform(GraphicsContext2.fromGraphics2D((Graphics2D) gr), null);
            } else {
                gr.drawImage(toBufferedImage((Bitmap2) image, pageFormat), 0, 0, null);
            }

            return PAGE_EXISTS;
        }

        /**
         * Requests quality interpolation, color and rendering, turns antialiasing off for shapes
         * and text, and turns fractional metrics on.
         */
        private void applyRenderingHints(Graphics2D gr) {
            gr.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
            gr.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING, RenderingHints.VALUE_COLOR_RENDER_QUALITY);
            gr.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION, RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
            gr.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
            gr.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
            gr.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
            gr.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
        }

        private BufferedImage toBufferedImage(Bitmap2 raster, PageFormat pageFormat) {
            return raster.getBufferedImage();
        }

        @Override
        public int getNumberOfPages() {
            return pages.size();
        }

        /**
         * Returns the format stored when the page was created.
         */
        @Override
        public PageFormat getPageFormat(int pageIndex)
                throws IndexOutOfBoundsException {
            return pages.get_Item(pageIndex).getFormat();
        }

        @Override
        public Printable getPrintable(int pageIndex)
                throws IndexOutOfBoundsException {
            return this;
        }
    }

    /**
     * Pairs each page image with the PageFormat resolved when that page was created.
     */
    private static class PageEntry {
        private final Image2 image;
        private final PageFormat format;

        public PageEntry(Image2 image, PageFormat format) {
            this.image = image;
            this.format = format;
        }

        public Image2 getImage() {
            return image;
        }

        public PageFormat getFormat() {
            return format;
        }
    }
}
