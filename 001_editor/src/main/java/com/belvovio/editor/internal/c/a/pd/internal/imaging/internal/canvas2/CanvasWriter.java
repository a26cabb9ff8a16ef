/*
 * Translates element-level drawing steps into calls on a scripted canvas and its 2D context, all
 * recorded into the JavaScriptBody given at construction. Two pieces of state persist between
 * calls. One is a stack of combined transform matrices, whose bottom entry is the page scale
 * pushed by setTransform and whose upper entries are each layer's transform joined with its
 * parent's. The other is an integer path state that tells the drawer whether a segment starts a
 * path and prevents a second closePath. The actual drawing is delegated to a CanvasDrawer that
 * shares the same script, canvas element and context.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.canvas2;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.BezierSegment2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.CanvasElement;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.ElementVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.GraphNode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathFigure;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.StyledText;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.canvas.CanvasContext2D;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.canvas.HtmlCanvasElement;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.canvas.ScriptFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections.CssNodeStack;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawingutil.SiblingLinkUtil;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering3.CanvasDrawer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering3.ScaleHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering3.ScaleResult;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.scripting.JavaScriptBody;

public class CanvasWriter {

    /**
     * Scripted canvas element; its width and height are set from the scaled page size.
     */
    private final HtmlCanvasElement canvasHost;
    private final CanvasContext2D canvas;
    /**
     * Drawer that writes shapes, transforms and images into the same script as the canvas element.
     */
    private final CanvasDrawer drawer;
    /**
     * The top entry is the matrix in effect: beginLayer pushes and endLayer pops, so each push
     * must be matched by exactly one pop.
     */
    private final CssNodeStack<Matrix2> stateStack;

    // 0: new path, 1: segments drawn, 2: path closed
    private int state;

    /**
     * The canvas element is created with the given id, then its context, and the drawer is built
     * sharing the script, element and context.
     */
    public CanvasWriter(JavaScriptBody javaScriptBody, String canvasId) {
        if (javaScriptBody == null) {
            throw new ArgumentNullException("javaScriptBody");
        }
        if (StringUtils.isNullOrEmpty(canvasId)) {
            throw new ArgumentException("canvasId");
        }

        this.canvasHost = new ScriptFactory(javaScriptBody).createElement(HtmlCanvasElement.class, canvasId);
        this.canvas = this.canvasHost.getContext();
        this.drawer = new CanvasDrawer(javaScriptBody, this.canvasHost, this.canvas);
        this.stateStack = new CssNodeStack<>();
    }

    /**
     * The page size is scaled by ScaleHelper; the canvas takes the scaled width and height, and
     * the scale matrix becomes the base entry that every later layer multiplies onto.
     */
    public final void setTransform(SizeF2 pageSize) {
        ScaleResult scaled = ScaleHelper.computeScale(pageSize.getSize());
        this.canvasHost.setWidth(scaled.getSize().getWidth());
        this.canvasHost.setHeight(scaled.getSize().getHeight());
        this.stateStack.push(scaled.getMatrix());
    }

    /**
     * A node without a transform pushes and applies nothing, so it draws under its parent's
     * matrix. With a transform, the combined matrix is pushed and applied, so the drawer receives
     * an absolute matrix rather than a relative one.
     */
    public final void beginLayer(GraphNode shape) {
        if (shape.getTransform() != null) {
            Matrix2 transform = this.concatTransform(shape.getTransform());
            this.stateStack.push(transform);
            this.drawer.applyTransform(transform);
        }
    }

    /**
     * Pops only when beginLayer pushed, that is when the node has a transform. The parent's matrix
     * is re-applied only if the node has no linked next node; otherwise the stack is still popped
     * but the drawer keeps the node's matrix.
     */
    public final void endLayer(GraphNode shape) {
        if (shape.getTransform() != null) {
            boolean dropChildMatrix = !SiblingLinkUtil.hasLinkedNextNode(shape);
            this.popLayer(dropChildMatrix);
        }
    }

    public final void beginPath() {
        this.drawer.applyTransform(new Matrix2());
    }

    /**
     * Acts only when there is at least one child: the children are visited first with the given
     * visitor, then beginFrame is written. clipPath ends the frame under the same test, so begin
     * and end stay paired.
     */
    public final void applyClipPath(CanvasElement canvasShape, ElementVisitor visitor) {
        if (canvasShape.getChildren() != null && canvasShape.getChildren().getChildCount() > 0) {
            canvasShape.getChildren().accept(visitor);
            this.drawer.beginFrame();
        }
    }

    public final void clipPath(CanvasElement canvasShape) {
        if (canvasShape.getChildren() != null && canvasShape.getChildren().getChildCount() > 0) {
            this.drawer.endFrame();
        }
    }

    public final void strokePath(StyledText textShape) {
        this.drawer.drawShape(textShape);
    }

    /**
     * State 0 makes the next segment the start of a path.
     */
    public final void resetState() {
        this.state = 0;
    }

    /**
     * Writes closePath for a closed figure unless the state already records a close. For example,
     * from state 1 it writes closePath and sets 2, and a later beginStroke on a closed shape then
     * sees 2 and writes nothing.
     */
    public final void beginFill(PathFigure figure) {
        if (figure.isClosed() && this.state != 2) {
            this.canvas.closePath();
            this.state = 2;
        }
    }

    /**
     * Starts a new canvas path and sets state 0, so the first segment drawn afterwards is treated
     * as a start.
     */
    public final void endDrawing() {
        this.canvas.beginPath();
        this.state = 0;
    }

    /**
     * Same rule as beginFill, applied to the shape, so a figure and its shape that are both closed
     * produce only one closePath.
     */
    public final void beginStroke(PathShape shape) {
        if (shape.isClosed() && this.state != 2) {
            this.canvas.closePath();
            this.state = 2;
        }
    }

    /**
     * A null brush means the fill step is skipped entirely.
     */
    public final void drawImage(PathShape shape) {
        if (shape.getBrush() != null) {
            this.drawer.drawGroup(shape.getBrush(), shape.getFillMode());
        }
    }

    /**
     * A null pen means no pen is applied.
     */
    public final void drawText(PathShape shape) {
        if (shape.getPen() != null) {
            this.drawer.applyPen(shape.getPen());
        }
    }

    public final void fillPaint(ObjectList<PointF2> lineShape) {
        // The state before the segment is passed, so the drawer can tell a first segment (0) from
        // a continuation. Afterwards the state is 1, which means a closed figure or shape after a
        // state of 2 writes closePath again.
        this.drawer.drawPolygon(lineShape, this.state);
        this.state = 1;
    }

    public final void fillShape(BezierSegment2 bezierShape) {
        // The drawer gets a copy of the curve and the state before it; afterwards the state
        // becomes 1, as for polylines.
        this.drawer.drawCurve(bezierShape.copy(), this.state);
        this.state = 1;
    }

    public final void drawBitmap(PointF2 position, SizeF2 imageSize, byte[] compressed) {
        this.drawer.drawBitmap(position, imageSize, compressed);
    }

    public final void flush() {
        this.drawer.drawBackground();
    }

    /**
     * Needs a non-empty stack, which setTransform provides. The copy of the top entry is
     * multiplied so that the parent matrix on the stack keeps its value.
     */
    private Matrix2 concatTransform(Matrix2 transform) {
        Matrix2 currentMatrix = this.stateStack.peek().copy();
        currentMatrix.multiply(transform, 0);
        return currentMatrix;
    }

    /**
     * The pop removes the layer's matrix, so the following peek reads the parent entry that was
     * below it.
     */
    private void popLayer(boolean restorePreviousTransform) {
        this.stateStack.pop();
        if (restorePreviousTransform) {
            this.drawer.applyTransform(this.stateStack.peek());
        }
    }

}
