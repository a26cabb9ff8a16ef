package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.support.internal.PointFactory;
import com.belvovio.editor.internal.graphics.RectF;
import java.util.ArrayList;

/**
 * Contains information about a line segment between two packed points.
 */
final class LineAngleInfo
{
    /**
     * Gets the starting position of the line.
     */
    private long startPos = 0L;
    public final long getStartPos()
    {
        return startPos;
    }

    /**
     * Gets the ending position of the line.
     */
    private long endPos = 0L;
    public final long getEndPos()
    {
        return endPos;
    }

    /**
     * Gets the distance of the connecting line.
     */
    private float distance;
    public final float getDistance()
    {
        return distance;
    }

    /**
     * Gets the angle of the connecting line.
     */
    public final double getAngle()
    {
        // The low 32 bits of a packed position hold the second coordinate as float bits.
        return Math.atan2(PointFactory.unpackX(endPos) - PointFactory.unpackX(startPos), Float.intBitsToFloat((int)endPos) - Float.intBitsToFloat((int)startPos));
    }

    private Iterable<Integer> startEdges;

    /**
     * Gets the indexes of edges that the starting point is placed on.
     */
    public final Iterable<Integer> getStartEdges()
    {
        return startEdges;
    }

    private Iterable<Integer> endEdges;

    /**
     * Gets the indexes of edges that the ending point is placed on.
     */
    public final Iterable<Integer> getEndEdges()
    {
        return endEdges;
    }

    /**
     * Initializes a new instance of the {@link LineAngleInfo} class.
     * 
     * <param name="startPos">The starting position of the line.</param>
     * <param name="endPos">The ending position of the line.</param>
     * <param name="startRect">The rectangular region of the line's starting position.</param>
     * <param name="endRect">The rectangular region of the line's ending position.</param>
     */
    public LineAngleInfo(long startPos, long endPos, RectF startRect, RectF endRect)
    {
        // Each position packs two coordinates into a long. The low 32 bits are the float bits of
        // the second coordinate, as the casts in getAngle and collectEdges read them.
        this.startPos = startPos;
        this.endPos = endPos;
        // The distance is computed once here and never updated.
        distance = MapUtil.computeDistance(this.startPos, this.endPos);
        startEdges = collectEdges(startPos, startRect);
        endEdges = collectEdges(endPos, endRect);
    }

    /**
     * Gathers the edge locations that are indicated by the starting or
     * ending position parameters in the line segment of the rectangular region provided.
     * 
     * <param name="pos">The starting or ending position of a line.</param>
     * <param name="r">The rectangular region of a line's start or end.</param>
     * <returns>
     * The indexes of edge locations represented by indices 0, 1, 2, or 3,
     * whose locations are indicated by the pos parameter.
     * Empty if none is found.
     * </returns>
     */
    private static Iterable<Integer> collectEdges(long pos, RectF r)
    {
        ArrayList<Integer> edgeIndexes = new ArrayList<Integer>();
        // Index 2 means left and 3 right, both from the first coordinate. Index 0 means top and 1
        // bottom, both from the low 32 bits. A corner point gives two indexes: top-left yields [2,
        // 0], because the left/right checks run first. A rectangle with left equal to right can
        // yield both 2 and 3.
        if (NumberUtil.areClose(PointFactory.unpackX(pos), r.getLeft()))
        {
            ListUtil.add(edgeIndexes, 2);
        }

        if (NumberUtil.areClose(PointFactory.unpackX(pos), r.getRight()))
        {
            ListUtil.add(edgeIndexes, 3);
        }

        if (NumberUtil.areClose(Float.intBitsToFloat((int)pos), r.getTop()))
        {
            ListUtil.add(edgeIndexes, 0);
        }

        if (NumberUtil.areClose(Float.intBitsToFloat((int)pos), r.getBottom()))
        {
            ListUtil.add(edgeIndexes, 1);
        }

        return edgeIndexes;
    }
}
