/*
 * Holds the settings for one printer: its name, the PrintService resolved at construction,
 * page-range and copy options, and collections of resolutions, paper sizes and paper sources.
 * Construction takes the default printer, resets fields to fallbacks, lets a PrinterSettingsReader
 * fill fields from the service, and only then builds the page settings from the filled object.
 * Changing the printer name reloads through the reader by name, rebuilds the page settings and
 * writes back the caller's file name, collation, copies and page range. The three collection
 * getters answer only while the named printer is installed, while their setters store anything.
 * Nested collection classes wrap a GlyphList or a string array and give typed access by index.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.printing;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ComponentModel.InvalidEnumArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Drawing.Printing.InvalidPrinterException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.globalization.DeepCloneable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections2.ICollection2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections2.GlyphList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Image2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.ImageFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.printoptions.PrintOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.interop.DispId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.runtime.CollectionMarker;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.printerutil.PrinterServices;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.printerutil.PrintContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.printing2.PrinterSettingsReader;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;

import javax.print.PrintService;

@Attribute2()
public class PrinterSettings2 implements DeepCloneable, Cloneable {
    /**
     * Every printer lookup goes through this name: isDefaultPrinter, isValidPrinter, and therefore
     * the three collection getters.
     */
    private String printerName;

    private String fileName;
    /**
     * Kept non-negative by setCopies, which rejects values below zero but accepts zero.
     */
    private short copies;
    /**
     * maximumPage and minimumPage bound the page numbers, and fromPage and toPage hold the chosen
     * range. resetDefaults starts all four from 1 to 9999. Each setter only rejects negative
     * values and never compares one field with another.
     */
    private int maximumPage;
    private int minimumPage;
    private int fromPage;
    private int toPage;
    private boolean collate;
    /**
     * Limited to the codes 0, 1 and 2 by setPrintRange.
     */
    private int printRange;
    private int maximumCopies;
    private boolean duplex;
    private boolean printToFile;
    private int landscapeAngle;
    private boolean color;
    /**
     * resetDefaults sets this and the two collections below to null. After that, whatever the
     * reader or a setter stores is returned unchanged by the getters.
     */
    private PrinterResolutionCollection printerResolutions;
    private PaperSizeCollection paperSizes;
    private PaperSourceCollection paperSources;
    /**
     * Page settings built from this object. Set in the constructor and rebuilt by setPrinterName
     * after a successful reload.
     */
    private PageSettings2 printController;
    private int outputPort;
    private boolean landscape;
    private PrintOptions printOptions;
    /**
     * Assigned once, from the default printer's name. setPrinterName changes printerName but not
     * this field.
     */
    private final PrintService printService;

    /**
     * The order matters. resetDefaults lays down fallbacks, the reader's apply then writes onto
     * them, and only afterwards is the builder given this object, so it sees the loaded values
     * rather than the fallbacks.
     */
    public PrinterSettings2() {
        printerName = PrinterServices.getDefaultPrinterName();
        printService = PrinterServices.getService(printerName);

        resetDefaults();

        PrinterSettingsReader.fromService(printService).apply(this);
        printController = PageSettingsBuilder.create(this, printService).build().getSettings();
    }

    /**
     * Called only from the constructor, so any field not set here keeps Java's default of false, 0
     * or null until the reader writes it.
     */
    private void resetDefaults() {
        printerResolutions = null;
        paperSizes = null;
        paperSources = null;
        printController = null;

        minimumPage = 1;
        fromPage = 1;

        maximumPage = 9999;
        toPage = 9999;

        copies = 1;
        collate = true;
    }

    public boolean isDuplex() {
        return duplex;
    }

    public void setDuplex(boolean duplex) {
        this.duplex = duplex;
    }

    public boolean isCollate() {
        return collate;
    }

    public void setCollate(boolean collate) {
        this.collate = collate;
    }

    public short getCopies() {
        return copies;
    }

    public void setCopies(short copies) {
        // Zero copies passes this check; only a negative count such as -1 throws.
        if (copies < 0) {
            throw new ArgumentException("The value of the Copies property is less than zero.");
        }

        this.copies = copies;
    }

    public PageSettings2 getPrintController() {
        return printController;
    }

    public void setPaperSizes(PaperSizeCollection paperSizes) {
        this.paperSizes = paperSizes;
    }

    /**
     * The first stored resolution is used when one exists. With a null or empty collection, each
     * call builds a new 200 by 200 resolution object instead.
     */
    PrinterResolution2 getDefaultResolution() {
        if (printerResolutions != null && printerResolutions.size() > 0) {
            return printerResolutions.getResolution(0);
        }

        return new PrinterResolution2(200, 200, -3);
    }

    public void setPrinterResolutions(PrinterResolutionCollection printerResolutions) {
        this.printerResolutions = printerResolutions;
    }

    public int getOutputPort() {
        return outputPort;
    }

    public void setOutputPort(int outputPort) {
        this.outputPort = outputPort;
    }

    public int getFromPage() {
        return fromPage;
    }

    public void setFromPage(int fromPage) {
        if (fromPage < 0) {
            throw new ArgumentException("The value of the FromPage property is less than zero");
        }

        this.fromPage = fromPage;
    }

    /**
     * Builds a new snapshot of the installed printer names on each call. Adding names to the
     * result changes only that snapshot's array.
     */
    public static InstalledPrinters getInstalledPrinters() {
        return new InstalledPrinters(PrinterServices.getInstalledPrinterNames());
    }

    /**
     * Compares with the default name as it is at call time, so the answer can change while this
     * object stays the same.
     */
    public boolean isDefaultPrinter() {
        return StringUtils.equals(printerName, PrinterServices.getDefaultPrinterName());
    }

    public boolean isLandscape() {
        return landscape;
    }

    /**
     * Queries PrinterServices on every call instead of caching the result; the three collection
     * getters depend on this check.
     */
    public boolean isValidPrinter() {
        return PrinterServices.isInstalled(printerName);
    }

    public int getLandscapeAngle() {
        return landscapeAngle;
    }

    public int getMaximumCopies() {
        return maximumCopies;
    }

    public void setMaximumCopies(int maximumCopies) {
        this.maximumCopies = maximumCopies;
    }

    public int getMaximumPage() {
        return maximumPage;
    }

    public void setMaximumPage(int maximumPage) {
        if (maximumPage < 0) {
            throw new ArgumentException("The value of the MaximumPage property is less than zero");
        }

        this.maximumPage = maximumPage;
    }

    public int getMinimumPage() {
        return minimumPage;
    }

    public void setMinimumPage(int minimumPage) {
        if (minimumPage < 0) {
            throw new ArgumentException("The value of the MaximumPage property is less than zero");
        }

        this.minimumPage = minimumPage;
    }

    /**
     * Throws InvalidPrinterException when the named printer is not installed, even if a collection
     * was stored earlier. setPaperSizes makes no such check, so storing works for an unknown
     * printer but reading back does not.
     */
    public PaperSizeCollection getPaperSizes() {
        if (!isValidPrinter()) {
            throw new InvalidPrinterException(this);
        }

        return paperSizes;
    }

    /**
     * Same installed-printer check as getPaperSizes.
     */
    public PaperSourceCollection getPaperSources() {
        if (!isValidPrinter()) {
            throw new InvalidPrinterException(this);
        }

        return paperSources;
    }

    public void setPaperSources(PaperSourceCollection paperSources) {
        this.paperSources = paperSources;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getPrinterName() {
        return printerName;
    }

    public void setPrinterName(String printerName) {
        // An unchanged name, as judged by StringUtils.equals, returns at once without reloading
        // anything.
        if (StringUtils.equals(this.printerName, printerName)) {
            return;
        }

        // The name is stored before the reload so that the reader looks up the new printer.
        this.printerName = printerName;

        // Values chosen by the caller survive the reload of the printer's settings.
        String fileName = getFileName();
        boolean collate = isCollate();
        short copies = getCopies();
        int fromPage = getFromPage();
        int toPage = getToPage();

        // If the read or the build throws, the exception is dropped. The new name stays, the
        // write-backs after the failing step are skipped, and whatever the reader had already
        // written remains.
        try {
            // apply may overwrite fields of this object, so the saved values are written back only
            // after it. The builder runs first, so it sees what the reader left in copies and the
            // page range, not the caller's values.
            PrinterSettingsReader.fromName(this.printerName).apply(this);
            printController = PageSettingsBuilder.create(this, printService).build().getSettings();
            this.fileName = fileName;
            this.collate = collate;
            this.copies = copies;
            this.fromPage = fromPage;
            this.toPage = toPage;
        } catch (Exception e) {

        }
    }

    /**
     * Same installed-printer check as getPaperSizes.
     */
    public PrinterResolutionCollection getPrinterResolutions() {
        if (!isValidPrinter()) {
            throw new InvalidPrinterException(this);
        }

        return printerResolutions;
    }

    public int getPrintRange() {
        return printRange;
    }

    public void setPrintRange(int printRange) {
        // Only 0, 1 or 2 is accepted; 3 or -1 throws InvalidEnumArgumentException.
        if (printRange != 0 && printRange != 1 && printRange != 2) {
            throw new InvalidEnumArgumentException("The value of the PrintRange property is not one of the PrintRange values");
        }

        this.printRange = printRange;
    }

    public boolean isColor() {
        return color;
    }

    public void setColor(boolean color) {
        this.color = color;
    }

    public boolean isPrintToFile() {
        return printToFile;
    }

    public void setPrintToFile(boolean printToFile) {
        this.printToFile = printToFile;
    }

    public int getToPage() {
        return toPage;
    }

    public void setToPage(int toPage) {
        if (toPage < 0) {
            throw new ArgumentException("The value of the ToPage property is less than zero");
        }

        this.toPage = toPage;
    }

    @Override
    public Object deepClone() {
        try {
            return clone();
        } catch (CloneNotSupportedException e) {
            // Object.clone raises this only for classes that do not implement Cloneable, and this
            // class does; the wrap just satisfies the checked signature.
            throw new RuntimeException(e);
        }
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public GraphicsContext2 createGraphics() {
        throw new NotImplementedException();
    }

    public GraphicsContext2 createGraphicsForDpi(boolean dpi) {
        throw new NotImplementedException();
    }

    public GraphicsContext2 createGraphicsForController(PageSettings2 pageSettings) {
        throw new NotImplementedException();
    }

    public GraphicsContext2 createGraphicsForControllerAndDpi(PageSettings2 pageSettings, boolean dpi) {
        throw new NotImplementedException();
    }

    public boolean isSupported(Image2 image) {
        throw new NotImplementedException();
    }

    public boolean isSupported(ImageFormat2 format) {
        throw new NotImplementedException();
    }

    @Override
    public String toString() {
        return StringUtils.concat(new Object[]{"Printer [PrinterSettings ",
                printerName,
                " Copies=",
                copies,
                " Collate=",
                collate,
                " Duplex=",
                duplex,
                " FromPage=",
                fromPage,
                " LandscapeAngle=",
                landscapeAngle,
                " MaximumCopies=",
                maximumCopies,
                " OutputPort=",
                " ToPage=",
                toPage,
                "]"});
    }

    public PrintService getPrintService() {
        return printService;
    }

    PrintContext createPrintContext(PageSettings2 pageSettings) {
        return new PrintContext(printService);
    }

    public boolean canPrint() {
        return true;
    }

    /**
     * Keeps the constructor's array as given. Each add replaces the array rather than resizing it,
     * so the caller's array is never written to.
     */
    public static class InstalledPrinters implements ICollection2, Enumerable {
        private String[] printerNames;

        public InstalledPrinters(String[] printerNames) {
            this.printerNames = printerNames;
        }

        @Override
        public int size() {
            return printerNames.length;
        }

        @Override
        public boolean isSynchronized() {
            return false;
        }

        @Override
        public Object getSyncRoot() {
            return this;
        }

        /**
         * The index must be between 0 and size() - 1, otherwise the array access throws.
         */
        public String getPrinterName(int index) {
            return printerNames[index];
        }

        /**
         * Copies the current names into an array one longer, stores the new name in the last slot,
         * then swaps arrays; size() still reports the old length when that slot is chosen. With
         * three names, the new array has length 4, the name lands at index 3, and the return is 4,
         * the new count rather than the index.
         */
        public int addPrinterName(String printerName) {
            String[] newPrinterNames = new String[size() + 1];
            copyTo(ArrayUtils.wrap((Object) newPrinterNames), 0);
            newPrinterNames[size()] = printerName;
            printerNames = newPrinterNames;

            return size();
        }

        /**
         * index is the start position in this collection's array. The target is filled from its
         * first slot with printerNames.length elements.
         */
        public void copyTo(String[] target, int index) {
            System.arraycopy(printerNames, index, target, 0, printerNames.length);
        }

        @Override
        public Enumerator iterator() {
            // Wraps the array current at call time; a later addPrinterName installs a new array.
            return ArrayUtils.wrap((Object) printerNames).iterator();
        }

        @Override
        public void copyTo(ArrayUtils array, int index) {
            ArrayUtils.wrap((Object) printerNames).copyTo(array, index);
        }
    }

    /**
     * Typed view over a GlyphList of PrinterResolution2 entries. The paper size and paper source
     * collections below follow the same pattern with their own element types.
     */
    public static class PrinterResolutionCollection implements ICollection2, Enumerable {
        private final GlyphList resolutions = new GlyphList();

        /**
         * Entries keep the array's order, so getResolution(0) is the constructor array's first
         * element, which is what getDefaultResolution returns. A null array makes the for-each
         * throw NullPointerException.
         */
        public PrinterResolutionCollection(PrinterResolution2[] printerResolutions) {
            for (PrinterResolution2 printerResolution : printerResolutions) {
                resolutions.add(printerResolution);
            }
        }

        @Override
        public int size() {
            return resolutions.size();
        }

        @Override
        @CollectionMarker
        public boolean isSynchronized() {
            return false;
        }

        @Override
        @CollectionMarker
        public Object getSyncRoot() {
            return this;
        }

        @DispId(value = 1)
        public int addResolution(PrinterResolution2 resolution) {
            return resolutions.add(resolution);
        }

        public void copyTo(PrinterResolution2[] array, int index) {
            throw new NotImplementedException();
        }

        /**
         * Returns null instead of throwing when the stored entry is not a PrinterResolution2,
         * which includes a null entry. An index out of range is left to GlyphList.get.
         */
        public PrinterResolution2 getResolution(int index) {
            Object obj = resolutions.get(index);
            return (obj instanceof PrinterResolution2 ? (PrinterResolution2) obj : null);
        }

        @Override
        public Enumerator iterator() {
            return resolutions.iterator();
        }

        @Override
        @CollectionMarker
        public void copyTo(ArrayUtils array, int index) {
            resolutions.copyTo(array, index);
        }

        /**
         * Package-private, so only code in this package can empty the list.
         */
        void clear() {
            resolutions.clear();
        }
    }

    /**
     * Same structure as PrinterResolutionCollection, holding MediaSize2 entries in
     * constructor-array order.
     */
    public static class PaperSizeCollection implements ICollection2, Enumerable {
        private final GlyphList paperSizes = new GlyphList();

        public PaperSizeCollection(MediaSize2[] mediaSizes) {
            for (MediaSize2 mediaSize : mediaSizes) {
                paperSizes.add(mediaSize);
            }
        }

        @Override
        public int size() {
            return paperSizes.size();
        }

        @Override
        @CollectionMarker
        public boolean isSynchronized() {
            return false;
        }

        @Override
        @CollectionMarker
        public Object getSyncRoot() {
            return this;
        }

        @DispId(value = 1)
        public int addPaperSize(MediaSize2 size) {
            return paperSizes.add(size);
        }

        public void copyTo(MediaSize2[] array, int index) {
            throw new NotImplementedException();
        }

        public MediaSize2 getPaperSize(int index) {
            // A stored entry that is not a MediaSize2, including null, yields null.
            Object obj = paperSizes.get(index);
            return (obj instanceof MediaSize2 ? (MediaSize2) obj : null);
        }

        @Override
        public Enumerator iterator() {
            return paperSizes.iterator();
        }

        @Override
        @CollectionMarker
        public void copyTo(ArrayUtils array, int index) {
            paperSizes.copyTo(array, index);
        }

        void clear() {
            paperSizes.clear();
        }
    }

    /**
     * Same structure as PrinterResolutionCollection, holding PaperTray entries in
     * constructor-array order.
     */
    public static class PaperSourceCollection implements ICollection2, Enumerable {
        private final GlyphList paperSources = new GlyphList();

        public PaperSourceCollection(PaperTray[] paperSources) {
            for (PaperTray paperSource : paperSources) {
                this.paperSources.add(paperSource);
            }
        }

        @Override
        public int size() {
            return paperSources.size();
        }

        @Override
        @CollectionMarker
        public boolean isSynchronized() {
            return false;
        }

        @Override
        @CollectionMarker
        public Object getSyncRoot() {
            return this;
        }

        @DispId(value = 1)
        public int addPaperSource(PaperTray source) {
            return paperSources.add(source);
        }

        public void copyTo(PaperTray[] array, int index) {
            throw new NotImplementedException();
        }

        public PaperTray getPaperSource(int index) {
            // A stored entry that is not a PaperTray, including null, yields null.
            Object obj = paperSources.get(index);
            return (obj instanceof PaperTray ? (PaperTray) obj : null);
        }

        @Override
        public Enumerator iterator() {
            return paperSources.iterator();
        }

        @Override
        @CollectionMarker
        public void copyTo(ArrayUtils array, int index) {
            paperSources.copyTo(array, index);
        }

        void clear() {
            paperSources.clear();
        }
    }
}
