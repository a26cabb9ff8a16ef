/*
 * Splits a four-sided patch into a strip of triangles that all carry the same start and end
 * colors, and finds which triangle covers a given point. The constructor records the first edge
 * (aB to aC) and the second edge (bB to bC), builds a closed outline aB, bB, bC, aC for
 * whole-patch hit testing, and then fills the public bands list through buildBands. The list is
 * built once and is not rebuilt if the public edge fields change later.
 */
package com.belvovio.editor.internal.drawing.fill;

import com.belvovio.editor.internal.c.a.i.GraphicsPath;
import com.belvovio.editor.internal.core.drawing.imaging.internal.primitives.Color;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.core.drawing.imaging.internal.geometry.LineGeometry;
import com.belvovio.editor.internal.core.drawing.imaging.internal.geometry.LineSegment;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class PatchBands
{
    public PatchBands(PointF aB, PointF aC, PointF bB, PointF bC, Color startColor, Color endColor)
    {
        this.bands = new ArrayList<PatchTriangle>();

        this.outline = new GraphicsPath();
        this.outline.addLine(aB, bB);
        this.outline.addLine(bB, bC);
        this.outline.addLine(bC, aC);
        this.outline.addLine(aC, aB);
        this.firstEdgeStart = aB;
        this.firstEdgeEnd = aC;
        this.secondEdgeStart = bB;
        this.secondEdgeEnd = bC;
        this.startColor = startColor;
        this.endColor = endColor;

        this.baseLine = new LineSegment(this.secondEdgeStart, this.secondEdgeEnd);
        // buildBands reads every edge field and both colors, so it must stay the last step.
        this.buildBands();
    }

    public PatchTriangle findBandAt(PointF point)
    {
        // Walks from the last band added back to the first, so where bands overlap the later one
        // wins.
        ListIterator<PatchTriangle> iter = this.bands.listIterator(this.bands.size());
        while (iter.hasPrevious())
        {
            PatchTriangle band = iter.previous();
            if (band.containsPoint(point.getX(), point.getY()))
                return band;
        }

        // When no band contains the point, the band whose AB or AC edge lies closest is returned.
        // The starting 0 is never compared because the first band is always taken. Ties keep the
        // earlier band, and an empty list gives null.
        float minDistance = 0;
        PatchTriangle nearestBand = null;
        for (PatchTriangle band : this.bands)
        {
            float distance = Math.min(band.edgeAB.distanceTo(point), band.edgeAC.distanceTo(point));
            if (nearestBand == null || (distance < minDistance))
            {
                minDistance = distance;
                nearestBand = band;
            }
        }

        return nearestBand;
    }

    private void buildBands()
    {
        // A first edge of length 1 or less collapses to one triangle from its midpoint to both
        // ends of the second edge.
        if (LineGeometry.distance(this.firstEdgeStart, this.firstEdgeEnd) <= 1)
        {
            PointF v1 = LineGeometry.midpoint(this.firstEdgeStart, this.firstEdgeEnd);
            PatchTriangle triangle = new PatchTriangle(v1, this.secondEdgeStart, this.secondEdgeEnd, this.startColor, this.endColor);
            this.bands.add(triangle);
        }
        else
        {
            // The band count follows the first edge's length at one unit per step. The second edge
            // gets a step of its length divided by that count: a first edge of 4.5 and a second of
            // 9 give step 2 and (int)(4.5 + 1) = 5 bands.
            float count = (float) LineGeometry.distance(this.firstEdgeStart, this.firstEdgeEnd);
            float lastBaseScale = (float) LineGeometry.distance(this.secondEdgeStart, this.secondEdgeEnd) / count;
            float lastDeltaScale = 1f;
            int bandsCount = (int)(count / lastDeltaScale + 1 / lastDeltaScale);

            PointF v1 = this.firstEdgeStart.copy();
            PointF v2 = this.secondEdgeStart.copy();
            LineSegment lastDeltaLine = new LineSegment(this.firstEdgeStart, this.firstEdgeEnd);
            LineSegment lastBaseLine = new LineSegment(this.secondEdgeStart, this.secondEdgeEnd);
            for (int i = 0; i < bandsCount; i++)
            {
                PointF v3 = LineGeometry.advancePoint(lastDeltaLine, v1, this.firstEdgeEnd, lastDeltaScale);
                PointF v4 = LineGeometry.advancePoint(lastBaseLine, v2, this.secondEdgeEnd, lastBaseScale);

                // Each triangle has v1 on the first edge and its base v2 to v4 on the second edge.
                // The next band starts from v3 and v4, so consecutive bands share the point v4.
                PatchTriangle triangle = new PatchTriangle(v1, v2, v4, this.startColor, this.endColor);
                this.bands.add(triangle);

                v1 = v3;
                v2 = v4;
            }
        }
    }

    public boolean containsPoint(double x, double y)
    {
        return this.outline.contains(x, y);
    }

    public PointF firstEdgeStart, firstEdgeEnd;
    public PointF secondEdgeStart, secondEdgeEnd;
    public Color startColor, endColor;
    public LineSegment baseLine;
    public List<PatchTriangle> bands;

    private GraphicsPath outline;
}
