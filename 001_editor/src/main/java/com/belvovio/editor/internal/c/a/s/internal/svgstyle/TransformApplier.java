/*
 * Applies a node's SVG transform attribute to a drawing element that is already built. The wrapped
 * SvgTransformer, the same one getTarget hands out, parses the attribute against the given size,
 * and the result is converted to a Matrix2. Frame elements and path geometries receive the matrix;
 * any other element type is left unchanged.
 */
package com.belvovio.editor.internal.c.a.s.internal.svgstyle;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.geometry.Element2;
import com.belvovio.editor.internal.c.a.s.internal.geometry.FrameElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.PathGeometry;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.s.internal.streams.TransformConverter;
import com.belvovio.editor.internal.css2.SvgTransformer;
import com.belvovio.editor.internal.svgdom.SvgNode;

public class TransformApplier {
    private final SvgTransformer transformer;

    public TransformApplier(SvgTransformer transformer) {
        this.transformer = transformer;
    }

    public final SvgTransformer getTarget() {
        return this.transformer;
    }

    public final void applyTransform(SvgNode node, Element2 element, SizeF2 size) {
        Matrix2 matrix = TransformConverter.toMatrix(this.transformer.parseTransform(node.attributes.getValue("transform"), size.getSize()));
        FrameElement frameElement = TypeHelper.asType(element, FrameElement.class);
        // A frame with geometry has the matrix applied to that geometry. A frame without geometry
        // instead gets the matrix stored through setTransform.
        if (frameElement != null) {
            if (frameElement.getGeometry() != null) {
                frameElement.getGeometry().transform(matrix);
                return;
            } else {
                frameElement.setTransform(matrix);
                return;
            }
        }
        // Reached only when the element is not a frame; a path geometry is transformed directly.
        PathGeometry pathGeometry = TypeHelper.asType(element, PathGeometry.class);
        if (pathGeometry != null) {
            pathGeometry.transform(matrix);
        }
    }
}
