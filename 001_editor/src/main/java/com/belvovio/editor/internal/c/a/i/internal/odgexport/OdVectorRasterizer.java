/*
 * Turns one OdgImage into a Page2 tree of visual elements sized from the rasterization options.
 * rasterize creates the canvas, and drawPage fills it with an optional background rectangle and an
 * inner group that holds the rendered drawing under a page transform. The mode field decides both
 * the background rule and whether a watermark is added afterwards. canvas and backgroundColor are
 * reassigned on every call, so each rasterize call replaces the previous canvas.
 */
package com.belvovio.editor.internal.c.a.i.internal.odgexport;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.i.imageoptions.OdRasterizationOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.VectorRasterizationOptions;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.rasterization.EvaluationWatermark;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.i.internal.odg.OdgImage;
import com.belvovio.editor.internal.c.a.i.internal.layout.CanvasShape;
import com.belvovio.editor.internal.c.a.i.internal.layout.Page2;
import com.belvovio.editor.internal.c.a.i.internal.layout.Path2;
import com.belvovio.editor.internal.c.a.i.internal.layout.VisualElement;
import com.belvovio.editor.internal.c.a.i.internal.rasterization.VectorRasterizer;
import com.belvovio.editor.internal.binary.UnitConverter;
import com.belvovio.editor.internal.vectorrender.RenderContext2;

public class OdVectorRasterizer extends EvaluationWatermark {
    private final OdgImage source;
    // 0: background drawn by the empty-color check, 1: background drawn unless transparent, no watermark.
    private final int mode;
    private Page2 canvas;
    private Color2 backgroundColor = Color2.EMPTY;

    public OdVectorRasterizer(OdgImage image, int mode) {
        source = image;
        this.mode = mode;
    }

    @Override
    public Page2 rasterize(VectorRasterizationOptions options, Rectangle bounds) {
        OdRasterizationOptions odRasterizationOptions = requireOptions(OdRasterizationOptions.class, options);
        // The page covers the content plus a border on both sides. For example, pageWidth 800 and
        // borderX 10 give 820 pixels, converted to points at 96 dpi. Height uses pageHeight and
        // borderY the same way.
        final float width = (float)UnitConverter.pixelsToPointsAt(options.getPageWidth() + options.getBorderX() * 2.0F, 96.0);
        final float height = (float)UnitConverter.pixelsToPointsAt(options.getPageHeight() + options.getBorderY() * 2.0F, 96.0);
        canvas = new Page2(width, height);
        drawPage(odRasterizationOptions, bounds);

        // Only mode 1 skips the watermark; any other value, including the 0 used by the PDF
        // exporter, adds it.
        if (mode != 1) {
            EvaluationWatermark.addWatermark(canvas, (Image) source, Color2.EMPTY);
        }
        return canvas;
    }

    private void drawPage(VectorRasterizationOptions options, Rectangle bounds) {
        final CanvasShape root = new CanvasShape();
        canvas.addChild(root);

        backgroundColor = new Color2(options.getBackgroundColor().toArgb());
        // && binds tighter than ||, so this reads as two separate cases, one per mode. A mode
        // other than 0 or 1 never draws a background.
        final boolean shouldDrawBackground = mode == 0 &&
                Color2.areEqual(backgroundColor, Color2.EMPTY) ||
                mode == 1 && !backgroundColor.isTransparent();

        if (shouldDrawBackground) {
            // The rectangle spans the whole canvas, borders included, and is added to root before
            // the inner group that holds the drawing.
            Path2 path = Path2.fromRect(new RectangleF2(0.0F, 0.0F, canvas.getWidth(), canvas.getHeight()));
            path.setBrush(new SolidBrush2(backgroundColor));
            root.addChild((VisualElement) path);
        }

        final CanvasShape inner = new CanvasShape();
        root.addChild(inner);

        Rectangle imageBounds = new Rectangle(0, 0, ((Image) source).getWidth(), ((Image) source).getHeight());
        // Maps the source's full pixel area, taken from its width and height, into the page at 96
        // dpi inside the borders, using the requested bounds. An empty bounds rectangle arrives
        // here from saveImage.
        VectorRasterizer.applyPageTransform(inner, options.getPageWidth(), options.getPageHeight(),
                options.getBorderX(), options.getBorderY(), 96.0F, RectangleF.to_RectangleF(imageBounds),
                RectangleF.to_RectangleF(bounds));

        // The flag is cleared only after the result is attached to inner. finally therefore closes
        // the context only when caching, rendering or attaching throws; on success the context is
        // not closed here.
        boolean disposeContext = true;
        final RenderContext2 context = new RenderContext2(options);
        try {
            ((Image) source).cacheData();
            context.render(source);
            inner.addChild(context.getRenderer().getResult());
            disposeContext = false;
        } finally {
            if (disposeContext) {
                context.close();
            }
        }
    }
}
