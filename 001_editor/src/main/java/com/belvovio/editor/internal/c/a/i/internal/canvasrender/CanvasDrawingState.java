package com.belvovio.editor.internal.c.a.i.internal.canvasrender;

import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.canvascontext.Canvas;
import com.belvovio.editor.internal.c.a.i.internal.canvascontext.CanvasRenderingContext2;
import com.belvovio.editor.internal.c.a.i.internal.canvascontext.ScriptObjectFactory;
import com.belvovio.editor.internal.c.a.i.internal.canvasdraw.CanvasModel;
import com.belvovio.editor.internal.canvasdraw.ScaleHelper;
import com.belvovio.editor.internal.c.a.i.internal.canvasdraw.ScaleResult;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.drawing2.SiblingChecker;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.i.internal.layout.CanvasShape;
import com.belvovio.editor.internal.c.a.i.internal.layout.ControlPoints;
import com.belvovio.editor.internal.c.a.i.internal.layout.ITransformed;
import com.belvovio.editor.internal.c.a.i.internal.layout.Path2;
import com.belvovio.editor.internal.c.a.i.internal.layout.PathFigure;
import com.belvovio.editor.internal.c.a.i.internal.layout.ShapeVisitor;
import com.belvovio.editor.internal.c.a.i.internal.layout.TextFragment2;
import com.belvovio.editor.internal.c.a.i.internal.lr.ElementStack;
import com.belvovio.editor.internal.c.a.i.internal.script.JavaScriptBody;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 Maintains vector image drawing state for the HTML5 canvas.
 */
public class CanvasDrawingState {

    private final Canvas canvasProxy;
    private final CanvasRenderingContext2 canvasInfo;
    private final CanvasModel commandWriter;
    /**
     * Holds the accumulated transforms; the bottom entry is the page scale pushed by
     * setPaintSettings, which must run before any pushClipPath because takeClipState peeks the
     * top.
     */
    private final ElementStack<Matrix2> stateStack;
    // Figure state: 0 new path, 1 segments added, 2 path closed.
    private int drawState;


    /**
     Creates a state information wrapper for canvas drawing.

     @param scriptBody The JavaScript body being written.
     @param canvasId   The identifier of the target canvas.
     */
    public CanvasDrawingState(JavaScriptBody scriptBody, String canvasId) {
        if (scriptBody == null)
            throw new ArgumentNullException("javaScriptBody");
        if (StringHelper.isNullOrEmpty(canvasId))
            throw new ArgumentException("canvasId");

        // The canvas proxy is looked up by id; the context and command writer built from it all
        // write into the same script body.
        this.canvasProxy = new ScriptObjectFactory(scriptBody).getValue(Canvas.class, canvasId);
        this.canvasInfo = this.canvasProxy.getContext();
        this.commandWriter = new CanvasModel(scriptBody, this.canvasProxy, this.canvasInfo);
        this.stateStack = new ElementStack<Matrix2>();
    }


    /**
     Sets up the canvas width, height and scaling information for this image.

     @param sceneData The page size.
     */
    public final void setPaintSettings(SizeF2 sceneData) {
        // The page scale gives both the canvas pixel size and the base transform.
        ScaleResult transform = ScaleHelper.createScale(sceneData.getScale());
        this.canvasProxy.setWidth(transform.getSize().getWidth());
        this.canvasProxy.setHeight(transform.getSize().getHeight());
        // This class never pops the base entry, because only popClipPath pops, and only for
        // entries that pushClipPath pushed.
        this.stateStack.push(transform.getTransform());
    }


    /**
     Pushes the element's combined transform onto the stack and applies it.

     @param maskedElement An item that has its own coordinate system.
     */
    public final void pushClipPath(ITransformed maskedElement) {
        // Elements without a matrix push nothing. popClipPath tests the same condition, so pushes
        // and pops stay balanced only if getMatrix keeps the same null-ness between visit and
        // leave.
        if (maskedElement.getMatrix() != null) {
            Matrix2 clipMatrix = this.takeClipState(maskedElement.getMatrix());
            this.stateStack.push(clipMatrix);
            // The combined matrix (parent times element) is written, not the element's own matrix,
            // so the writer always receives the full transform.
            this.commandWriter.applyBrush(clipMatrix);
        }
    }


    /**
     Pops an element within the transform stack and displays the previous state.

     @param maskedElement An item that has its own coordinate system.
     */
    public final void popClipPath(ITransformed maskedElement) {
        if (maskedElement.getMatrix() != null) {
            boolean hasFollowingContent = SiblingChecker.hasFollowingContent(maskedElement);
            // The argument is negated: the stack always pops, but the previous matrix is written
            // back only when hasFollowingContent is false.
            this.endClipState(!hasFollowingContent);
        }
    }


    /**
     Resets the canvas transform.
     */
    public final void beginFrame() {
        this.commandWriter.applyBrush(new Matrix2());
    }


