/*
 * Renders a Printable's pages to image files on disk instead of sending them to a printer. The
 * caller sets a Printable, normally with a PageFormat, and a print service, then calls print with
 * an attribute set. Each page index the Printable reports as existing is drawn on a fresh
 * BufferedImage of the paper's size, rescaled to the requested media size and written as a PNG to
 * a numbered file. The directory, prefix and extension come from the print service when it is a
 * PrintSettings with non-null values, otherwise from built-in defaults. Dialogs, page validation,
 * cancellation, the no-argument print and most getters throw NotSupportedException3.
 */
package com.belvovio.editor.internal.c.a.pd.internal.printing2;

import com.belvovio.editor.internal.c.a.pd.internal.logging.DebugLog;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.ImageScaler;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;

import java.awt.Graphics2D;
import java.awt.HeadlessException;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;

import javax.imageio.ImageIO;
import javax.print.PrintService;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Chromaticity;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;

public class ImageFilePrinterJob extends PrinterJob {
    private static final String DEFAULT_OUTPUT_DIR = "src/test/resources/com/aspose/ms/core/System/Drawing/Printing/Mock/";
    /**
     * Starts as an empty Book; setPrintable replaces it with a PrintablePageable, and print uses
     * only the Printable at index 0.
     */
    private Pageable pageable;
    private PrintService printService;
    /**
     * Set only by the two-argument setPrintable; print dereferences it for paper size and layout,
     * so that overload must be called before print.
     */
    private PageFormat pageFormat;
    private String jobName;
    private int copies;

    public ImageFilePrinterJob() {
        super();
        this.pageable = new Book();
    }

    @Override
    public void setPrintable(final Printable painter) {
        // defaultPage returns its argument unchanged, so the wrapper holds a plain new PageFormat,
        // while print lays out pages with the pageFormat field instead.
        this.setPageable(new PrintablePageable(this.defaultPage(new PageFormat()), painter));
    }

    @Override
    public void setPrintService(final PrintService printService) {
        this.printService = printService;
    }

    private Printable createPrintable() {
        throw new NotSupportedException3();
    }

    @Override
    public void setPrintable(final Printable painter, final PageFormat format) {
        this.setPrintable(painter);
        this.pageFormat = format;
    }

    @Override
    public void setPageable(final Pageable document) throws NullPointerException {
        // A null document throws NullPointerException and leaves the current pageable in place.
        if (document != null) {
            this.pageable = document;
            return;
        }
        throw new NullPointerException();
    }

    private Pageable getPageable() {
        return this.pageable;
    }

    @Override
    public boolean printDialog() throws HeadlessException {
        throw new NotSupportedException3();
    }

    @Override
    public PageFormat pageDialog(final PageFormat page) throws HeadlessException {
        throw new NotSupportedException3();
    }

    @Override
    public PageFormat defaultPage(final PageFormat page) {
        // Returns the same object without applying any defaults.
        return page;
    }

    @Override
    public PageFormat validatePage(final PageFormat page) {
        throw new NotSupportedException3();
    }

    @Override
    public void print() throws PrinterException {
        throw new NotSupportedException3();
    }

    /**
     * Requires attributes to hold a Chromaticity and a Media value that is a MediaSizeName; the
     * Chromaticity and pageFormat are used before the try block, so their absence throws out of
     * this method.
     */
    @Override
    public synchronized void print(final PrintRequestAttributeSet attributes) {
        // The index numbers both the Printable call and the file name; with default settings the
        // files are the default directory plus "image__0.png", "image__1.png" and so on, since the
        // prefix "image_" is followed by another "_".
        int pageIndex = 0;
        final OrientationRequested ORequested = (OrientationRequested) attributes.get(OrientationRequested.class);
        final Chromaticity chromaticity = (Chromaticity) attributes.get(Chromaticity.class);
        File outputFile = new File(this.getOutputDirectory() + this.getFilePrefix() + "_" + pageIndex + this.getFileExtension());
        // Paper size in points is truncated to whole pixels, so a width of 612.5 gives a 612-pixel
        // image.
        BufferedImage currentImage = this.createImage((int) this.pageFormat.getPaper().getWidth(), (int) this.pageFormat.getPaper().getHeight(),
                chromaticity.equals(Chromaticity.COLOR));
        Graphics2D g = currentImage.createGraphics();
        final Printable printable = this.getPageable().getPrintable(0);
        try {
            // Printable.print returning 0 means the page exists; the first other result, such as
            // NO_SUCH_PAGE, ends the loop without writing a file for that index.
            while (printable.print(g, this.pageFormat, pageIndex) == 0) {
                // Data is always encoded as PNG, even when a PrintSettings extension names another
                // format.
                ImageIO.write(this.transformImage(currentImage,
                                MediaSize.getMediaSizeForName((MediaSizeName) attributes.get(Media.class))),
                        "PNG", outputFile);
                // The pre-increment moves to the next index, and a new blank image is made before
                // the next print call so each page is drawn on its own canvas.
                outputFile = new File(this.getOutputDirectory() + this.getFilePrefix() + "_" + ++pageIndex + this.getFileExtension());
                currentImage = this.createImage((int) this.pageFormat.getPaper().getWidth(), (int) this.pageFormat.getPaper().getHeight(),
                        chromaticity.equals(Chromaticity.COLOR));
                g = currentImage.createGraphics();
            }
        } catch (Exception e) {
            // Any exception from drawing, scaling or writing ends the run and is only logged, not
            // rethrown; files already written stay on disk.
            DebugLog.debug(e.toString(), e);
        }
    }

