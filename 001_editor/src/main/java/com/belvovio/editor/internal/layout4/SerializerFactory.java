/*
 * A TransformedShape variant that builds a ParamsProcessor as its fill, a PathMirrorFilter as its
 * outline, and, for each transform request, a NodeRangeFilter.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorSource;
import com.belvovio.editor.internal.support.internal.Matrix2;

final class SerializerFactory extends TransformedShape {
    // The second argument is ignored; the base class always gets 1.
    SerializerFactory(ShapeProperties3 properties, int kind) {
        super(properties, 1);
    }

    @Override
    protected final ElementVisitor2 createFill() {
        return new ParamsProcessor();
    }

    @Override
    protected final MathLayoutStrategy createOutline() {
        return new PathMirrorFilter();
    }

    @Override
    protected final NodeRangeFilter applyTransform(Matrix2 matrix,
                                                   ColorSource colorSource) {
        // Each call makes a new filter from the given matrix and color source with the default
        // handler options, passing false as the first argument.
        return new NodeRangeFilter(false, matrix, colorSource,
                HandlerOptions.getDefault());
    }
}
