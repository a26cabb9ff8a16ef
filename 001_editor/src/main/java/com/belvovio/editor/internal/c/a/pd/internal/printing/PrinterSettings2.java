/*
 * Holds the printer and job settings for one print service and wraps that printer's resolution,
 * paper size and paper source collections. The constructor picks the default print service, or the
 * first one found, then resets the page and copy defaults. It then lets PrinterRegistry load
 * printer values into this object and finally builds the page settings through
 * PageSettingsFactory. Changing the printer name reloads through the same registry and factory
 * while keeping the job fields. Reading the three collections requires that PrinterHelper still
 * accepts the printer name, and the output and capability queries always throw
 * NotSupportedException3.
 */
package com.belvovio.editor.internal.c.a.pd.internal.printing;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.SynchronizedMember;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.ElementIterator;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.ICollectionView;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.IEnumerable2;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.ListBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.componentmodel.DispId;
import com.belvovio.editor.internal.c.a.pd.internal.componentmodel.InvalidEnumArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Canvas;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.ImageFormat2;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ICloneable2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MarkerAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.printconfig.PrinterRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.printcontrol.PrintController;
import com.belvovio.editor.internal.c.a.pd.internal.printsupport.PrintJobController;
import com.belvovio.editor.internal.c.a.pd.internal.printsupport.PrinterHelper;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;

@MarkerAttribute
public class PrinterSettings2 implements ICloneable2, Cloneable {

    /**
     * Chosen once in the constructor; setPrinterName changes only the name, so page settings
     * rebuilt there are still created from this service.
     */
    private PrintService printService;
    private String printerName;
    private String documentName;
    private short copies;
    private int maximumPage;
    private int minimumPage;
    private int fromPage;
    private int toPage;
    private boolean collate;
    /**
     * Holds only 0, 1 or 2 through setPrintRange, and is 0 until set.
     */
    private int printRange;
    private int maximumCopies;
    private boolean duplex;
    private boolean printToFile;
    private int landscapeAngle;
    private boolean reversed;
    /**
     * These three collections start null after resetDefaults and hold whatever PrinterRegistry or
     * the setters put in; the getters hand out the same instances rather than copies.
     */
    private PrinterResolutionCollection printerResolutions;
    private PaperSizeCollection paperSizes;
    private PaperSourceCollection paperSources;
    private PageSettings pageSettings;
    private int trayIndex;
    private boolean color;
    private PrintController printController;

    /**
     * Throws PrinterSettingsException when no print service exists at all or the chosen service
     * reports a null name.
     */
    public PrinterSettings2() {
        printService = PrintServiceLookup.lookupDefaultPrintService();
        if (printService == null) {
            PrintService[] services = PrintServiceLookup.lookupPrintServices(null, null);
            if (services == null || services.length == 0) {
                throw new PrinterSettingsException("Printers are not found. Set default printer.");
            }
            this.printService = services[0];
        }
        this.printerName = this.printService.getName();
        if (this.printerName == null) {
            throw new PrinterSettingsException("Printer's name is null");
        }
        // Defaults go in first so that values loaded by the registry overwrite them rather than
        // the other way round.
        this.resetDefaults();
        PrinterRegistry.forPrintService(this.printService).loadInto(this);
        // Built last, after the registry has filled this object, because resetDefaults cleared the
        // page settings and the factory is given this instance.
        this.pageSettings = PageSettingsFactory.create(this, this.printService).load().getPageSettings();
    }

    /**
     * Clears the collections and page settings and sets a page range of 1 to 9999 with one
     * collated copy; all other fields keep their current values.
     */
    private void resetDefaults() {
        this.printerResolutions = null;
        this.paperSizes = null;
        this.paperSources = null;
        this.pageSettings = null;
        this.minimumPage = 1;
        this.fromPage = 1;
        this.maximumPage = 9999;
        this.toPage = 9999;
        this.copies = 1;
        this.collate = true;
    }

    public boolean getDuplex() {
        return this.duplex;
    }

    public void setDuplex(boolean duplex) {
        this.duplex = duplex;
    }


    public boolean getCollate() {
        return this.collate;
    }

    public void setCollate(boolean collate) {
        this.collate = collate;
    }

    public short getCopies() {
        return this.copies;
    }

    /**
     * Zero copies is accepted; only negative counts are rejected.
     */
    public void setCopies(short copies) {
        if (copies < 0) {
            throw new ArgumentException2("The value of the Copies property is less than zero.");
        }
        this.copies = copies;
    }


    public PageSettings getPageSettings() {
        return this.pageSettings;
    }


