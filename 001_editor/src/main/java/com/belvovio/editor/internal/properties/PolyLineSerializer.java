/*
 * Converts polyline segments to and from the XML form through the ElementSerializer hooks. Writing
 * emits a LineColor attribute, then one Point child per vertex in list order. Reading requires
 * LineColor and rebuilds the segment from the Point children that yield a point.
 */
package com.belvovio.editor.internal.properties;

import com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.binarynode.Node2;
import com.belvovio.editor.internal.binarynode.ScopeContext;
import com.belvovio.editor.internal.c.a.i.internal.layout.PolyLineSegment;
import com.belvovio.editor.internal.c.a.i.internal.layout.VisualElement;
import com.belvovio.editor.internal.components.shared.graphics.internal.runtime.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

class PolyLineSerializer extends ElementSerializer {
    @Override
    protected String getTypeName() {
        return "PolyLine";
    }

    @Override
    public boolean canSerialize(VisualElement visualElement) {
        // Matching is by runtime type, so findSerializer selects this serializer for any
        // PolyLineSegment, unless an earlier serializer in the list also matches.
        return TypeHelper.isInstance(visualElement, PolyLineSegment.class);
    }

    @Override
    protected void writeContent(VisualElement visualElement, XmlExportContext xmlExportContext) {
        PolyLineSegment polyLineSegment = TypeHelper.cast(visualElement, PolyLineSegment.class);
        xmlExportContext.getWriter().writeColorAttribute("LineColor", polyLineSegment.getLineColor());
        Iterator<PointF2> iterator = polyLineSegment.getPoints().iterator();
        try {
            while (iterator.hasNext()) {
                PointF2 pointF2 = iterator.next();
                xmlExportContext.getWriter().writePoint("Point", pointF2);
            }
        } finally {
            // The iterator is disposed in the finally block, so it is released even when a write
            // throws.
            if (TypeHelper.isDisposable(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    @Override
    protected VisualElement readContent(ScopedPropertyReader scopedPropertyReader) {
        Color2 color2 = null;
        List<PointF2> points = new List<PointF2>();
        // The one-element array works as an out parameter: tryGetColor reports whether the key is
        // present and leaves the color in slot 0.
        Color2[] outLineColor = new Color2[]{color2};
        boolean hasLineColor = scopedPropertyReader.tryGetColor("LineColor", outLineColor);
        Color2 lineColor = outLineColor[0];
        // Without LineColor the element is not rebuilt at all and null is returned, even if Point
        // children exist.
        if (!hasLineColor) {
            return null;
        } else {
            Iterator<Node2> iterator = scopedPropertyReader.getChildScopes("Point").iterator();
            try {
                while (iterator.hasNext()) {
                    Node2 node2 = iterator.next();
                    // A ScopeContext is opened for each Point child and disposed in finally, so
                    // each readPoint call runs while only that child's context is open.
                    ScopeContext scopeContext = new ScopeContext(node2);
                    try {
                        PointF2 pointF2 = new PointF2();
                        PointF2[] outPoint = new PointF2[]{pointF2};
                        boolean hasPoint = scopedPropertyReader.readPoint(outPoint);
                        outPoint[0].copyFrom(pointF2);
                        // Points that fail to read are dropped, so three Point children with one
                        // bad entry give a two-vertex segment.
                        if (hasPoint) {
                            points.addItem(pointF2);
                        }
                    } finally {
                        scopeContext.dispose();
                    }
                }
            } finally {
                if (TypeHelper.isDisposable(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
            // Vertices keep the order of the Point children they were read from.
            return new PolyLineSegment(points.toArray(new PointF2[0]), lineColor);
        }
    }
}
