package com.belvovio.editor.internal.c.a.pd.internal.drawing5;

import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.shapes.ShapeConverter;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * A clip or fill region (GDI+ Region) of the canvas, kept as an area. A new region is infinite (it
 * covers the GDI+ infinite rectangle), as the default clip of a canvas; a region built from a
 * rectangle or a path covers that figure. The canvas arguments of the tests are accepted as in
 * GDI+; the region is kept in the coordinates it was built in. As a shape it is its area (the
 * canvas hands it to Graphics2D as the device clip).
 */
public final class ClipRegion implements Shape
{
    private static final float INFINITE_ORIGIN = -4194304f;
    private static final float INFINITE_SIZE = 8388608f;

    /** The region kinds (region data node types): a rectangle, a path, the infinite region. */
    public enum RegionType
    {
        RegionTypeRectF,
        RegionTypePath,
        RegionTypeInfinite,
        RegionTypeEmpty
    }

    /** The infinite region; callers take a copy before changing it. */
    public static final ClipRegion INFINITE = new ClipRegion();

    /** The default region of a canvas state: infinite. */
    public static final ClipRegion Default = INFINITE;

    private Area area;

    public ClipRegion()
    {
        area = new Area(infiniteRect());
    }

    public ClipRegion(Rectangle2 rect)
    {
        area = new Area(new Rectangle2D.Float(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight()));
    }

    public ClipRegion(Rectangle3 rect)
    {
        area = new Area(new Rectangle2D.Float(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight()));
    }

    public ClipRegion(GeometryPath path)
    {
        area = new Area(ShapeConverter.toShape(path));
    }

    public ClipRegion(Shape shape)
    {
        area = new Area(shape);
    }

    public ClipRegion(ClipRegion other)
    {
        area = new Area(other.area);
    }

    public ClipRegion copy()
    {
        return new ClipRegion(this);
    }

    /** The covered area itself: changing it changes the region. */
    public Area getArea()
    {
        return area;
    }

    /** Replaces the covered area; returns this region. */
    public ClipRegion setArea(Area value)
    {
        area = value != null ? value : new Area();
        return this;
    }

    /** The covered area as a shape. */
    public Shape getShape()
    {
        return area;
    }

    /** A region of its own over a copy of the area. */
    public ClipRegion toRegion()
    {
        return new ClipRegion(this);
    }

    // ---- Shape: the covered area

    @Override
    public Rectangle getBounds()
    {
        return area.getBounds();
    }

    @Override
    public Rectangle2D getBounds2D()
    {
        return area.getBounds2D();
    }

    @Override
    public boolean contains(double x, double y)
    {
        return area.contains(x, y);
    }

    @Override
    public boolean contains(Point2D p)
    {
        return area.contains(p);
    }

    @Override
    public boolean intersects(double x, double y, double w, double h)
    {
        return area.intersects(x, y, w, h);
    }

    @Override
    public boolean intersects(Rectangle2D r)
    {
        return area.intersects(r);
    }

    @Override
    public boolean contains(double x, double y, double w, double h)
    {
        return area.contains(x, y, w, h);
    }

    @Override
    public boolean contains(Rectangle2D r)
    {
        return area.contains(r);
    }

    @Override
    public PathIterator getPathIterator(AffineTransform at)
    {
        return area.getPathIterator(at);
    }

    @Override
    public PathIterator getPathIterator(AffineTransform at, double flatness)
    {
        return area.getPathIterator(at, flatness);
    }

    public boolean isEmpty()
    {
        return area.isEmpty();
    }

    public boolean isEmpty(Canvas g)
    {
        return area.isEmpty();
    }

    /** True when the region covers the whole infinite rectangle. */
    public boolean isInfinite()
    {
        return area.isRectangular() && area.contains(infiniteRect());
    }

    public boolean isInfinite(Canvas g)
    {
        return isInfinite();
    }

