/*
 * Static helpers for drawing a Page2 onto a raster image. drawPage takes scale factors, background
 * colour and rendering hints from optional settings, resizes the image when either scale differs
 * from 1, clears it and lets NodeRenderer.computeFitScale draw the page into the scaled area.
 * getPageSize reports the page's rounded dimensions.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing4;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Graphics2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.BackgroundPageSettings;

public final class PageRenderUtils {
    private PageRenderUtils() {
    }

    public static void drawPage(Page2 page, RasterImage2 image, BackgroundPageSettings options) {
        float scaleX = 1.0F;
        float scaleY = 1.0F;
        Color2 backgroundColor = Color2.getWhite();
        int textRenderingHint = 4;
        int smoothingMode = 0;

        // With null options the page is drawn at scale 1 on white. A positive offset is used as
        // the scale itself; otherwise a positive page width or height is divided by the image
        // dimension, e.g. a page width of 200 on a 100-pixel-wide image gives scaleX 2.
        if (options != null) {
            if (options.getOffsetX() > 0.0F) {
                scaleX = options.getOffsetX();
            } else if (options.getPageWidth() > 0.0F) {
                scaleX = options.getPageWidth() / image.getWidth();
            }

            if (options.getOffsetY() > 0.0F) {
                scaleY = options.getOffsetY();
            } else if (options.getPageHeight() > 0.0F) {
                scaleY = options.getPageHeight() / image.getHeight();
            }

            options.getBackgroundColor().CloneTo(backgroundColor);
            textRenderingHint = options.getTextRenderingHint();
            smoothingMode = options.getSmoothingMode();
        }

        NodeRenderer renderer = new NodeRenderer();
        // The resize happens before the Graphics2 is created, so drawing targets the new
        // dimensions; with scaleX 2 and a width of 100 the image becomes 200 wide.
        if (scaleX != 1.0F || scaleY != 1.0F) {
            int newWidth = TypeHelper.toInt(ExtendedMath.roundToEven(image.getWidth() * scaleX));
            int newHeight = TypeHelper.toInt(ExtendedMath.roundToEven(image.getHeight() * scaleY));
            image.resize(newWidth, newHeight);
        }


        Graphics2 graphics = new Graphics2(image);
        graphics.setTextRenderingHint(textRenderingHint);
        graphics.setSmoothingMode(smoothingMode);
        graphics.setInterpolationMode(7);
        graphics.setCompositingQuality(4);
        // endUpdate sits in finally so the update opened here is closed even if clearing or
        // rendering throws.
        graphics.beginUpdate();

        try {
            graphics.clear(backgroundColor);
            SizeF2 elementSize = new SizeF2(page.getX(), page.getY());
            // The page is laid out from origin 0,0 into its rounded size multiplied by each scale,
            // e.g. a rounded width of 50 with scaleX 2 gives a target width of 100.
            renderer.computeFitScale(page, elementSize, graphics, 0.0F, 0.0F, page.getRoundedX() * scaleX, page.getRoundedY() * scaleY);
        } finally {
            graphics.endUpdate();
        }

    }

    /**
     * Unlike drawPage, this checks page for null and throws ArgumentNullException.
     */
    public static Size2 getPageSize(Page2 page) {
        if (page == null) {
            throw new ArgumentNullException("page");
        } else {
            return new Size2(page.getRoundedX(), page.getRoundedY());
        }
    }
}
