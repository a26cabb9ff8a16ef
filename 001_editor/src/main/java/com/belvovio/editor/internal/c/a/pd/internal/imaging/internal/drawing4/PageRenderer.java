/*
 * Static helpers that report a page's pixel size from its rounded X and Y values, and that render
 * a page into a new bitmap of that size and write it to a stream as TIFF. drawPage creates a
 * GraphicsRenderer and opens a context on the bitmap, and it disposes the context before the
 * bitmap even when drawing or saving throws.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing4;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.ImageFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.GraphicsContext2;
import com.belvovio.editor.internal.io.streams.Stream2;

public final class PageRenderer
{
    /// <summary>
    /// Gets the page size.
    /// </summary>
    public static Size2 getPageBounds(Page2 page)
    {
        if (page == null)
        {
            throw new ArgumentNullException("page");
        }
        // The rounded values match the dimensions of the bitmap that drawPage creates.
        return new Size2(page.getRoundedX(), page.getRoundedY());
    }

    /// <summary>
    /// Draws the page into a bitmap and saves it to the stream.
    /// </summary>
    /// <param name="page">Page to draw.</param>
    /// <param name="stream">Output stream.</param>
    public static void drawPage(Page2 page, Stream2 stream)
    {
        GraphicsRenderer graphics = new GraphicsRenderer();
        Bitmap2 pagePicture = new Bitmap2(page.getRoundedX(), page.getRoundedY(), 2498570);
        try
        {
            GraphicsContext2 context = GraphicsContext2.forPage(pagePicture);
            try
            {
                // drawNode also disposes the page once its visit finishes.
                graphics.drawNode(page, context);
                pagePicture.save(stream, ImageFormat2.getTiff());
            }
            finally
            {
                context.dispose();
            }
        }
        finally
        {
            pagePicture.dispose();
        }
    }

    private PageRenderer()
    {
    }
}
