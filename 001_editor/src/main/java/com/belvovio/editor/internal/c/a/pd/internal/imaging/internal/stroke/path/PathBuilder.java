/*
 * Collects drawing commands into a Path2 of PathItems: build emits a GraphicsPath2's native path
 * through a fresh builder and returns what it gathered. lastPoint follows the end of the latest
 * move or line, so lineTo4 can drop segments that end at nearly the point they start from.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.path;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathing.PathSink;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathing.PathSinkEmitter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry.GeometryUtils;

public class PathBuilder implements PathSink
{
    private final Path2 path;
    /**
     * Updated in place rather than replaced, so anyone holding this reference sees each new
     * position.
     */
    public final PointF2 lastPoint;

    public PathBuilder()
    {
        this.path = new Path2();
        this.lastPoint = new PointF2();
    }

    public Path2 getPath()
    {
        return path;
    }

    @Override
    public void moveTo(float x, float y){path.addLast(PathItem.moveTo(x, y));this.lastPoint.setX(x);this.lastPoint.setY(y);}

    @Override
    public void lineTo4(float x, float y)
    {
	// Skip lines of zero length
	if (GeometryUtils.nearlyEqual(lastPoint, new PointF2(x, y), 1e-7f))
	return;

        path.addLast(PathItem.lineTo(x, y));
        lastPoint.setX(x);
        lastPoint.setY(y);
    }

    /**
     * Curves and closes do not advance lastPoint, so the next lineTo4 still compares against the
     * last move or line end.
     */
    @Override
    public void quadTo4(float controlX, float controlY, float x, float y) {path.addLast(PathItem.quadTo(controlX, controlY, x, y));}

    @Override
    public void curveTo4(float x1, float y1,	float x2, float y2,	float x3, float y3) {path.addLast(PathItem.cubicTo(x1, y1, x2, y2, x3, y3));}

    @Override
    public void closePath4(){path.addLast(PathItem.close());}

    @Override
    public void finish(){/*Do nothing*/}


    public static Path2 build(GraphicsPath2 shape)
    {
	PathBuilder dispatcher = new PathBuilder();
	PathSinkEmitter.emitShape(shape.getNativePath(), dispatcher);
	return dispatcher.getPath();
    }
}
