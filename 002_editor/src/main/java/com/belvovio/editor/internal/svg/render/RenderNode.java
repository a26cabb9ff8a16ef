package com.belvovio.editor.internal.svg.render;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.svg.filter.FilterEffect;
import com.belvovio.editor.internal.c.a.s.internal.graphics3.GraphicsPath2;
import com.belvovio.editor.internal.core.graphics.imaging.internal.nodes.RenderEntity;
import com.belvovio.editor.internal.core.graphics.imaging.internal.nodes.RenderVisitor;
import com.belvovio.editor.internal.core.graphics.imaging.internal.nodes.Renderable;
import com.belvovio.editor.internal.core.graphics.imaging.internal.nodes.VisualElement;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;

/**
 Represents svg entity for rendering.
 */
public abstract class RenderNode extends RenderEntity implements Renderable {

    /**
     Transform.
     */
    protected Matrix2 transform;

    /**
     Canvas.
     */
    protected GraphicsPath2 canvas;

    /**
     * Stored and returned by reference. Nothing in this class reads it while rendering.
     */
    private FilterEffect filter;

    /**
     Gets transform.

     @return Transform. Can be {@code null}.
     */
    @Override
    public Matrix2 getTransform() {
        return this.transform;
    }

    /**
     Sets transform.

     @param value Transform. Can be {@code null}.
     */
    public void setTransform(Matrix2 value) {
        this.transform = value;
    }

    /**
     Gets canvas.

     @return Canvas. Can be {@code null}.
     */
    @Override
    public GraphicsPath2 getCanvas() {
        return this.canvas;
    }

    /**
     Sets canvas.

     @param value Canvas. Can be {@code null}.
     */
    public void setCanvas(GraphicsPath2 value) {
        this.canvas = value;
    }

    public FilterEffect getFilter() {
        return this.filter;
    }

    public void setFilter(FilterEffect value) {
        this.filter = value;
    }

    /**
     Draws entity on canvas.

     @param canvas Canvas. Can be {@code null}.
     @param state  State object.
     @param matrix Transform. Can be {@code null}.
     */
    @Override
    public void render(PointF2 canvas, PointF2 state, Matrix2 matrix) {
        // Combines the caller's matrix with this node's own transform. When both exist, the
        // caller's matrix is copied first so its instance is left unchanged. When only one exists,
        // that instance is passed on as is. When neither exists, null is passed on.
        Matrix2 m;
        if (matrix != null && this.transform != null) {
            m = matrix.copy();
            m.multiply(this.transform);
        } else {
            m = matrix != null ? matrix : this.transform;
        }

        super.render(canvas, state, m);
    }

    /**
     Appends translation to this transform.

     @param x The distance to move in the x-axis direction.
     @param y The distance to move in the y-axis direction.
     */
    public final void translate(float x, float y) {
        // Order 0 is the default that all the shorter overloads pass.
        this.translate(x, y, 0);
    }

    /**
     Appends translation to this transform.

     @param x The distance to move in the x-axis direction.
     @param y The distance to move in the y-axis direction.
     @param order Matrix order.
     */
    public final void translate(float x, float y, int order) {
        Matrix2 m = new Matrix2();
        m.translate(x, y);
        this.applyTransform(m, order);
    }

    /**
     Appends scaling to this transform.

     @param sx Scaling factor for x-axis.
     @param sy Scaling factor for y-axis.
     */
    public final void scale(float sx, float sy) {
        this.scale(sx, sy, 0);
    }

    /**
     Appends scaling to this transform.

     @param sx Scaling factor for x-axis.
     @param sy Scaling factor for y-axis.
     @param order Matrix order.
     */
    public final void scale(float sx, float sy, int order) {
        Matrix2 m = new Matrix2();
        m.scale(sx, sy);
        this.applyTransform(m, order);
    }

    /**
     Appends rotation to this transform.

     @param angle Angle.
     */
    public final void rotate(float angle) {
        this.rotate(angle, 0);
    }

    /**
     Appends rotation to this transform.

     @param angle Angle.
     @param order Matrix order.
     */
    public final void rotate(float angle, int order) {
        Matrix2 m = new Matrix2();
        m.rotate(angle);
        this.applyTransform(m, order);
    }

    /**
     Applies transform to this transform.

     @param m Transform to apply.
     */
    public final void applyTransform(Matrix2 m) {
        applyTransform(m, 0);
    }

    /**
     Applies transform to this transform.

     @param m Transform to apply.
     @param order Matrix order.
     */
    public final void applyTransform(Matrix2 m, int order) {
        // Goes through a visitor that changes the transform of the canvas path. The transform
        // field of this node is left unchanged.
        this.accept(new TransformOperation(m, order));
    }

    /**
     * Both visit overloads cast the visited element to RenderNode, so any other element type
     * throws ClassCastException.
     */
    private static class TransformOperation extends RenderVisitor {
        private final Matrix2 matrix;
        private final int order;

        public TransformOperation(Matrix2 matrix, int order) {
            this.matrix = matrix;
            this.order = order;
        }

        @Override
        @SuppressWarnings("PMD.NullAssignment")
        public void visit(VisualElement e) {
            apply((RenderNode) e);
        }

        @Override
        @SuppressWarnings("PMD.NullAssignment")
        public void visit(GraphicsPath2 g) {
            apply((RenderNode) g);
        }

        @SuppressWarnings("PMD.NullAssignment")
        private void apply(RenderNode node) {
            // A node without a canvas is left untouched.
            GraphicsPath2 canvas = node.getCanvas();
            if (canvas != null) {
                if (canvas.getTransform() == null) {
                    // The first transform is stored as a copy, so later in-place multiplications
                    // never alter the matrix the caller passed in.
                    canvas.setTransform(matrix.copy());
                } else {
                    // Later transforms are multiplied into the existing matrix in place, using the
                    // requested order.
                    canvas.getTransform().multiply(this.matrix, this.order);
                }
            }
        }
    }
}
