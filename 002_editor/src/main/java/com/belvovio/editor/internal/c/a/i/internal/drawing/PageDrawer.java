/*
 * Renders a generated candidate image onto a canvas through the PageRenderer, or marks the canvas
 * when no candidate fits. drawFirstFit walks the candidate sizes in order and paints the first one
 * that fits within the canvas in both dimensions. If none fits, it strokes the canvas diagonals
 * instead. The candidate bitmap is encoded to bytes and passed back to the renderer's drawImage.
 * The renderer and this class share the canvas context and pen changer given to the constructor,
 * so pen and composite settings made here stay on that shared context.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawing;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.bundled.rendering.imaging.internal.candidates.CandidateImageSource;
import com.belvovio.editor.internal.bundled.rendering.imaging.internal.candidates.CandidateSize;
import com.belvovio.editor.internal.bundled.rendering.imaging.internal.conversion.ImageCodec;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.bundled.rendering.imaging.internal.paint.FontData2;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Bitmap;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.bundled.rendering.imaging.internal.primitives.SizeConverter;

public class PageDrawer {
    private final com.belvovio.editor.internal.bundled.rendering.imaging.internal.canvas.Canvas canvas;
    private final com.belvovio.editor.internal.bundled.rendering.imaging.internal.canvas.CanvasContext context;
    private final PageRenderer canvasDrawer;
    private final com.belvovio.editor.internal.bundled.rendering.imaging.internal.pens.PenChanger penChanger;
    /**
     * created here rather than injected; the same source supplies both the sizes tried and the
     * pixels rendered into the chosen bitmap.
     */
    private final CandidateImageSource candidates;

    public PageDrawer(com.belvovio.editor.internal.bundled.rendering.imaging.internal.canvas.Canvas canvas, com.belvovio.editor.internal.bundled.rendering.imaging.internal.canvas.CanvasContext canvasContext, PageRenderer canvasDrawer, com.belvovio.editor.internal.bundled.rendering.imaging.internal.pens.PenChanger penChanger) {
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
        this.context = canvasContext;
        this.canvasDrawer = canvasDrawer;
        this.penChanger = penChanger;
        this.candidates = new CandidateImageSource();
    }

    /**
     * exactly one of the two happens per call: a fitting candidate is drawn, and only when none
     * fits is the diagonal mark stroked.
     */
    public final void drawFirstFit() {
        boolean drawn = this.tryDrawFit();
        if (drawn) {
            return;
        }

        this.clearCanvas();
    }

    // draws the first candidate that fits into the canvas
    private boolean tryDrawFit() {
        for (CandidateSize candidate : this.candidates.getSizes()) {
            // both dimensions must fit, e.g. a 100x50 canvas accepts 80x50 but not 120x40; the
            // loop returns at the first match, so the order of getSizes decides which fitting size
            // is used.
            if (this.canvas.getWidth() >= candidate.getWidth() && this.canvas.getHeight() >= candidate.getHeight()) {
                this.drawCandidate(candidate);
                return true;
            }
        }

        return false;
    }

    private void drawCandidate(CandidateSize candidate) {
        Bitmap bitmap = this.createCandidateBitmap(candidate);

        // the renderer's drawImage takes bytes, so the bitmap is encoded first; it is drawn at
        // (0,0) at its own pixel size, not stretched to the canvas.
        byte[] bytes = ImageCodec.toBytes(bitmap);
        this.canvasDrawer.drawImage(new PointF2(0, 0), SizeConverter.toSizeF(bitmap.getSize()), bytes);
    }

    private Bitmap createCandidateBitmap(CandidateSize candidate) {
        Bitmap bitmap = new Bitmap(candidate.getWidth(), candidate.getHeight());
        this.candidates.render(bitmap, null, null);
        return bitmap;
    }

    // strokes both diagonals of the canvas in white with the "difference" composite operation
    private void clearCanvas() {
        // the second moveTo starts a new subpath, so the stroke draws an X from corner to corner
        // rather than one connected zigzag.
        this.context.beginPath();
        this.context.moveTo(0, 0);
        this.context.lineTo(this.canvas.getWidth(), this.canvas.getHeight());
        this.context.moveTo(0, this.canvas.getHeight());
        this.context.lineTo(this.canvas.getWidth(), 0);
        this.context.closePath();
        // the pen is applied before the composite operation is set and the path is stroked; white
        // drawn under "difference" inverts the pixels beneath it, so the mark shows on light and
        // dark backgrounds.
        this.penChanger.apply(PageDrawer.createWhitePen());
        this.context.setCompositeOperation("difference");
        this.context.stroke();
    }

    private static FontData2 createWhitePen() {
        FontData2 pen = new FontData2(new Color2(255, 255, 255), 1);
        pen.setLineStyle(2);
        return pen;
    }
}
