package com.belvovio.editor.internal.c.a.ms.System.Drawing.Printing;

import com.belvovio.editor.internal.c.a.ms.System.ComponentModel.BrowsableAttribute;
import com.belvovio.editor.internal.shaded.dotnet.ms.System.ComponentModel.DefaultValueAttribute;
import com.belvovio.editor.internal.c.a.ms.System.ComponentModel.DesignerSerializationVisibilityAttribute;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Event;

import java.util.Iterator;

/**
 * Represents the document to print.
 */
public class PrintDocument implements IDisposable {

    private PageSettings defaultPageSettings;
    private PrinterSettings printerSettings;
    private PrintController printController;
    private String documentName;

    private boolean originAtMargins;
    private boolean userSetPageSettings;

    //region BeginPrint
    private PrintEventHandler BeginPrintDelegate;
    /**
     * The instance initializer of the anonymous Event assigns BeginPrintDelegate while this field
     * is initialized, so the delegate is set before the constructor body runs. The delegate calls
     * each registered handler in list order with the same args. A handler sees a cancel set by an
     * earlier one, and only an exception stops the later handlers.
     */
    public final Event<PrintEventHandler> BeginPrint = new Event<PrintEventHandler>(){{BeginPrintDelegate = new PrintEventHandler(){@Override public void invoke(Object source, PrintEventArgs args){
        for(Iterator iterator = invocationList.iterator(); iterator.hasNext();) {
            PrintEventHandler handler = (PrintEventHandler) iterator.next();
            handler.invoke(source, args);
        }
    }};}};
    //endregion

    //region EndPrint
    private PrintEventHandler EndPrintDelegate;
    /**
     * Same pattern as BeginPrint, and runs whether the job finished, was cancelled or failed.
     */
    public final Event<PrintEventHandler> EndPrint = new Event<PrintEventHandler>(){{EndPrintDelegate = new PrintEventHandler(){@Override public void invoke(Object source, PrintEventArgs args){
        for(Iterator iterator = invocationList.iterator(); iterator.hasNext();) {
            PrintEventHandler handler = (PrintEventHandler) iterator.next();
            handler.invoke(source, args);
        }
    }};}};
    //endregion

    //region PrintPage
    private PrintPageEventHandler PrintPageDelegate;
    /**
     * Same pattern as BeginPrint. Handlers draw the page and set hasMorePages or cancel on the
     * shared args.
     */
    public final Event<PrintPageEventHandler> PrintPage = new Event<PrintPageEventHandler>(){{PrintPageDelegate = new PrintPageEventHandler(){@Override public void invoke(Object source, PrintPageEventArgs args){
        for(Iterator iterator = invocationList.iterator(); iterator.hasNext();) {
            PrintPageEventHandler handler = (PrintPageEventHandler) iterator.next();
            handler.invoke(source, args);
        }
    }};}};
    //endregion

    //region QueryPageSettings
    private QueryPageSettingsEventHandler QueryPageSettingsDelegate;
    /**
     * Same pattern as BeginPrint. Handlers may change the page settings held by the args, and the
     * change applies to this page and later ones.
     */
    public final Event<QueryPageSettingsEventHandler> QueryPageSettings = new Event<QueryPageSettingsEventHandler>(){{QueryPageSettingsDelegate = new QueryPageSettingsEventHandler(){@Override public void invoke(Object source, QueryPageSettingsEventArgs args){
        for(Iterator iterator = invocationList.iterator(); iterator.hasNext();) {
            QueryPageSettingsEventHandler handler = (QueryPageSettingsEventHandler) iterator.next();
            handler.invoke(source, args);
        }
    }};}};
    //endregion

    /**
     * Initializes a new instance of the {@link PrintDocument} class.
     */
    public PrintDocument() {
        // The default page settings are built from the printer settings created here, so the two
        // start out linked.
        this.documentName = "document";
        this.printerSettings = new PrinterSettings();
        this.defaultPageSettings = new PageSettings(this.printerSettings);
        this.printController = new StandardPrintController();
        this.originAtMargins = false;
    }

    /**
     * Prints the document.
     */
    public void print() {
        // getPrintController never returns null, so this works even after
        // setPrintController(null).
        getPrintController().print(this);
    }

    /**
     * Returns a {@link String} that represents this {@link PrintDocument} .
     * @return String
     */
    @Override
    public String toString() {
        return StringExtensions.concat(new String[]{"[PrintDocument ", getDocumentName(), "]"});
    }

    /**
     * Gets or sets the page settings to use when this document is printed.
     */
    @DesignerSerializationVisibilityAttribute(visibility = 0)
    @BrowsableAttribute(browsable = false)
    public PageSettings getDefaultPageSettings() {
        return defaultPageSettings;
    }

