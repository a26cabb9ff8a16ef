/*
 * Rasterizes a laid-out page onto an image. Options choose a per-axis scale, background color and
 * rendering hints, and the image is resized when either scale differs from 1. The page is then
 * drawn through SvgPainter.computeScaleFactor inside a single Graphics update.
 */
package com.belvovio.editor.internal.c.a.i.internal.svgexport;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.i.Graphics;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.SvgRasterizationOptions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.layout.Page2;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public final class SvgRasterizer {
    private SvgRasterizer() {
    }

    /**
     * An explicit scale above 0 wins; otherwise a positive page width or height is divided by the
     * current image size. A page width of 400 over a 200-pixel image gives scale 2 and a resize to
     * round(200 × 2) = 400. Without options the image is cleared white and drawn at scale 1.
     */
    public static void renderPage(Page2 page, Image image, SvgRasterizationOptions options) {
        Color backgroundColor = Color.getWhite();
        float scaleX = 1;
        float scaleY = 1;
        int smoothingMode = 0;
        int textRenderingHint = 4;

        if (options != null) {
            if (options.getScaleX() > 0) {
                scaleX = options.getScaleX();
            } else {
                if (options.getPageWidth() > 0) {
                    scaleX = options.getPageWidth() / image.getWidth();
                }
            }
            if (options.getScaleY() > 0) {
                scaleY = options.getScaleY();
            } else {
                if (options.getPageHeight() > 0) {
                    scaleY = options.getPageHeight() / image.getHeight();
                }
            }
            options.getBackgroundColor().CloneTo(backgroundColor);
            textRenderingHint = options.getTextRenderingHint();
            smoothingMode = options.getSmoothingMode();
        }

        SvgPainter svgPainter = new SvgPainter();
        if (scaleX != 1 || scaleY != 1) {
            image.resize(
                    TypeHelper.castToInt(MathUtils.round(image.getWidth() * scaleX)),
                    TypeHelper.castToInt(MathUtils.round(image.getHeight() * scaleY)));
        }
        Graphics graphics = new Graphics(image);
        {
            graphics.setTextRenderingHint(textRenderingHint);
            graphics.setSmoothingMode(smoothingMode);
            graphics.setInterpolationMode(7);
            graphics.setCompositingQuality(4);
            // The clear and the draw run in one update, which is ended in finally even when
            // drawing throws.
            graphics.beginUpdate();
            try {
                graphics.clear(backgroundColor);
                SizeF2 source = page.getSize();
                // The target box is the page size scaled per axis, matching the resized image.
                svgPainter.computeScaleFactor(page, new SizeF(source.getWidth(), source.getHeight()),
                        graphics, 0, 0, page.getWidth() * scaleX, page.getHeight() * scaleY);
            } finally {
                graphics.endUpdate();
            }
        }
    }

    /**
     * Rejects a null page and reports its rounded width and height.
     */
    public static Size getPageSize(Page2 page) {
        if (page == null) {
            throw new ArgumentNullException("page");
        }
        return new Size(page.getRoundedWidth(), page.getRoundedHeight());
    }
}
