/*
 * Adapts a ChevronLineEnd, built from a stroke width and an affine transform, to the LineEnd
 * contract. For PathSink, end calls go to the chevron's paintFill and start calls go to its
 * paintStroke. For GeometryPathSink, both calls forward to the chevron's methods of the same name.
 */
package com.belvovio.editor.internal.c.a.s.internal.paint2;

import com.belvovio.editor.internal.c.a.s.internal.geometry2.GeometryPathSink;
import com.belvovio.editor.internal.c.a.s.internal.geometry3.MarginData;
import com.belvovio.editor.internal.geometry3.PathSink;
import com.belvovio.editor.internal.c.a.s.internal.linecap.ChevronLineEnd;
import com.belvovio.editor.internal.c.a.s.internal.geometry5.Geometry.EndKind;

import java.awt.geom.AffineTransform;

public class TransformedChevronEnd implements LineEnd {
    /**
     * Created once in the constructor and shared by all four methods; the class holds no other
     * state.
     */
    private final ChevronLineEnd chevron;

    public TransformedChevronEnd(float strokeWidth, AffineTransform transformMatrix) {
        this.chevron = new ChevronLineEnd(strokeWidth, transformMatrix);
    }

    @Override
    public void drawAtEnd(PathSink pathSink, MarginData data, EndKind kind) {
        this.chevron.paintFill(pathSink, data, kind);
    }

    @Override
    public void drawAtStart(PathSink pathSink, MarginData data, EndKind kind) {
        this.chevron.paintStroke(pathSink, data, kind);
    }

    @Override
    public void drawAtEnd(GeometryPathSink pathSink, MarginData data, EndKind kind) {
        this.chevron.drawAtEnd(pathSink, data, kind);
    }

    @Override
    public void drawAtStart(GeometryPathSink pathSink, MarginData data, EndKind kind) {
        this.chevron.drawAtStart(pathSink, data, kind);
    }
}
