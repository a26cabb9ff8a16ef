package com.belvovio.editor.internal.c.a.s.internal.path;

import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.pathgeom.PathGeometryBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paths.PointMath;
import com.belvovio.editor.internal.geometry3.PathDispatcher;
import com.belvovio.editor.internal.geometry3.PathSink;
import com.belvovio.editor.internal.geometry3.PenState;

import java.util.Iterator;

/**
 * This class is responsible for conversion of graphics paths to vector drawing paths.
 */
public class PathConverter
{
    private PenState source;
    private boolean flipped;

    /**
     * Creates a new instance of the PathConverter class.
     *
     * @param source  The pen used for drawing.
     * @param flipped The flipped flag; it is stored but not used by the conversion.
     */
    public PathConverter(PenState source, boolean flipped)
    {
        this.source = source;
        this.flipped = flipped;
    }

    /**
     * Converts the given path.
     *
     * @param path The path object to convert.
     * @return The conversion result.
     */
    public PathShape convert(GraphicsPath2 path)
    {
        // Any closed figure sends the whole path down the complex route. Only fully open paths get
        // stroke geometry from PathGeometryBuilder with the pen.
        return (path.hasClosedFigure()) ?
            this.convertComplex(path) :
            this.convertSimple(path);
    }

    private PathShape convertSimple(GraphicsPath2 path)
    {
        // PathBuilder drops zero-length lines before the geometry is built.
        PathBuilder b = new PathBuilder();
        PathDispatcher.writeShape(GraphicsPath2.toShape(path), b);
        PathData data = b.getPath();

        PathGeometryBuilder pgb = new PathGeometryBuilder();
        return pgb.buildPath(this.source, data);
    }

    private PathShape convertComplex(GraphicsPath2 path)
    {
        PathData data = null;

        // Brush style 0 keeps the path as it is; other styles collect it into a closed figure
        if (this.source.getBrush().getStyle() == 0)
        {
            data = this.buildPath(path);
        }
        else
        {
            data = new PathCollector().collect(path);
        }

        PathShape shape = new PathShape();
        shape.setPath(data);
        // Only path is populated; the start point, first control point, fill and stroke stay null.
        shape.setEndPoint(null);
        shape.setControlPoint2(null);
        return shape;
    }

    private PathData buildPath(GraphicsPath2 path)
    {
        return PathBuilder.build(path);
    }

    /**
     * Collects the line and curve segments of a graphics path and rebuilds them as a closed figure
     * that starts at the last distinct point of the path and goes through the recorded start point.
     */
    private static class PathCollector implements PathSink
    {
        private PathData path;
        private PointF2 startPoint;

        public PathCollector()
        {
        }

        public PathData collect(GraphicsPath2 source)
        {
            this.path = new PathData();
            this.startPoint = null;

            PathDispatcher.writeShape(GraphicsPath2.toShape(source), this);

            // A path without any move is treated as starting at the origin.
            if (this.startPoint == null)
            {
                this.startPoint = new PointF2(0, 0);
            }

            // Identifying the last point of the path
            int n = 1;
            float epsilon = 0.0001F;
            PointF2 firstPoint = null;
            Iterator<PathItem> ip = this.path.reverseIterator();
            // Throws NoSuchElementException when the source produced no line or curve. Close items
            // are never stored here, so this end point is not null.
            PointF2 lastPoint = ip.next().getEndPoint();

            // If the figure already returns to its start, that closing segment is dropped too, and
            // the point before it is used.
            if (ip.hasNext() && PointMath.isNear(lastPoint, this.startPoint, epsilon))
            {
                n++;
                lastPoint = ip.next().getEndPoint();
            }

            // Example: start (0,0) with lines to (10,0), (10,10), (0,0). Here n becomes 2 and
            // firstPoint is (10,10), giving move(10,10), line(0,0), line(10,0), close.
            if (PointMath.isNear(lastPoint, this.startPoint, epsilon))
            {
                firstPoint = this.startPoint;
            }
            else
            {
                firstPoint = lastPoint;
            }

            // Removing the trailing items that are replaced below
            ip = this.path.reverseIterator();

            // Removes n items from the tail. The final close then returns to firstPoint in a
            // straight line, whatever shape the removed segment had.
            for (int i = 0; i < n; i++)
            {
                ip.next();
                ip.remove();
            }

            this.path.prepend(PathItem.lineTo(this.startPoint.getX(), this.startPoint.getY()));
            this.path.prepend(PathItem.moveTo(firstPoint.getX(), firstPoint.getY()));
            this.path.append(PathItem.close());

            return this.path;
        }

        @Override
        public void moveTo(float x, float y)
        {
            // Only the latest move point is remembered and no item is appended, so several
            // subpaths merge into one chain of segments.
            this.startPoint = new PointF2(x, y);
        }

        @Override
        public void lineTo(float x, float y)
        {
            this.path.append(PathItem.lineTo(x, y));
        }

        @Override
        public void quadTo(float cx, float cy, float x, float y)
        {
            this.path.append(PathItem.quadTo(cx, cy, x, y));
        }

        @Override
        public void curveTo(float cx1, float cy1, float cx2, float cy2, float x, float y)
        {
            this.path.append(PathItem.cubicTo(cx1, cy1, cx2, cy2, x, y));
        }

        @Override
        public void closePath()
        {
            // do nothing here
        }

        @Override
        public void end()
        {
            // do nothing here
        }
    }
}
