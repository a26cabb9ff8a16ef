/*
 * Collects path segments in one ordered list. Every building method appends to that list, so the
 * order of calls is the order of the path. fromFlags turns a point array and a matching flag array
 * into calls on those methods. copy and appendAll duplicate segments one by one through each
 * segment's own copy. transform changes the stored segments in place. getSegments hands out the
 * live list, so a caller who adds to it changes this builder.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p120;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p121.CloseSegment;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p121.CubicSegment;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p121.CurveElement;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p121.LineElement;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p121.PathElement;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p121.PolylineSegment;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p121.QuadElement;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.l54u.PointD2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

import java.util.Iterator;

public class PathBuilder
{
    private final ObjectList<PathElement> segments = new ObjectList<>();
    public final ObjectList<PathElement> getSegments()
    {
        return this.segments;
    }

    /**
     * flags must have at least as many entries as points, because flags[i] is read for each point
     * index; extra flags are ignored. Control points wait in buffer until a curve end uses them.
     * Every move, line or curve end clears the buffer, so control points left waiting before a
     * move or line are dropped.
     */
    public static PathBuilder fromFlags(PointD2 [] points, byte [] flags)
    {
        PathBuilder builder = new PathBuilder();

        com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList<PointD2> buffer =
                new com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList<PointD2>();
        for (int i = 0; i < points.length; i++)
        {
            final byte flag = flags[i];
            // Masking with 0xff reads the byte as 0 to 255. Bit 8 asks for a close. Bits 64 and
            // 128 pick one of the four branches below, which cover every combination of the two,
            // so each point takes exactly one branch.
            boolean closeFlag = (((int)((int)(0xff) & flag)) & 8) != 0;

            if ((((int)((int)(0xff) & flag)) & 64) == 0 && (((int)((int)(0xff) & flag)) & 128) == 0) // Move-to point
            {
                // In this branch the close comes before the move, ending the open figure before
                // the new one starts; in the line and curve branches it comes after the point.
                // Example: flags {0, 64, 8} give moveTo, lineTo, then closeFigure and moveTo.
                if (closeFlag)
                {
                    builder.closeFigure();
                }

                buffer.clear();
                builder.moveTo(points[i]);
            }
            else if ((((int)((int)(0xff) & flag)) & 64) != 0 && (((int)((int)(0xff) & flag)) & 128) == 0) // Line-to point
            {
                buffer.clear();
                builder.lineTo(points[i]);
                if (closeFlag)
                {
                    builder.closeFigure();
                }

            }
            else if ((((int)((int)(0xff) & flag)) & 64) == 0 && (((int)((int)(0xff) & flag)) & 128) != 0) // Curve end point
            {
                // With two or more buffered points, only the first two are passed to cubicTo,
                // together with this point. With fewer, the curve end becomes a plain lineTo.
                // Example: flags {0, 192, 192, 128} give moveTo then cubicTo, while {0, 192, 128}
                // give moveTo then lineTo.
                if (buffer.size() >= 2)
                {
                    builder.cubicTo(buffer.get_Item(0), buffer.get_Item(1), points[i]);
                }
                else
                {
                    builder.lineTo(points[i]);
                }

                if (closeFlag)
                {
                    builder.closeFigure();
                }

                // Cleared whether or not a cubic was built, so buffered points never carry over
                // into the next curve.
                buffer.clear();

            }
            else if ((((int)((int)(0xff) & flag)) & 64) != 0 && (((int)((int)(0xff) & flag)) & 128) != 0) // Curve control point
            {
                // Nothing is appended here; a later point must end the curve, so control points at
                // the very end of the arrays add nothing to the path.
                buffer.addItem(points[i]);
            }
        }

        return builder;
    }

    /**
     * Returns a new builder whose list holds what each source segment's copy returns, in the same
     * order; the source list is only read.
     */
    public static PathBuilder copy(PathBuilder builder)
    {
        PathBuilder result = new PathBuilder();
        Iterator<PathElement> stringEnum = builder.segments.iterator();
        try
        {
            while (stringEnum.hasNext())
            {
                PathElement seg = stringEnum.next();
                PathElement copy = seg.copy();
                result.segments.addItem(copy);
            }
        }
        finally
        {
            // The iterator is disposed only when it implements Disposable, and the finally block
            // does this even if a copy throws partway through.
            if (TypeHelper.isInstanceOf(stringEnum, Disposable.class)) ((Disposable)stringEnum).dispose();
        }
        return result;
    }

    /**
     * Records the point as a LineElement. Nothing ties it to an earlier figure, so two moves in a
     * row both stay in the list.
     */
    public final void moveTo(PointD2 p)
    {
        LineElement lastPoint = new LineElement();
        lastPoint.setPoint(p);
        this.segments.addItem(lastPoint);
    }

    /**
     * Records the point as a CurveElement, appended after whatever segment came last.
     */
    public final void lineTo(PointD2 p)
    {
        CurveElement lastPoint = new CurveElement();
        lastPoint.setPoint(p);
        this.segments.addItem(lastPoint);
    }

    public final void closeFigure()
    {
        this.segments.addItem(new CloseSegment());
    }

    /**
     * The first argument becomes the segment's point. The next two are copied into the two control
     * point objects that the segment creates itself.
     */
    public final void cubicTo(PointD2 p, PointD2 p1, PointD2 p2)
    {
        CubicSegment lastPoint = new CubicSegment();
        lastPoint.setPoint(p);
        lastPoint.copyControl1To(p1);
        lastPoint.copyControl2To(p2);
        this.segments.addItem(lastPoint);
    }

    /**
     * The first argument becomes the segment's point and the second its control.
     */
    public final void quadTo(PointD2 p1, PointD2 p2)
    {
        QuadElement lastPoint = new QuadElement();
        lastPoint.setPoint(p1);
        lastPoint.setControl(p2);
        this.segments.addItem(lastPoint);
    }

    /**
     * The array is stored as given, not copied. pointsCount is kept apart from the array length,
     * and nothing checks that it fits the array.
     */
    public final void polyline(PointD2 [] points, int pointsCount)
    {
        PolylineSegment lastPoint = new PolylineSegment();
        lastPoint.setPointCount(pointsCount);
        lastPoint.setPoints(points);
        this.segments.addItem(lastPoint);
    }

    /**
     * Appends copies of the other builder's segments after this builder's own, keeping their
     * order; the other builder's list is not changed.
     */
    public final void appendAll(PathBuilder builder)
    {
        Iterator<PathElement> stringEnum = builder.segments.iterator();
        try
        {
            while (stringEnum.hasNext())
            {
                PathElement seg = stringEnum.next();
                PathElement copy = seg.copy();
                this.segments.addItem(copy);
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(stringEnum, Disposable.class)) ((Disposable)stringEnum).dispose();
        }
    }

    /**
     * Applies the matrix to every segment in place through each segment's transform; nothing can
     * undo it, so copy the builder first to keep the old geometry.
     */
    public final void transform(Matrix2 matrix)
    {
        Iterator<PathElement> stringEnum = this.segments.iterator();
        try
        {
            while (stringEnum.hasNext())
            {
                PathElement seg = stringEnum.next();
                seg.transform(matrix);
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(stringEnum, Disposable.class)) ((Disposable)stringEnum).dispose();
        }
    }
}
