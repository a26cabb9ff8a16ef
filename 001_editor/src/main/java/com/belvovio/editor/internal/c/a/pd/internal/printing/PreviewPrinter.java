/*
 * Renders pages into in-memory bitmaps for a preview instead of sending them to a device.
 * onStartPage sizes a bitmap from the page size, margins and resolution, records it as a
 * PreviewPage, and returns a white-filled canvas on it that onEndPage disposes. Returning true
 * from isPreview makes print2 use mode 1. The page list is only added to, so getPages returns the
 * pages from every run on this instance, in order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.printing;

import com.belvovio.editor.internal.c.a.pd.internal.collections3.ListBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Canvas;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Extent;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.PositionedTextOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle3;
import com.belvovio.editor.internal.dotnet.System.Array2;

public class PreviewPrinter extends AbstractPrinter
{
    private boolean lowQuality;
    private ListBuilder pages = new ListBuilder();
    private Canvas currentPage;

    @Override
    public boolean isPreview()
    {
        return true;
    }

    @Override
    public void onStartPrint(PrintJob job, PrintEventArgs args)
    {
        super.onStartPrint(job, args);

        // This throws after the base call has set the device, and the exception leaves print2
        // before its page loop.
        if (!job.getSettings().isValid())
            throw new PrinterSettingsException(job.getSettings());
    }

    @Override
    public Canvas onStartPage(PrintJob job, PagePrintContext context)
    {
        super.onStartPage(job, context);

        // The device is taken again for each page from that page's own setup.
        device = job.getSettings().getDevice(context.getSource());

        Extent size = context.getPageBounds().getSize();

        // Width less both margins is divided by 100 with truncation, then multiplied by the X
        // resolution: 850 less 100 and 100 gives 6, and at 300 gives 1800.
        int x = (size.getWidth() - (context.getSource().getMargins().getLeft() + context.getSource().getMargins().getRight())) / 100;
        int y = (size.getHeight() - (context.getSource().getMargins().getTop() + context.getSource().getMargins().getBottom())) / 100;
        int dpiX = context.getSource().getResolution().getX();
        int dpiY = context.getSource().getResolution().getY();

        // Image size from the area inside the margins and the source resolution
        Extent scaledSize = new Extent(x * dpiX, y * dpiY);

        BitmapImage image = null;
        // Landscape passes width then height; otherwise the two are passed in swapped order, so a
        // 1800 by 3000 size gives the arguments 3000 and 1800.
        if (context.getSource().isLandscape())
            image = new BitmapImage(scaledSize.getWidth(), scaledSize.getHeight());
        else
            image = new BitmapImage(scaledSize.getHeight(), scaledSize.getWidth());

        PreviewPage shot = new PreviewPage(image, size);

        pages.add(shot);

        currentPage = Canvas.create(image);

        currentPage.drawBackground(
                new PositionedTextOptions(Color2.getWhite().toBrush()),
                new Rectangle3(new Point2(0, 0), new Extent(image.getWidth(), image.getHeight())));

        // With an offset, drawing is shifted by the document's left and bottom margins rather than
        // those of the page source.
        if (job.hasOffset())
            currentPage.translateTransform(job.getDocument().getMargins().getLeft(), job.getDocument().getMargins().getBottom());

        if (isLowQuality())
        {
            currentPage.setSmoothing(4);
            currentPage.setInterpolationMode(4);
        }

        return currentPage;
    }

    @Override
    public void onEndPage(PrintJob job, PagePrintContext context)
    {
        currentPage.dispose();
        currentPage = null;

        super.onEndPage(job, context);
    }

    @Override
    public void onEndPrint(PrintJob job, PrintEventArgs args)
    {
        super.onEndPrint(job, args);
    }

    public boolean isLowQuality() {
        return lowQuality;
    }

    public void setLowQuality(boolean value) {
        this.lowQuality = value;
    }

    public PreviewPage[] getPages()
    {
        PreviewPage[] shots = new PreviewPage[pages.size()];

        pages.copyTo(Array2.wrap((Object) shots));

        return shots;
    }
}
