package com.belvovio.editor.internal.c.a.ms.System.Drawing.Printing;

import com.belvovio.editor.internal.c.a.ms.System.Drawing.Graphics;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.dotnet.ms.core.System.Drawing.Printing.GraphicsContext;

/**
 * Specifies how a document is printed.
 */
public abstract class PrintController {

    GraphicsContext graphicsContext;

    /**
     * Initializes a new instance of the {@link PrintController} class.
     */
    protected PrintController() {
    }

    /**
     * Builds the page arguments with no Graphics yet; printLoop sets them from onStartPage. The
     * margin rectangle starts at the left and top margins and is the page bounds minus both
     * margins on each axis. For example, bounds of 850x1100 and margins of 100 on every side give
     * a rectangle of (100, 100, 650, 900). It reads graphicsContext, so onStartPrint must have run
     * first.
     */
    private PrintPageEventArgs createPrintPageEvent(PageSettings pageSettings) {
        Rectangle bounds = pageSettings.getBounds(graphicsContext);

        return new PrintPageEventArgs(
                null,
                new Rectangle(pageSettings.getMargins().getLeft(), pageSettings.getMargins().getTop(), bounds.getWidth() - (pageSettings.getMargins().getLeft() + pageSettings.getMargins().getRight()),
                        bounds.getHeight() - (pageSettings.getMargins().getTop() + pageSettings.getMargins().getBottom())),
                bounds,
                pageSettings);
    }

    /**
     * Completes the page for the specified document.
     */
    public void onEndPage(PrintDocument document, PrintPageEventArgs e) {
    }

    /**
     * Completes the document printing process.
     */
    public void onEndPrint(PrintDocument document, PrintEventArgs e) {
        // Drops the context opened in onStartPrint, so a later print must run onStartPrint again.
        this.graphicsContext = null;
    }

    /**
     * Begins the page for the specified document.
     */
    public Graphics onStartPage(PrintDocument document, PrintPageEventArgs e) {
        return null;
    }

    /**
     * Begins the document printing process.
     */
    public void onStartPrint(PrintDocument document, PrintEventArgs e) {
        this.graphicsContext = document.getPrinterSettings().createGraphicsContext(document.getDefaultPageSettings());
    }

    void print(PrintDocument document) {
        // preview, output to file and output to the printer each have their own print action code
        int action = isPreview() ? 1 : document.getPrinterSettings().getPrintToFile() ? 0 : 2;

        PrintEventArgs printEventArgs = new PrintEventArgs(action);

        // If a BeginPrint handler cancels, the document's EndPrint is still raised, but the
        // controller's start and end hooks never run.
        document.onBeginPrint(printEventArgs);
        if (printEventArgs.getCancel()) {
            document.onEndPrint(printEventArgs);
            return;
        }
        onStartPrint(document, printEventArgs);
        if (printEventArgs.getCancel()) {
            document.onEndPrint(printEventArgs);
            onEndPrint(document, printEventArgs);
            return;
        }

        // Starts as true so the args end up cancelled when printLoop throws. The nested finally
        // makes the controller's onEndPrint run even if an EndPrint handler throws. EndPrint
        // handlers see the cancel flag before the loop's result is merged in.
        boolean innerCancel = true;
        try {
            innerCancel = printLoop(document);
        } finally {
            try {
                document.onEndPrint(printEventArgs);
                printEventArgs.setCancel(innerCancel | printEventArgs.getCancel());
            } finally {
                onEndPrint(document, printEventArgs);
            }
        }
    }

    /**
     * Returns true when the query or page handlers cancel, and false when a page reports no more
     * pages. The default page settings are cloned once and one query args object is reused for
     * every page. Changes made by a QueryPageSettings handler therefore carry on to later pages
     * and never reach the document defaults.
     */
    boolean printLoop(PrintDocument document) {
        //creating query event args with deep cloned page settings
        QueryPageSettingsEventArgs queryPageEventArgs = new QueryPageSettingsEventArgs((PageSettings) (document.getDefaultPageSettings().deepClone()));

        while (true) {
            document.onQueryPageSettings(queryPageEventArgs);
            if (queryPageEventArgs.getCancel())
                return true;

            PrintPageEventArgs printPageEventArgs = createPrintPageEvent(queryPageEventArgs.getPageSettings());
            printPageEventArgs.setGraphics(onStartPage(document, printPageEventArgs));
            // The page graphics are disposed even if the PrintPage handler throws. In that case
            // onEndPage is skipped.
            try {
                document.onPrintPage(printPageEventArgs);
                this.onEndPage(document, printPageEventArgs);
            } finally {
                printPageEventArgs.dispose();
            }

            // Cancel is checked before hasMorePages, so a cancelled page ends the loop even if it
            // asked for more pages.
            if (printPageEventArgs.getCancel())
                return true;
            if (!printPageEventArgs.hasMorePages())
                return false;
        }
    }

    /**
     * Gets a value that indicates whether the print controller is used for print preview.
     */
    public boolean isPreview() {
        return false;
    }

}
