package com.belvovio.editor.internal.printing.settings;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.ComponentModel.InvalidEnumArgumentException;
import com.belvovio.editor.internal.vendor.dotnet.port.internal.Exceptions.Drawing.Printing.InvalidPrinterException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.vendor.dotnet.port.internal.annotations.InterfaceImpl;
import com.belvovio.editor.internal.c.a.i.internal.delegates.OrderAttribute;
import com.belvovio.editor.internal.c.a.i.internal.collections.PrintDocumentHandle;
import com.belvovio.editor.internal.collections2.ArrayList;
import com.belvovio.editor.internal.collections2.ICollection2;
import com.belvovio.editor.internal.collections2.ICollection3;
import com.belvovio.editor.internal.collections2.IEnumerator2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.globalization.DeepCloneable;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.BaseImage;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.ImageFormat2;
import com.belvovio.editor.internal.vendor.dotnet.port.internal.printers.PrintContext;
import com.belvovio.editor.internal.vendor.dotnet.port.internal.printers.PrinterUtils2;
import com.belvovio.editor.internal.vendor.dotnet.port.internal.tracking.PrinterSettingsTracker;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;

import javax.print.PrintService;

///
/// Specifies information about a printer, such as its name, and also controls where and how to print.
///
@SerializableAttribute
public class PrinterSettings2 implements DeepCloneable, Cloneable
{
    /**
     * The default printer name is read once, when the instance is created, so the constructor can
     * resolve the print service from it.
     */
    private String printerName = PrinterUtils2.getDefaultPrinterName();
    private String fileName;
    private short copies;
    private int maximumPage;
    private int minimumPage;
    private int fromPage;
    private int toPage;
    private boolean collate;
    private int printRange;
    private int maximumCopies;
    private boolean duplex;
    private boolean color;
    private int landscapeAngle;
    private boolean printReverse;
    private PageSizeCollection paperSizes;
    private ResolutionCollection resolutions;
    private PaperSourceCollection paperSources;
    private PageSettings2 pageSettings;
    private int sourceTray;
    private boolean printToFile;
    private PrintDocumentHandle printDocument;

    /**
     * Assigned only in the constructor, from the printer name current at that moment, and handed
     * to the builder and to createPrintContext.
     */
    private final PrintService printService;

    public PrintService getPrintService()
    {
        return printService;
    }

    ///
    /// Initializes a new instance of the System.Drawing.Printing.PrinterSettings class.
    ///
    public PrinterSettings2()
    {
        printService = PrinterUtils2.getPrintService(printerName);
        // Defaults go in before the tracker attaches and before the builder reads this instance.
        // setDefaults also sets pageSettings to null, so it must run before pageSettings is
        // assigned below.
        setDefaults();
        PrinterSettingsTracker.forPrintService(printService).attach(this);

        PrintSettingsBuilder psb = PrintSettingsBuilder.create(this, printService);

        // pageSettings is non-null only from this line on.
        pageSettings = psb.build().getSettings();
    }

    /**
     * Collections start as null until a setter supplies them. The page range starts at 1 to 9999,
     * with one collated copy. Fields not set here keep Java defaults: printRange, landscapeAngle,
     * maximumCopies and sourceTray are 0, and duplex, color, printReverse and printToFile are
     * false.
     */
    private void setDefaults()
    {
        minimumPage = 1;
        paperSizes = null;
        resolutions = null;
        paperSources = null;
        pageSettings = null;

        fromPage = 1;
        maximumPage = 9999;
        toPage = 9999;
        copies = 1;

        collate = true;
    }

    public boolean isSupported()
    {
        return true;
    }


    ///
    /// Gets or sets a value of true indicating that a document uses duplexing when printing.
    ///
    public boolean getDuplex()
    {
        return duplex;
    }
    ///
    /// Gets or sets a value of true indicating that a document uses duplexing when printing.
    ///
    public void setDuplex(boolean value)
    {
        duplex = value;
    }
    ///
    /// Gets or sets a value of true if the printer collates copies of the printed document.
    ///
    public boolean getCollate()
    {
        return collate;
    }
    ///
    /// Gets or sets a value of true if the printer collates copies of the printed document.
    ///
    public void setCollate(boolean value)
    {
        collate = value;
    }
    ///
    /// Gets or sets the number of copies of the document to print.
    ///
    public short getCopies()
    {
        return copies;
    }
    ///
    /// Gets or sets the number of copies of the document to print.
    ///
    public void setCopies(short value)
    {
        // Zero copies is accepted; only negative values are rejected.
        if (value < 0)
            throw new ArgumentException("The value of the Copies property is less than zero.");

        copies = value;
    }

