/*
 * Translates a PrinterSettings2 and its page settings into a javax.print PrintRequestAttributeSet,
 * adding only attributes whose category the printer's PrintService lists as supported. The
 * constructor reads the service's supported categories once, and every add method checks them
 * through supports first, returning without change when the category is missing. applyAll runs the
 * core additions in a fixed order and returns the builder for chaining, after which getAttributes
 * yields the set. Tray, orientation and resolution are not part of applyAll and must be called
 * separately.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.printing2;

import java.io.File;
import java.net.URI;

import javax.print.PrintService;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Chromaticity;
import javax.print.attribute.standard.Copies;
import javax.print.attribute.standard.Destination;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.MediaTray;
import javax.print.attribute.standard.OrientationRequested;
import javax.print.attribute.standard.PrintQuality;
import javax.print.attribute.standard.PrinterResolution;
import javax.print.attribute.standard.Sides;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributemap.MediaSizeMapper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributemap.PaperTrayMapper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.printing.PageSettings2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.printing.PrinterResolution2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.printing.PrinterSettings2;

/**
 * This class is a helper to read PrinterSetting values and apply to PrintRequestAttributeSet according
 * to supported features of given PrintService
 */
public class PrintAttributesBuilder {
    private PrinterSettings2 settings;
    private PageSettings2 pageSetup;
    private PrintService printService;
    private PrintRequestAttributeSet attributes;
    /**
     * Categories read once at construction and scanned by supports on every add.
     */
    private Class[] supportedCategories;

    public PrintAttributesBuilder(PrinterSettings2 settings) {
        this.settings = settings;
        this.pageSetup = settings.getPrintController();
        this.printService = this.settings.getPrintService();
        // Requires settings to return a non-null PrintService; a null one fails here with a
        // NullPointerException.
        this.supportedCategories = printService.getSupportedAttributeCategories();
        this.attributes = new HashPrintRequestAttributeSet();
    }

    public PrintAttributesBuilder applyAll() {
        addColorMode();
        addMediaSize();
        addPrintableArea();
        addCopies();
        addDuplex();
        addDestination();
        attributes.add(PrintQuality.NORMAL);
        attributes.add(PrintQuality.DRAFT);
        attributes.add(PrintQuality.HIGH);
        return this;
    }

    private void addDestination() {
        if (settings.isColor()) {
            URI uri = new File(settings.getFileName()).toURI();
            Destination dest = new Destination(uri);
            attributes.add(dest);
        }
    }

    /**
     * MediaTray and MediaSizeName are both Media values, and the attribute set keeps one value per
     * category, so calling this after applyAll replaces the media size it added, and running
     * applyAll after this replaces the tray.
     */
    void addMediaTray() {
        if (!supports(Media.class)) {
            return;
        }

        MediaTray mtray = PaperTrayMapper.toMediaTray(pageSetup.getPaperSource().getPaperTray());
        // Trays the mapper cannot translate leave the set unchanged.
        if (mtray == null) {
            return;
        }

        attributes.add(mtray);
    }

    private void addMediaSize() {
        if (!supports(Media.class)) {
            return;
        }

        // The page's paper size goes through MediaSizeMapper to a standard MediaSize, whose name
        // becomes the attribute value.
        MediaSizeName msize = MediaSizeMapper.toMediaSize(pageSetup.getPaperSize().getMediaSize()).getMediaSizeName();
        attributes.add(msize);
    }

    private void addColorMode() {
        if (!supports(Chromaticity.class)) {
            return;
        }

        if (pageSetup.isColor()) {
            attributes.add(Chromaticity.COLOR);
        } else {
            attributes.add(Chromaticity.MONOCHROME);
        }
    }

    public void addOrientation(PageSettings2 setup) {
        if (!supports(OrientationRequested.class)) {
            return;
        }

        if (setup.isLandscape()) {
            attributes.add(OrientationRequested.LANDSCAPE);
        } else {
            attributes.add(OrientationRequested.PORTRAIT);
        }
    }

    private void addCopies() {
        if (!supports(Copies.class)) {
            return;
        }

        // The request is clamped to the printer's maximum: 5 copies against a maximum of 3 adds
        // Copies(3). Copies accepts only values of 1 or more, so a count below 1 makes its
        // constructor throw.
        int cnt = settings.getCopies();
        int max = settings.getMaximumCopies();
        if (cnt > max) {
            cnt = max;
        }
        attributes.add(new Copies(cnt));
    }

    public void addResolution(PageSettings2 setup) {
        if (!supports(PrinterResolution.class)) {
            return;
        }

        PrinterResolution2 res2 = setup.getPrinterResolution();
        // The unit 100 is PrinterResolution.DPI, so the X and Y values are taken as dots per inch,
        // the same unit PrinterSettingsReader reads them in.
        PrinterResolution r = new PrinterResolution(res2.getXResolution(), res2.getYResolution(), 100);
        attributes.add(r);
    }

    private void addDuplex() {
        if (!supports(Sides.class)) {
            return;
        }

        if (settings.getOutputPort() != -1) {
            attributes.add(Sides.DUPLEX);
        } else {
            attributes.add(Sides.ONE_SIDED);
        }
    }

    /**
     * Compares by Class equality against the captured categories, so only an exact category match
     * counts, not a subclass.
     */
    private boolean supports(Class instance) {
        for (Class cat : supportedCategories) {
            if (instance.equals(cat)) {
                return true;
            }
        }

        return false;
    }

    private void addPrintableArea() {
        if (!supports(MediaPrintableArea.class)) {
            return;
        }

        // Page bounds are divided by 100 and given in inches, so they are read as hundredths of an
        // inch: a height of 1100 gives 11 inches. The area starts at the top-left corner, and
        // MediaPrintableArea rejects a width or height that is not positive.
        attributes.add(new MediaPrintableArea(0, 0,
                pageSetup.getPageBounds().getWidth() / 100,
                pageSetup.getPageBounds().getHeight() / 100,
                MediaPrintableArea.INCH));
    }

    /**
     * Returns the live set, so later add calls on this builder still change what the caller holds.
     */
    public PrintRequestAttributeSet getAttributes() {
        return attributes;
    }
}