    public void setPaperSizes(PaperSizeCollection paperSizes) {
        this.paperSizes = paperSizes;
    }

    /**
     * Returns the first stored resolution, or a fixed 200 by 200 fallback when the collection is
     * null or empty, so a printer that loaded no resolutions still yields a value.
     */
    PrinterResolution2 getDefaultResolution() {
        return (this.printerResolutions != null && this.printerResolutions.size() > 0) ? this.printerResolutions.getPrinterResolution(0) : new PrinterResolution2(200, 200, -3);
    }

    public void setPrinterResolutions(PrinterResolutionCollection printerResolutions) {
        this.printerResolutions = printerResolutions;
    }

    public int getTrayIndex() {
        return this.trayIndex;
    }

    public void setTrayIndex(int trayIndex) {
        this.trayIndex = trayIndex;
    }


    public int getFromPage() {
        return this.fromPage;
    }

    /**
     * Checks only for negative values; fromPage is not compared with toPage or with the minimum
     * and maximum pages.
     */
    public void setFromPage(int fromPage) {
        if (fromPage < 0) {
            throw new ArgumentException2("The value of the FromPage property is less than zero");
        }
        this.fromPage = fromPage;
    }

    /**
     * Builds a fresh collection from PrinterHelper on every call, so adding names to the result
     * has no effect on later calls.
     */
    public static PrinterNameCollection getInstalledPrinters() {
        return new PrinterNameCollection(PrinterHelper.getPrinterNames());
    }

    /**
     * Compares the current name with the default printer name through StringUtil.areEqual, so the
     * result follows any later setPrinterName.
     */
    public boolean isDefaultPrinter() {
        return StringUtil.areEqual(this.printerName, PrinterHelper.getDefaultPrinterName());
    }


    public boolean getColor() {
        return this.color;
    }

    /**
     * Asks PrinterHelper each time by the current name; the answer is not cached.
     */
    public boolean isValidPrinter() {
        return PrinterHelper.isValidPrinter(this.printerName);
    }


    public int getLandscapeAngle() {
        return this.landscapeAngle;
    }

    public int getMaximumCopies() {
        return this.maximumCopies;
    }

    public void setMaximumCopies(int maximumCopies) {
        this.maximumCopies = maximumCopies;
    }


    public int getMaximumPage() {
        return this.maximumPage;
    }

    /**
     * Rejects only negative values; the bound is not checked against minimumPage or the current
     * page range.
     */
    public void setMaximumPage(int maximumPage) {
        if (maximumPage < 0) {
            throw new ArgumentException2("The value of the MaximumPage property is less than zero");
        }
        this.maximumPage = maximumPage;
    }

    public int getMinimumPage() {
        return this.minimumPage;
    }

    public void setMinimumPage(int minimumPage) {
        if (minimumPage < 0) {
            throw new ArgumentException2("The value of the MaximumPage property is less than zero");
        }
        this.minimumPage = minimumPage;
    }

    /**
     * Throws PrinterSettingsException naming the printer when PrinterHelper rejects the current
     * name; otherwise it can still return null if nothing was loaded or set.
     */
    public PaperSizeCollection getPaperSizes() {
        if (!this.isValidPrinter()) {
            throw new PrinterSettingsException(this);
        }
        return this.paperSizes;
    }

    public PaperSourceCollection getPaperSources() {
        if (!this.isValidPrinter()) {
            throw new PrinterSettingsException(this);
        }
        return this.paperSources;
    }


    public void setPaperSources(PaperSourceCollection paperSources) {
        this.paperSources = paperSources;
    }

    public String getDocumentName() {
        return this.documentName;
    }

    public void setDocumentName(String documentName) {
        this.documentName = documentName;
    }

    public String getPrinterName() {
        return this.printerName;
    }


    /**
     * Does nothing when the name is unchanged. Otherwise the new name is kept even when loading
     * fails, because it is assigned before the try block.
     */
    public void setPrinterName(String printerName) {
        if (StringUtil.areEqual(this.printerName, printerName)) {
            return;
        }
        this.printerName = printerName;
        // Document name, collation, copies and page range are saved because the registry load may
        // overwrite them. They are written back only after both the load and the page-settings
        // rebuild succeed, so a failure can leave the loaded values partly applied.
        String originalDocumentName = this.getDocumentName();
        boolean originalCollate = this.getCollate();
        short originalCopies = this.getCopies();
        int originalFromPage = this.getFromPage();
        int originalToPage = this.getToPage();
        try {
            PrinterRegistry.forPrinterName(this.printerName).loadInto(this);
            // Uses the existing printService field, which this method does not change.
            this.pageSettings = PageSettingsFactory.create(this, this.printService).load().getPageSettings();
            this.documentName = originalDocumentName;
            this.collate = originalCollate;
            this.copies = originalCopies;
            this.fromPage = originalFromPage;
            this.toPage = originalToPage;
        } catch (Exception ex) {
            // failures while loading the new printer's settings are ignored
        }
    }