    ///
    /// Gets the page settings for this printer.
    ///
    public PageSettings2 getPageSettings()
    {
        return pageSettings;
    }

    ///
    /// Gets or sets the available resolutions for a printer.
    ///
    public void setResolutions(ResolutionCollection value)
    {
        resolutions = value;
    }
    /**
     * Returns the first supplied paper size. When none are set or the collection is empty, a new
     * 200 by 200 PageSize is built on every call, so callers never get null here.
     */
    PageSize getDefaultPaperSize()
    {
        if (paperSizes != null && paperSizes.size() > 0)
            return paperSizes.getItem(0);
        else
            return new PageSize(200, 200, -3);
    }

    ///
    /// Gets or sets the paper sizes that are available for the current printer.
    ///
    public void setPaperSizes(PageSizeCollection value)
    {
        paperSizes = value;
    }

    ///
    /// Gets or sets the tray from which to print.
    ///
    public int getSourceTray()
    {
        return sourceTray;
    }
    ///
    /// Gets or sets the tray from which to print.
    ///
    public void setSourceTray(int value)
    {
        sourceTray = value;
    }
    ///
    /// Gets or sets the first page of the document to print.
    ///
    public int getFromPage()
    {
        return fromPage;
    }
    ///
    /// Gets or sets the first page of the document to print.
    ///
    public void setFromPage(int value)
    {
        // Zero is accepted. No check is made against toPage, minimumPage or maximumPage.
        if (value < 0)
            throw new ArgumentException("The value of the FromPage property is less than zero");
        fromPage = value;
    }

    ///
    /// Gets the names of all printers installed on the machine.
    ///
    public static StringCollection getInstalledPrinters()
    {
        // A new wrapper is built on each call, so it lists the printers installed at call time.
        return new StringCollection(PrinterUtils2.getInstalledPrinterNames());
    }

    ///
    /// Gets a value indicating whether the printer is the default printer.
    ///
    public boolean isDefaultPrinter()
    {
        // The default name is queried again on each call, so the result follows the current system
        // default rather than the one seen at construction.
        return StringHelper.areEqual(printerName, PrinterUtils2.getDefaultPrinterName());
    }

    ///
    /// Gets a value of true if printing to file is enabled; otherwise false.
    ///
    public boolean getPrintToFile()
    {
        return this.printToFile;
    }

    ///
    /// Gets a value indicating whether the printer is a valid printer name.
    ///
    public boolean isPrinterValid()
    {
        // Checked by name on every call. getResolutions, getPaperSources and getPaperSizes throw
        // when this returns false.
        return PrinterUtils2.isValidPrinter(printerName);
    }

    ///
    /// Gets the number of degrees to rotate the page's print orientation when printing in landscape
    /// mode.
    ///
    public int getLandscapeAngle()
    {
        return landscapeAngle;
    }

    ///
    /// Gets or sets the maximum number of copies allowed by the printer.
    ///
    public int getMaximumCopies()
    {
        return maximumCopies;
    }

    ///
    /// Gets or sets the maximum number of copies allowed by the printer.
    ///
    public void setMaximumCopies(int value)
    {
        maximumCopies = value;
    }

    ///
    /// Gets or sets the maximum value that can be specified in the
    ///System.Windows.Forms.PrintDialog.PrinterSettings.From property in the
    /// System.Drawing.Printing.PrinterSettings class.
    ///

    public int getMaximumPage()
    {
        return maximumPage;
    }

    ///
    /// Gets or sets the maximum value that can be specified in the
    ///System.Windows.Forms.PrintDialog.PrinterSettings.From property in the
    /// System.Drawing.Printing.PrinterSettings class.
    ///

    public void setMaximumPage(int value)
    {
        // Only negatives are rejected; no ordering against minimumPage, fromPage or toPage is
        // enforced.
        if (value < 0)
            throw new ArgumentException("The value of the MaximumPage property is less than zero");
        maximumPage = value;
    }