    /**
     Renders the canvas content, if any.

     @param canvas The root element on a page.
     @param renderer The image visitor for filling the canvas.
     */
    public final void applyBrush(CanvasShape canvas, ShapeVisitor renderer) {
        // A missing or childless content writes nothing. strokePath tests the same condition, so
        // finish is written only when flush was.
        if (canvas.getContent() != null &&
                canvas.getContent().getChildCount() > 0) {
            canvas.getContent().accept(renderer);
            // The writer is flushed once, after all children have been visited.
            this.commandWriter.flush();
        }
    }


    /**
     Finishes the canvas content, if any.

     @param canvas The canvas shape in the image.
     */
    public final void strokePath(CanvasShape canvas) {
        if (canvas.getContent() != null &&
                canvas.getContent().getChildCount() > 0)
            this.commandWriter.finish();
    }


    /**
     Draws a glyph run.

     @param clip The glyph run on the image.
     */
    public final void drawGlyphRun(TextFragment2 clip) {
        this.commandWriter.drawElement(clip);
    }


    /**
     Resets the drawing state for a new figure group.
     */
    public final void resetDrawState() {
        this.drawState = 0;
    }


    /**
     Closes the current path if the group is closed and the path is not yet closed.

     @param group The figure group on the image.
     */
    public final void updateFillState(PathFigure group) {
        // State 2 stops a double close: both this method and beginFillPath can close the same
        // path, but closePath is written at most once per path.
        if (group.isClosed() && this.drawState != 2) {
            this.canvasInfo.closePath();
            this.drawState = 2;
        }
    }


    /**
     Begins a new path.
     */
    public final void flushCanvas() {
        // A new path resets the state to 0, including after a previous path ended closed (state
        // 2).
        this.canvasInfo.beginPath();
        this.drawState = 0;
    }


    /**
     Closes the current path if the figure is closed and the path is not yet closed.

     @param stroke The figure on the image.
     */
    public final void beginFillPath(Path2 stroke) {
        if (stroke.isClosed() && this.drawState != 2) {
            this.canvasInfo.closePath();
            this.drawState = 2;
        }
    }


    /**
     Fills the figure with its brush and fill mode, if it has a brush.

     @param stroke The figure on the image.
     */
    public final void drawFigureBrush(Path2 stroke) {
        if (stroke.getBrush() != null)
            this.commandWriter.drawClipped(stroke.getBrush(), stroke.getFillMode());
    }


    /**
     Applies the figure's outline settings, if present.

     @param stroke The figure on the image.
     */
    public final void drawFigureOutline(Path2 stroke) {
        if (stroke.getTransform2() != null)
            this.commandWriter.applyTransform(stroke.getTransform2());
    }


    /**
     Links a line segment to the current figure.

     @param points A segment on a line.
     */
    public final void drawShapes(List<PointF2> points) {
        // The state is passed before it is updated, so the writer sees 0 for the first segment and
        // 1 for later ones; after a close it sees 2.
        this.commandWriter.drawPath(points, this.drawState);
        this.drawState = 1;
    }


    /**
     Links a Bezier segment to the current figure.

     @param points A segment on a Bezier curve.
     */
    public final void drawShape(ControlPoints points) {
        // Uses the same state rule as drawShapes: the current state is passed first, then set to
        // 1.
        this.commandWriter.drawQuad(points, this.drawState);
        this.drawState = 1;
    }


    /**
     Indicates to draw an image onto the canvas.

     @param point  The location of the image.
     @param size   The size of the image when drawn.
     @param buffer The image bytes.
     */
    public final void drawImageBytes(PointF2 point, SizeF2 size, byte[] buffer) {
        this.commandWriter.drawImage(point, size, buffer);
    }


    /**
     Indicates to draw an image onto the canvas.

     @param point  The location of the image.
     @param size   The size of the image when drawn.
     @param buffer The stream of image bytes.
     */
    public final void drawImageStream(PointF2 point, SizeF2 size, Stream buffer) {
        this.commandWriter.drawImage(point, size, buffer);
    }


    /**
     Causes the writer to display the rendered image onto the canvas.
     */
    public final void flush() {
        this.commandWriter.paint();
    }


    private Matrix2 takeClipState(Matrix2 matrix) {
        // The peeked entry must stay unchanged for later pops, so multiply works on the copy
        // rather than on the entry stored on the stack.
        Matrix2 matrixState = this.stateStack.peek().copy();
        matrixState.multiply(matrix, 0);
        return matrixState;
    }


    private void endClipState(boolean hasFollowing) {
        // Pops must match pushes. With only the base entry left, a pop would remove it and the
        // following peek would have nothing to return.
        this.stateStack.pop();
        if (hasFollowing)
            this.commandWriter.applyBrush(this.stateStack.peek());
    }

}