    public PrinterResolutionCollection getPrinterResolutions() {
        if (!this.isValidPrinter()) {
            throw new PrinterSettingsException(this);
        }
        return this.printerResolutions;
    }


    public int getPrintRange() {
        return this.printRange;
    }

    /**
     * Accepts exactly 0, 1 and 2; any other value throws InvalidEnumArgumentException2 and leaves
     * the field unchanged.
     */
    public void setPrintRange(int printRange) {
        if (printRange != 0 && printRange != 1 && printRange != 2) {
            throw new InvalidEnumArgumentException2("The value of the PrintRange property is not one of the PrintRange values");
        }
        this.printRange = printRange;
    }

    public boolean getReversed() {
        return this.reversed;
    }

    public void setReversed(boolean reversed) {
        this.reversed = reversed;
    }

    public boolean getPrintToFile() {
        return this.printToFile;
    }

    public void setPrintToFile(boolean printToFile) {
        this.printToFile = printToFile;
    }

    public int getToPage() {
        return this.toPage;
    }

    public void setToPage(int toPage) {
        if (toPage < 0) {
            throw new ArgumentException2("The value of the ToPage property is less than zero");
        }
        this.toPage = toPage;
    }

    /**
     * Wraps the shallow Object.clone, so fields are copied by reference and the clone shares the
     * collections, page settings, print service and print controller with this object. Because the
     * class implements Cloneable the checked exception is not expected, and it is rethrown
     * unchecked to fit the signature.
     */
    @Override
    public Object deepClone() {
        try {
            return this.clone();
        } catch (CloneNotSupportedException ex) {
            throw new RuntimeException(ex);
        }
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * This method and the five queries after it all throw NotSupportedException3 whatever the
     * arguments.
     */
    public Canvas getPrintOutput() {
        throw new NotSupportedException3();
    }

    public Canvas getPrintOutputFor(boolean isColor) {
        throw new NotSupportedException3();
    }

    public Canvas getPrintOutputForPages(PageSettings pageSettings) {
        throw new NotSupportedException3();
    }

    public Canvas getPrintOutputForPagesOption(PageSettings pagesettings, boolean isColor) {
        throw new NotSupportedException3();
    }

    public boolean canPrint(Bitmap2 image) {
        throw new NotSupportedException3();
    }

    public boolean canPrintTo(ImageFormat2 imageFormat) {
        throw new NotSupportedException3();
    }

    @Override
    public String toString() {
        return StringUtil.concat(new Object[]{"Printer [PrinterSettings ", this.printerName, " Copies=", copies, " Collate=",
                collate, " Duplex=", duplex, " FromPage=",
                fromPage, " LandscapeAngle=", landscapeAngle,
                " MaximumCopies=", maximumCopies, " OutputPort=", " ToPage=",
                toPage, "]"});
    }

    public PrintService getPrintService() {
        return this.printService;
    }

    /**
     * The page settings argument is not used; the controller is built from the print service
     * alone.
     */
    PrintJobController createPrintController(PageSettings pagesettings) {
        return new PrintJobController(this.printService);
    }

    public boolean isPrintable() {
        return true;
    }

    /**
     * Array-backed, unsynchronized list of printer names that serves as its own sync root.
     */
    public static class PrinterNameCollection implements IEnumerable2, ICollectionView {

        private String[] names;

        public PrinterNameCollection(String[] names) {
            this.names = names;
        }

        @Override
        public int size() {
            return this.names.length;
        }

        @Override
        public boolean isSynchronized() {
            return false;
        }

        @Override
        public Object getSyncRoot() {
            return this;
        }

        public String getName(int index) {
            return this.names[index];
        }

        /**
         * Grows the backing array by one, copies the old names, appends the new one and returns
         * the new count: three names become four and 4 is returned. Each call copies the whole
         * array.
         */
        public int addName(String name) {
            String[] newArray = new String[size() + 1];
            copyTo(Array2.wrap(newArray), 0);
            newArray[size()] = name;
            names = newArray;
            return size();
        }


        public void copyToArray(String[] array, int index) {
            Array2.copyElements(Array2.wrap(names), index, Array2.wrap(array), 0, names.length);
        }

        @Override
        public ElementIterator iterator() {
            return Array2.wrap(names).iterator();
        }

        @Override
        public void copyTo(Array2 array, int arrayIndex) {
            Array2.wrap(names).copyTo(array, arrayIndex);
        }
    }

    /**
     * Keeps resolutions in an untyped ListBuilder in insertion order; the constructor copies each
     * array element, and a null array throws NullPointerException from the loop.
     */
    public static class PrinterResolutionCollection implements IEnumerable2, ICollectionView {

        private ListBuilder items = new ListBuilder();

        public PrinterResolutionCollection(PrinterResolution2[] resolutions) {
            for (PrinterResolution2 resolution : resolutions) {
                items.add(resolution);
            }
        }

        @Override
        public int size() {
            return items.size();
        }

        @SynchronizedMember
        @Override
        public boolean isSynchronized() {
            return false;
        }

        @SynchronizedMember
        @Override
        public Object getSyncRoot() {
            return this;
        }

        @DispId(value = 1)
        public int add(PrinterResolution2 value) {
            return this.items.add(value);
        }

        public void copyToArray(PrinterResolution2[] array, int index) {
            throw new NotSupportedException3();
        }


        /**
         * The instanceof check yields null for a null element, which the constructor stores if the
         * source array contains one.
         */
        public PrinterResolution2 getPrinterResolution(int index) {
            Object obj = this.items.get(index);
            return obj instanceof PrinterResolution2 ? (PrinterResolution2) obj : null;
        }

        @Override
        public ElementIterator iterator() {
            return this.items.iterator();
        }

        @SynchronizedMember
        @Override
        public void copyTo(Array2 array, int arrayIndex) {
            this.items.copyTo(array, arrayIndex);
        }

        /**
         * Package-private, so only code in this package can empty the collection.
         */
        void clear() {
            this.items.clear();
        }
    }

    /**
     * Same layout as the resolution collection but for PaperSize values; getPaperSize likewise
     * returns null for a null element.
     */
    public static class PaperSizeCollection implements IEnumerable2, ICollectionView {

        private ListBuilder items = new ListBuilder();

        public PaperSizeCollection(PaperSize[] paperSizes) {
            for (PaperSize paperSize : paperSizes) {
                this.items.add(paperSize);
            }
        }

        @Override
        public int size() {
            return this.items.size();
        }

        @SynchronizedMember
        @Override
        public boolean isSynchronized() {
            return false;
        }

        @SynchronizedMember
        @Override
        public Object getSyncRoot() {
            return this;
        }

        @DispId(value = 1)
        public int add(PaperSize value) {
            return this.items.add(value);
        }


        public void copyToArray(PaperSize[] array, int index) {
            throw new NotSupportedException3();
        }

        public PaperSize getPaperSize(int index) {
            Object obj = this.items.get(index);
            return obj instanceof PaperSize ? (PaperSize) obj : null;
        }

        @Override
        public ElementIterator iterator() {
            return this.items.iterator();
        }

        @SynchronizedMember
        @Override
        public void copyTo(Array2 array, int arrayIndex) {
            this.items.copyTo(array, arrayIndex);
        }

        void clear() {
            this.items.clear();
        }
    }

    /**
     * Same layout as the other collections but for PaperSource2 values; getPaperSource returns
     * null for a null element.
     */
    public static class PaperSourceCollection implements IEnumerable2, ICollectionView {

        private ListBuilder items = new ListBuilder();

        public PaperSourceCollection(PaperSource2[] paperSources) {
            for (PaperSource2 paperSource : paperSources) {
                this.items.add(paperSource);
            }
        }

        @Override
        public int size() {
            return this.items.size();
        }

        @SynchronizedMember
        @Override
        public boolean isSynchronized() {
            return false;
        }

        @SynchronizedMember
        @Override
        public Object getSyncRoot() {
            return this;
        }

        @DispId(value = 1)
        public int add(PaperSource2 value) {
            return this.items.add(value);
        }


        public void copyToArray(PaperSource2[] array, int index) {
            throw new NotSupportedException3();
        }

        public PaperSource2 getPaperSource(int index) {
            Object obj = this.items.get(index);
            return obj instanceof PaperSource2 ? (PaperSource2) obj : null;
        }

        @Override
        public ElementIterator iterator() {
            return this.items.iterator();
        }

        @SynchronizedMember
        @Override
        public void copyTo(Array2 array, int arrayIndex) {
            this.items.copyTo(array, arrayIndex);
        }

        void clear() {
            this.items.clear();
        }
    }
}
