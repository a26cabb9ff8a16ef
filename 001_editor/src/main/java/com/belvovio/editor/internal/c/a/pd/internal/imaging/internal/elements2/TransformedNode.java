package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.elements2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.CanvasElement;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.CompositeElement;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.ElementVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.GraphNode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;

/**
 * Abstract base class for elements that can be transformed.
 */
public abstract class TransformedNode extends CompositeElement implements GraphNode {

    /**
     * May be null, meaning the node adds no transform of its own.
     */
    protected Matrix2 transform;

    protected PathShape clip;

    /**
     * Gets the transform matrix.
     *
     * @return The transform matrix.
     */
    @Override
    public Matrix2 getTransform() {
        return transform;
    }

    /**
     * Sets the transform matrix.
     *
     * @param transform The transform matrix.
     */
    public void setTransform(Matrix2 transform) {
        this.transform = transform;
    }

    /**
     * Gets the clipping path.
     *
     * @return The clipping path.
     */
    @Override
    public PathShape getClip() {
        return clip;
    }

    /**
     * Sets the clipping path.
     *
     * @param clip The clipping path.
     */
    public void setClip(PathShape clip) {
        this.clip = clip;
    }

    /**
     * Called when bounds changed.
     *
     * @param originalBounds The original bounds.
     * @param newBounds      The new bounds.
     * @param matrix         The transform matrix.
     */
    @Override
    public void onBoundsChanged(PointF2[] originalBounds, PointF2[] newBounds, Matrix2 matrix) {
        Matrix2 transformsResult = null;

        if (matrix != null && this.transform != null) {
            // Copy first so that append does not alter the caller's matrix. The incoming matrix
            // comes first and the node's own transform is appended after it.
            transformsResult = matrix.copy();
            transformsResult.append(this.transform);
        } else {
            // If only one matrix exists it is passed on as is. If both are null, null is passed
            // on.
            transformsResult = matrix == null
                    ? this.transform
                    : matrix;
        }

        super.onBoundsChanged(originalBounds, newBounds, transformsResult);
    }

    /**
     * Translates the specified x.
     *
     * @param x Translation factor along X-axis.
     * @param y Translation factor along Y-axis.
     */
    public final void translate(float x, float y) {
        // Order 0 is the default used by every single-order overload here.
        this.translate(x, y, 0);
    }

    /**
     * Translates the specified x.
     *
     * @param x Translation factor along X-axis.
     * @param y Translation factor along Y-axis.
     * @param order The matrix order.
     */
    public final void translate(float x, float y, int order) {
        // A fresh matrix holds only this translation, so earlier transforms are not folded in
        // twice.
        Matrix2 g = new Matrix2();
        g.translate(x, y);
        this.applyTransform(g, order);
    }

    /**
     * Scales the specified x.
     *
     * @param x X-axis scaling.
     * @param y Y-axis scaling.
     */
    public final void scale(float x, float y) {
        this.scale(x, y, 0);
    }

    /**
     * Scales the specified x.
     *
     * @param x X-axis scaling.
     * @param y Y-axis scaling.
     * @param order The matrix order.
     */
    public final void scale(float x, float y, int order) {
        Matrix2 g = new Matrix2();
        g.scale(x, y);
        this.applyTransform(g, order);
    }

    /**
     * Rotates the specified angle.
     *
     * @param angle The rotation angle.
     */
    public final void rotate(float angle) {
        this.rotate(angle, 0);
    }

    /**
     * Rotates the specified angle.
     *
     * @param angle The rotation angle.
     * @param order The matrix order.
     */
    public final void rotate(float angle, int order) {
        Matrix2 g = new Matrix2();
        g.rotate(angle);
        this.applyTransform(g, order);
    }

    /**
     * Applies a transformation.
     *
     * @param matrix The transform matrix.
     */
    public final void applyTransform(Matrix2 matrix) {
        this.applyTransform(matrix, 0);
    }

    /**
     * Applies a transformation.
     *
     * @param matrix The transform matrix.
     * @param order The transform order.
     */
    public final void applyTransform(Matrix2 matrix, int order) {
        // As the visitor below is written, it changes only the transforms of clips on visited
        // nodes. It never assigns this node's transform field.
        this.accept(new TransformVisitor(matrix, order));
    }

    private static class TransformVisitor extends ElementVisitor {

        private final Matrix2 matrix;
        private final int order;

        public TransformVisitor(Matrix2 matrix, int order) {
            this.matrix = matrix;
            this.order = order;
        }

        @Override
        public void visit(CanvasElement element) {
            // Every visited element must be a TransformedNode, or the cast throws
            // ClassCastException.
            this.applyToNode((TransformedNode) (element));
        }

        @Override
        public void visit(PathShape shape) {
            this.applyToNode((TransformedNode) (shape));
        }

        /**
         * Nodes without a clip are left unchanged.
         */
        private void applyToNode(TransformedNode node) {
            PathShape clip = node.getClip();
            if (clip != null) {
                // Give the clip a copy of the matrix, or combine it with the clip's own transform
                if (clip.getTransform() == null) {
                    // One visitor matrix serves every visited node. Each clip gets its own copy,
                    // so a later change to one clip's matrix cannot leak into the others. The
                    // order value is not used here.
                    clip.setTransform(this.matrix.copy());
                } else {
                    // Only here does the order decide how the new matrix combines with the
                    // existing clip transform.
                    clip.getTransform().multiply(this.matrix, this.order);
                }
            }
        }
    }
}
