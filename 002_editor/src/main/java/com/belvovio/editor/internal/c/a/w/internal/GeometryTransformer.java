/*
 * Warps drawings so that geometry laid out in a container rectangle is bent into the band between
 * two guide paths. The static transform method builds a visitor, lets the batch visit it, and
 * collects one new Drawing per visited drawing. For each drawing, visitDrawing starts a fresh
 * PathGroup and walks its geometry; visitPathStart opens a new path in that group, and segment
 * visits append mapped copies to the current path, so segment calls rely on a preceding path
 * start. Style and transform are copied unchanged.
 */
package com.belvovio.editor.internal.c.a.w.internal;

import java.util.ArrayList;

public final class GeometryTransformer extends DrawingVisitor implements PathVisitor
{
    private Container container = Container.EMPTY;
    private PathGroup currentGroup;
    private GeometryPath currentPath;
    private ArrayList<Drawing> results;
    private GeometryPath xRange;
    private GeometryPath yRange;
    private float xRangeLength;
    private float yRangeLength;

    private GeometryTransformer(Container container, final GeometryPath xRange, final GeometryPath yRange) throws Exception
    {
        this.container = container;
        this.xRange = xRange;
        this.yRange = yRange;
        this.results = new ArrayList<>();
        // Lengths are measured once here, since transformPoint scales both range positions by
        // these values for every point.
        xRangeLength = PathMeasure.getLength(this.xRange);
        yRangeLength = PathMeasure.getLength(this.yRange);
    }

    public static Drawing[] transform(DrawBatch batch, Container container, final GeometryPath xRange, final GeometryPath yRange) throws Exception
    {
        GeometryTransformer tfm = new GeometryTransformer(container, xRange, yRange);

        batch.accept(tfm);
        // Results are in the order the batch visited its drawings.
        return tfm.results.toArray(new Drawing[] {});
    }

    @Override
    public final void visitDrawing(final Drawing item) throws Exception
    {
        currentGroup = new PathGroup();
        item.getGeometry().accept(this);

        Drawing newItem = new Drawing(currentGroup);

        newItem.setStyle(item.getStyle());
        newItem.setTransform(item.getTransform());
        DocumentListUtil.add(results, newItem);
    }

    @Override
    public final boolean visitPathStart(final GeometryPath path)
    {
        currentPath = new GeometryPath();
        currentPath.setClosed(path.isClosed());
        DocumentListUtil.add(currentGroup.getPaths(), currentPath);
        return true;
    }

    @Override
    public final boolean visitPathEnd(final GeometryPath path)
    {
        return true;
    }

    @Override
    public final boolean visitPolyline(final PolylineSegment poly) throws Exception
    {
        PolylineSegment newPoly = new PolylineSegment();

        for (int i = 0; i < poly.getPoints().getCount(); i++)
        {
            newPoly.getPoints().add(transformPoint(poly.getPoints().get(i)));
        }
        DocumentListUtil.add(currentPath.getSegments(), newPoly);
        return true;
    }

    @Override
    public final boolean visitBezier(final BezierSegment rect) throws Exception
    {
        BezierSegment newRect = new BezierSegment( transformPoint(rect.getStart()), transformPoint(rect.getControl1()), transformPoint(rect.getControl2()), transformPoint(rect.getEnd()));

        DocumentListUtil.add(currentPath.getSegments(), newRect);
        return true;
    }

    // Maps a packed point of the container onto the band between the two range paths.
    private long transformPoint(long pt) throws Exception
    {
        long pt_l = pt;
        // The low 32 bits hold x as float bits, and y is read through SizeCalculator; both are
        // made relative to the container's top-left corner.
        float x = Float.intBitsToFloat((int) pt) - container.getLeft();
        float y = SizeCalculator.getY(pt_l) - container.getTop();
        float uncoverM = x / container.getWidth();
        float uncoverV = y / container.getHeight();

        // Fractions above 1 are clamped, but negatives are not, so points left of or above the
        // container yield negative fractions.
        if (uncoverM > 1) uncoverM = 1;
        if (uncoverV > 1) uncoverV = 1;

        // Example: a point at 25% of the width and 50% of the height takes the point a quarter
        // along each range path, then moves from the x-range point toward the y-range point by
        // half their distance.
        float uncover = uncoverM * xRangeLength;
        long pt0 = PathPointLocator.getPointAt(xRange, uncover);
        long pt1 = PathPointLocator.getPointAt(yRange, uncoverM * yRangeLength);
        float numerator = uncoverV * ObjectHelper.distance(pt0, pt1);
        long res = ObjectHelper.moveTowards(pt0, pt1, numerator);

        return res;
    }
}
