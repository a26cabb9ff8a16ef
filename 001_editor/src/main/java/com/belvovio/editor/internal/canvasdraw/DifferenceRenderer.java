/*
 * Paints the current page, either from a cached raster region or, when none fits, by stroking an X
 * across the whole canvas with difference compositing. render is the only entry point. It scans
 * the RegionSet and turns the first region no larger than the canvas into a BMP, which it draws
 * through the owning CanvasRenderer. The fallback uses the same context and PenChanger as that
 * renderer.
 */
package com.belvovio.editor.internal.canvasdraw;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.canvascontext.Canvas;
import com.belvovio.editor.internal.canvascontext.CanvasRenderingContext2D;
import com.belvovio.editor.internal.c.a.i.internal.drawing2.ImageHelper;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Pen2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Extent2D;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.vendor.graphics.engine.internal.pen.PenChanger;
import com.belvovio.editor.internal.c.a.i.internal.rasterCache.RasterSource;
import com.belvovio.editor.internal.vendor.graphics.engine.internal.rasterCache.RegionSet;

/// <summary>
/// Handles incremental difference rendering.
/// </summary>

public class DifferenceRenderer {
    /**
     * Its size decides which regions can be drawn and sets the ends of the fallback X.
     */
    private final Canvas canvas;
    private final CanvasRenderingContext2D context;
    private final CanvasRenderer drawer;
    private final PenChanger penChanger;
    /**
     * Created empty here and read on each render call.
     */
    private final RegionSet regions;

    /**
     * Every argument is required; a null throws before any field is set.
     */
    public DifferenceRenderer(Canvas canvas, CanvasRenderingContext2D canvasContext, CanvasRenderer canvasDrawer, PenChanger penChanger) {
        if (canvas == null) {
            throw new ArgumentNullException("canvas");
        }

        if (canvasContext == null) {
            throw new ArgumentNullException("canvasContext");
        }

        if (canvasDrawer == null) {
            throw new ArgumentNullException("canvasDrawer");
        }

        if (penChanger == null) {
            throw new ArgumentNullException("penChanger");
        }

        this.canvas = canvas;
        context = canvasContext;
        drawer = canvasDrawer;
        this.penChanger = penChanger;
        regions = new RegionSet();
    }

    /**
     * The fallback runs only when no region fit, so only one of the two drawings happens per call.
     */
    public final void render() {
        // Try to render as some region difference image. If is not possible - use non-optimized difference rendering.
        if (!tryRenderRegion()) {
            renderDifference();
        }
    }

    /**
     * Dash style 2 selects the {1, 2} pattern in DashPatterns, which PenChanger then scales.
     */
    private static Pen2 createWhitePen() {
        Pen2 pen = new Pen2(new Color2(255, 255, 255), 1.0F);
        pen.setDashStyle(2);
        return pen;
    }

    private boolean tryRenderRegion() {
        for (RasterSource region : regions.getRegions()) {
            // A region fits when both its width and height are at most the canvas size; for
            // example, a 600x400 region fits an 800x600 canvas.
            if (canvas.getWidth() >= region.getWidth() && canvas.getHeight() >= region.getHeight()) {
                // stop on first suitable region
                this.renderRegion(region);
                return true;
            }
        }

        return false;
    }

    /**
     * The bitmap is BMP-encoded and drawn at the origin at its own size.
     */
    private void renderRegion(RasterSource source) {
        Bitmap2 bmp = this.createRegionBitmap(source);
        byte[] buffer = ImageHelper.encodeBmp(bmp);
        drawer.drawImage(new PointF2(0.0F, 0.0F), Extent2D.copyOf(bmp.getSizeF()), buffer);
    }

    private Bitmap2 createRegionBitmap(RasterSource source) {
        // The bitmap takes the source region's dimensions, and the region set paints into it.
        Bitmap2 canvasBitmap = new Bitmap2(source.getWidth(), source.getHeight());
        regions.paintRegion(canvasBitmap, null, null);
        return canvasBitmap;
    }

    /**
     * Diagonals from corner to opposite corner form the X; each moveTo begins a separate line
     * within the same path.
     */
    private void renderDifference() {
        // Rectangle
        //    (0, 0)-------------------(width, 0)
        //        |       X    X         |
        //        |         X            |
        //        |       X   X          |
        //        |     X       X        |
        // (0, height)-----------------(width, height)
        context.beginPath();
        context.moveTo(0, 0);
        context.lineTo(canvas.getWidth(), canvas.getHeight());
        context.moveTo(0, canvas.getHeight());
        context.lineTo(canvas.getWidth(), 0);
        context.closePath();
        // use difference composition for white pen
        penChanger.applyPen(createWhitePen());
        // With difference compositing, the white stroke inverts the pixels beneath it rather than
        // covering them.
        context.setGlobalCompositeOperation("difference");
        context.stroke();
    }
}