    /** A rectangle region for a rectangular (or empty) area, a path region otherwise. */
    public RegionType getRegionType()
    {
        if (isInfinite())
        {
            return RegionType.RegionTypeInfinite;
        }
        return area.isEmpty() || area.isRectangular() ? RegionType.RegionTypeRectF : RegionType.RegionTypePath;
    }

    public RegionType getType()
    {
        return getRegionType();
    }

    /** The number of closed figures of the region's outline (0 for an empty region). */
    public int getElementCount()
    {
        int count = 0;
        for (PathIterator it = area.getPathIterator(null); !it.isDone(); it.next())
        {
            if (it.currentSegment(new double[6]) == PathIterator.SEG_MOVETO)
            {
                count++;
            }
        }
        return count;
    }

    public int getCount()
    {
        return getElementCount();
    }

    // ---- combining (GDI+ combine modes: 1 intersect, 2 union, 3 xor, 4 exclude, 5 complement)

    public void intersect(ClipRegion region)
    {
        combine(region.area, 1);
    }

    public void intersect(Rectangle2 rect)
    {
        combine(new Area(new Rectangle2D.Float(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight())), 1);
    }

    public void intersect(GeometryPath path)
    {
        combine(new Area(ShapeConverter.toShape(path)), 1);
    }

    public void union(ClipRegion region)
    {
        combine(region.area, 2);
    }

    public void union(Rectangle2 rect)
    {
        combine(new Area(new Rectangle2D.Float(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight())), 2);
    }

    public void union(Rectangle3 rect)
    {
        combine(new Area(new Rectangle2D.Float(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight())), 2);
    }

    public void union(GeometryPath path)
    {
        combine(new Area(ShapeConverter.toShape(path)), 2);
    }

    /** Adds the rectangle to the region (union). */
    public void addRectangle(com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle rect)
    {
        combine(new Area(new Rectangle2D.Float(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight())), 2);
    }

    /** Adds the path's interior to the region (union). */
    public void addPath(GeometryPath path)
    {
        union(path);
    }

    private void combine(Area other, int mode)
    {
        Area operand = new Area(other);
        switch (mode)
        {
            case 1:
                area.intersect(operand);
                break;
            case 2:
                area.add(operand);
                break;
            case 3:
                area.exclusiveOr(operand);
                break;
            case 4:
                area.subtract(operand);
                break;
            case 5:
                operand.subtract(area);
                area = operand;
                break;
            default:
                throw new IllegalArgumentException("combineMode");
        }
    }

    // ---- transforming (an infinite region stays as it is, as in GDI+)

    public void transform(Matrix2 matrix)
    {
        if (matrix != null && !isInfinite())
        {
            area.transform(matrix.getTransform());
        }
    }

    public void translate(float dx, float dy)
    {
        if (!isInfinite())
        {
            area.transform(AffineTransform.getTranslateInstance(dx, dy));
        }
    }

    // ---- bounds

    public Rectangle2 getBounds(Canvas g)
    {
        return getBounds(this);
    }

    /** The bounds of the region as a RectangleF (empty for a null or empty region). */
    public static Rectangle2 getBounds(ClipRegion region)
    {
        if (region == null || region.area.isEmpty())
        {
            return new Rectangle2();
        }
        Rectangle2D b = region.area.getBounds2D();
        return new Rectangle2((float) b.getX(), (float) b.getY(), (float) b.getWidth(), (float) b.getHeight());
    }