    /**
     * Gets or sets the page settings to use when this document is printed.
     */
    @DesignerSerializationVisibilityAttribute(visibility = 0)
    @BrowsableAttribute(browsable = false)
    public void setDefaultPageSettings(PageSettings value) {
        // Null becomes a fresh PageSettings. The user flag is set even then, so a later
        // setPrinterSettings keeps these settings instead of replacing them.
        if (value == null) {
            value = new PageSettings();
        }
        this.defaultPageSettings = value;
        this.userSetPageSettings = true;
    }

    /**
     * Gets or sets the document name to display when printing from a print queue.
     */
    @DefaultValueAttribute(stringValue = "document", type = String.class)
    public String getDocumentName() {
        return documentName;
    }

    /**
     * Gets or sets the document name to display when printing from a print queue.
     */
    @DefaultValueAttribute(stringValue = "document", type = String.class)
    public void setDocumentName(String value) {
        // Null becomes the empty string, making toString give "[PrintDocument ]".
        if (value == null) {
            value = "";
        }
        this.documentName = value;
    }

    /**
     * Gets or sets the print controller that guides the printing process.
     */
    @DesignerSerializationVisibilityAttribute(visibility = 0)
    @BrowsableAttribute(browsable = false)
    public PrintController getPrintController() {
        // The controller is recreated lazily after a null was set.
        if (printController == null) {
            printController = new StandardPrintController();
        }
        return printController;
    }

    /**
     * Gets or sets the print controller that guides the printing process.
     */
    @DesignerSerializationVisibilityAttribute(visibility = 0)
    @BrowsableAttribute(browsable = false)
    public void setPrintController(PrintController value) {
        // Null is accepted here; the getter substitutes a StandardPrintController.
        this.printController = value;
    }

    /**
     * Gets or sets the printer that prints the document.
     */
    @DesignerSerializationVisibilityAttribute(visibility = 0)
    @BrowsableAttribute(browsable = false)
    public PrinterSettings getPrinterSettings() {
        return printerSettings;
    }

    /**
     * Gets or sets the printer that prints the document.
     */
    @DesignerSerializationVisibilityAttribute(visibility = 0)
    @BrowsableAttribute(browsable = false)
    public void setPrinterSettings(PrinterSettings value) {
        if (value == null) {
            value = new PrinterSettings();
        }
        this.printerSettings = value;
        // The page settings follow the new printer only while no page settings were set
        // explicitly.
        if (!this.userSetPageSettings) {
            defaultPageSettings = printerSettings.getDefaultPageSettings();
        }
    }

    /**
     * Gets or sets the x- and y- coordinates of the origin of the printable area, offset from the upper left- hand corner of the page.
     */
    @DefaultValueAttribute(boolValue = false, type = boolean.class)
    public boolean getOriginAtMargins() {
        // The margins checked are those of the printer's default page settings, not
        // defaultPageSettings. Reading can switch the field to true and never switches it back.
        // After that, setOriginAtMargins(false) is overridden on the next read.
        if (printerSettings.getDefaultPageSettings().getMargins().getTop() > 0 || printerSettings.getDefaultPageSettings().getMargins().getLeft() > 0) {
            this.originAtMargins = true;
        }
        return originAtMargins;
    }

    /**
     * Gets or sets the x- and y- coordinates of the origin of the printable area, offset from the upper left- hand corner of the page.
     */
    @DefaultValueAttribute(boolValue = false, type = boolean.class)
    public void setOriginAtMargins(boolean value) {
        this.originAtMargins = value;
    }

    /**
     * Raises the {@link PrintDocument#BeginPrint} event, which occurs when the {@link #print} method is called, before the first page of the document prints.
     * @param args {@link PrintEventArgs} instance containing the event data.
     */
    protected void onBeginPrint(PrintEventArgs args) {
        if (BeginPrintDelegate != null) {
            BeginPrintDelegate.invoke(this, args);
        }
    }

    /**
     * Raises the {@link PrintDocument#EndPrint} event, which occurs when the {@link #print} method is called and after the last page of the document prints.
     * @param args {@link PrintEventArgs} instance containing the event data.
     */
    protected void onEndPrint(PrintEventArgs args) {
        if (EndPrintDelegate != null) {
            EndPrintDelegate.invoke(this, args);
        }
    }

    /**
     * Raises the {@link PrintDocument#PrintPage} event, which occurs when the output for the current page is needed.
     * @param args {@link PrintPageEventArgs} instance containing the event data.
     */
    protected void onPrintPage(PrintPageEventArgs args) {
        if (PrintPageDelegate != null) {
            PrintPageDelegate.invoke(this, args);
        }
    }

    /**
     * Raises the {@link PrintDocument#QueryPageSettings} event, which occurs immediately before each PrintPage event.
     * @param args {@link QueryPageSettingsEventArgs} instance containing the event data.
     */
    protected void onQueryPageSettings(QueryPageSettingsEventArgs args) {
        if (QueryPageSettingsDelegate != null) {
            QueryPageSettingsDelegate.invoke(this, args);
        }
    }

    @Override
    public void dispose() {
    }

}
