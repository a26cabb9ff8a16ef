/*
 * Reads a printer's capabilities from a javax.print PrintService and writes them into a
 * PrinterSettings2. An instance is made through fromService, or through fromName, which looks the
 * service up by name and fails when none is found. apply stores the target settings and then runs
 * each private setter in turn. Each setter queries getSupportedAttributeValues for one attribute
 * category and writes the result, converting javax.print values into PrinterResolution2,
 * MediaSize2 and PaperTray through the mapper classes. The supported media list is read once per
 * apply and shared by the size and tray passes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.printing2;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import javax.print.PrintService;
import javax.print.attribute.Attribute;
import javax.print.attribute.standard.Chromaticity;
import javax.print.attribute.standard.Copies;
import javax.print.attribute.standard.CopiesSupported;
import javax.print.attribute.standard.Destination;
import javax.print.attribute.standard.JobName;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.MediaTray;
import javax.print.attribute.standard.PrinterResolution;
import javax.print.attribute.standard.SheetCollate;
import javax.print.attribute.standard.Sides;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Drawing.Printing.InvalidPrinterException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributemap.MediaSizeMapper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributemap.PaperTrayMapper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.printerutil.DuplexSupport;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.printerutil.PrinterServices;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.printing.MediaSize2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.printing.PaperTray;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.printing.PrinterResolution2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.printing.PrinterSettings2;

/**
 * A PrinterSettings builder which reads settings from PrintService
 */
public class PrinterSettingsReader {
    private String printerName;
    private PrintService printService;
    private PrinterSettings2 settings;
    /**
     * Supported Media values for the service, mixing sizes, trays and any other Media kinds; each
     * media pass picks out only its own subtype.
     */
    private Media[] mediaList;

    /**
     * Creates PrinterSettingsReader
     */
    public static PrinterSettingsReader fromService(PrintService PS) {
        return new PrinterSettingsReader(PS);
    }

    /**
     * Creates PrinterSettingsReader
     */
    public static PrinterSettingsReader fromName(String printerName) {
        return new PrinterSettingsReader(printerName);
    }

    private PrinterSettingsReader(PrintService printService) {
        this.printService = printService;
        // A null service fails here, since its name is read immediately.
        printerName = printService.getName();
    }

    private PrinterSettingsReader(String printerName) {
        this.printerName = printerName;

        // A null lookup result is turned into InvalidPrinterException, so a reader built by name
        // always holds a service.
        this.printService = PrinterServices.findPrintService(printerName);
        if (this.printService == null) {
            throw new InvalidPrinterException("PrinterService for " + printerName + " not found");
        }
        mediaList = getSupportedValues(Media.class);
    }

    /**
     * Populates the given PrinterSettings instance from the underlying PrintService instance
     */
    public void apply(PrinterSettings2 instance) {
        this.settings = instance;
        // Re-read here so that readers made through fromService, whose constructor never sets the
        // list, still get the media passes; settings must be assigned first because every setter
        // writes into it.
        this.mediaList = getSupportedValues(Media.class);
        setDuplex();
        setCollation();
        setNumberUp();
        setColorMode();
        setMaxCopies();
        setJobName();
        setDestination();
        setResolutions();
        setMediaSizes();
        setMediaTrays();
    }

    private void setNumberUp() {
        // apply always leaves the copy count at 1, regardless of what the target held before.
        settings.setCopies((short) 1);
    }

    private void setCollation() {
        SheetCollate[] collates = getSupportedValues(SheetCollate.class);
        // Collation is reset to false and turned on only when the service lists COLLATED among its
        // supported values.
        settings.setCollate(false);
        for (SheetCollate c : collates) {
            if (c == SheetCollate.COLLATED) {
                settings.setCollate(true);
                break;
            }
        }
    }

    private void setMaxCopies() {
        // For the Copies category the service returns a CopiesSupported range, from which
        // PrinterServices derives the maximum.
        CopiesSupported copiesSupported = (CopiesSupported) printService.getSupportedAttributeValues(Copies.class, null, null);
        int m = PrinterServices.getMaxCopies(copiesSupported);
        settings.setMaximumCopies(m);
    }

    private void setDuplex() {
        // The output port is reset to -1 on both paths. When DuplexSupport.isSupported accepts the
        // supported sides, the method stops with duplex false; otherwise duplex becomes true as
        // soon as one of the three two-sided values is found.
        settings.setOutputPort(-1);

        Sides[] sidesSupported = getSupportedValues(Sides.class);
        if (DuplexSupport.isSupported(sidesSupported)) {
            settings.setDuplex(false);
            return;
        }

        boolean duplex = false;
        for (Sides dup : sidesSupported) {
            if (dup.equals(Sides.DUPLEX)) {
                duplex = true;
                break;
            } else if (dup.equals(Sides.TWO_SIDED_LONG_EDGE)) {
                duplex = true;
                break;
            } else if (dup.equals(Sides.TWO_SIDED_SHORT_EDGE)) {
                duplex = true;
                break;
            }
        }

        settings.setDuplex(duplex);
        settings.setOutputPort(-1);
    }

