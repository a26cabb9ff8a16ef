/*
 * Holds the state shared by the marker and curve handlers of one PathRenderer. This covers the
 * pen's start and end cap values, the precomputed start and end margins, the three output
 * listeners, a direction calculator and the outline alignment. Every field except brush is fixed
 * at construction.
 */
package com.belvovio.editor.internal.path.stroke;

import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.geometry3.DirectionCalculator;
import com.belvovio.editor.internal.c.a.s.internal.geometry3.MarginData;
import com.belvovio.editor.internal.c.a.s.internal.graphics.Pen2;
import com.belvovio.editor.internal.presentation.internal.alignment.PathAlignment;
import com.belvovio.editor.internal.presentation.internal.alignment.ShapeFactory;
import com.belvovio.editor.internal.geometry3.PathSink;
import com.belvovio.editor.internal.geometry3.ShapeContext;
import com.belvovio.editor.internal.c.a.s.internal.geometry5.Geometry;

public class PathContext {

    final ShapeContext path;
    final boolean closed;
    /**
     * Start cap value of the pen, not a dimension; the handlers test its 0xF0 bits and compare it
     * to 16.
     */
    final int width;
    /**
     * End cap value of the pen, used the same way for the end of the path.
     */
    final int height;
    final MarginData startPoint;
    final MarginData endPoint;
    final PathSink startListener;
    final PathSink endListener;
    final PathSink joinListener;
    final DirectionCalculator geometry;
    final PathAlignment transformer;
    /**
     * Null until the first segment reaching either handler computes it; both handlers then reuse
     * that one value.
     */
    Geometry.EndKind brush = null;

    public PathContext(ShapeContext shape, GraphicsPath2 graphicsPath, boolean closed,
            MarginData startPoint, MarginData endPoint, PathSink startListener, PathSink endListener, PathSink joinListener) {
        this.path = shape;
        this.closed = closed;
        Pen2 placement = shape.getPathInfo().getBrush();
        this.width = placement.getStartCap();
        this.height = placement.getEndCap();
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.startListener = startListener;
        this.endListener = endListener;
        this.joinListener = joinListener;
        this.geometry = new DirectionCalculator();
        this.transformer = ShapeFactory.createOutlineShape(shape.getPathInfo(), graphicsPath);
    }
}