    ///
    /// Gets or sets the minimum value that can be specified in the
    /// System.Windows.Forms.PrintDialog.PrinterSettings.From property in the
    /// System.Drawing.Printing.PrinterSettings class.
    ///

    public int getMinimumPage()
    {
        return minimumPage;
    }

    ///
    /// Gets or sets the minimum value that can be specified in the
    /// System.Windows.Forms.PrintDialog.PrinterSettings.From property in the
    /// System.Drawing.Printing.PrinterSettings class.
    ///

    public void setMinimumPage(int value)
    {
        if (value < 0)
            throw new ArgumentException("The value of the MaximumPage property is less than zero");
        minimumPage = value;
    }

    ///
    /// Gets a System.Drawing.Printing.ResolutionCollection that contains the available
    /// resolutions supported by the printer.
    ///
    public ResolutionCollection getResolutions()
    {
        // Throws even when a collection was supplied through the setter. When the printer is valid
        // but nothing was set, this returns null.
        if (!isPrinterValid())
        {
            throw new InvalidPrinterException(this);
        }

        return this.resolutions;
    }

    ///
    /// Gets the paper sources that are available for the current printer.
    ///
    public PaperSourceCollection getPaperSources()
    {
        if (!isPrinterValid())
            throw new InvalidPrinterException(this);
        return paperSources;
    }

    ///
    /// Gets or sets the paper sources that are available for the current printer.
    ///
    public void setPaperSources(PaperSourceCollection value)
    {
        paperSources = value;
    }
    ///
    /// Gets or sets the name of a file to which to send print output.
    ///
    public String getFileName()
    {
        return fileName;
    }
    ///
    /// Gets or sets the name of a file to which to send print output.
    ///
    public void setFileName(String value)
    {
        fileName = value;
    }
    ///
    /// Gets or sets the name of the printer to use.
    ///
    public String getPrinterName()
    {
        return printerName;
    }
    ///
    /// Gets or sets the name of the printer to use.
    ///
    public void setPrinterName(String newPrinterName)
    {
        // Setting the same name again returns here and leaves pageSettings and the tracker
        // registration untouched.
        if (StringHelper.areEqual(printerName, newPrinterName))
            return;
        printerName = newPrinterName;
        // These user choices are captured before rebuilding and written back afterwards. The
        // builder is handed this instance, so without the write-back it could leave them changed.
        String fileName = getFileName();
        boolean collate = getCollate();
        short copies = getCopies();
        int fromPage = getFromPage();
        int toPage = getToPage();

        // Any exception is swallowed. printerName keeps the new value, and the saved fields are
        // written back only if every step above completes.
        try
        {
            PrinterSettingsTracker.forPrinterName(printerName).attach(this);
            // The builder still receives the print service fixed at construction, not one looked
            // up from the new name.
            pageSettings = PrintSettingsBuilder.create(this, printService).build().getSettings();
            this.fileName = fileName;
            this.collate = collate;
            this.copies = copies;
            this.fromPage = fromPage;
            this.toPage = toPage;
        }
        catch (Exception e)
        {
        }
    }

    ///
    /// Gets the paper sizes that are supported by the printer.
    ///
    public PageSizeCollection getPaperSizes()
    {
        if (!isPrinterValid())
        {
            throw new InvalidPrinterException(this);
        }
        return paperSizes;
    }

    ///
    /// Gets or sets a value specifying what pages within the selected document to print.
    ///
    public int getPrintRange()
    {
        return printRange;
    }
    ///
    /// Gets or sets a value specifying what pages within the selected document to print.
    ///
    public void setPrintRange(int value)
    {
        // Only 0, 1 and 2 are accepted; any other value throws InvalidEnumArgumentException and
        // printRange is left unchanged.
        if (value != 0 && value != 1 && value != 2)
            throw new InvalidEnumArgumentException("The value of the PrintRange property is not one of the PrintRange values");
        printRange = value;
    }
    ///
    /// Gets or sets a value of true indicating whether printing should start with the last page first.
    ///
    public boolean getPrintReverse()
    {
        return printReverse;
    }
    ///
    /// Gets or sets a value of true indicating whether printing should start with the last page first.
    ///
    public void setPrintReverse(boolean value)
    {
        printReverse = value;
    }
    ///
    /// Gets or sets a value specifying whether the document should be printed in color if supported by the printer.
    ///
    public boolean getColor()
    {
        return color;
    }
    ///
    /// Gets or sets a value specifying whether the document should be printed in color if supported by the printer.
    ///
    public void setColor(boolean value)
    {
        color = value;
    }
    ///
    /// Gets or sets the last page of the document to print.
    ///
    public int getToPage()
    {
        return toPage;
    }
    ///
    /// Gets or sets the last page of the document to print.
    ///
    public void setToPage(int value)
    {
        // Zero is accepted; no check is made against fromPage or maximumPage.
        if (value < 0)
            throw new ArgumentException("The value of the ToPage property is less than zero");
        toPage = value;
    }

