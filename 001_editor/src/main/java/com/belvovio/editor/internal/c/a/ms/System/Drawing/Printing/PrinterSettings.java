/*
 * Holds the settings for one printer together with job options such as copies, collation, page
 * range and output file. The constructor binds to the system default printer and looks up its
 * print service. It then resets the job fields and lets a loader and a default-page builder fill
 * in capabilities and page settings. setPrinterName repeats that load for a new name while keeping
 * the job fields. Capability collections are filled through setters and read through getters that
 * first check that the printer is valid, and nested collection classes wrap paper sizes, paper
 * sources, resolutions and installed printer names.
 */
package com.belvovio.editor.internal.c.a.ms.System.Drawing.Printing;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.collections2.ArrayList;
import com.belvovio.editor.internal.collections2.ICollection2;
import com.belvovio.editor.internal.collections2.ICollection3;
import com.belvovio.editor.internal.collections2.IEnumerator2;
import com.belvovio.editor.internal.shared.netcompat.ms.System.Collections.Specialized.NameValueCollection;
import com.belvovio.editor.internal.c.a.ms.System.ComponentModel.EditorBrowsableAttribute;
import com.belvovio.editor.internal.c.a.ms.System.ComponentModel.InvalidEnumArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Graphics;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Image;
import com.belvovio.editor.internal.shared.netcompat.ms.System.Drawing.Imaging.ImageFormat;
import com.belvovio.editor.internal.c.a.ms.System.ICloneable;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.shared.netcompat.ms.core.System.Drawing.Printing.GraphicsContext;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.Printing.Loaders.PrinterSettingsLoader;
import com.belvovio.editor.internal.shared.netcompat.ms.core.System.Drawing.Printing.PrinterUtils;
import com.belvovio.editor.internal.layout4.ReservedForInternalUse;

/**
 * Stores information about a printer, including its name.
 */
@SerializableAttribute
public class PrinterSettings implements ICloneable, Cloneable {

    /**
     * Name of the printer these settings describe; isValid, isDefaultPrinter and setPrinterName
     * all query or compare against it.
     */
    private String printer_name;
    private String print_filename;
    private short copies;
    private int maximum_page;
    private int minimum_page;
    private int from_page;
    private int to_page;
    private boolean collate;
    /**
     * Holds 0, 1 or 2 once set through setPrintRange; before any call it keeps the Java default of
     * 0.
     */
    private int print_range;
    private int maximum_copies;
    private boolean can_duplex;
    private boolean supports_color;
    private int landscape_angle;
    private boolean print_tofile;
    /**
     * The capability collections start null after resetToDefaults and are filled by the loader
     * through the public setters; the getters hand back the same objects, not copies.
     */
    private PrinterResolutionCollection printer_resolutions;
    private PaperSizeCollection paper_sizes;
    private PaperSourceCollection paper_sources;
    /**
     * Built after the loader has run, both in the constructor and in setPrinterName.
     */
    private PageSettings default_pagesettings;
    private int duplex;
    private boolean is_plotter;
    private NameValueCollection printer_capabilities;
    /**
     * Print service found for printer_name at construction; it is passed to the loader, the
     * page-settings builder and GraphicsContext.
     */
    private javax.print.PrintService printService;

    public PrinterSettings() {
        // The name must be set first because the service lookup uses it.
        this.printer_name = PrinterUtils.getDefaultPrinter();
        this.printService = PrinterUtils.find(printer_name);

        // The reset comes before loading so that the defaults do not wipe out values the loader
        // has just filled in.
        resetToDefaults();

        // The loader receives this object and writes the printer's capabilities into it through
        // the setters.
        PrinterSettingsLoader loader = PrinterSettingsLoader.getLoader(printService);
        loader.loadPrinterSettings(this);

        // The builder runs after the loader, so the object it receives already carries the loaded
        // values.
        DefaultPageSettingsBuilder builder =
            DefaultPageSettingsBuilder.loadDefaultPageSettingsBuilder(this, printService);
        this.default_pagesettings = builder.buildDefaultPageSettings().getPageSettings();
    }

    /**
     * Sets the page range to 1 to 9999 with one collated copy, and clears the collections and page
     * settings. Fields not named here keep their Java defaults (false, 0 or null) until the loader
     * sets them; for example, a fresh object before loading reports FromPage 1, ToPage 9999 and
     * Copies 1.
     */
    private void resetToDefaults() {
        this.printer_resolutions = null;
        this.paper_sizes = null;
        this.paper_sources = null;
        this.default_pagesettings = null;
        this.minimum_page = 1;
        this.from_page = 1;
        this.maximum_page = 9999;
        this.to_page = 9999;
        this.copies = 1;
        this.collate = true;
    }

