package com.belvovio.editor.internal.c.a.s.internal.outlines;

import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paths.PointMath;
import com.belvovio.editor.internal.c.a.s.internal.hittest.PixelHitTest;

import java.util.ArrayList;

/**
 A ShapeOutline class that builds a list of bounding rectangles (associated with segments) that
 can be used to quickly reject points for the hit-test.
 */
public class RegionHitTester extends ShapeOutline
{
    /**
     A list of regions that match the indices of the segments list.
     */
    private final ArrayList<RectangleF2> regions = new ArrayList<>();

    /**
     Called when a new segment of the shape is created.

     @param segment The newly created segment.
     @param center The center point of the shape.
     @param point0 An outline point of the shape.
     @param point1 Another outline point of the shape.
     */
    @Override
    protected void onSegmentCreated(PixelHitTest segment, PointF2 center, PointF2 point0, PointF2 point1)
    {
        // Create a small region for the hit test segment. For this purpose there is no
        // need to be exactly correct. Some padding is added instead.
        final RectangleF2 bounds = PointMath.boundingRectangle(center, point0, point1);
        bounds.offsetBy(1.0F, 1.0F);
        // One region per created segment, in creation order, so regions.get(i) bounds
        // segments.get(i).
        this.regions.add(bounds);
    }

    /**
     Tests whether an absolute point lies within the shape.

     @param x The x-coordinate of the point being tested.
     @param y The y-coordinate of the point being tested.
     @return Returns the <see cref="PixelHitTest"/> of the segment if the point is within the shape
     or <see langword="null"/> otherwise.
     */
    @Override
    public PixelHitTest hitTest(float x, float y)
    {
        // Scans from the last segment to the first, so a later segment wins where segments
        // overlap. The cheap region check comes before the exact test.
        for (int i = this.segments.size() - 1; i >= 0; i-- )
        {
            if (this.regions.get(i).contains(x, y))
            {
                final PixelHitTest segment = this.segments.get(i);
                if (segment.contains(x, y))
                {
                    return segment;
                }
            }
        }

        // Second pass, reached only when no segment contains the point exactly, accepts any
        // segment touching the pixel so points on shared edges still hit.
        for (int i = this.segments.size() - 1; i >= 0; i--)
        {
            if (this.regions.get(i).contains(x, y))
            {
                final PixelHitTest segment = this.segments.get(i);
                if (segment.intersectsPixel(x, y))
                {
                    return segment;
                }
            }
        }

        // Neither pass matched.
        return null;
    }
}
