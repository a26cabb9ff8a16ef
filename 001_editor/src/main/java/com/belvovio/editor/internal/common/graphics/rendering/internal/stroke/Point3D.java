/*
 * Draws paths as closed shapes. Each moveTo clears the brush before starting; place lets each
 * set's strategy join consecutive segments, using default placement only for the set's first
 * segment. close draws back to the start when needed, then joins the end of every set to its start
 * using the box stored in set.bounds and the start direction. Both close and finish reset the
 * brush, so every subpath is handled from an empty state.
 */
package com.belvovio.editor.internal.common.graphics.rendering.internal.stroke;

import com.belvovio.editor.internal.common.graphics.rendering.internal.bezier.Brush2;
import com.belvovio.editor.internal.common.graphics.rendering.internal.bezier.ScanLineSet;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.common.graphics.rendering.internal.geometry.LineGeometry;
import com.belvovio.editor.internal.render.margin.MarginBox;

public class Point3D extends ImageCursor
{

    public Point3D(Brush2 brush)
    {
        super(brush);
    }

    @Override
    public void moveTo(float x, float y)
    {
        // The brush is cleared before the pen moves, discarding anything left from the previous
        // subpath.
        reset();

        super.moveTo(x, y);
    }

    @Override
    public void close()
    {
        // The closing edge is drawn only when the pen is not already at the start point.
        if (!LineGeometry.isNear(state.current, state.start, 1e-07F))
            lineTo(state.start.x(), state.start.y());

        MarginBox box;

        // For each set, the box stored when the subpath began and the pen's start direction are
        // used to join the last segment back to the first.
        for (ScanLineSet set : scanLines)
        {
            float startX = this.state.start.x();
            float startY = this.state.start.y();

            float startDx = set.bounds.left;
            float startDy = set.bounds.top;
            float endDx = set.bounds.right;
            float endDy = set.bounds.bottom;

            box = set.bounds;

            set.startCap = null;
            set.startCapTail = null;
            set.endCap = null;
            set.endCapTail = null;

            // place runs with the start direction, so the set's strategy sees the turn from the
            // last direction back to the first.
            place(set, this.state.startDir, box);

            if (set.startCap != null)
            {
                brush.startCap(set, set.startCap);
                brush.startJoin(set, set.startCapTail);

                // beginSet is called in both branches; with a start cap it follows the cap and the
                // join to its tail.
                this.beginSet(set);
            }
            else
            {
                this.beginSet(set);
            }

            if (set.endCap != null)
            {
                brush.endCap(set, set.endCap);
                brush.endJoin(set, set.endCapTail);
                // With an end cap the move goes to the cap point with no offset; otherwise it goes
                // to the start point offset by bounds right and bottom.
                this.pushMove(set, set.endCap.x(), set.endCap.y(), 0, 0);
            }
            else
            {
                this.pushMove(set, startX, startY, endDx, endDy);
            }
        }

        // The brush is cleared after closing, so the next moveTo begins from an empty brush.
        this.reset();
    }

    @Override
    public void finish()
    {
        // The brush is reset before it is flushed.
        this.reset();
        super.finish();
    }

    @Override
    protected void place(ScanLineSet set, PointF2 dir, MarginBox box)
    {
        // Default placement only happens while the set has no segments, which gives the subpath
        // its first move and stores its bounds; the strategy runs for every segment, the first one
        // included.
        if (set.segments.size() == 0)
        {
            this.placeDefault(set, dir, box);
        }

        // The sameSide result for the previous and the new direction is passed to the strategy
        // unchanged.
        boolean isBigAngle = LineGeometry.sameSide(this.state.currentDir.x(), this.state.currentDir.y(), dir.x(), dir.y());

        set.strategy.apply(brush, set, dir, box, isBigAngle);
    }

}