    /**
     * <p>
     * Gets a value indicating whether the printer supports printing on both sides of the
     * page.
     * </p>
     *
     * @return {@code true} if the printer supports two-sided printing regardless of whether the
     *         printer is currently configured for two-sided printing; otherwise, {@code false}.
     */
    public boolean canDuplex() {
        return can_duplex;
    }

    public void setCan_duplex(boolean can_duplex) {
        this.can_duplex = can_duplex;
    }

    public boolean getCollate() {
        return collate;
    }

    public void setCollate(boolean collate) {
        this.collate = collate;
    }

    public short getCopies() {
        return copies;
    }

    public void setCopies(short copies) {
        // Only negative counts are rejected; zero passes, and nothing compares the value with
        // getMaximumCopies.
        if (copies < 0)
            throw new ArgumentException("The value of the Copies property is less than zero.");
        this.copies = copies;
    }

    /**
     * Gets default page settings for this printer.
     *
     * @return A {@code PageSettings} that has the default page settings.
     */
    public PageSettings getDefaultPageSettings() {
        return default_pagesettings;
    }

    public void setPaperSizes(PaperSizeCollection paper_sizes) {
        this.paper_sizes = paper_sizes;
    }

    PrinterResolution getPrinterResolution() {
        // Returns the first resolution in the collection. With a null or empty collection, a new
        // PrinterResolution(200, 200, -3) is built on each call, so callers never get null.
        if (printer_resolutions != null && printer_resolutions.size() > 0)
            return printer_resolutions.get_Item(0);
        return new PrinterResolution(200, 200, -3);
    }

    public void setPrinterResolutions(PrinterResolutionCollection printer_resolutions) {
        this.printer_resolutions = printer_resolutions;
    }

    public int getDuplex() {
        return duplex;
    }

    public void setDuplex(int duplex) {
        this.duplex = duplex;
    }

    public int getFromPage() {
        return from_page;
    }

    public void setFromPage(int from_page) {
        // Only negative values are rejected; nothing checks FromPage against ToPage or against the
        // minimum and maximum pages.
        if (from_page < 0)
            throw new ArgumentException("The value of the FromPage property is less than zero");
        this.from_page = from_page;
    }

    /**
     * Gets a collection of printers installed on the machine.
     *
     * @return A {@code StringCollection} that contains the names of all installed printers on the
     *         machine.
     */
    public static StringCollection getInstalledPrinters() {
        // Wraps the array from PrinterUtils in a new StringCollection on each call;
        // StringCollection.add replaces its own array, so adding never writes into the array
        // PrinterUtils returned.
        return new StringCollection(PrinterUtils.getInstalledPrinters());
    }

    /**
     * Gets a value indicating whether this printer is the default printer.
     *
     * @return {@code true} if this printer is the default printer; otherwise, {@code false}.
     */
    public boolean isDefaultPrinter() {
        // Asks for the current default printer on every call, so the answer can change if the
        // system default changes while this object exists.
        return StringExtensions.equals(this.printer_name, PrinterUtils.getDefaultPrinter());
    }

    public boolean isPlotter() {
        return is_plotter;
    }

    /**
     * Indicates whether the printer name specified in the PrinterSettings instance is a valid
     * printer.
     *
     * @return {@code true} if the printer name is valid; otherwise, {@code false}.
     */
    public boolean isValid() {
        // Delegates to PrinterUtils on every call; the capability getters below run this check
        // before returning.
        return PrinterUtils.isPrinterValid(printer_name);
    }

    public int getLandscapeAngle() {
        return this.landscape_angle;
    }

    /**
     * Gets a value indicating that this printer supports landscaping.
     */
    public boolean getLandscape() {
        // Returns true for every printer, without consulting any loaded setting.
        return true;
    }

    /**
     * Gets the maximum number of copies allowed by the printer.
     *
     * @return The maximum number of copies allowed by the printer.
     */
    public int getMaximumCopies() {
        return maximum_copies;
    }

    public void setMaximumCopies(int maximum_copies) {
        this.maximum_copies = maximum_copies;
    }

