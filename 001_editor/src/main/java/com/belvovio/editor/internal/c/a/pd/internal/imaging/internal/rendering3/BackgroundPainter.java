/*
 * Paints a canvas background by trying each tile of its own TileLayout in order and drawing the
 * first one whose width and height both fit inside the canvas, at the top-left corner and at the
 * tile's own size. When no tile fits, it strokes both canvas diagonals with a dotted white pen in
 * the difference blend mode. A tile is rendered into a bitmap, turned into bytes and passed to the
 * CanvasRenderer, which loads and draws it. The pen goes through the shared PenRenderer, so its
 * width and dashes follow the canvas transform.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering3;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.canvas.CanvasContext2D;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.canvas.CanvasElement;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dashing.PenRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawingutil.ImageBytesUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec.Tile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiling.TileLayout;

/**
 * Paints the canvas background: a tile that fits the canvas, or a cross if none fits.
 */
public class BackgroundPainter {

    private final CanvasElement canvas;
    private final CanvasContext2D canvasContext;
    private final CanvasRenderer canvasDrawer;
    private final PenRenderer penRenderer;
    /**
     * Each painter owns its own layout, and the order of its tile list decides which tile wins.
     */
    private final TileLayout tileLayout;

    public BackgroundPainter(
            CanvasElement canvas,
            CanvasContext2D canvasContext,
            CanvasRenderer canvasDrawer,
            PenRenderer penRenderer) {
        if (canvas == null) {
            throw new ArgumentNullException("canvas");
        }
        if (canvasContext == null) {
            throw new ArgumentNullException("canvasContext");
        }
        if (canvasDrawer == null) {
            throw new ArgumentNullException("canvasDrawer");
        }
        if (penRenderer == null) {
            throw new ArgumentNullException("penChanger");
        }

        this.canvas = canvas;
        this.canvasContext = canvasContext;
        this.canvasDrawer = canvasDrawer;
        this.penRenderer = penRenderer;
        this.tileLayout = new TileLayout();
    }

    /**
     * Renders the background on the canvas.
     */
    public final void render() {
        // A fitting tile replaces the fallback entirely; the cross is drawn only when every tile
        // is larger than the canvas in width or height.
        if (!tryDrawFittingTile()) {
            drawFallback();
        }
    }

    /**
     * Creates a white pen with a width of 1.
     */
    private static Pen2 createWhitePen() {
        final Pen2 whitePen = new Pen2(
                new DrawingColor(255, 255, 255),
                1f);
        // Style 2 selects the dot pattern {1, 2}, which PenRenderer scales by the stroke width:
        // with no canvas transform and width 1, the cross is 1 unit on and 2 off.
        whitePen.setDashStyle(2);

        return whitePen;
    }

    /**
     * Finds a layout tile that fits the canvas and draws it in top-left corner.
     */
    private boolean tryDrawFittingTile() {
        for (Tile tile : tileLayout.getTiles()) {
            // Both sides must fit: on a 300x200 canvas, a 256x256 tile is skipped for its height,
            // while a 128x128 tile is drawn.
            if (canvas.getWidth() >= tile.getWidth()
                    && canvas.getHeight() >= tile.getHeight()) {
                drawTile(tile);
                return true;
            }
        }

        return false;
    }

    private void drawTile(Tile tile) {
        final Bitmap2 tileBitmap = createTileBitmap(tile);
        final byte[] formatted = ImageBytesUtil.renderToBytes(tileBitmap);
        final PointF2 position = new PointF2(0f, 0f);
        // The drawn size equals the bitmap size, so the tile is never stretched to the canvas.
        final SizeF2 size = Size2.toSizeF(tileBitmap.getSize()).copy();

        canvasDrawer.drawBitmap(position, size, formatted);
    }

    private Bitmap2 createTileBitmap(Tile tile) {
        final Bitmap2 result = new Bitmap2(
                tile.getWidth(),
                tile.getHeight());

        tileLayout.renderTile(result, null, null);

        return result;
    }

    /**
     * Draws a cross over the whole canvas.
     */
    private void drawFallback() {
        // Draw the two diagonals of the canvas.
        canvasContext.beginPath();
        // The two moveTo calls start two separate subpaths in one path, so a single stroke draws
        // both lines.
        canvasContext.moveTo(0f, 0f);
        canvasContext.lineTo(
                canvas.getWidth(),
                canvas.getHeight());
        canvasContext.moveTo(0f, canvas.getHeight());
        canvasContext.lineTo(
                canvas.getWidth(),
                0f);
        canvasContext.closePath();
        // A white pen with the difference blend mode inverts
        // the colors below it.
        penRenderer.applyPen(createWhitePen());
        // This is set after the pen and before the stroke, because stroke uses whatever style and
        // composite mode the context holds at that moment.
        canvasContext.setGlobalCompositeOperation("difference");
        canvasContext.stroke();
    }
}