    /**
     * The region as rectangles after the matrix is applied (GDI+ GetRegionScans): a rectangular
     * region gives its bounds; any other is cut into one-unit rows, each row into its spans, and
     * a span is merged with the one right above it when they have the same left and right edges.
     */
    public Rectangle2[] getRects(Matrix2 matrix)
    {
        Area a = new Area(area);
        if (matrix != null && !isInfinite())
        {
            a.transform(matrix.getTransform());
        }
        java.util.List<Rectangle2> result = new java.util.ArrayList<Rectangle2>();
        if (a.isEmpty())
        {
            return new Rectangle2[0];
        }
        if (a.isRectangular())
        {
            Rectangle2D b = a.getBounds2D();
            result.add(new Rectangle2((float) b.getX(), (float) b.getY(), (float) b.getWidth(), (float) b.getHeight()));
            return result.toArray(new Rectangle2[0]);
        }
        Rectangle bounds = a.getBounds();
        java.util.List<Rectangle2> previousRow = new java.util.ArrayList<Rectangle2>();
        for (int y = bounds.y; y < bounds.y + bounds.height; y++)
        {
            Area row = new Area(new Rectangle2D.Float(bounds.x, y, bounds.width, 1));
            row.intersect(a);
            java.util.List<Rectangle2> currentRow = new java.util.ArrayList<Rectangle2>();
            for (Rectangle2D span : spansOf(row))
            {
                float left = (float) Math.floor(span.getMinX());
                float right = (float) Math.ceil(span.getMaxX());
                Rectangle2 above = null;
                for (Rectangle2 r : previousRow)
                {
                    if (r.getX() == left && r.getRight() == right && r.getBottom() == y)
                    {
                        above = r;
                        break;
                    }
                }
                if (above != null)
                {
                    above.setHeight(above.getHeight() + 1);
                    currentRow.add(above);
                }
                else
                {
                    Rectangle2 r = new Rectangle2(left, y, right - left, 1);
                    result.add(r);
                    currentRow.add(r);
                }
            }
            previousRow = currentRow;
        }
        return result.toArray(new Rectangle2[0]);
    }

    /** The scans of getRects on whole units: each rectangle widened to the integer grid. */
    public com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle[] getRectangles(Matrix2 matrix)
    {
        Rectangle2[] rects = getRects(matrix);
        com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle[] result =
                new com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle[rects.length];
        for (int i = 0; i < rects.length; i++)
        {
            int left = (int) Math.floor(rects[i].getX());
            int top = (int) Math.floor(rects[i].getY());
            int right = (int) Math.ceil(rects[i].getRight());
            int bottom = (int) Math.ceil(rects[i].getBottom());
            result[i] = new com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle(left, top, right - left, bottom - top);
        }
        return result;
    }

    public boolean contains(PointF point)
    {
        return area.contains(point.getX(), point.getY());
    }

    public boolean contains(Point point)
    {
        return area.contains(point.getX(), point.getY());
    }

    /** The bounds of each closed figure of a row's area, left to right. */
    private static java.util.List<Rectangle2D> spansOf(Area row)
    {
        java.util.List<Rectangle2D> spans = new java.util.ArrayList<Rectangle2D>();
        Path2D.Double figure = null;
        double[] c = new double[6];
        for (PathIterator it = row.getPathIterator(null); !it.isDone(); it.next())
        {
            int type = it.currentSegment(c);
            if (type == PathIterator.SEG_MOVETO)
            {
                figure = new Path2D.Double();
                figure.moveTo(c[0], c[1]);
            }
            else if (type == PathIterator.SEG_CLOSE)
            {
                if (figure != null && !figure.getBounds2D().isEmpty())
                {
                    spans.add(figure.getBounds2D());
                }
                figure = null;
            }
            else if (figure != null)
            {
                int n = type == PathIterator.SEG_CUBICTO ? 4 : type == PathIterator.SEG_QUADTO ? 2 : 0;
                figure.lineTo(c[n], c[n + 1]);
            }
        }
        spans.sort((p, q) -> Double.compare(p.getMinX(), q.getMinX()));
        return spans;
    }

    private static Rectangle2D infiniteRect()
    {
        return new Rectangle2D.Float(INFINITE_ORIGIN, INFINITE_ORIGIN, INFINITE_SIZE, INFINITE_SIZE);
    }
}