    public int getMaximumPage() {
        return maximum_page;
    }

    public void setMaximumPage(int maximum_page) {
        // Same rule as the other page setters: negatives throw, and zero or any positive value is
        // stored as given.
        if (maximum_page < 0)
            throw new ArgumentException("The value of the MaximumPage property is less than zero");
        this.maximum_page = maximum_page;
    }

    public int getMinimumPage() {
        return minimum_page;
    }

    public void setMinimumPage(int minimum_page) {
        if (minimum_page < 0)
            throw new ArgumentException("The value of the MinimumPage property is less than zero");
        this.minimum_page = minimum_page;
    }

    public PaperSizeCollection getPaperSizes() {
        // Validity is checked on every read, so if PrinterUtils does not recognise the current
        // name this throws InvalidPrinterException, even when a collection was loaded earlier.
        if (!isValid())
            throw new InvalidPrinterException(this);
        return paper_sizes;
    }

    public PaperSourceCollection getPaperSources() {
        if (!isValid())
            throw new InvalidPrinterException(this);
        return paper_sources;
    }

    public void setPaperSources(PaperSourceCollection paper_sources) {
        this.paper_sources = paper_sources;
    }

    public String getPrintFileName() {
        return print_filename;
    }

    public void setPrintFileName(String print_filename) {
        this.print_filename = print_filename;
    }

    public String getPrinterName() {
        return printer_name;
    }

    public void setPrinterName(String printer_name) {
        // Setting the same name again returns at once, so no reload happens and the job values
        // stay untouched.
        if (StringExtensions.equals(this.printer_name, printer_name))
            return;
        this.printer_name = printer_name;

        // These job-level values are captured before loading because the loader receives this
        // object and may overwrite them; they are written back after the default page settings are
        // built.
        String print_filename = getPrintFileName();
        boolean collate = getCollate();
        short copies = getCopies();
        int from_page = getFromPage();
        int to_page = getToPage();

        PrinterSettingsLoader loader;
        try {
            // Unlike the constructor, this looks up the loader by printer name rather than by
            // print service.
            loader = PrinterSettingsLoader.getLoader(this.printer_name);
            loader.loadPrinterSettings(this);
            DefaultPageSettingsBuilder builder =
                DefaultPageSettingsBuilder.loadDefaultPageSettingsBuilder(this, printService);
            this.default_pagesettings = builder.buildDefaultPageSettings().getPageSettings();

            // The restore runs only when loading and building finish without throwing. If anything
            // throws, the catch ends the method, leaving the new name and whatever the loader had
            // already set.
            this.print_filename = print_filename;
            this.collate = collate;
            this.copies = copies;
            this.from_page = from_page;
            this.to_page = to_page;
        } catch (Exception e) {
        }
    }

    public PrinterResolutionCollection getPrinterResolutions() {
        if (!isValid())
            throw new InvalidPrinterException(this);
        return printer_resolutions;
    }

    public int getPrintRange() {
        return print_range;
    }

    public void setPrintRange(int print_range) {
        // Only 0, 1 and 2 are accepted; any other value throws InvalidEnumArgumentException and
        // leaves the field unchanged.
        if (print_range != 0 &&
            print_range != 1 &&
            print_range != 2)
            throw new InvalidEnumArgumentException(
                "The value of the PrintRange property is not one of the PrintRange values");
        this.print_range = print_range;
    }

    public boolean getPrintToFile() {
        return print_tofile;
    }

    public void setPrintToFile(boolean print_tofile) {
        this.print_tofile = print_tofile;
    }

    public boolean getSupportsColor() {
        return supports_color;
    }

    public void setSupportsColor(boolean supports_color) {
        this.supports_color = supports_color;
    }

    public int getToPage() {
        return to_page;
    }

    public void setToPage(int to_page) {
        // Negatives throw; zero, and values above MaximumPage, are stored as given.
        if (to_page < 0)
            throw new ArgumentException("The value of the ToPage property is less than zero");
        this.to_page = to_page;
    }

    @Override
    public Object deepClone() {
        try {
            // Delegates to clone and turns the checked CloneNotSupportedException into a
            // RuntimeException; because the class implements Cloneable, Object.clone does not
            // throw it here.
            return clone();
        } catch (CloneNotSupportedException ex) {
            throw new RuntimeException(ex);
        }
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        // Object.clone copies each field value, so the copy shares its collections, page settings
        // and print service with the original, and a change to a collection entry shows through
        // both.
        return super.clone();
    }

