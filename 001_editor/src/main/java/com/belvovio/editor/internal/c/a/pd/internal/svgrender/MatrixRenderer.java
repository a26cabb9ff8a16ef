/*
 * Wraps another l0t renderer and passes path points to it only after mapping them through the
 * transformation matrix of the current graphic context. The contexts form a stack that starts with
 * one context holding a new Matrix2. le pushes a clone of the top context and lu pops it again,
 * but never below that first context. Of the drawing calls, only the three point-taking path calls
 * and lb reach the target. Rendering options are read from the target, and level starts at 1 and
 * changes through setLevel or lj(int).
 */
package com.belvovio.editor.internal.c.a.pd.internal.svgrender;

import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.lk;
import com.belvovio.editor.internal.html.rendering.GraphicContext;
import com.belvovio.editor.internal.html.rendering.RenderingOptions;
import com.belvovio.editor.internal.html.rendering.l0t;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;

public class MatrixRenderer implements l0t {
    private l0t target;
    /**
     * The top of this stack is the current context returned by bO_, so every point transform uses
     * the matrix of the innermost le level.
     */
    private ObjectStack<GraphicContext> contexts;
    /**
     * Only stored here: written by the constructor, setLevel and lj(int), and read by getLevel.
     */
    private int level;

    public MatrixRenderer(l0t renderer) {
        this.target = renderer;
        this.contexts = new ObjectStack<>();
        this.contexts.push(new GraphicContext());
        // The base context gets its own matrix, so points sent before any le are mapped through
        // this new Matrix2.
        bO_().setTransformationMatrix(new Matrix2());
        setLevel(1);
    }

    public int getLevel() {
        return this.level;
    }

    public void setLevel(int value) {
        this.level = value;
    }

    @Override
    public GraphicContext bO_() {
        return this.contexts.peek();
    }

    @Override
    public RenderingOptions dg_() {
        return this.target.dg_();
    }

    // Path points are transformed by the current matrix before being forwarded.
    @Override
    public void lI(PointF2 point) {
        // The single point is wrapped in an array because transformPoints works on arrays; the
        // transformed value is read back from slot 0.
        PointF2[] points = {point};
        bO_().getTransformationMatrix().transformPoints(points);
        this.target.lI(points[0].copy());
    }

    @Override
    public void lf(PointF2 point) {
        PointF2[] points = {point};
        bO_().getTransformationMatrix().transformPoints(points);
        this.target.lf(points[0].copy());
    }

    @Override
    public void lI(PointF2 point1, PointF2 point2, PointF2 point3) {
        // All three points of the segment go through one transformPoints call, so they are mapped
        // by the same matrix.
        PointF2[] points = {point1, point2, point3};
        bO_().getTransformationMatrix().transformPoints(points);
        this.target.lI(points[0].copy(), points[1].copy(), points[2].copy());
    }

    @Override
    public void lb() {
        this.target.lb();
    }

    @Override
    public void le() {
        // The pushed clone becomes the current context, so matrix changes made after le apply only
        // until the matching lu.
        this.contexts.push(this.contexts.peek().deepClone());
    }

    @Override
    public void lu() {
        // Keeps the base context on the stack so peek in bO_ always has an element; extra lu calls
        // are ignored.
        if (this.contexts.size() > 1) {
            this.contexts.pop();
        }
    }

    @Override
    public void lI(Rectangle2 bounds) {
    }

    @Override
    public void lf(String text, PointF2 point) {
    }

    @Override
    public void lI(String text, PointF2 point) {
    }

    @Override
    public void lI(lk node) {
    }

    @Override
    public void lt() {
    }

    @Override
    public void lI(SizeF2 size) {
    }

    @Override
    public void ld() {
    }

    /**
     * Returns true whatever element and bounds are passed.
     */
    @Override
    public boolean lI(Element element, Rectangle2 bounds) {
        return true;
    }

    @Override
    public void lI(Element element) {
    }

    @Override
    public void lI(byte[] bytes, int numInChannels, Rectangle2 bounds) {
    }

    @Override
    public void lk() {
    }

    @Override
    public void lj() {
    }

    @Override
    public void lf(int value) {
    }

    @Override
    public void lj(int value) {
        setLevel(value);
    }

    @Override
    public void lI(int value) {
    }

    /**
     * After this both fields are null, so bO_ and the forwarding methods would throw if called
     * again.
     */
    @Override
    public void dispose() {
        if (this.target != null) {
            this.target = null;
        }
        if (this.contexts != null) {
            this.contexts.clear();
            this.contexts = null;
        }
    }
}
