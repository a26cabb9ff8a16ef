/*
 * Converts a shape into a render result inside the parent layout state. The shape's fill format is
 * pushed onto the parent's state stack for the render and popped again even when rendering throws.
 * The result's transform is then set from, or composed with, a matrix found by a hit test on that
 * stack.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.Matrix3;
import com.belvovio.editor.internal.core.api.document.internal.RenderResult;
import com.belvovio.editor.internal.core.api.document.internal.ShapeElement2;
import com.belvovio.editor.internal.support.internal.ShapeResult;
import com.belvovio.editor.internal.support.internal.UnitConverter;

final class ShapeLayoutTask extends ShapeRenderer4 {
    ShapeLayoutTask(ShapeBase shape) {
        super(shape);
    }

    @Override
    public final ShapeElement2 convert(LayoutState2 parentState) throws Exception {
        parentState.getState().push(getShapeProps().getFillFormat());
        try {
            LayoutState2 state = new LayoutState2(parentState.getSettings());
            // The child state starts with the shape's size in points as its position.
            state.setPosition(getShape().getBoundsInPointsRect().getSizePacked());
            RenderResult rendered = renderShape(state);
            applyLayout((ShapeResult) rendered, parentState.getState());
            return rendered;
        } finally {
            parentState.getState().pop();
        }
    }

    private void applyLayout(ShapeResult group, StateStack stack) {
        long packedPoint = ShapeRenderer3.computeInverseScale(getShapeProps().getShape3());
        NodePair hit = stack.hitTest(Float.intBitsToFloat((int) packedPoint), UnitConverter.toUnits(packedPoint), true);
        Matrix3 transform = hit.getMatrix();
        // A result without a transform takes the hit matrix as it is; otherwise the matrix is
        // applied to the existing transform.
        if (group.getTransform() == null) {
            group.setTransform(transform);
            return;
        }
        group.getTransform().applyTransform(transform, 0);
    }


}
