package com.belvovio.editor.internal.c.a.s.internal.path;

import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paths.PointMath;
import com.belvovio.editor.internal.geometry3.PathDispatcher;
import com.belvovio.editor.internal.geometry3.PathSink;

/**
 * Utility class for constructing path instances from graphics path objects.
 */
public class PathBuilder implements PathSink
{
    /**
     * Tolerance for treating a line's end as the current point; lineTo applies it as a float.
     */
    private static final double Epsilon = 0.000001F;

    private final PathData path;
    /**
     * Every drawing call except closePath updates this in place. After a close it still holds the
     * last drawn point, not the subpath start.
     */
    public final PointF2 currentPoint;

    /**
     * Creates a new mutable PathBuilder instance.
     */
    public PathBuilder()
    {
        this.path = new PathData();
        this.currentPoint = new PointF2();
    }

    /**
     * Creates a path instance from the data stored in the PathBuilder.
     *
     * @return The created path instance.
     */
    public PathData getPath()
    {
        return this.path;
    }

    @Override
    public void moveTo(float x, float y)
    {
        this.path.append(PathItem.moveTo(x, y));
        this.currentPoint.setX(x);
        this.currentPoint.setY(y);
    }

    @Override
    public void lineTo(float x, float y)
    {
        // Lines to the current point are skipped
        if (PointMath.isNear(this.currentPoint, new PointF2(x, y), (float) Epsilon))
        {
            return;
        }

        this.path.append(PathItem.lineTo(x, y));
        this.currentPoint.setX(x);
        this.currentPoint.setY(y);
    }

    @Override
    public void quadTo(float cx, float cy, float x, float y)
    {
        // Curves are appended even when they end at the current point. Only straight lines are
        // filtered out.
        this.path.append(PathItem.quadTo(cx, cy, x, y));
        this.currentPoint.setX(x);
        this.currentPoint.setY(y);
    }

    @Override
    public void curveTo(float cx1, float cy1, float cx2, float cy2, float x, float y)
    {
        this.path.append(PathItem.cubicTo(cx1, cy1, cx2, cy2, x, y));
        this.currentPoint.setX(x);
        this.currentPoint.setY(y);
    }

    @Override
    public void closePath()
    {
        this.path.append(PathItem.close());
    }

    @Override
    public void end()
    {
    }

    /**
     * Builds a path instance from the given graphics path.
     *
     * @param gpath The graphics path containing the path data.
     * @return The path instance containing the data of the given path.
     */
    public static PathData build(GraphicsPath2 gpath)
    {
        PathBuilder pb = new PathBuilder();
        // The dispatcher replays gpath into this builder through the PathSink calls above.
        PathDispatcher.writeShape(GraphicsPath2.toShape(gpath), pb);
        return pb.getPath();
    }
}