    private void setDestination() {
        Destination dest = getSupportedValue(Destination.class);
        settings.setColor(false);
        URI uri = dest.getURI();
        // For a file URI the scheme-specific part is the path, which is made absolute before it is
        // stored as the file name.
        File file = new File(uri.getSchemeSpecificPart());
        settings.setFileName(file.getAbsolutePath());
    }

    private PrinterSettings2 setJobName() {
        JobName jobName = getSupportedValue(JobName.class);
        return settings;
    }

    private PrinterSettings2 setResolutions() {
        PrinterResolution[] resolutions = getSupportedValues(PrinterResolution.class);
        // A service that does not support the category returns null, and in that case the
        // resolutions already in the settings are kept.
        if (resolutions == null) {
            return settings;
        }

        PrinterResolution2[] resolutions2 = new PrinterResolution2[resolutions.length];
        for (int i = 0; i < resolutions.length; i++) {
            PrinterResolution r = resolutions[i];
            // getResolution(100) asks for dots per inch and returns the cross-feed value at index
            // 0 and the feed value at index 1; for example, a 600 by 1200 DPI entry becomes
            // PrinterResolution2(600, 1200, 0).
            int r1 = r.getResolution(100)[0];
            int r2 = r.getResolution(100)[1];
            resolutions2[i] = new PrinterResolution2(r1, r2,0);
        }
        PrinterSettings2.PrinterResolutionCollection resCollection = new PrinterSettings2.PrinterResolutionCollection(resolutions2);
        settings.setPrinterResolutions(resCollection);
        return settings;
    }

    private PrinterSettings2 setColorMode() {
        Chromaticity[] chromas = getSupportedValues(Chromaticity.class);
        // Outcome of the branches: no supported values gives false, two or more gives true, and a
        // single value gives true only when it is COLOR, so a list holding just MONOCHROME yields
        // false.
        if (chromas == null) {
            settings.setPrintToFile(false);
            return settings;
        }

        if (chromas.length > 1) {
            settings.setPrintToFile(true);
            return settings;
        }

        for (Chromaticity c : chromas) {
            if (c.equals(Chromaticity.COLOR)) {
                settings.setPrintToFile(true);
                break;
            }
            settings.setPrintToFile(false);
        }

        return settings;
    }

    private void setMediaSizes() {
        List<MediaSize2> mediaSizes = new ArrayList<MediaSize2>();
        // When the service reports no media, the method returns before setPaperSizes, so the
        // earlier paper sizes stay in place.
        if (this.mediaList == null) {
            return;
        }

        for (Media x : this.mediaList) {
            if (x instanceof MediaSizeName) {
                // Names the mapper cannot translate come back null and are dropped, so the
                // collection may be shorter than the supported list.
                MediaSize2 m = MediaSizeMapper.fromMediaSizeName((MediaSizeName) x);
                if (m != null) {
                    mediaSizes.add(m);
                }
            }
        }

        PrinterSettings2.PaperSizeCollection papColl =
                new PrinterSettings2.PaperSizeCollection(mediaSizes.toArray(new MediaSize2[0]));
        settings.setPaperSizes(papColl);
    }

    private void setMediaTrays() {
        List<PaperTray> mediaTrays = new ArrayList<PaperTray>();
        // Same rule as for sizes: a missing media list keeps the earlier paper sources, and trays
        // the mapper returns null for are skipped.
        if (this.mediaList == null) {
            return;
        }

        for (Media x : this.mediaList) {
            if (x instanceof MediaTray) {
                PaperTray pt = PaperTrayMapper.fromMediaTray((MediaTray) x);
                if (pt != null) {
                    mediaTrays.add(pt);
                }
            }
        }

        PrinterSettings2.PaperSourceCollection papSource =
                new PrinterSettings2.PaperSourceCollection(mediaTrays.toArray(new PaperTray[0]));
        settings.setPaperSources(papSource);
    }

    private <T extends Attribute> T[] getSupportedValues(Class<T> type) {
        // The result's runtime type depends on the category, and the service returns null for an
        // unsupported one; the cast is unchecked, so a wrong runtime type shows up as a
        // ClassCastException rather than a compile error.
        return (T[]) printService.getSupportedAttributeValues(type, null, null);
    }

    private <T extends Attribute> T getSupportedValue(Class<T> type) {
        // Used where a single value is expected; the same unchecked cast applies, and a null
        // result passes straight through to the caller.
        return (T) printService.getSupportedAttributeValues(type, null, null);
    }
}
