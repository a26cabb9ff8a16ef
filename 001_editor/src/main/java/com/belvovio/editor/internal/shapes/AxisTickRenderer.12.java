package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.graphics.FloatUtil;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;

// Draws the major and minor tick lines along the border line of an axis.
final class AxisTickRenderer
    {
/**
 * Threshold in degrees between shallow lines, which get vertical ticks, and steep lines, which get
 * horizontal ticks.
 */
private static int TICK_ANGLE = 34;

    /**
     Draws the major and minor tick lines along the border line, spaced evenly.
     @param g canvas to draw on
     @param borderSpec border and tick settings
     @param offset vertical shift of the line for the second pass
     @param totalCount number of intervals on the line
     */
    private static void drawBorderLines(Canvas g, BorderSpec borderSpec, int offset, int totalCount)
    {
        // The geometry is prepared before its points, direction and angle are read below.
        ChartSeries zeorPosition = borderSpec.getGeometry();
        zeorPosition.prepare();

        /* style 2 on both ends means that no ticks are drawn */
        if (borderSpec.getStartStyle() == 2 && 
                borderSpec.getEndStyle() == 2)
        {
            return;
        }

        if (!borderSpec.getPen().isVisible())
            return;

        boolean closed = borderSpec.isClosed() || borderSpec.getGeometry().isOpen();
        PointF2[] lineCoordinates;
        // Shape 4 takes its points from getShapeLinePoints and always counts as closed, so it uses
        // all totalCount intervals.
        if (borderSpec.getShape() == 4)
        {
            lineCoordinates = LineGeometry.getShapeLinePoints(zeorPosition);
            closed = true;
        }
        else
        {
            lineCoordinates = LineGeometry.getLinePoints(zeorPosition);
        }

        // Slope angle in whole degrees from 0 to 90, ignoring which way the line runs. Equal X
        // values are taken as 90 so the slope is never divided by zero. Example: (0,0) to (100,50)
        // gives atan(0.5), about 26.6, rounded to 27.
        int angle = MathUtil.round(180.0 * (lineCoordinates[1].getX() == lineCoordinates[0].getX() ? Math.PI / 2
                : Math.atan(Math.abs((lineCoordinates[0].getY() - lineCoordinates[1].getY()) / (lineCoordinates[1].getX() - lineCoordinates[0].getX())))) / Math.PI);

        boolean horizontal = false;
        // Lines at or below TICK_ANGLE degrees count as horizontal and get vertical ticks; steeper
        // lines get horizontal ticks. Example: a 27 degree line is horizontal, a 45 degree line is
        // not.
        if (angle <= TICK_ANGLE)
        {
            horizontal = true;
        }

        int count;
        // An open line has totalCount - 1 intervals, a closed one totalCount. Example: totalCount
        // 5 gives 4 intervals and 5 tick positions on an open line, but 5 intervals and 6
        // positions on a closed one.
        if (closed)
        {
            count = totalCount;
        }
        else
        {
            count = totalCount - 1;
            // When totalCount is 1, the whole line becomes one interval instead of the ends being
            // divided by zero.
            if (count == 0)
                count = 1;
        }

        // With a negative direction and a positive offset, the line is shifted by offset before
        // the first pass and offset is cleared, so only the shifted line gets ticks. Otherwise the
        // unshifted line is drawn first and the shifted one in a second pass.
        if ((zeorPosition.getDirection()) < 0 && (offset > 0))
        {
            lineCoordinates[0].setY(lineCoordinates[0].getY() - offset);
            lineCoordinates[1].setY(lineCoordinates[1].getY() - offset);
            offset = 0;
        }

        // This loop runs at most twice, because offset is set to zero before any repeat.
        while (true)
        {
            if (horizontal)
            {

                boolean bPlus = false;
                boolean bMinus = false;

                // Start style picks the sides of major ticks: 0 both sides, 1 and 3 opposite
                // single sides chosen by direction, and 2 or any other value none. Here bPlus
                // draws toward smaller Y and bMinus toward larger Y.
                switch (borderSpec.getStartStyle())
                {
                    case 0:
                        bPlus = true;
                        bMinus = true;
                        break;
                    case 1:

                        if ((zeorPosition.getDirection() >= 0))
                        {
                            bPlus = true;
                        }
                        else
                        {
                            bMinus = true;
                        }
                        break;
                    case 3:

                        if ((zeorPosition.getDirection() >= 0))
                        {
                            bMinus = true;
                        }
                        else
                        {
                            bPlus = true;
                        }
                        break;
                }

                PointF2 start, end;
                // Reversing swaps the ends, so positions are counted from the other end. When
                // getStep() does not divide the line evenly, this changes where the ticks land.
                if (!borderSpec.isReversed())
                {
                    start = lineCoordinates[0];
                    end = lineCoordinates[1];
                }
                else
                {
                    start = lineCoordinates[1];
                    end = lineCoordinates[0];
                }
                float xStep = (end.getX() - start.getX()) / count;
                float yStep = (end.getY() - start.getY()) / count;
                // A zero-length line returns from the whole method, so the shifted second pass is
                // not drawn either.
                if (xStep == 0 && yStep == 0)
                    /* line is degenerated into point */
                    return;

                float startX = start.getX();
                float startY = start.getY();

                while (true)
                {
                    // A position is in range if it lies between the two ends in either order,
                    // since start may lie right of end. The FloatUtil.round comparisons with
                    // either end also accept a position that accumulated float error has pushed
                    // just past an end, so the last tick is kept. The first position out of range
                    // ends the loop.
                    if ( (start.getX() <= startX && startX <= end.getX()) || 
                         (start.getX() >= startX && startX >= end.getX()) || 
                         FloatUtil.round(startX) == FloatUtil.round(start.getX()) || 
                         FloatUtil.round(startX) == FloatUtil.round(end.getX()))
                    {
                        /* points inside range of the border */
                        if (bPlus)
                        {
                            ArcHelper.strokeLine(g, startX, startY - borderSpec.getMajorLength(), startX, startY, borderSpec.getPen()); 
                        }

                        if (bMinus)
                        {
                            ArcHelper.strokeLine(g, startX, startY, startX, startY + borderSpec.getMajorLength(), borderSpec.getPen());
                        }
                    }
                    else
                    {
                        break;
                    }
                    // Major ticks are getStep() intervals apart. Example: step 2 with xStep 25
                    // puts majors at 0, 50 and 100.
                    startX += borderSpec.getStep() * xStep;
                    startY += borderSpec.getStep() * yStep;
                }

                // Both flags are reset because the switch below only ever sets them. Without this,
                // the major-tick sides would carry over to minor ticks when the end style is 2 or
                // an unlisted value.
                bPlus = false;
                bMinus = false;
                switch (borderSpec.getEndStyle())
                {
                    case 0:
                        bPlus = true;
                        bMinus = true;
                        break;
                    case 1:

                        if ((zeorPosition.getDirection() >= 0))
                        {
                            bPlus = true;
                        }
                        else
                        {
                            bMinus = true;
                        }
                        break;
                    case 3:

                        if ((zeorPosition.getDirection() >= 0))
                        {
                            bMinus = true;
                        }
                        else
                        {
                            bPlus = true;
                        }
                        break;
                }

                // Minor ticks start half a major step from start, so they fall midway between
                // majors. Example: x from 0 to 100, count 4 and step 1 give xStep 25, majors at 0,
                // 25, 50, 75, 100 and minors at 12.5, 37.5, 62.5, 87.5. The next one, 112.5, fails
                // the range test and ends the loop.
                startX = start.getX() + borderSpec.getStep() * xStep / 2;
                startY = start.getY() + borderSpec.getStep() * yStep / 2;
                float nStartX, nStartY;

                while (true)
                {
                    if ( (start.getX() <= startX && startX <= end.getX()) || 
                         (start.getX() >= startX && startX >= end.getX()) ||
                          FloatUtil.round(startX) == FloatUtil.round(start.getX()) || 
                          FloatUtil.round(startX) == FloatUtil.round(end.getX()))
                    {
                        /* points inside range of the border */
                        if (bPlus)
                        {
                            ArcHelper.strokeLine(g, startX, startY - borderSpec.getMinorLength(), startX, startY, borderSpec.getPen());
                        }

                        if (bMinus)
                        {
                            ArcHelper.strokeLine(g, startX, startY, startX, startY + borderSpec.getMinorLength(), borderSpec.getPen());
                        }

                        // With major ticks off, each step also draws a minor tick half a step
                        // further on, at the next major position. The position at start itself
                        // gets no tick from this loop.
                        if (borderSpec.getStartStyle() == 2)
                        {
                            /* major ticks are off: draw a minor tick at the next major position too */
                            nStartX = startX + borderSpec.getStep() * xStep / 2;
                            nStartY = startY + borderSpec.getStep() * yStep / 2;
                            if ( (start.getY() <= nStartY && nStartY <= end.getY()) || 
                                 (start.getY() >= nStartY && nStartY >= end.getY()) ||
                                 FloatUtil.round(nStartY) == FloatUtil.round(start.getY()) || 
                                 FloatUtil.round(nStartY) == FloatUtil.round(end.getY()))
                            {
                                if (bPlus)
                                {
                                    ArcHelper.strokeLine(g, nStartX, nStartY - borderSpec.getMinorLength(), nStartX, nStartY, borderSpec.getPen());
                                }

                                if (bMinus)
                                {
                                    ArcHelper.strokeLine(g, nStartX, nStartY, nStartX, nStartY + borderSpec.getMinorLength(), borderSpec.getPen());
                                }
                            }
                            // This undoes the extra half step, so the full-step advance below
                            // lands on the next midpoint. Without it, the later minor ticks would
                            // fall on major positions instead of between them.
                            startX = nStartX - borderSpec.getStep() * xStep / 2;
                            startY = nStartY - borderSpec.getStep() * yStep / 2;
                        }

                        startX += borderSpec.getStep() * xStep;
                        startY += borderSpec.getStep() * yStep;
                    }
                    else break;
                }
            }
            else
            {

                /* steep line */

                boolean bPlus = false;
                boolean bMinus = false;
                // For steep lines, styles 1 and 3 choose the side by getAngle() instead of
                // direction. Angles from 90 up to 225, and 270 or more, take the opposite side
                // from all other angles. Here bPlus draws toward larger X and bMinus toward
                // smaller X.
                switch (borderSpec.getStartStyle())
                {
                    case 0:
                        bPlus = true;
                        bMinus = true;
                        break;
                    case 1:

                        if ((zeorPosition.getAngle() >= 90 && zeorPosition.getAngle() < 225) || zeorPosition.getAngle() >= 270)
                        {
                            bMinus = true;
                        }
                        else
                        {
                            bPlus = true;
                        }
                        break;
                    case 3:

                        if ((zeorPosition.getAngle() >= 90 && zeorPosition.getAngle() < 225) || zeorPosition.getAngle() >= 270)
                        {
                            bPlus = true;
                        }
                        else
                        {
                            bMinus = true;
                        }
                        break;
                }
                PointF2 start, end;
                if (!borderSpec.isReversed())
                {
                    start = lineCoordinates[0];
                    end = lineCoordinates[1];
                }
                else
                {
                    start = lineCoordinates[1];
                    end = lineCoordinates[0];
                }

                float xStep = (end.getX() - start.getX()) / count;
                float yStep = (end.getY() - start.getY()) / count;
                /* degenerated into point */
                if (xStep == 0 && yStep == 0)
                    return;
                float startX = start.getX();
                float startY = start.getY();
                while (true)
                {
                    // Steep lines are walked and range-tested along Y, because X may not change at
                    // all on a vertical line.
                    if ((start.getY() <= startY && startY <= end.getY()) || (start.getY() >= startY && startY >= end.getY()) || FloatUtil.round(startY) == FloatUtil.round(start.getY()) || FloatUtil.round(startY) == FloatUtil.round(end.getY()))
                    {
                        if (bPlus)
                        {
                            ArcHelper.strokeLine(g, startX, startY, startX + borderSpec.getMajorLength(), startY, borderSpec.getPen());
                        }
                        if (bMinus)
                        {
                            ArcHelper.strokeLine(g, startX - borderSpec.getMajorLength(), startY, startX, startY, borderSpec.getPen());
                        }
                    }
                    else
                        break;
                    startX += borderSpec.getStep() * xStep;
                    startY += borderSpec.getStep() * yStep;
                }
                bPlus = false;
                bMinus = false;
                switch (borderSpec.getEndStyle())
                {
                    case 0:
                        bPlus = true;
                        bMinus = true;
                        break;
                    case 1:

                        if ((zeorPosition.getAngle() >= 90 && zeorPosition.getAngle() < 225) || zeorPosition.getAngle() >= 270)
                        {
                            bMinus = true;
                        }
                        else
                        {
                            bPlus = true;
                        }
                        break;
                    case 3:

                        if ((zeorPosition.getAngle() >= 90 && zeorPosition.getAngle() < 225) || zeorPosition.getAngle() >= 270)
                        {
                            bPlus = true;
                        }
                        else
                        {
                            bMinus = true;
                        }
                        break;
                }
                // Minor ticks start half a major step from start, midway between majors.
                startX = start.getX() + borderSpec.getStep() * xStep / 2;
                startY = start.getY() + borderSpec.getStep() * yStep / 2;
                float nStartX, nStartY;
                while (true)
                {
                    if (start.getY() <= startY && startY <= end.getY() || (start.getY() >= startY && startY >= end.getY()) || FloatUtil.round(startY) == FloatUtil.round(start.getY()) || FloatUtil.round(startY) == FloatUtil.round(end.getY()))
                    {
                        if (bPlus)
                        {
                            ArcHelper.strokeLine(g, startX, startY, startX + borderSpec.getMinorLength(), startY, borderSpec.getPen());
                        }
                        if (bMinus)
                        {
                            ArcHelper.strokeLine(g, startX - borderSpec.getMinorLength(), startY, startX, startY, borderSpec.getPen());
                        }
                        // Same rule as for shallow lines: with major ticks off, a minor tick also
                        // goes at the next major position, and the position is then moved back to
                        // the midpoint.
                        if (borderSpec.getStartStyle() == 2)
                        {
                            nStartX = startX + borderSpec.getStep() * xStep / 2;
                            nStartY = startY + borderSpec.getStep() * yStep / 2;
                            if (start.getY() <= nStartY && nStartY <= end.getY() || (start.getY() >= nStartY && nStartY >= end.getY()) || FloatUtil.round(nStartY) == FloatUtil.round(start.getY()) || FloatUtil.round(nStartY) == FloatUtil.round(end.getY()))
                            {
                                if (bPlus)
                                {
                                    ArcHelper.strokeLine(g, nStartX, nStartY, nStartX + borderSpec.getMinorLength(), nStartY, borderSpec.getPen());
                                }
                                if (bMinus)
                                {
                                    ArcHelper.strokeLine(g, nStartX - borderSpec.getMinorLength(), nStartY, nStartX, nStartY, borderSpec.getPen());
                                }
                            }
                            startX = nStartX - borderSpec.getStep() * xStep / 2;
                            startY = nStartY - borderSpec.getStep() * yStep / 2;
                        }
                        startX += borderSpec.getStep() * xStep;
                        startY += borderSpec.getStep() * yStep;
                    }
                    else
                        break;
                }
            }
            /* second pass with the line shifted by the offset */
            if (offset <= 0)
            {
                return;
            }
            // setY changes the points in the array in place. start and end are taken from the
            // array again on the next pass, so they follow the shift.
            lineCoordinates[0].setY(lineCoordinates[0].getY() - offset);
            lineCoordinates[1].setY(lineCoordinates[1].getY() - offset);
            offset = 0;
        }
    }

    /**
     * Draws major and minor ticks like drawBorderLines, but the interval count and the tick
     * spacing come from dateDifference and addDateInterval over the segments instead of a fixed
     * count and step. The offset is handled the same way: either one pass on the shifted line, or
     * the unshifted line and then the shifted one.
     */
    private static void drawSpacedBorderLines(Canvas g, BorderSpec borderSpec, int offset)
    {
        ChartSeries zeorPosition = borderSpec.getGeometry();
        zeorPosition.prepare();

        if (borderSpec.getStartStyle() == 2 && 
                borderSpec.getEndStyle() == 2)
        {
            return;
        }

        if (!borderSpec.getPen().isVisible())
            return;

        PointF2[] lineCoordinates = LineGeometry.getLinePoints(zeorPosition);

        int angle = MathUtil.round(180.0 * (lineCoordinates[1].getX() == lineCoordinates[0].getX() ? Math.PI / 2
                : Math.atan(Math.abs((lineCoordinates[0].getY() - lineCoordinates[1].getY()) / (lineCoordinates[1].getX() - lineCoordinates[0].getX())))) / Math.PI);

        boolean horizontal = false;
        if (angle <= TICK_ANGLE)
        {
            horizontal = true;
        }

        // Start offset and spacing are truncated to int before use. The value named endOffset is
        // read from getSpacing().
        int startOffset = (int)borderSpec.getStartOffset();
        int endOffset = (int)borderSpec.getSpacing();
        int segments = borderSpec.getSegments();

        // The interval count is the dateDifference result for the segments from startOffset to
        // endOffset, plus one when the line is closed or open. On other lines a zero result is
        // raised to 1, so xStep and yStep stay finite.
        int count;
        if (borderSpec.isClosed() || zeorPosition.isOpen())
        {
            count = dateDifference(segments, startOffset, endOffset, borderSpec.getGeometry().isInverted()) + 1;
        }
        else
        {
            count = dateDifference(segments, startOffset, endOffset, borderSpec.getGeometry().isInverted());
            if (count == 0)
                count = 1;
        }

        if ((zeorPosition.getDirection()) < 0 && (offset > 0))
        {
            lineCoordinates[0].setY(lineCoordinates[0].getY() - offset);
            lineCoordinates[1].setY(lineCoordinates[1].getY() - offset);
            offset = 0;
        }

        while (true)
        {
            if (horizontal)
            {
                boolean bPlus = false;
                boolean bMinus = false;

                switch (borderSpec.getStartStyle())
                {
                    case 0:
                        bPlus = true;
                        bMinus = true;
                        break;
                    case 1:
                        if ((zeorPosition.getDirection() >= 0))
                        {
                            bPlus = true;
                        }
                        else
                        {
                            bMinus = true;
                        }
                        break;
                    case 3:
                        if ((zeorPosition.getDirection() >= 0))
                        {
                            bMinus = true;
                        }
                        else
                        {
                            bPlus = true;
                        }
                        break;
                }

                PointF2 start, end;
                if (!borderSpec.isReversed())
                {
                    start = lineCoordinates[0];
                    end = lineCoordinates[1];
                }
                else
                {
                    start = lineCoordinates[1];
                    end = lineCoordinates[0];
                }
                float xStep = (end.getX() - start.getX()) / count;
                float yStep = (end.getY() - start.getY()) / count;

                float startX = start.getX();
                float startY = start.getY();

                while (true)
                {
                    if ((start.getX() <= startX && startX <= end.getX()) || (start.getX() >= startX && startX >= end.getX()) || FloatUtil.round(startX) == FloatUtil.round(start.getX()) || FloatUtil.round(startX) == FloatUtil.round(end.getX()))
                    {
                        if (bPlus)
                        {
                            ArcHelper.strokeLine(g, startX, startY - borderSpec.getMajorLength(), startX, startY, borderSpec.getPen());
                        }
                        if (bMinus)
                        {
                            ArcHelper.strokeLine(g, startX, startY, startX, startY + borderSpec.getMajorLength(), borderSpec.getPen());
                        }
                    }
                    else
                        break;
                    // Each major advance is xStep times the dateDifference result for the major
                    // unit and getEndSpan(). None of its arguments depend on startX or startY, so
                    // every step has the same length.
                    startX += xStep * dateDifference(segments, addDateInterval(borderSpec.getSegments(), borderSpec.getMajorUnit(), (int)borderSpec.getEndSpan(), (int)borderSpec.getSpacing(), borderSpec.getGeometry().isInverted()), (int)borderSpec.getSpacing(),
                            borderSpec.getGeometry().isInverted());
                    startY += yStep * dateDifference(segments, addDateInterval(borderSpec.getSegments(), borderSpec.getMajorUnit(), (int)borderSpec.getEndSpan(), (int)borderSpec.getSpacing(), borderSpec.getGeometry().isInverted()), (int)borderSpec.getSpacing(),
                            borderSpec.getGeometry().isInverted());
                }

                bPlus = false;
                bMinus = false;
                switch (borderSpec.getEndStyle())
                {
                    case 0:
                        bPlus = true;
                        bMinus = true;
                        break;
                    case 1:
                        if ((zeorPosition.getDirection() >= 0))
                        {
                            bPlus = true;
                        }
                        else
                        {
                            bMinus = true;
                        }
                        break;
                    case 3:
                        if ((zeorPosition.getDirection() >= 0))
                        {
                            bMinus = true;
                        }
                        else
                        {
                            bPlus = true;
                        }
                        break;
                }

                // Here minor ticks start at the line start itself, not half a step in, so the
                // first minor shares its position with the first major tick.
                startX = start.getX();
                startY = start.getY();

                while (true)
                {
                    if ((start.getX() <= startX && startX <= end.getX()) || (start.getX() >= startX && startX >= end.getX()) || FloatUtil.round(startX) == FloatUtil.round(start.getX()) || FloatUtil.round(startX) == FloatUtil.round(end.getX()))
                    {
                        if (bPlus)
                        {
                            ArcHelper.strokeLine(g, startX, startY - borderSpec.getMinorLength(), startX, startY, borderSpec.getPen());
                        }
                        if (bMinus)
                        {
                            ArcHelper.strokeLine(g, startX, startY, startX, startY + borderSpec.getMinorLength(), borderSpec.getPen());
                        }
                    }
                    else
                        break;
                    // The minor advance works like the major one but uses getMinorUnit() and
                    // getMinorEndSpan().
                    startX += xStep * dateDifference(segments, addDateInterval(borderSpec.getSegments(), borderSpec.getMinorUnit(), (int)borderSpec.getMinorEndSpan(), (int)borderSpec.getSpacing(), borderSpec.getGeometry().isInverted()), (int)borderSpec.getSpacing(),
                            borderSpec.getGeometry().isInverted());
                    startY += yStep * dateDifference(segments, addDateInterval(borderSpec.getSegments(), borderSpec.getMinorUnit(), (int)borderSpec.getMinorEndSpan(), (int)borderSpec.getSpacing(), borderSpec.getGeometry().isInverted()), (int)borderSpec.getSpacing(),
                            borderSpec.getGeometry().isInverted());
                }
            }
            else
            /* steep line */
            {
                boolean bPlus = false;
                boolean bMinus = false;
                switch (borderSpec.getStartStyle())
                {
                    case 0:
                        bPlus = true;
                        bMinus = true;
                        break;
                    case 1:
                        // Same angle rule as in drawBorderLines: angles from 90 up to 225, and 270
                        // or more, take the opposite side from all other angles.
                        if ((zeorPosition.getAngle() >= 90 && zeorPosition.getAngle() < 225) || zeorPosition.getAngle() >= 270)
                        {
                            bMinus = true;
                        }
                        else
                        {
                            bPlus = true;
                        }
                        break;
                    case 3:
                        if ((zeorPosition.getAngle() >= 90 && zeorPosition.getAngle() < 225) || zeorPosition.getAngle() >= 270)
                        {
                            bPlus = true;
                        }
                        else
                        {
                            bMinus = true;
                        }
                        break;
                }
                PointF2 start, end;
                if (!borderSpec.isReversed())
                {
                    start = lineCoordinates[0];
                    end = lineCoordinates[1];
                }
                else
                {
                    start = lineCoordinates[1];
                    end = lineCoordinates[0];
                }
                float xStep = (end.getX() - start.getX()) / count;
                float yStep = (end.getY() - start.getY()) / count;
                float startX = start.getX();
                float startY = start.getY();
                while (true)
                {
                    if ((start.getY() <= startY && startY <= end.getY()) || (start.getY() >= startY && startY >= end.getY()) || FloatUtil.round(startY) == FloatUtil.round(start.getY()) || FloatUtil.round(startY) == FloatUtil.round(end.getY()))
                    {
                        if (bPlus)
                        {
                            ArcHelper.strokeLine(g, startX, startY, startX + borderSpec.getMajorLength(), startY, borderSpec.getPen());
                        }
                        if (bMinus)
                        {
                            ArcHelper.strokeLine(g, startX - borderSpec.getMajorLength(), startY, startX, startY, borderSpec.getPen());
                        }
                    }
                    else
                        break;
                    startX += xStep * dateDifference(segments, addDateInterval(borderSpec.getSegments(), borderSpec.getMajorUnit(), (int)borderSpec.getEndSpan(), (int)borderSpec.getSpacing(), borderSpec.getGeometry().isInverted()), (int)borderSpec.getSpacing(),
                            borderSpec.getGeometry().isInverted());
                    startY += yStep * dateDifference(segments, addDateInterval(borderSpec.getSegments(), borderSpec.getMajorUnit(), (int)borderSpec.getEndSpan(), (int)borderSpec.getSpacing(), borderSpec.getGeometry().isInverted()), (int)borderSpec.getSpacing(),
                            borderSpec.getGeometry().isInverted());
                }
                bPlus = false;
                bMinus = false;
                switch (borderSpec.getEndStyle())
                {
                    case 0:
                        bPlus = true;
                        bMinus = true;
                        break;
                    case 1:
                        if ((zeorPosition.getAngle() >= 90 && zeorPosition.getAngle() < 225) || zeorPosition.getAngle() >= 270)
                        {
                            bMinus = true;
                        }
                        else
                        {
                            bPlus = true;
                        }
                        break;
                    case 3:
                        if ((zeorPosition.getAngle() >= 90 && zeorPosition.getAngle() < 225) || zeorPosition.getAngle() >= 270)
                        {
                            bPlus = true;
                        }
                        else
                        {
                            bMinus = true;
                        }
                        break;
                }
                startX = start.getX();
                startY = start.getY();
                while (true)
                {
                    if ((start.getY() <= startY && startY <= end.getY()) || (start.getY() >= startY && startY >= end.getY()) || FloatUtil.round(startY) == FloatUtil.round(start.getY()) || FloatUtil.round(startY) == FloatUtil.round(end.getY()))
                    {
                        if (bPlus)
                        {
                            ArcHelper.strokeLine(g, startX, startY, startX + borderSpec.getMinorLength(), startY, borderSpec.getPen());
                        }
                        if (bMinus)
                        {
                            ArcHelper.strokeLine(g, startX - borderSpec.getMinorLength(), startY, startX, startY, borderSpec.getPen());
                        }
                    }
                    else
                        break;
                    boolean inverted = borderSpec.getGeometry().isInverted();
                    startX += xStep * dateDifference(segments, addDateInterval(borderSpec.getSegments(), borderSpec.getMinorUnit(), (int)borderSpec.getMinorEndSpan(), (int)borderSpec.getSpacing(), inverted), (int)borderSpec.getSpacing(), inverted);
                    startY += yStep * dateDifference(segments, addDateInterval(borderSpec.getSegments(), borderSpec.getMinorUnit(), (int)borderSpec.getMinorEndSpan(), (int)borderSpec.getSpacing(), inverted), (int)borderSpec.getSpacing(), inverted);
                }
            }
            /* second pass with the line shifted by the offset */
            if (offset <= 0)
            {
                return;
            }
            lineCoordinates[0].setY(lineCoordinates[0].getY() - offset);
            lineCoordinates[1].setY(lineCoordinates[1].getY() - offset);
            offset = 0;
        }
    }

    } // class AxisTickRenderer