    /**
     * <p>
     * <b>Unsupported.</b>
     * </p>
     */
    public Graphics createMeasurementGraphics() {
        throw new NotImplementedException();
    }

    /**
     * <p>
     * <b>Unsupported.</b>
     * </p>
     */
    public Graphics createMeasurementGraphics(boolean handlePrinting) {
        throw new NotImplementedException();
    }

    /**
     * <p>
     * <b>Unsupported.</b>
     * </p>
     */
    public Graphics createMeasurementGraphics(PageSettings pageSettings) {
        throw new NotImplementedException();
    }

    /**
     * <p>
     * <b>Unsupported.</b>
     * </p>
     */
    public Graphics createMeasurementGraphics(PageSettings pageSettings, boolean handlePrinting) {
        throw new NotImplementedException();
    }

    /**
     * <p>
     * <b>Unsupported.</b>
     * </p>
     */
    public boolean isDirectPrintingSupported(Image image) {
        throw new NotImplementedException();
    }

    /**
     * <p>
     * <b>Unsupported.</b>
     * </p>
     */
    public boolean isDirectPrintingSupported(ImageFormat imageFormat) {
        throw new NotImplementedException();
    }

    @Override
    public String toString() {
        // Builds a one-line description from the name, copy, collation and page fields by
        // concatenation.
        return StringExtensions.concat("Printer [PrinterSettings ",
            printer_name, " Copies=", copies, " Collate=", collate,
            " Duplex=", can_duplex, " FromPage=", from_page,
            " LandscapeAngle=", landscape_angle, " MaximumCopies=", maximum_copies,
            " OutputPort=", " ToPage=", to_page, "]");
    }

    /**
     * Gets the {@code PrintService} instance associated with this {@code PrinterSettings}.
     *
     * @return {@code PrintService} instance associated with this {@code PrinterSettings}.
     */
    public javax.print.PrintService getPrintService() {
        return this.printService;
    }

    GraphicsContext createGraphicsContext(PageSettings pageSettings) {
        // Builds the context from the print service stored at construction.
        return new GraphicsContext(printService);
    }

    /**
     * Represents the collection of strings that store the names of installed printers.
     */
    public static class StringCollection implements ICollection2, ICollection3 {
        /**
         * Backing array; add replaces it with a longer copy instead of growing it in place.
         */
        private String[] strings;

        public StringCollection(String[] strings) {
            this.strings = strings;
        }

        public int size() {
            return this.strings.length;
        }

        public boolean isSynchronized() {
            return false;
        }

        public Object getSyncRoot() {
            return this;
        }

        public String get_Item(int index) {
            return strings[index];
        }

        public int add(String str) {
            // The new array is one slot longer than the current one, and the existing strings are
            // copied into its front.
            String[] newStrings = new String[size() + 1];
            this.copyTo(Array.boxing(newStrings), 0);
            // size() still reports the old length here, because strings is replaced only on the
            // next line, so str lands in the last slot.
            newStrings[size()] = str;
            strings = newStrings;
            // Returns the new count, not the index of the added string: with three entries, str
            // goes to index 3 and 4 is returned.
            return size();
        }

        public void copyTo(String[] strings, int destinationIndex) {
            // Copies every element, in order, into the given array starting at destinationIndex.
            Array.copy(Array.boxing(this.strings), 0,
                Array.boxing(strings), destinationIndex, this.strings.length);
        }

        public IEnumerator2 iterator() {
            return Array.boxing(strings).iterator();
        }

        public void copyTo(Array array, int index) {
            Array.boxing(strings).copyTo(array, index);
        }
    }

    /**
     * Provides a collection that stores the supported printer resolutions that are made available
     * by the {@code PrinterSettings} class.
     */
    public static class PrinterResolutionCollection implements ICollection2, ICollection3 {
        /**
         * Entries keep insertion order: first those from the constructor array, then those passed
         * to add.
         */
        private ArrayList _PrinterResolutions;

        public PrinterResolutionCollection(PrinterResolution[] resolutions) {
            _PrinterResolutions = new ArrayList();
            // The array is copied element by element, so later changes to the caller's array do
            // not affect the collection.
            for (PrinterResolution resolution : resolutions)
                _PrinterResolutions.addItem(resolution);
        }

        public int size() {
            return _PrinterResolutions.size();
        }

