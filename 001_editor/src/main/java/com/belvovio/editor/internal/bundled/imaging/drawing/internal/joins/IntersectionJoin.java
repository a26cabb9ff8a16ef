/*
 * Decides for each join whether a crossing-based corner applies, and otherwise hands the join to
 * the superclass. join asks tryIntersect, which picks the left or the right offset pair through
 * the inherited shouldOffsetLeft and shouldOffsetRight checks. It then builds two lines from the
 * render state's base point and offset vector, the start vector and those offsets, and measures
 * how far their crossing lies against strokeHalfWidth. Only a false result reaches super.join.
 */
package com.belvovio.editor.internal.bundled.imaging.drawing.internal.joins;

import com.belvovio.editor.internal.core.graphics.engine.internal.geometry.GeometryUtil;
import com.belvovio.editor.internal.geometry.MarginOffsets;
import com.belvovio.editor.internal.c.a.e.internal.rendering.Pen2;
import com.belvovio.editor.internal.c.a.e.internal.rendering.FloatPoint;
import com.belvovio.editor.internal.bundled.imaging.drawing.internal.stroker.PathStroker;
import com.belvovio.editor.internal.bundled.imaging.drawing.internal.stroker.RenderState;
import com.belvovio.editor.internal.bundled.imaging.drawing.internal.stroker.SubpathState;

public class IntersectionJoin extends OutlineStroker
{
    public IntersectionJoin(Pen2 settings)
    {
        super(settings);
    }

    @Override
    public void join(PathStroker path, SubpathState subpath, FloatPoint startVector, MarginOffsets startOffsets, boolean isStart)
    {
        // A true result ends the join here without calling super.join, and this class adds nothing
        // to the subpath itself.
        if (!this.tryIntersect(
            path,
            path.getState(),
            subpath,
            startVector,
            startOffsets,
            isStart))
        {
            super.join(path, subpath, startVector, startOffsets, isStart);
        }
    }

    private boolean tryIntersect(
        PathStroker path,
        RenderState state,
        SubpathState subpath,
        FloatPoint startVector,
        MarginOffsets startOffsets,
        boolean isStart)
    {
        float cx = state.basePoint.getX();
        float cy = state.basePoint.getY();

        float vx = startVector.getX();
        float vy = startVector.getY();

        float pdx = state.offsetVector.getX();
        float pdy = state.offsetVector.getY();

        MarginOffsets offsets = subpath.cornerOffsets;

        // The left check wins when both sides apply, so in that case only the first offset pair is
        // tested.
        if (this.shouldOffsetLeft(path, subpath, isStart))
        {
            // The offset vector goes in as the centre pair, the base point as the unit pair and
            // the start vector as the path pair, so the distance below is measured from the offset
            // vector.
            return this.isWithinLimit(
                pdx, 
                pdy,

                cx,
                cy,

                vx,
                vy,

                offsets.offsetX1,
                offsets.offsetY1,

                startOffsets.offsetX1,
                startOffsets.offsetY1, 

                this.strokeHalfWidth);
        }
        else if (this.shouldOffsetRight(path, subpath, isStart))
        {
            return this.isWithinLimit(
                pdx, 
                pdy,

                cx,
                cy,

                vx,
                vy,

                offsets.offsetX2,
                offsets.offsetY2,

                startOffsets.offsetX2,
                startOffsets.offsetY2, 
                this.strokeHalfWidth);
        }

        // Reached when neither side applies; join then falls back to super.join.
        return false;
    }

    private boolean isWithinLimit(
        float centerX,
        float centerY,
        float unitX,
        float unitY,
        float pathX,
        float pathY,
        float originX,
        float originY,
        float startOffsetX,
        float startOffsetY,
        float limit)
    {
        FloatPoint intersection = this.computeIntersection(
            centerX, centerY, 
            unitX, unitY, 
            pathX, pathY, 
            originX, originY, 
            startOffsetX, startOffsetY);

        double a = GeometryUtil.distance(
            new FloatPoint(centerX, centerY), 
            intersection);

        // True only when the crossing is strictly farther away than the limit: with a limit of 2,
        // a distance of 3 gives true, and a distance of 2 or 1 gives false.
        return limit < (float) a;
    }
}
