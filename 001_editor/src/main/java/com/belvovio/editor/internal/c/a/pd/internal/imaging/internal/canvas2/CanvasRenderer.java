/*
 * Walks a page's element tree as an ElementVisitor and turns each node into calls on a
 * CanvasWriter, which writes them into one JavaScriptBody bound to a canvas element id. render
 * starts the traversal at the page, adds the evaluation mark when the license type calls for it,
 * and returns the built script text. The callbacks only forward to the writer, which holds the
 * shared transform stack and path state. The order in which the traversal calls visit and visitAlt
 * on each node therefore decides the layer nesting and path closing in the output.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.canvas2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.BezierSegment3;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.BitmapShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.CanvasElement;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.ElementVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathFigure;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PolyLineSegment;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.StyledText;
import com.belvovio.editor.internal.licensing.aspose.helpers.License2;
import com.belvovio.editor.internal.licensing.aspose.helpers.LicenseType;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawingutil.SizeConverter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.scripting.JavaScriptBody;

public class CanvasRenderer extends ElementVisitor {

    private final Page2 page;
    /**
     * Script being built; the writer appends into this same buffer, and render reads it at the
     * end.
     */
    private final JavaScriptBody buffer;
    private final CanvasWriter writer;

    /**
     * The page must be non-null and the canvas id non-empty; a null page throws
     * ArgumentNullException, and a null or empty id throws ArgumentException.
     */
    public CanvasRenderer(Page2 apsPage, String canvasId) {
        if (apsPage == null) {
            throw new ArgumentNullException("apsPage");
        }
        if (StringUtils.isNullOrEmpty(canvasId)) {
            throw new ArgumentException("canvasId");
        }

        this.page = apsPage;
        this.buffer = new JavaScriptBody();
        this.writer = new CanvasWriter(this.buffer, canvasId);
    }

    /**
     * The watermark step runs after the page traversal so its drawing is written last, and
     * buildScript is called only once all drawing is in the buffer.
     */
    public final String render() {
        this.page.accept(this);

        this.addEvaluationWatermark();

        return this.buffer.buildScript();
    }

    @Override
    public void visitAlt(Page2 z) {
        // Sizes the canvas from the page and pushes the base scale matrix; this must happen before
        // any node with a transform, because beginLayer multiplies onto the top of that stack.
        this.writer.setTransform(z.getPosition().getSize());
    }

    @Override
    public void visit(CanvasElement z) {
        // beginLayer here and endLayer in visitAlt form a push and pop pair on the writer's stack,
        // so the stack balances only if both callbacks reach the element.
        this.writer.beginLayer(z);
        // Passing this renderer means the element's children are visited by the same visitor
        // before beginFrame is written.
        this.writer.applyClipPath(z, this);
    }

    @Override
    public void visitAlt(CanvasElement z) {
        this.writer.endLayer(z);
        this.writer.clipPath(z);
    }

    @Override
    public void visit(StyledText z) {
        // Text is handled within one callback, with its layer opened and closed around the single
        // draw call.
        this.writer.beginLayer(z);
        this.writer.strokePath(z);
        this.writer.endLayer(z);
    }

    @Override
    public void visit(PathShape z) {
        this.writer.beginLayer(z);
        // Starts a new canvas path and resets the path state to 0 after the shape's layer is
        // opened.
        this.writer.endDrawing();
    }

    @Override
    public void visitAlt(PathShape z) {
        // The path is closed if needed, then the brush is applied with the fill mode and then the
        // pen, all before the layer is popped.
        this.writer.beginStroke(z);
        this.writer.drawImage(z);
        this.writer.drawText(z);
        this.writer.endLayer(z);
    }

    @Override
    public void visit(PathFigure z) {
        // Each figure starts with path state 0, so its first segment is treated as a start.
        this.writer.resetState();
    }

    @Override
    public void visitAlt(PathFigure z) {
        // Closes the figure's subpath when the figure is closed and no close has been recorded
        // yet.
        this.writer.beginFill(z);
    }

    @Override
    public void visit(PolyLineSegment z) {
        this.writer.fillPaint(z.getPoints());
    }

    @Override
    public void visit(BezierSegment3 z) {
        // The writer receives a copy of the segment's points.
        this.writer.fillShape(z.getPoints().copy());
    }

    @Override
    public void visit(BitmapShape z) {
        // The clip is converted to a size, which the bitmap is drawn at with the element's matrix
        // and pixel data.
        SizeF2 imageSize = SizeConverter.convert(z.getClip());
        this.writer.drawBitmap(z.getMatrix(), imageSize, z.getPixelData());
    }

    @Override
    public void visitOther(Page2 z) {
        // Applies a newly constructed Matrix2 to the drawer without changing the writer's stack.
        this.writer.beginPath();
    }

    private void addEvaluationWatermark() {
        // Only when the license type is Evaluation does this call flush, which draws the
        // background through the drawer.
        if (License2.getLicenseType() == LicenseType.Evaluation) {
            this.writer.flush();
        }
    }

}