    private BufferedImage transformImage(final BufferedImage bufferedImage, final MediaSize mediaSize) {
        final AffineTransform at = new AffineTransform();
        // Target width is the media width in millimetres times 10 over the image width; for a 210
        // mm wide medium and a 595-pixel image the scale is 2100 / 595, about 3.53.
        final float transformScale_x = mediaSize.getX(MediaSize.MM) * 10.0f / bufferedImage.getWidth();
        final float transformScale_y = mediaSize.getY(MediaSize.MM) * 10.0f / bufferedImage.getHeight();
        at.scale(transformScale_x, transformScale_y);
        final ImageScaler imageScaler = new ImageScaler(at, 2);
        return imageScaler.scale(bufferedImage, null);
    }

    private String getOutputDirectory() {
        // Settings override the default only when the service is a PrintSettings and the value is
        // non-null; the same rule holds for prefix and extension.
        if (this.printService instanceof PrintSettings) {
            final PrintSettings settings = (PrintSettings) this.printService;
            if (settings.getOutputDirectory() != null) {
                return settings.getOutputDirectory();
            }
        }
        return "src/test/resources/com/aspose/ms/core/System/Drawing/Printing/Mock/";
    }

    private String getFilePrefix() {
        if (this.printService instanceof PrintSettings) {
            final PrintSettings settings = (PrintSettings) this.printService;
            if (settings.getFilePrefix() != null) {
                return settings.getFilePrefix();
            }
        }
        return "image_";
    }

    public String getFileExtension() {
        if (this.printService instanceof PrintSettings) {
            final PrintSettings settings = (PrintSettings) this.printService;
            if (settings.getFileExtension() != null) {
                return settings.getFileExtension();
            }
        }
        return ".png";
    }

    @Override
    public void setCopies(final int copies) {
        this.copies = copies;
    }

    @Override
    public int getCopies() {
        throw new NotSupportedException3();
    }

    @Override
    public String getUserName() {
        throw new NotSupportedException3();
    }

    @Override
    public void setJobName(final String jobName) {
        this.jobName = jobName;
    }

    @Override
    public String getJobName() {
        throw new NotSupportedException3();
    }

    @Override
    public void cancel() {
        throw new NotSupportedException3();
    }

    @Override
    public boolean isCancelled() {
        throw new NotSupportedException3();
    }

    private BufferedImage createImage(final int width, final int height, final boolean flag) {
        // colour pages use TYPE_INT_RGB, the others TYPE_USHORT_GRAY
        final int type = flag ? 1 : 11;
        return new BufferedImage(width, height, type);
    }

    /**
     * Reports -1 pages, Pageable's unknown count, and returns the same format and Printable for
     * every index, so the Printable's return value alone decides where printing stops.
     */
    private class PrintablePageable implements Pageable {
        private PageFormat pageFormat;
        private Printable printable;

        PrintablePageable(final PageFormat pageFormat, final Printable printable) {
            super();
            this.pageFormat = pageFormat;
            this.printable = printable;
        }

        @Override
        public int getNumberOfPages() {
            return -1;
        }

        @Override
        public PageFormat getPageFormat(final int pageIndex) {
            return this.pageFormat;
        }

        @Override
        public Printable getPrintable(final int pageIndex) throws IndexOutOfBoundsException {
            return this.printable;
        }
    }
}
