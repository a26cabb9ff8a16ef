package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.render3;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.BezierSegment2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.BezierSegment3;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.ElementVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathFigure;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PolyLineSegment;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.GeometryConverters;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Region2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2;

import java.util.ArrayDeque;

/**
 * Visitor that builds a GraphicsPath2 for each path shape and, as each shape ends, unions its
 * transformed path into one region (the clip of a node). The drawing4 PathAccumulator does the
 * same for the drawing3 paths and regions; nested shapes keep their enclosing path on a stack.
 */
public class PathAccumulator extends ElementVisitor {
    private final ArrayDeque<GraphicsPath2> pendingPaths = new ArrayDeque<>();
    private GraphicsPath2 currentPath;
    private Region2 accumulator;

    public Region2 getAccumulator() {
        return this.accumulator;
    }

    @Override
    public void visit(PathShape z) {
        if (this.currentPath != null) {
            this.pendingPaths.push(this.currentPath);
        }
        this.currentPath = new GraphicsPath2(z.getFillMode());
    }

    @Override
    public void visitAlt(PathShape z) {
        if (z.getTransform() != null) {
            this.currentPath.transform(GeometryConverters.convertMatrix(z.getTransform()));
        }
        // The first finished shape seeds the region and later ones are unioned in.
        if (this.accumulator == null) {
            this.accumulator = new Region2(this.currentPath);
        } else {
            this.accumulator.union(this.currentPath);
        }
        if (!this.pendingPaths.isEmpty()) {
            this.currentPath = this.pendingPaths.pop();
        }
    }

    @Override
    public void visit(PathFigure z) {
        this.currentPath.startFigure();
    }

    @Override
    public void visitAlt(PathFigure z) {
        if (z.isClosed()) {
            this.currentPath.closeIfOpen();
        }
    }

    @Override
    public void visit(PolyLineSegment z) {
        PointF2[] points = GeometryConverters.convertPoints(z.getPoints().toArray(new PointF2[0]));
        // All points coincide: shift the last one so the line has a length (as drawing4.PathBuilder).
        if (points.length > 1) {
            boolean equals = true;
            PointF2 firstPoint = points[0];
            for (int x = 1; x < points.length; x++) {
                if (PointF2.op_Inequality(firstPoint, points[x])) {
                    equals = false;
                    break;
                }
            }
            if (equals) {
                points[points.length - 1] = new PointF2(firstPoint.getX() + 0.5f, firstPoint.getY());
            }
        }
        if (points.length > 0) {
            this.currentPath.addLines(points);
        }
    }

    @Override
    public void visit(BezierSegment3 z) {
        BezierSegment2 p = z.getPoints();
        this.currentPath.addBezier(p.getStartPoint(), p.getControl1(), p.getControl2(), p.getEndPoint());
    }
}
