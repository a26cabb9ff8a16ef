/*
 * Stores one glyph outline as contour end indices, per-point flags and x/y coordinates, plus
 * instruction bytes, and turns it into a path of elements. createEmpty gives zero-length arrays,
 * createBlank leaves every array null, and deepClone allocates new arrays for the copy. toPath
 * walks each contour from the point after the previous contour's end to its own end index. It
 * starts the contour with a PathPoint and adds a MutablePoint for each on-curve point. Each run of
 * off-curve points becomes TransformMatrix elements, each holding two control points and an end
 * point. Finally it closes the contour with a MutablePoint2 at its start.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ICloneable2;

class GlyphData extends ElementSource implements ICloneable2
{
    public int contourCount;
    /**
     * Index of the last point of each contour; toPath masks each entry with 65535, so entries are
     * used as unsigned 16-bit values.
     */
    public int[] endPtsOfContours;

    public byte[] instructions;

    public boolean[] onCurve;
    public boolean[] endOfContour;

    /**
     * toPath reads only bit 0 of each entry, where 1 means on-curve.
     */
    public byte[] flags;
    public int pointCount;
    public double[] xCoords;
    public double[] yCoords;

    private GlyphData()
    {
    }

    public static GlyphData createEmpty()
    {
        GlyphData glyph = new GlyphData();

        glyph.contourCount = 0;
        // Every array is sized by contourCount, which is 0 here, so all arrays are empty but
        // non-null.
        glyph.endPtsOfContours = new int[glyph.contourCount];
        glyph.flags = new byte[glyph.contourCount];
        glyph.pointCount = 0;
        glyph.xCoords = new double[glyph.contourCount];
        glyph.yCoords = new double[glyph.contourCount];
        glyph.onCurve = new boolean[glyph.contourCount];
        glyph.endOfContour = new boolean[glyph.contourCount];
        glyph.instructions = new byte[glyph.contourCount];

        return glyph;
    }

    /**
     * Leaves every array null, so deepClone and toPath, which dereference the arrays, need them
     * set first.
     */
    public static GlyphData createBlank()
    {
        GlyphData glyph = new GlyphData();

        return glyph;
    }

    @Override
    public Object deepClone()
    {
        GlyphData clone = new GlyphData();

        // Every array except instructions must be non-null here; instructions stays null in the
        // clone when it is null in the source.
        clone.endPtsOfContours = new int[endPtsOfContours.length];
        clone.flags =  new byte[flags.length];
        clone.xCoords = new double[xCoords.length];
        clone.yCoords = new double[yCoords.length];

        if (instructions != null)
        {
            clone.instructions = new byte[instructions.length];
            ArrayHelper2.copy(Array2.wrap(instructions), 0, Array2.wrap(clone.instructions), 0, instructions.length);
        }

        clone.onCurve = new boolean[onCurve.length];
        clone.endOfContour = new boolean[endOfContour.length];

        ArrayHelper2.copy(Array2.wrap(endPtsOfContours), 0, Array2.wrap(clone.endPtsOfContours), 0, endPtsOfContours.length * 2);
        ArrayHelper2.copy(Array2.wrap(flags), 0, Array2.wrap(clone.flags), 0, flags.length);
        ArrayHelper2.copy(Array2.wrap(xCoords), 0, Array2.wrap(clone.xCoords), 0, xCoords.length * 8);
        ArrayHelper2.copy(Array2.wrap(yCoords), 0, Array2.wrap(clone.yCoords), 0, yCoords.length * 8);
        ArrayHelper2.copy(Array2.wrap(onCurve), 0, Array2.wrap(clone.onCurve), 0, onCurve.length);
        ArrayHelper2.copy(Array2.wrap(endOfContour), 0, Array2.wrap(clone.endOfContour), 0, endOfContour.length);

        // The counts are plain values and are copied directly.
        clone.pointCount = pointCount;
        clone.contourCount = contourCount;

        return clone;
    }

    @Override
    public ElementList2 toPath()
    {
        // Elements are appended to the path returned by the base class.
        ElementList2 path = super.toPath();

        double lastX = 0, lastY = 0;
        int contourStart = -1;
        int i = 0;

        // Clears every bit except bit 0 in place in the first pointCount flags, so after this call
        // those flags keep only the on-curve bit.
        for (i = 0; i < pointCount; i++)
        {
            flags[i] &= 1;
        }

        // contourStart holds the last point index of the previous contour, starting at -1, so
        // contour i spans contourStart + 1 through its end index.
        for (i = 0; i < endPtsOfContours.length; i++)
        {
            double startX = 0, startY = 0;
            boolean contourWasProcessed = false;

            pointLoop:
            for (int j = contourStart + 1; j <= (endPtsOfContours[i] & 65535); j++)
            {
                // contourWasProcessed lets the first point be visited a second time after the
                // decrement below without starting the contour again.
                if (j == contourStart + 1 && !contourWasProcessed)
                {
                    if ((flags[j] & 255 & 1) == 0 && (flags[endPtsOfContours[i] & 65535] & 255 & 1) != 0)
                    {
                        // contour starts off-curve: begin at its last point and revisit the first one
                        startX = lastX = xCoords[endPtsOfContours[i] & 65535];
                        startY = lastY = yCoords[endPtsOfContours[i] & 65535];
                        path.getElements().add(new PathPoint(lastX, lastY));
                        // After the decrement, the loop's j++ lands back on the first point, which
                        // is then handled as the start of an off-curve run. For a contour of
                        // points 0 to 3, where 0 is off-curve and 3 is on-curve, the path starts
                        // at 3 and then curves through 0.
                        j--;
                    }
                    else
                    {
                        // Used when the first point is on-curve, and also when both the first and
                        // last points are off-curve, in which case the off-curve first point
                        // itself starts the contour.
                        startX = lastX = xCoords[j];
                        startY = lastY = yCoords[j];
                        path.getElements().add(new PathPoint(lastX, lastY));
                    }

                    contourWasProcessed = true;
                    continue;
                }

                if ((flags[j] & 255 & 1) == 0)
                {
                    // a run of off-curve points is turned into cubic segments
                    int previousPoint = j - 1;
                    // rightmostPoint is the on-curve point the run leaves from; when the run
                    // begins at the contour's first point, that is the contour's last point,
                    // matching the off-curve start above.
                    int rightmostPoint = j - 1;
                    if (rightmostPoint == contourStart)
                    {
                        rightmostPoint = endPtsOfContours[i] & 65535;
                    }

                    int mainPointIndex = 0;
                    int offCurveCount = 0;

                    // Advances j over consecutive off-curve points, counting them, until it
                    // reaches an on-curve point or passes the contour's end.
                    while (true)
                    {
                        int nextPointIndex;

                        if (j == (endPtsOfContours[i] & 65535) + 1)
                        {
                            // Past the contour's end the run wraps to the first point, which
                            // closes the curve; continuing pointLoop then moves j beyond the end
                            // index and finishes the contour.
                            nextPointIndex = contourStart + 1;
                        }
                        else
                        {
                            if ((flags[j] & 255 & 1) == 0)
                            {
                                offCurveCount++;
                                j++;
                                continue;
                            }
                            else
                            {
                                nextPointIndex = j;
                            }
                        }

                        switch (offCurveCount)
                        {
                            case 0:
                                {
                                    lastX = xCoords[nextPointIndex];
                                    lastY = yCoords[nextPointIndex];

                                    path.getElements().add(new MutablePoint(lastX, lastY));

                                    continue pointLoop;
                                }

                            // One off-curve point Q between P0 at rightmostPoint and P2 at
                            // nextPointIndex gives control points (P0 + 2Q) / 3 and (2Q + P2) / 3
                            // and ends at P2. For example, P0 (0,0), Q (3,3) and P2 (6,0) give
                            // (2,2), (4,2) and end (6,0).
                            case 1:
                                {
                                    lastX = xCoords[nextPointIndex];
                                    lastY = yCoords[nextPointIndex];

                                    path.getElements().add(new TransformMatrix(
                                        (xCoords[rightmostPoint] + 2.0D * xCoords[previousPoint + 1]) / 3.0,
                                        (yCoords[rightmostPoint] + 2.0D * yCoords[previousPoint + 1]) / 3.0,
                                        (2.0D * xCoords[previousPoint + 1] + xCoords[nextPointIndex]) / 3.0,
                                        (2.0D * yCoords[previousPoint + 1] + yCoords[nextPointIndex]) / 3.0,
                                        lastX,
                                        lastY));

                                    continue pointLoop;
                                }

                            // Two off-curve points Q1 and Q2 give one segment with control points
                            // (4·Q1 - P0) / 3 and (4·Q2 - P3) / 3, ending at P3, with no midpoint
                            // between Q1 and Q2. For example, P0 (0,0), Q1 (3,3), Q2 (6,3) and P3
                            // (9,0) give (4,4), (5,4) and end (9,0).
                            case 2:
                                {
                                    lastX = xCoords[nextPointIndex];
                                    lastY = yCoords[nextPointIndex];

                                    path.getElements().add(new TransformMatrix(
                                        (-xCoords[rightmostPoint] + 4.0D * xCoords[previousPoint + 1]) / 3.0,
                                        (-yCoords[rightmostPoint] + 4.0D * yCoords[previousPoint + 1]) / 3.0,
                                        (4.0D * xCoords[previousPoint + 2] - xCoords[nextPointIndex]) / 3.0,
                                        (4.0D * yCoords[previousPoint + 2] - yCoords[nextPointIndex]) / 3.0,
                                        xCoords[nextPointIndex],
                                        yCoords[nextPointIndex]));

                                    continue pointLoop;
                                }

                            // Three off-curve points Q1, Q2 and Q3 give three segments joined at
                            // the midpoints M12 = (Q1 + Q2) / 2 and M23 = (Q2 + Q3) / 2. Each
                            // segment uses one Q as its single control point, so the sixths come
                            // from (2Q + M) / 3; for example, (2·Q1 + M12) / 3 = (5·Q1 + Q2) / 6.
                            case 3:
                                {
                                    path.getElements().add(new TransformMatrix(
                                        (xCoords[rightmostPoint] + 2.0D * xCoords[previousPoint + 1]) / 3.0,
                                        (yCoords[rightmostPoint] + 2.0D * yCoords[previousPoint + 1]) / 3.0,
                                        (5.0D * xCoords[previousPoint + 1] + xCoords[previousPoint + 2]) / 6.0,
                                        (5.0D * yCoords[previousPoint + 1] + yCoords[previousPoint + 2]) / 6.0,
                                        (xCoords[previousPoint + 1] + xCoords[previousPoint + 2]) / 2.0,
                                        (yCoords[previousPoint + 1] + yCoords[previousPoint + 2]) / 2.0));

                                    path.getElements().add(new TransformMatrix(
                                        (xCoords[previousPoint + 1] + 5.0D * xCoords[previousPoint + 2]) / 6.0,
                                        (yCoords[previousPoint + 1] + 5.0D * yCoords[previousPoint + 2]) / 6.0,
                                        (5.0D * xCoords[previousPoint + 2] + xCoords[previousPoint + 3]) / 6.0,
                                        (5.0D * yCoords[previousPoint + 2] + yCoords[previousPoint + 3]) / 6.0,
                                        (xCoords[previousPoint + 3] + xCoords[previousPoint + 2]) / 2.0,
                                        (yCoords[previousPoint + 3] + yCoords[previousPoint + 2]) / 2.0));

                                    // lastX and lastY change only before the third segment,
                                    // because the first two segments end at midpoints.
                                    lastX = xCoords[nextPointIndex];
                                    lastY = yCoords[nextPointIndex];

                                    path.getElements().add(new TransformMatrix(
                                        (xCoords[previousPoint + 2] + 5.0D * xCoords[previousPoint + 3]) / 6.0,
                                        (yCoords[previousPoint + 2] + 5.0D * yCoords[previousPoint + 3]) / 6.0,
                                        (2.0D * xCoords[previousPoint + 3] + xCoords[nextPointIndex]) / 3.0,
                                        (2.0D * yCoords[previousPoint + 3] + yCoords[nextPointIndex]) / 3.0,
                                        lastX,
                                        lastY));

                                    continue pointLoop;
                                }

                            // Four or more off-curve points follow the three-point pattern: a
                            // first segment to the midpoint of the first two, one segment per
                            // inner off-curve point in the loop, and a last segment to the next
                            // on-curve point, with mainPointIndex as the last off-curve point.
                            // Off-curve points 1 to 4 after on-curve point 0 give mainPointIndex 4
                            // and loop indices 2 and 3, so four segments in all.
                            default:
                                {
                                    mainPointIndex = previousPoint + offCurveCount;

                                    path.getElements().add(new TransformMatrix(
                                        (xCoords[rightmostPoint] + 2.0D * xCoords[previousPoint + 1]) / 3.0,
                                        (yCoords[rightmostPoint] + 2.0D * yCoords[previousPoint + 1]) / 3.0,
                                        (5.0D * xCoords[previousPoint + 1] + xCoords[previousPoint + 2]) / 6.0,
                                        (5.0D * yCoords[previousPoint + 1] + yCoords[previousPoint + 2]) / 6.0,
                                        (xCoords[previousPoint + 1] + xCoords[previousPoint + 2]) / 2.0,
                                        (yCoords[previousPoint + 1] + yCoords[previousPoint + 2]) / 2.0));


                                    for (int cp = previousPoint + 2; cp <= mainPointIndex - 1; cp++)
                                    {
                                        path.getElements().add(new TransformMatrix(
                                            (xCoords[cp - 1] + 5.0D * xCoords[cp]) / 6.0,
                                            (yCoords[cp - 1] + 5.0D * yCoords[cp]) / 6.0,
                                            (5.0D * xCoords[cp] + xCoords[cp + 1]) / 6.0,
                                            (5.0D * yCoords[cp] + yCoords[cp + 1]) / 6.0,
                                            (xCoords[cp] + xCoords[cp + 1]) / 2.0,
                                            (yCoords[cp] + yCoords[cp + 1]) / 2.0));
                                    }

                                    lastX = xCoords[nextPointIndex];
                                    lastY = yCoords[nextPointIndex];

                                    path.getElements().add(new TransformMatrix(
                                        (xCoords[mainPointIndex - 1] + 5.0D * xCoords[mainPointIndex]) / 6.0,
                                        (yCoords[mainPointIndex - 1] + 5.0D * yCoords[mainPointIndex]) / 6.0,
                                        (2.0D * xCoords[mainPointIndex] + xCoords[nextPointIndex]) / 3.0,
                                        (2.0D * yCoords[mainPointIndex] + yCoords[nextPointIndex]) / 3.0,
                                        lastX,
                                        lastY));

                                    continue pointLoop;
                                }
                        }
                    }
                }
                else
                {
                    // An on-curve point that follows the previous point directly becomes a
                    // straight MutablePoint to it.
                    lastX = xCoords[j];
                    lastY = yCoords[j];

                    path.getElements().add(new MutablePoint(lastX, lastY));
                }
            }

            // Every contour ends with a MutablePoint2 at its start coordinates, even when the last
            // element already reached them.
            path.getElements().add(new MutablePoint2(startX, startY));
            // Stored so the next contour begins one past this contour's end.
            contourStart = endPtsOfContours[i] & 65535;
        }

        return path;
    }
}
