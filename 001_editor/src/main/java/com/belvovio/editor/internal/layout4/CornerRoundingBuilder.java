/*
 * Builds rounded-corner geometry from pairs of triangles. joinTriangles takes the shared corner of
 * two triangle paths and pulls it back along both adjacent edges by a clamped radius, producing
 * one four-point outline. splitQuad keeps the four corner points of a quad as a single list.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorList;
import com.belvovio.editor.internal.support.internal.ColorSource;
import com.belvovio.editor.internal.support.internal.Matrix2;
import com.belvovio.editor.internal.support.internal.Path3;

final class CornerRoundingBuilder extends TriangleTessellator
{
    /**
     * The fourth argument is added before the third, so the result holds the arguments in the
     * order first, second, fourth, third.
     */
    @Override
    protected final ColorList splitQuad(ColorSource colorSource, ColorSource colorSource2, ColorSource colorSource4, ColorSource colorSource3)
    {
        ColorList tuple = new ColorList();
        tuple.add(colorSource);
        tuple.add(colorSource2);
        tuple.add(colorSource3);
        tuple.add(colorSource4);
        return tuple;
    }

    /**
     * Only the first point list of each path is read: points 0, 1 and 2 of triA and point 1 of
     * triB.
     */
    @Override
    protected final Path3 joinTriangles(int textureId, Path3 triA, Path3 triB)
    {
        Matrix2 matrix;
        (matrix = triA.getMatrix().multiply(triB.getMatrix())).normalize();
        Path3 path3 = new Path3(matrix, 12, textureId, null, null);
        ColorList colorList = new ColorList();
        ColorSource a0 = triA.get(0).get(0);
        ColorSource a1 = triA.get(0).get(1);
        ColorSource a2 = triA.get(0).get(2);
        ColorSource b1 = triB.get(0).get(1);
        // The unit vector from a0 to a1 gives the direction of the incoming edge, and val1 is that
        // edge's length.
        double minX = (a1.getX() - a0.getX());
        double minY = (a1.getY() - a0.getY());
        double val1 = Math.sqrt(Math.pow(minX, 2) + Math.pow(minY, 2));
        double minXNorm = minX / val1;
        double minYNorm = minY / val1;
        // The unit vector from a1 to b1 gives the direction of the outgoing edge into the second
        // triangle, and val2 is that edge's length.
        double maxX = (b1.getX() - a1.getX());
        double maxY = (b1.getY() - a1.getY());
        double val2 = Math.sqrt(Math.pow(maxX, 2) + Math.pow(maxY, 2));
        double maxXNorm = maxX / val2;
        double maxYNorm = maxY / val2;
        // The radius is 0.5 unless the shorter edge is longer than 12700, in which case it is
        // 12700; the final min also caps it at the shorter edge. For edges of 20000 and 30000 the
        // radius is 12700, for edges of 100 and 200 it is 0.5, and for an edge of 0.3 it is 0.3.
        double val3 = Math.min(val1, val2);
        double fRadius = 0.5F;
        if(val3 > 12700)
            fRadius = 12700;
        double radius = Math.min(fRadius, val3);
        // The first two points step back from a1 and a2 against the incoming edge, and the last
        // two step forward from a2 and a1 along the outgoing edge. The z values are copied
        // unchanged from the source points.
        ColorSource na0 = new ColorSource((a1.getX() - (radius * minXNorm)), (a1.getY() - (radius * minYNorm)), a1.getZ());
        colorList.add(na0);
        ColorSource na1 = new ColorSource((a2.getX() - (radius * minXNorm)), (a2.getY() - (radius * minYNorm)), a2.getZ());
        colorList.add(na1);
        ColorSource na2 = new ColorSource((a2.getX() + (radius * maxXNorm)), (a2.getY() + (radius * maxYNorm)), a2.getZ());
        colorList.add(na2);
        ColorSource na3 = new ColorSource((a1.getX() + (radius * maxXNorm)), (a1.getY() + (radius * maxYNorm)), a1.getZ());
        colorList.add(na3);
        path3.add(colorList);
        return path3;
    }
}
