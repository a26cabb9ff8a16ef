package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.Geometry;
import com.belvovio.editor.internal.support.internal.Path2;
import com.belvovio.editor.internal.support.internal.PointFactory;
import com.belvovio.editor.internal.support.internal.PointList2;
import com.belvovio.editor.internal.support.internal.ShapeNode;
import com.belvovio.editor.internal.support.internal.ShapeResult;

/**
 * Builds shape nodes from the items of an export state, using
 * {@link DmlPathRenderer} for the path conversion.
 */
final class ElementBuilder
{
    private ExportState context;

    private ElementBuilder(ExportState context)
    {
        this.context = context;
    }

    // -----------------------------------------------------------------------
    // Static entry points

    /**
     * Builds a single shape from the plane, or returns {@code null} if
     * no paths were generated.
     */
    static ShapeNode buildElements(ExportState context, Plane plane)
    {
        ElementBuilder generator = new ElementBuilder(context);
        return generator.buildElements(plane);
    }

    /**
     * Builds multiple shapes, one per item, and returns the result set.
     */
    static ShapeResult buildAllElements(ExportState context, Plane plane) throws Exception
    {
        ElementBuilder generator = new ElementBuilder(context);
        return generator.buildAllElements(plane);
    }

    // -----------------------------------------------------------------------
    // Private builders

    /**
     * Accumulates paths from all items into one shape node.
     * Returns {@code null} if no paths were produced.
     */
    private ShapeNode buildElements(Plane plane)
    {
        // Set before any item is rendered, so every item sees this plane's range. The setting
        // stays on the shared context after return.
        this.context.getSettings().rebuildGuides(plane.getMinValue(), plane.getMaxValue());
        ShapeNode node = new ShapeNode();

        for (LayoutProperties item : this.context.getItems())
        {
            // All items render into one node, so their paths accumulate in item order.
            DmlPathRenderer.renderPath(item, node, plane);
        }

        // An empty node is reported as null rather than as an empty shape.
        if (node.getPaths().size() == 0)
        {
            return null;
        }

        return node;
    }

    /**
     * Creates one shape per item, returning all non-null shapes.
     */
    private ShapeResult buildAllElements(Plane plane) throws Exception
    {
        this.context.getSettings().rebuildGuides(plane.getMinValue(), plane.getMaxValue());
        ShapeResult collection = new ShapeResult();

        for (LayoutProperties item : this.context.getItems())
        {
            ShapeNode obj = DmlPathRenderer.buildPath(item, plane);
            // Items that give no shape are skipped, so the result may hold fewer entries than
            // items, or none.
            if (obj != null)
            {
                collection.add(obj);
            }
        }

        // This runs only after every item is built, because it needs to know that exactly one
        // shape was produced.
        this.adjustRectangles(collection, plane);

        return collection;
    }

    /**
     * On a reversed plane, shifts the segment end points of a single "rect"
     * shape that has one three-segment path and a line format.
     */
    private void adjustRectangles(ShapeResult collection, Plane plane)
    {
        // Any failed condition leaves the collection untouched.
        if (!plane.isReversed() || !"rect".equals(this.context.getName()) || collection.getCount() != 1)
        {
            return;
        }

        ShapeNode obj = (ShapeNode) collection.get(0);
        if (obj.getPaths().size() != 1)
        {
            return;
        }

        if (obj.getStroke() == null)
        {
            return;
        }

        Path2 path = (Path2) obj.getPaths().get(0);
        if (path.getCount() != 3)
        {
            return;
        }

        // Example: range 0.5 to 10 gives minLength 0.5. A width of 2 exceeds it, so the offset is
        // 2 / 0.5 = 4. With minLength 10 and width 2 the offset is 2 / 2 = 1.
        double minLength = Math.min(plane.getMinValue(), plane.getMaxValue());
        float adjustedLineWidth = minLength < obj.getStroke().getWidth()
                ? obj.getStroke().getWidth() / (float) minLength
                : obj.getStroke().getWidth() / 2.0F;

        // With offset w: segment 0 moves both points by -w in y, its start by -w and its end by +w
        // in x. Segment 1 moves both by +w in x, start -w and end +w in y. Segment 2 moves both by
        // +w in y, start +w and end -w in x.
        offsetSegment(path, 0, -adjustedLineWidth, -adjustedLineWidth, adjustedLineWidth, -adjustedLineWidth);
        offsetSegment(path, 1, adjustedLineWidth, -adjustedLineWidth, adjustedLineWidth, adjustedLineWidth);
        offsetSegment(path, 2, adjustedLineWidth, adjustedLineWidth, -adjustedLineWidth, adjustedLineWidth);
    }

    /**
     * Offsets the start and end points of a single segment stored in a
     * {@link Path2} by the given deltas.
     */
    private static void offsetSegment(Path2 path, int index, float dx1, float dy1, float dx2, float dy2)
    {
        Geometry segment = MapUtil.<Geometry>cast(path.getSegments().get(index), Geometry.class);
        // A segment that is not a Geometry is left as it is.
        if (segment == null)
        {
            return;
        }

        offsetPoint(segment.getPoints(), 0, dx1, dy1);
        offsetPoint(segment.getPoints(), 1, dx2, dy2);
    }

    /**
     * Adds {@code dx}/{@code dy} to the packed point at {@code index}.
     * The low 32 bits of the packed value hold the float bits of x.
     */
    private static void offsetPoint(PointList2 points, int index, float dx, float dy)
    {
        long raw = points.getRaw(index);
        // Points 0 and 1 must exist. y is read through PointFactory.getY, then the shifted pair is
        // packed and written back in place.
        points.setRaw(index, PointFactory.pack(Float.intBitsToFloat((int) raw) + dx, PointFactory.getY(raw) + dy));
    }
}
