/*
 * Holds the settings for one printed page (color, orientation, paper size, paper tray, printer
 * resolution, margins and printable area) tied to a PrinterSettings2. The public constructor takes
 * most values from the printer settings' stored copy, and PageSettingsBuilder fills them in from a
 * print service. The getters for color, orientation, margins, paper size, tray and resolution
 * refuse to answer when the attached printer settings report an invalid printer, while the setters
 * never check. deepClone gives a copy with its own size, tray, resolution and margins objects but
 * the same PrinterSettings2 instance.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.printing;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Drawing.Printing.InvalidPrinterException;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.globalization.DeepCloneable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.printerutil.PrinterInfo;

@Attribute2
public class PageSettings2 implements DeepCloneable {
    private boolean color;
    private boolean landscape;
    private MediaSize2 paperSize;
    private PaperTray paperSource;
    private PrinterResolution2 printerResolution;
    /**
     * Starts at zero on every side, and no constructor sets it, so a page keeps zero margins until
     * setMargins is called.
     */
    private PageMargins margins = new PageMargins(0, 0, 0, 0);
    /**
     * Fixed at 16 in both directions and only readable through the getters below.
     */
    private final float printableMarginX = 16.0F;
    private final float printableMarginY = 16.0F;
    private RectangleF2 printableArea;
    private PrinterSettings2 printerSettings;

    public PageSettings2() {
        this(new PrinterSettings2());
    }

    /**
     * printerSettings must not be null, since getPrinterSettingsCopy is called on it right away.
     * When that copy exists, its color, orientation, paper size, tray, resolution and printable
     * area are taken over as shared references, not cloned. Margins are not copied and stay at
     * zero.
     */
    public PageSettings2(PrinterSettings2 printerSettings) {

        this.setPrinterSettings(printerSettings);
        if (printerSettings.getPrinterSettingsCopy() != null) {
            this.color = printerSettings.getPrinterSettingsCopy().color;
            this.landscape = printerSettings.getPrinterSettingsCopy().landscape;
            this.paperSize = printerSettings.getPrinterSettingsCopy().paperSize;
            this.paperSource = printerSettings.getPrinterSettingsCopy().paperSource;
            this.printerResolution = printerSettings.getPrinterSettingsCopy().printerResolution;
            this.printableArea = printerSettings.getPrinterSettingsCopy().printableArea;
        }
    }

    /**
     * deepClone uses this constructor to build the copy from parts it has already cloned, and sets
     * the margins afterwards.
     */
    PageSettings2(PrinterSettings2 printerSettings, boolean color, boolean landscape, MediaSize2 paperSize, PaperTray paperSource, PrinterResolution2 printerResolution) {
        setPrinterSettings(printerSettings);
        this.color = color;
        this.landscape = landscape;
        this.paperSize = paperSize;
        this.paperSource = paperSource;
        this.printerResolution = printerResolution;
        this.printableArea = this.getPrintableArea();
    }

    /**
     * Swaps width and height in landscape, so an 827 by 1167 paper gives a 1167 by 827 rectangle
     * at the origin. It reads the paper size directly, which skips the valid-printer check, and it
     * needs a non-null paper size.
     */
    public Rectangle2 getPageBounds() {
        int width = this.paperSize.getWidth();
        int height = this.paperSize.getHeight();
        if (this.landscape) {
            int temp = width;
            width = height;
            height = temp;
        }

        return new Rectangle2(0, 0, width, height);
    }

    /**
     * Throws InvalidPrinterException unless the attached printer settings report a valid printer.
     * The five getters that follow use the same guard.
     */
    public boolean getColor() {
        if (!this.getPrinterSettings().isValidPrinter()) {
            throw new InvalidPrinterException(this.getPrinterSettings());
        }
        return this.color;
    }

    public void setColor(boolean value) {
        this.color = value;
    }

    public boolean isLandscape() {
        if (!this.getPrinterSettings().isValidPrinter()) {
            throw new InvalidPrinterException(this.getPrinterSettings());
        }
        return this.landscape;
    }

    public void setLandscape(boolean value) {
        this.landscape = value;
    }

    public PageMargins getMargins() {
        if (!this.getPrinterSettings().isValidPrinter()) {
            throw new InvalidPrinterException(this.getPrinterSettings());
        }
        return this.margins;
    }

    /**
     * Stores null as given, unlike the paper setters, but deepClone needs the margins to be
     * non-null.
     */
    public void setMargins(PageMargins value) {
        this.margins = value;
    }

    public MediaSize2 getPaperSize() {
        if (!this.getPrinterSettings().isValidPrinter()) {
            throw new InvalidPrinterException(this.getPrinterSettings());
        }
        return this.paperSize;
    }

    /**
     * A null value is ignored and the previous size stays. setPaperSource and setPrinterResolution
     * behave the same way.
     */
    public void setPaperSize(MediaSize2 value) {
        if (value != null) {
            this.paperSize = value;
        }
    }

    public PaperTray getPaperSource() {
        if (!this.getPrinterSettings().isValidPrinter()) {
            throw new InvalidPrinterException(this.getPrinterSettings());
        }
        return this.paperSource;
    }

    public void setPaperSource(PaperTray value) {
        if (value != null) {
            this.paperSource = value;
        }
    }

    public PrinterResolution2 getPrinterResolution() {
        if (!this.getPrinterSettings().isValidPrinter()) {
            throw new InvalidPrinterException(this.getPrinterSettings());
        }
        return this.printerResolution;
    }

    public void setPrinterResolution(PrinterResolution2 value) {
        if (value != null) {
            this.printerResolution = value;
        }
    }

    public PrinterSettings2 getPrinterSettings() {
        return this.printerSettings;
    }

    public void setPrinterSettings(PrinterSettings2 value) {
        this.printerSettings = value;
    }

    public float getPrintableMarginX() {
        return this.printableMarginX;
    }

    public float getPrintableMarginY() {
        return this.printableMarginY;
    }

    public RectangleF2 getPrintableArea() {
        return this.printableArea;
    }

    /**
     * Package-private so that PageSettingsBuilder can store the area it derives from the print
     * service.
     */
    void setPrintableArea(RectangleF2 value) {
        this.printableArea = value;
    }

    /**
     * Rebuilds the resolution, tray and paper size from their getters, keeping nulls as nulls, and
     * clones the margins through their own deepClone. The printable area is not carried into the
     * copy.
     */
    @Override
    public Object deepClone() {
        PrinterResolution2 newPrinterResolution = null;
        PaperTray newPaperSource = null;
        MediaSize2 newPaperSize = null;

        if (this.printerResolution != null) {
            newPrinterResolution = new PrinterResolution2(this.printerResolution.getXResolution(), this.printerResolution.getYResolution(), this.printerResolution.getIntKind());
        }

        if (this.paperSource != null) {
            newPaperSource = new PaperTray(this.paperSource.getId(), this.paperSource.getName());
        }

        if (this.paperSize != null) {
            newPaperSize = new MediaSize2(this.paperSize.getName(), this.paperSize.getWidth(), this.paperSize.getHeight());
            // The kind is copied in a separate step because it is not among the constructor's
            // arguments.
            newPaperSize.setIntKind(this.paperSize.getIntKind());
        }

        PageSettings2 clone = new PageSettings2(this.printerSettings, this.color, this.landscape, newPaperSize, newPaperSource, newPrinterResolution);

        PageMargins newMargins = (PageMargins) this.margins.deepClone();
        clone.setMargins(newMargins);

        return clone;
    }

    @Override
    public String toString() {
        // Reads the fields directly, so it works without the valid-printer check. The six values
        // fill the placeholders {0} to {5} in order.
        return StringUtils.format(StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat("[PageSettings: Color={0}", ", Landscape={1}"), ", Margins={2}"), ", PaperSize={3}"), ", PaperSource={4}"), ", PrinterResolution={5}"), "]"),
                new Object[]{Boolean.valueOf(this.color), Boolean.valueOf(this.landscape), this.margins, this.paperSize, this.paperSource, this.printerResolution});
    }

    Rectangle2 getPageBounds(PrinterInfo printerInfo) {
        return this.getPageBounds();
    }
}
