/*
 * Builds outline companions for shapes: transform runs a fresh visitor over the shape and returns
 * that visitor's own result. Each visited node is added unchanged and followed by an unfilled copy
 * that carries the given properties and a transform built from the bounds and the node's outline
 * width.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CharacterProperties;
import com.belvovio.editor.internal.support.internal.Matrix3;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.RenderVisitor;
import com.belvovio.editor.internal.support.internal.ShapeNode;
import com.belvovio.editor.internal.support.internal.ShapeResult;

final class ShapeOutlineVisitor extends RenderVisitor {
    private ShapeResult outputShape;
    private CharacterProperties graphics;
    private RectF bounds;

    private ShapeOutlineVisitor(CharacterProperties graphics, RectF bounds) {
        this.graphics = graphics;
        this.bounds = bounds;
        this.outputShape = new ShapeResult();
    }

    static ShapeResult transform(ShapeResult shape, CharacterProperties graphics, RectF bounds)
            throws Exception {
        ShapeOutlineVisitor visitor = new ShapeOutlineVisitor(graphics, bounds);
        shape.accept(visitor);
        return visitor.outputShape;
    }

    @Override
    public final void visitShape(ShapeNode element) {
        ShapeNode outlineShape = element.copyNode();
        outlineShape.setProperties(this.graphics);

        outlineShape.setFill(null);

        // Without an outline the weight stays 0, both rectangles coincide and the shift is zero.
        float weight = 0.0f;
        if (element.getOutline() != null) {
            weight = element.getOutline().getWidth();
        }
        // Example: bounds 0,0 to 100,50 and weight 4 give a target rectangle with right 104 and
        // bottom 54, then a shift of -2 on both axes.
        float bottom = this.bounds.getBottom() + weight;
        float right = this.bounds.getRight() + weight;
        Matrix3 matrix = Matrix3.create(this.bounds,
                new RectF(this.bounds.getLeft(), this.bounds.getTop(), right, bottom));

        float halfWeight = weight / 2.0f;
        matrix.translate(-halfWeight, -halfWeight, 0);

        outlineShape.setTransform(matrix);

        // The original node is added before its copy, so the result holds them in that order.
        this.outputShape.addNode(element);

        this.outputShape.addNode(outlineShape);
    }
}
