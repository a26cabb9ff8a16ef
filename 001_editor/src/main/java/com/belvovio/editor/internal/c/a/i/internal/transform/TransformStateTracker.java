package com.belvovio.editor.internal.c.a.i.internal.transform;

import com.belvovio.editor.internal.c.a.i.internal.vectormask.VectorMaskData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.i.internal.layout.ITransformed;
import com.belvovio.editor.internal.c.a.i.internal.layout.TextFragmentHelper;
import com.belvovio.editor.internal.c.a.i.internal.containers.ElementStack;
import com.belvovio.editor.internal.c.a.i.internal.properties.FillHolder;
import com.belvovio.editor.internal.c.a.i.internal.psd.FillConverter;

/**
 * Tracks state for transformed context
 */
public class TransformStateTracker implements TransformStateHandler {

    private final ElementStack<Matrix2> stack;
    private final FillConverter fillConverter;

    public TransformStateTracker() {
        stack = new ElementStack<Matrix2>();
        fillConverter = new FillConverter();
    }

    /**
     * Gets stack for tracking matrices applied to geometry.
     */
    @Override
    public final ElementStack<Matrix2> getStack() {
        return stack;
    }

    /**
     * Begin processing of a geometry object which can have vector mask.
     */
    @Override
    public final void enter(ITransformed context) {
        // Only contexts with a path push a matrix, and leave pops under the same test. Calls to
        // enter and leave must therefore be paired, and hasPath must give the same answer for
        // both, or the stack goes out of step.
        if (TextFragmentHelper.hasPath((context))) {
            stack.push(context.getMatrix());
        }
    }

    /**
     * Begin processing of a new matrix
     */
    public final void push(Matrix2 matrix) {
        // Unlike enter, this pushes unconditionally, so the caller owns the matching pop through
        // getStack.
        getStack().push(matrix);
    }

    /**
     * Finish processing of a geometry object which can have vector mask.
     */
    @Override
    public final void leave(ITransformed context) {
        if (TextFragmentHelper.hasPath(context)) {
            stack.pop();
        }
    }

    /**
     * Retrieves vector mask associated with context of a geometry object.
     */
    public final VectorMaskData getMask(ITransformed context) {
        // Stays null when the context has no decorations.
        VectorMaskData mask = null;
        if (TextFragmentHelper.hasDecorations(context)) {
            // let the converter visit the shape and collect the mask data
            FillHolder fill = FillHolder.ofType(0);
            // The one converter is reused across calls, so a fresh fill is set before every visit
            // to keep data from an earlier shape out of this mask.
            fillConverter.setFill(fill);
            context.getShape().accept(fillConverter);
            mask = fillConverter.getFill();
        }
        return mask;
    }
}
