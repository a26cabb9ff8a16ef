package com.belvovio.editor.internal.printing.settings;

import com.belvovio.editor.internal.shaded.platform.graphics.internal.Exceptions.Drawing.Printing.InvalidPrinterException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.globalization.DeepCloneable;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.shaded.platform.graphics.internal.printsupport.PrintContext;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;

/**
 * Specifies page settings for a printed page.
 */
@SerializableAttribute
public class PageSettings2 implements DeepCloneable
{
    /**
     * Initializes a new instance of the {@link PageSettings2} class.
     */
    public PageSettings2()
    {
        // Uses a fresh PrinterSettings2.
        this(new PrinterSettings2());
    }

    /**
     * Initializes a new instance of the {@link PageSettings2} class with the specified printer settings.
     *
     * @param printerSettings The {@link PrinterSettings2} associated with the page.
     */
    public PageSettings2(PrinterSettings2 printerSettings)
    {
        this.printer = printerSettings;

        // Copy page settings from the printer settings
        if (printerSettings.getPageSettings() != null)
        {
            this.color = printerSettings.getPageSettings().color;
            this.landscape = printerSettings.getPageSettings().landscape;
            this.paperSize = printerSettings.getPageSettings().paperSize;
            this.paperSource = printerSettings.getPageSettings().paperSource;
            this.printerResolution = printerSettings.getPageSettings().printerResolution;
            this.printableArea = printerSettings.getPageSettings().printableArea;
        }
    }

    PageSettings2(
            PrinterSettings2 printerSettings,
            boolean isColor,
            boolean isLandscape,
            PaperSize2 paperSize,
            PaperSource2 paperSource,
            PageSize printerResolution)
    {

        this.setPrinter(printerSettings);
        this.color = isColor;
        this.landscape = isLandscape;
        this.paperSize = paperSize;
        this.paperSource = paperSource;
        this.printerResolution = printerResolution;
        this.printableArea = getPrintableArea();
    }

    /**
     * Gets the bounds of the page; width and height are swapped in landscape orientation.
     *
     * @return The page bounds.
     */
    public Rectangle2 getPageBounds()
    {
        // In landscape, an 827 x 1167 paper gives bounds of 1167 x 827.
        int width = this.paperSize.getWidth();
        int height = this.paperSize.getHeight();
        if (this.landscape)
        {
            // Swap Width and Height
            int tmp = width;
            width = height;
            height = tmp;
        }

        return new Rectangle2(0, 0, width, height);
    }

    /**
     * Indicates whether the page is printed in color or grayscale.
     */
    private boolean color;

    public boolean getColor()
    {
        // These getters throw InvalidPrinterException while the printer is invalid; the setters
        // never check it.
        if (!printer.isPrinterValid())
        {
            throw new InvalidPrinterException(printer);
        }

        return this.color;
    }

    public void setColor(boolean value)
    {
        this.color = value;
    }

    // Specifies whether the page is printed in landscape or portrait orientation.
    private boolean landscape;

    // Specifies whether the page is printed in landscape or portrait orientation.
    public boolean getLandscape()
    {
        if (!printer.isPrinterValid())
        {
            throw new InvalidPrinterException(printer);
        }

        return this.landscape;
    }

    public void setLandscape(boolean value)
    {
        this.landscape = value;
    }

    // Specifies the margins for the page.
    private Margins2 margins = new Margins2(0, 0, 0, 0);

    // Specifies the margins for the page.
    public Margins2 getMargins()
    {
        if (!printer.isPrinterValid())
        {
            throw new InvalidPrinterException(printer);
        }

        return this.margins;
    }

    public void setMargins(Margins2 value)
    {
        // Stores the given object itself, so later changes to it show up here.
        this.margins = value;
    }

    // Specifies the paper size for the page.
    private PaperSize2 paperSize;

    // Specifies the paper size for the page.
    public PaperSize2 getPaperSize()
    {
        if (!printer.isPrinterValid())
        {
            throw new InvalidPrinterException(printer);
        }

        return this.paperSize;
    }

