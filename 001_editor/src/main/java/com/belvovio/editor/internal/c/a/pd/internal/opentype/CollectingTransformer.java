/*
 * Reports a glyph's transformed segments to a collector. The base class prepares the matrix and
 * finds the content. This subclass wraps the content's elements through the element factory,
 * applies the matrix, and passes each segment to the matching collect overload.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class CollectingTransformer extends ElementTransformer {
    public CollectingTransformer(ElementCollector target) {
        super(target);
    }

    @Override
    void applyTransform(Matrix2 matrix, PageContent content, ElementSink sink) {
        Transformable transformable = ElementFactory.getInstance().getFactory().create(content.getElementList());
        transformAndCollect(transformable, matrix, sink);
    }

    @Override
    void applyTransformToCopy(Matrix2 matrix, PageContent content, ElementSink sink) {
        // Hands the factory a clone of the element list rather than the content's own list.
        Transformable transformable = ElementFactory.getInstance().getFactory().create((ElementList2) content.getElementList().clone());
        transformAndCollect(transformable, matrix, sink);
    }

    private void transformAndCollect(Transformable transformable, Matrix2 matrix, ElementSink sink) {
        // The linear part is applied before the E/F translation.
        transformable.transform(matrix);
        transformable.offset(matrix.getE(), matrix.getF());

        ElementCollector collector;
        // When the sink is not a collector, the segments are still transformed but nothing is
        // reported.
        if ((collector = TypeHelper.cast(sink, ElementCollector.class)) == null) {
            return;
        }

        for (PathSegment pathSegment : transformable.getElementList().getElements()) {
            PathPoint p;
            MutablePoint mp;
            TransformMatrix tm;
            // The first matching type wins. A MutablePoint2 segment is reported through the
            // no-argument collect, and segments of any other type are skipped.
            if ((p = TypeHelper.cast(pathSegment, PathPoint.class)) != null) {
                collector.collect(p);
            } else if ((mp = TypeHelper.cast(pathSegment, MutablePoint.class)) != null) {
                collector.collect(mp);
            } else if ((tm = TypeHelper.cast(pathSegment, TransformMatrix.class)) != null) {
                collector.collect(tm);
            } else if (pathSegment instanceof MutablePoint2) {
                collector.collect();
            }


        }
    }
}