    ///
    /// Creates a copy of this object.
    ///
    ///
    /// The System.Object that this method creates is a clone of the current object.
    ///
    @Override
    public Object deepClone()
    {
        try
        {
            // Object.clone copies field references only. The copy therefore shares the
            // collections, page settings, print document handle and print service with this
            // instance. CloneNotSupportedException cannot occur, because the class implements
            // Cloneable; it is wrapped only to satisfy the checked signature.
            return clone();
        }
        catch (CloneNotSupportedException e)
        {
            throw new RuntimeException(e);
        }
    }

    @Override
    protected Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }

    ///
    /// Gets an object that describes the features of the printer.
    ///

    public Rasterizer getCapabilities()
    {
        throw new NotImplementedException();
    }

    ///
    /// Gets an object that describes the features of the printer.
    ///

    public Rasterizer getCapabilitiesFor(boolean isForPrintPageEventArgs)
    {
        throw new NotImplementedException();
    }

    public Rasterizer getPageCapabilities(PageSettings2 pageSettings)
    {
        throw new NotImplementedException();
    }

    public Rasterizer getPageCapabilities(PageSettings2 pageSettings, boolean isForPrintPageEventArgs)
    {
        throw new NotImplementedException();
    }

    public boolean supportsFeature(BaseImage baseImage)
    {
        throw new NotImplementedException();
    }

    public boolean isFormatSupported(ImageFormat2 format)
    {
        throw new NotImplementedException();
    }

    @Override
    public String toString()
    {
        return StringHelper.concat(new Object[]{"Printer [PrinterSettings ", printerName,
                " Copies=", Short.valueOf(copies),
                " Collate=", Boolean.valueOf(collate),
                " Duplex=", Boolean.valueOf(duplex),
                " FromPage=", Integer.valueOf(fromPage),
                " LandscapeAngle=", Integer.valueOf(landscapeAngle),
                " MaximumCopies=", Integer.valueOf(maximumCopies),
                " OutputPort=",
                " ToPage=", Integer.valueOf(toPage),
                "]"});
    }

    PrintContext createPrintContext(PageSettings2 pageSettings)
    {
        return new PrintContext(printService);
    }

    ///
    /// Contains a strongly typed collection of System.String objects.
    ///
    public static class StringCollection implements ICollection2, ICollection3
    {
        /**
         * Holds the array passed to the constructor without copying it, so changes to that array
         * show here until add replaces it.
         */
        private String[] items;

        public StringCollection(String[] items)
        {
            this.items = items;
        }

        @Override
        public int size()
        {
            return items.length;
        }

        @Override
        public boolean isSynchronized()
        {
            return false;
        }

        @Override
        public Object getSyncRoot()
        {
            return this;
        }

        public String getItem(int index)
        {
            return items[index];
        }

        /**
         * Grows by exactly one slot per call, copying every element each time. Returns the new
         * count, not the index: with 3 items it returns 4.
         */
        public int add(String item)
        {
            String[] itemsCopy = new String[size() + 1];
            copyTo(ArrayHelper2.wrap((Object) itemsCopy), 0);
            // size() still reports the old array's length here, because items has not been
            // replaced yet, so this writes the last slot.
            itemsCopy[size()] = item;
            this.items = itemsCopy;
            return size();
        }

        public void copyTo(String[] array, int index)
        {
            // The target needs at least index + size() slots, or System.arraycopy throws
            // IndexOutOfBoundsException.
            System.arraycopy(this.items, 0, array, index, this.items.length);
        }

        @Override
        public IEnumerator2 iterator()
        {
            return ArrayHelper2.wrap((Object) items).iterator();
        }

        @Override
        public void copyTo(Array2 array, int index)
        {
            ArrayHelper2.wrap((Object) items).copyTo(array, index);
        }
    }

    ///
    /// Contains a strongly typed collection of System.Drawing.Printing.PaperSource objects.
    ///
    public static class PaperSourceCollection implements ICollection2, ICollection3
    {
        private final ArrayList items = new ArrayList();

        /**
         * Keeps the order of values. A null array throws NullPointerException from the loop.
         */
        public PaperSourceCollection(PaperSource2[] values)
        {
            for (PaperSource2 value : values)
            {
                items.add(value);
            }
        }

        @Override
        public int size()
        {
            return items.size();
        }

        @Override
        @InterfaceImpl
        public boolean isSynchronized() {return false;}


        @Override
        @InterfaceImpl
        public Object getSyncRoot() {return this;}

        void clear()
        {
            items.clear();
        }

        @Override
        public IEnumerator2 iterator()
        {
            return items.iterator();
        }


        @Override
        @InterfaceImpl
        public void copyTo(Array2 array, int index) {items.copyTo(array, index);}

        @OrderAttribute(order = 1)
        public int add(PaperSource2 value)
        {
            return items.add((Object) value);
        }

        public void copyTo(PaperSource2[] array, int index)
        {
            throw new NotImplementedException();
        }

        public PaperSource2 getItem(int i)
        {
            Object o = items.get(i);
            // An element that is not a PaperSource2 is returned as null rather than causing a
            // ClassCastException.
            return o instanceof PaperSource2 ? (PaperSource2) o : null;
        }
    }

    public static class ResolutionCollection implements ICollection2, ICollection3
    {
        private final ArrayList items = new ArrayList();

        public ResolutionCollection(PaperSize2[] values)
        {
            for (PaperSize2 value : values)
            {
                items.add(value);
            }
        }

        @Override
        public int size() {return items.size();}

        @Override
        @InterfaceImpl
        public boolean isSynchronized() {return false;}


        @Override
        @InterfaceImpl
        public Object getSyncRoot() {return this;}

        public PaperSize2 getItem(int index)
        {
            Object o = items.get(index);
            // An element that is not a PaperSize2 is returned as null.
            return (o instanceof PaperSize2)
                    ? (PaperSize2) o
                    : (PaperSize2) null;
        }

        void clear()
        {
            items.clear();
        }

        @Override
        public IEnumerator2 iterator()
        {
            return items.iterator();
        }

        @Override
        @InterfaceImpl
        public void copyTo(Array2 array, int index) {this.items.copyTo(array, index);}

        @OrderAttribute(order = 1)
        public int add(PaperSize2 value)
        {
            return items.add((Object) value);
        }

        public void copyTo(PaperSize2[] array, int index)
        {
            throw new NotImplementedException();
        }
    }

    ///
    /// Contains a strongly typed collection of System.Drawing.Printing.PaperSize objects.
    ///
    public static class PageSizeCollection implements ICollection2, ICollection3
    {
        private final ArrayList items = new ArrayList();

        /**
         * The parameter shadows the field, so this.items is required to reach the backing list.
         */
        public PageSizeCollection(PageSize[] items)
        {
            for (PageSize size : items)
            {
                this.items.add(size);
            }
        }

        @Override
        public int size()
        {
            return items.size();
        }

        @Override
        @InterfaceImpl
        public boolean isSynchronized() {return false;}


        @Override
        @InterfaceImpl
        public Object getSyncRoot() {return this;}


        public PageSize getItem(int index)
        {
            Object o = items.get(index);
            // An element that is not a PageSize is returned as null.
            return (o instanceof PageSize)
                    ? (PageSize) o
                    : (PageSize) null;
        }

        void clear()
        {
            items.clear();
        }

        @Override
        public IEnumerator2 iterator()
        {
            return items.iterator();
        }

        @Override
        @InterfaceImpl
        public void copyTo(Array2 array, int index) {this.items.copyTo(array, index);}

        @OrderAttribute(order = 1)
        public int add(PageSize value)
        {
            return items.add((Object) value);
        }

        public void copyTo(PageSize[] array, int index)
        {
            throw new NotImplementedException();
        }
    }
}