    public void setPaperSize(PaperSize2 value)
    {
        // Null is ignored and the current value is kept; the source and resolution setters do the
        // same.
        if (value != null) { this.paperSize = value; }
    }

    // Specifies the paper source for the page.
    private PaperSource2 paperSource;

    // Specifies the paper source for the page.
    public PaperSource2 getPaperSource()
    {
        if (!printer.isPrinterValid())
        {
            throw new InvalidPrinterException(printer);
        }

        return this.paperSource;
    }

    public void setPaperSource(PaperSource2 value)
    {
        if (value != null) { this.paperSource = value; }
    }

    // Specifies the resolution for the page.
    private PageSize printerResolution;

    // Specifies the resolution for the page.
    public PageSize getPrinterResolution()
    {
        if (!printer.isPrinterValid())
        {
            throw new InvalidPrinterException(printer);
        }

        return this.printerResolution;
    }

    public void setPrinterResolution(PageSize value)
    {
        if (value != null) { this.printerResolution = value; }
    }

    // The printer to use.
    private PrinterSettings2 printer;

    // The printer to use.
    public PrinterSettings2 getPrinter()
    {
        return this.printer;
    }

    public void setPrinter(PrinterSettings2 value)
    {
        this.printer = value;
    }

    // Fixed unit width.
    private final float unitWidth = 16.0F;

    // Fixed unit width.
    public float getUnitWidth()
    {
        return this.unitWidth;
    }

    // Fixed unit height.
    private final float unitHeight = 16.0F;

    // Fixed unit height.
    public float getUnitHeight()
    {
        return this.unitHeight;
    }

    // The imageable area of the page, if available.
    private RectangleF2 printableArea;

    // Gets the imageable area of the page, if available.
    public RectangleF2 getPrintableArea()
    {
        return this.printableArea;
    }

    /**
     * Package-private; only code in this package sets the printable area.
     */
    void setPrintableArea(RectangleF2 value)
    {
        this.printableArea = value;
    }

    /**
     * Paper size, source and resolution are rebuilt as new objects and margins are deep-cloned.
     * The printer is shared, and the printable area is not carried over.
     */
    public Object deepClone()
    {

        PageSize copyPageSize = null;
        PaperSource2 copyPaperSource = null;
        PaperSize2 copyPaperSize = null;

        if (this.printerResolution != null)
        {
            copyPageSize = new PageSize(this.printerResolution.getWidth(), this.printerResolution.getHeight(), this.printerResolution.getKind());
        }
        if (this.paperSource != null)
        {
            copyPaperSource = new PaperSource2(this.paperSource.getName(), this.paperSource.getKind());
        }
        if (this.paperSize != null)
        {
            copyPaperSize = new PaperSize2(this.paperSize.getName(), this.paperSize.getWidth(), this.paperSize.getHeight());
            // The three-argument constructor takes no kind, so the raw kind is copied separately.
            copyPaperSize.setRawKind2(this.paperSize.getKind());
        }
        PageSettings2 newPageSettings = new PageSettings2(this.printer, this.color, this.landscape, copyPaperSize, copyPaperSource, copyPageSize);
        newPageSettings.setMargins((Margins2) this.margins.deepClone());
        return newPageSettings;
    }

    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        // Placeholders {0} to {5} must follow the order of the argument array below.
        sb.append("[PageSettings: Color={0}");
        sb.append(", Landscape={1}");
        sb.append(", Margins={2}");
        sb.append(", PaperSize={3}");
        sb.append(", PaperSource={4}");
        sb.append(", PrinterResolution={5}");
        sb.append("]");

        return StringHelper.format(
                sb.toString(),
                new Object[]{
                        color,
                        landscape,
                        margins,
                        paperSize,
                        paperSource,
                        printerResolution});
    }

    Rectangle2 getBounds(PrintContext cxt)
    {
        // The context is not used; the bounds depend only on paper size and orientation.
        return getPageBounds();
    }
}