        @ReservedForInternalUse
        public boolean isSynchronized() {
            return false;
        }

        @ReservedForInternalUse
        public Object getSyncRoot() {
            return this;
        }

        @EditorBrowsableAttribute(state = 1)
        public int add(PrinterResolution value) {
            return _PrinterResolutions.addItem(value);
        }

        /**
         * <p>
         * <b>Unsupported.</b> Throws {@code NotImplementedException}.
         * </p>
         */
        public void copyTo(PrinterResolution[] array, int index) {
            throw new NotImplementedException();
        }

        public PrinterResolution get_Item(int index) {
            Object item = _PrinterResolutions.get_Item(index);
            // Returns null rather than throwing when the stored entry is not a PrinterResolution,
            // which includes a null passed to add.
            return item instanceof PrinterResolution ?
                (PrinterResolution) item : null;
        }

        public IEnumerator2 iterator() {
            return _PrinterResolutions.iterator();
        }

        @ReservedForInternalUse
        public void copyTo(Array2 array, int index) {
            _PrinterResolutions.copyTo(array, index);
        }

        /**
         * Package-private, so only code in this package can empty the collection.
         */
        void clear() {
            this._PrinterResolutions.clear();
        }
    }

    /**
     * Provides a collection that stores the paper sizes supported by a printer.
     */
    public static class PaperSizeCollection implements ICollection2, ICollection3 {
        private ArrayList _PaperSizes;

        public PaperSizeCollection(PaperSize[] papers) {
            _PaperSizes = new ArrayList();
            // Copies the caller's array element by element in order; a null array makes the loop
            // throw NullPointerException.
            for (PaperSize size : papers)
                _PaperSizes.addItem(size);
        }

        public int size() {
            return _PaperSizes.size();
        }

        @ReservedForInternalUse
        public boolean isSynchronized() {
            return false;
        }

        @ReservedForInternalUse
        public Object getSyncRoot() {
            return this;
        }

        @EditorBrowsableAttribute(state = 1)
        public int add(PaperSize value) {
            return _PaperSizes.addItem(value);
        }

        /**
         * <p>
         * <b>Unsupported.</b> Throws {@code NotImplementedException}.
         * </p>
         */
        public void copyTo(PaperSize[] array, int index) {
            throw new NotImplementedException();
        }

        public PaperSize get_Item(int index) {
            Object item = _PaperSizes.get_Item(index);
            // A null stored entry, or any entry that is not a PaperSize, comes back as null.
            return item instanceof PaperSize ?
                (PaperSize) item : null;
        }

        public IEnumerator2 iterator() {
            return _PaperSizes.iterator();
        }

        @ReservedForInternalUse
        public void copyTo(Array2 array, int index) {
            _PaperSizes.copyTo(array, index);
        }

        void clear() {
            this._PaperSizes.clear();
        }
    }

    /**
     * Provides a collection that stores the paper sources supported by a printer.
     */
    public static class PaperSourceCollection implements ICollection2, ICollection3 {
        private ArrayList _PaperSources;

        public PaperSourceCollection(PaperSource[] sources) {
            _PaperSources = new ArrayList();
            // Copies the caller's array element by element in order; a null array makes the loop
            // throw NullPointerException.
            for (PaperSource source : sources)
                _PaperSources.addItem(source);
        }

        public int size() {
            return _PaperSources.size();
        }

        @ReservedForInternalUse
        public boolean isSynchronized() {
            return false;
        }

        @ReservedForInternalUse
        public Object getSyncRoot() {
            return this;
        }

        @EditorBrowsableAttribute(state = 1)
        public int add(PaperSource value) {
            return _PaperSources.addItem(value);
        }

        /**
         * <p>
         * <b>Unsupported.</b> Throws {@code NotImplementedException}.
         * </p>
         */
        public void copyTo(PaperSource[] array, int index) {
            throw new NotImplementedException();
        }

        public PaperSource get_Item(int index) {
            Object item = _PaperSources.get_Item(index);
            // A null stored entry, or any entry that is not a PaperSource, comes back as null.
            return item instanceof PaperSource ?
                (PaperSource) item : null;
        }

        public IEnumerator2 iterator() {
            return _PaperSources.iterator();
        }

        @ReservedForInternalUse
        public void copyTo(Array2 array, int index) {
            _PaperSources.copyTo(array, index);
        }

        void clear() {
            this._PaperSources.clear();
        }
    }

}
