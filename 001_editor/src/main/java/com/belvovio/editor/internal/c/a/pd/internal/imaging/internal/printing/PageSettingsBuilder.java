/*
 * Fills a fresh PageSettings2 from a PrinterSettings2 and a javax.print PrintService. Callers go
 * through create, then build, then getSettings; getSettings returns null until build has run, and
 * each build replaces the previous result. build applies its steps in a fixed order, with the
 * paper size and its printable area first, then orientation and the remaining values. Wherever the
 * service is asked for supported attribute values, the first value it returns is used.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.printing;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributemap.MediaSizeMapper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.printerutil.DuplexSupport;

import java.util.Iterator;

import javax.print.PrintService;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;

public class PageSettingsBuilder {

    private final PrinterSettings2 printerSettings;
    private final PrintService printService;
    private  PageSettings2 settings;

    private PageSettingsBuilder(PrinterSettings2 printerSettings, PrintService printService) {
        this.printerSettings = printerSettings;
        this.printService = printService;
    }

    public static PageSettingsBuilder create(PrinterSettings2 printerSettings, PrintService printService) {
        return new PageSettingsBuilder(printerSettings,printService);
    }

    /**
     * Starts from new PageSettings2(printerSettings), so the values in the printer settings'
     * stored copy act as defaults that the steps below may overwrite.
     */
    public PageSettingsBuilder build() {
        settings = new PageSettings2(printerSettings);

        applyPaperSize();
        applyOrientation();
        applyMargins();
        applyDefaultResolution();
        applyPaperSource();
        applyResolution();

        return this;
    }

    /**
     * Sets the paper source to the first listed source only when DuplexSupport accepts the source
     * list. Otherwise the source left by the constructor stays.
     */
    private void applyResolution() {
        PrinterSettings2.PaperSourceCollection sources = printerSettings.getPaperSources();
        if (!DuplexSupport.supportsDuplex(sources)) {
            return;
        }

        settings.setPaperSource(sources.getPaperSource(0));
    }

    public PageSettings2 getSettings() {
        return settings;
    }

    private void applyPaperSource() {
        settings.setColor(printerSettings.isPrintToFile());
    }

    /**
     * Uses a resolution built from the three DefaultPrintConstants values unless the printer lists
     * resolutions, in which case the first listed one wins.
     */
    private void applyDefaultResolution() {
        PrinterSettings2.PrinterResolutionCollection resolutions = printerSettings.getPrinterResolutions();
        PrinterResolution2 resolution = new PrinterResolution2(DefaultPrintConstants.defaultWidth, DefaultPrintConstants.defaultHeight, DefaultPrintConstants.defaultOffset);
        if (resolutions != null && resolutions.size() > 0) {
            resolution = resolutions.getResolution(0);
        }
        settings.setPrinterResolution(resolution);
    }

    private void applyMargins() {
    }

    /**
     * Expects the service to return a non-empty OrientationRequested array. Only its first value
     * counts, and any value other than PORTRAIT, REVERSE_PORTRAIT included, turns landscape on.
     */
    private void applyOrientation() {

        Object supportedAttributesObject = printService.getSupportedAttributeValues(
                OrientationRequested.class, null, null);

        OrientationRequested[] supportedAttributes = (OrientationRequested[]) supportedAttributesObject;
        OrientationRequested requested = supportedAttributes[0];
        settings.setLandscape(!OrientationRequested.PORTRAIT.equals(requested));
    }

    private void applyPaperSize() {
        PrinterSettings2.PaperSizeCollection sizeCollection = printerSettings.getPaperSizes();
        MediaSize2 currentSize = selectPaperSize(sizeCollection);
        settings.setPaperSize(currentSize);
        settings.setPrintableArea(findPrintableArea(currentSize));
    }

    /**
     * With no sizes listed, an A4 size is made from DefaultPrintConstants. Otherwise the first
     * size marked default wins at once; failing that, the smallest area wins, and the earlier size
     * is kept on ties. Given 850 by 1100 (area 935000) and 827 by 1167 (area 965109), with neither
     * marked default, 850 by 1100 is returned.
     */
    private MediaSize2 selectPaperSize(PrinterSettings2.PaperSizeCollection sizeCollection) {
        if (sizeCollection == null || sizeCollection.size() < 1) {
            return new MediaSize2(DefaultPrintConstants.a4Name, DefaultPrintConstants.a4Width, DefaultPrintConstants.a4Height, DefaultPrintConstants.a4Code, true);
        }

        MediaSize2 smallest = sizeCollection.getPaperSize(0);

        Iterator iterator = sizeCollection.iterator();
        while (iterator.hasNext()) {
            MediaSize2 size = (MediaSize2) iterator.next();
            if (size.isDefault()) {
                return size;
            }

            if (size.getWidth() * size.getHeight() < smallest.getWidth() * smallest.getHeight()) {
                smallest = size;
            }
        }

        return smallest;
    }

    /**
     * Maps the paper name through MediaSizeMapper, asks the service which printable areas it
     * supports for that media, and takes the first one. Inch values are multiplied by
     * PrintScale.defaultScale, so a 0.25 inch offset and an 8 inch width become 25 and 800. The
     * service must return a non-empty array.
     */
    private RectangleF2 findPrintableArea(MediaSize2 mediaSize2) {

        PrintRequestAttributeSet attributeSet = new HashPrintRequestAttributeSet();
        MediaSizeName mappedName = MediaSizeMapper.forName(mediaSize2.getName()).getMediaSizeName();
        attributeSet.add(mappedName);

        MediaPrintableArea mediaPrintableArea;
        Object supportedAttributesObject = printService.getSupportedAttributeValues(
                MediaPrintableArea.class, null, attributeSet);

        MediaPrintableArea[] supportedAttributes = (MediaPrintableArea[]) supportedAttributesObject;
        mediaPrintableArea = supportedAttributes[0];


        float[] areaSettings = mediaPrintableArea.getPrintableArea(MediaPrintableArea.INCH);

        float x, y, width, height;

        x = areaSettings[0] * PrintScale.defaultScale;
        y = areaSettings[1] * PrintScale.defaultScale;
        width = areaSettings[2] * PrintScale.defaultScale;
        height = areaSettings[3] * PrintScale.defaultScale;

        RectangleF2 result = new RectangleF2(x, y, width, height);
        return result;
    }
}
