/*
 * Drives one print run and leaves the output to subclasses through the on* hooks. print2 notifies
 * the job of the start, calls onStartPrint, runs printPages, then notifies the end and calls
 * onEndPrint. printPages loops: it asks the job for the next page setup, builds a page context
 * from it, takes the canvas from onStartPage, hands the page to the job, calls onEndPage and
 * disposes the context. The device field is set in onStartPrint and cleared in onEndPrint, and
 * newPage reads it, so pages are only built between those two calls.
 */
package com.belvovio.editor.internal.c.a.pd.internal.printing;

import com.belvovio.editor.internal.c.a.pd.internal.devices.PrintDevice;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Canvas;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle3;

public abstract class AbstractPrinter {

    PrintDevice device;

    protected AbstractPrinter() {
    }

    /**
     * The imageable area starts at the left and bottom margins and takes the page size less both
     * margins on each axis; a page 850 wide with margins 100 and 50 gives a width of 700. The
     * canvas is left null for the caller to set.
     */
    private PagePrintContext newPage(PageSetup info) {
        Rectangle3 pageBounds = info.getBounds(device);
        Rectangle3 imageableArea = new Rectangle3(info.getMargins().getLeft(), info.getMargins().getBottom(),
                pageBounds.getWidth() - (info.getMargins().getLeft() + info.getMargins().getRight()),
                pageBounds.getHeight() - (info.getMargins().getBottom() + info.getMargins().getTop()));
        return new PagePrintContext(null, imageableArea, pageBounds, info);
    }

    public boolean isPreview() {
        return false;
    }

    public void onEndPage(PrintJob job, PagePrintContext context) {
    }

    public void onEndPrint(PrintJob job, PrintEventArgs args) {
        device = null;
    }

    public Canvas onStartPage(PrintJob job, PagePrintContext context) {
        return null;
    }

    public void onStartPrint(PrintJob job, PrintEventArgs args) {
        device = job.getSettings().getDevice(job.getDocument());
    }

    void print2(PrintJob job) {
        int mode;

        // 1 for a preview, otherwise 0 or 2 depending on the settings
        if (isPreview())
            mode = 1;
        else
            mode = job.getSettings().isAutoMode() ? 0 : 2;

        PrintEventArgs args = new PrintEventArgs(mode);

        job.notifyStart(args);

        // A cancel from the start listeners skips both onStartPrint and onEndPrint; a cancel set
        // by onStartPrint skips the pages but still runs both end steps.
        if (args.isCancel())
            job.notifyEnd(args);
        else
        {
            onStartPrint(job, args);

            if (args.isCancel())
            {
                job.notifyEnd(args);
                onEndPrint(job, args);
            }
            else
            {
                boolean completed = true;

                try
                {
                    completed = printPages(job);
                }
                finally
                {
                    // The nested finally blocks make notifyEnd run even if printPages throws, and
                    // onEndPrint run even if notifyEnd throws.
                    try
                    {
                        job.notifyEnd(args);
                        args.setCancel(completed | args.isCancel());
                    }
                    finally
                    {
                        onEndPrint(job, args);
                    }
                }
            }
        }
    }

    boolean printPages(PrintJob job) {
        final PageRequestArgs args = new PageRequestArgs((PageSetup) job.getDocument().deepClone());
        PagePrintContext context;

        while (true) {
            job.notifyJob(args);

            if (args.isFinished())
                return true;

            context = newPage(args.getPageSource());

            context.setCanvas(onStartPage(job, context));

            try
            {
                job.notifyPage(context);

                onEndPage(job, context);
            }
            finally
            {
                context.dispose();
            }

            if (context.isFinished())
                return true;
            else if (!context.isRepeat())
                break;
        }

        return false;
    }
}
