/*
 * Draws lines, elliptical arcs and paths with start and end caps on a DrawingCanvas. Each capped
 * entry point builds a closed (filled) cap path and an open (stroked) cap path for each end and
 * finds the outward direction at each end. It then passes the end points to drawCapsAtEnds, which
 * draws both caps through drawCap and pulls the end points back by the cap size. The shortened
 * points are then used to draw the segment, the arc with a reduced sweep, or a rebuilt copy of the
 * path. drawCap changes the canvas transform, pen width and X/Y/Z values while drawing a cap and
 * sets them back before it returns.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.pdf.content.AngleMath;
import com.belvovio.editor.internal.rendering.core.shapes.model.content.Canvas;
import com.belvovio.editor.internal.pdf.content.RotatedArc;
import com.belvovio.editor.internal.pdf.content.ShapePair;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.SizeF2;
import com.belvovio.editor.internal.graphics.SolidBrush2;
import com.belvovio.editor.internal.rendering.core.shapes.system.drawing.primitives.drawing2d.ArcCap;
import com.belvovio.editor.internal.rendering.core.shapes.system.drawing.primitives.drawing2d.CapStyle;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;

/**
 * Has no fields, so all working state lives in the arguments and locals of each call.
 */
class LineCapRenderer implements CapRenderer {
    @Override
    public void drawCappedLine(DrawingCanvas dc, Canvas canvas, CapStyle startCap, CapStyle endCap, float x, float y, float width, float height, float startAngle, float sweepAngle) {
        int concentrationParam = 0;
        int leftOffset = 0;
        GeometryPath startCloseCap = this.createClosedCapPath(startCap, canvas);
        GeometryPath endCloseCap = this.createClosedCapPath(endCap, canvas);
        GeometryPath startOpenCap = this.createOpenCapPath(startCap, canvas);
        GeometryPath endOpenCap = this.createOpenCapPath(endCap, canvas);
        RotatedArc arc = new RotatedArc();
        arc.setPosition(new PointF2(x, y));
        arc.setSize(new SizeF2(width, height));
        arc.setStartAngle(startAngle);
        arc.setSweepAngle(sweepAngle);
        PointF2 arcStartPoint = arc.startPoint();
        // pointOnArc takes radians of the negated degree angle, so startAngle 30 asks for
        // toRadians(-31), one degree from the start; the next line does the same for the end with
        // +1.
        PointF2 arcStartOffsetPoint = arc.pointOnArc((float)AngleMath.toRadians(-startAngle - 1.0F));
        PointF2 arcEndOffsetPoint = arc.pointOnArc((float)AngleMath.toRadians(-startAngle - sweepAngle + 1.0F));
        PointF2 arcEndPoint = arc.endPoint();
        double startLineAngle = Math.atan2((double)(arcStartPoint.getY() - arcStartOffsetPoint.getY()), (double)(arcStartPoint.getX() - arcStartOffsetPoint.getX()));
        double endLineAngle = Math.atan2((double)(arcEndPoint.getY() - arcEndOffsetPoint.getY()), (double)(arcEndPoint.getX() - arcEndOffsetPoint.getX()));
        // drawCapsAtEnds reads indexes 0 and 1 for the start cap and the last two for the end cap,
        // so this order pairs each arc end with its offset point.
        PointF2[] endPoints = new PointF2[]{ arcStartPoint, arcStartOffsetPoint, arcEndOffsetPoint, arcEndPoint };
        this.drawCapsAtEnds(dc, canvas, startCloseCap, endCloseCap, startOpenCap, endOpenCap, startLineAngle, endLineAngle, startCap, endCap, concentrationParam, leftOffset, endPoints);
        float startArcAngle = arc.getCenter().getX();
        // Converts the center-to-shortened-end direction to degrees (dividing by pi/180) and adds
        // 180 to turn it around. The difference from startAngle + sweepAngle is the span the end
        // cap took off. startArcAngle holds the center's x coordinate here.
        float sweepArcAngle = (float)((double)(startAngle + sweepAngle) - (Math.atan2((double)(arc.getCenter().getY() - endPoints[3].getY()), (double)(startArcAngle - endPoints[3].getX())) / 0.017453292519943295 + 180.0));
        float newSweepAngle = sweepAngle - sweepArcAngle;
        dc.drawArc(canvas, x, y, width, height, startAngle, newSweepAngle);
    }

    @Override
    public void drawPolyline(DrawingCanvas dc, Canvas canvas, CapStyle startCap, CapStyle endCap, PointF2[] points, int segmentsCount, int pointsCount, float width) {
        dc.drawPolyline(canvas, points, segmentsCount, pointsCount, width);
    }

    @Override
    public void drawCappedSegment(DrawingCanvas dc, Canvas canvas, CapStyle startCap, CapStyle endCap, float x1, float y1, float x2, float y2) {
        GeometryPath startCloseCap = this.createClosedCapPath(startCap, canvas);
        GeometryPath endCloseCap = this.createClosedCapPath(endCap, canvas);
        GeometryPath startOpenCap = this.createOpenCapPath(startCap, canvas);
        GeometryPath endOpenCap = this.createOpenCapPath(endCap, canvas);
        double startLineAngle = Math.atan2((double)(y1 - y2), (double)(x1 - x2));
        double endLineAngle = Math.atan2((double)(y2 - y1), (double)(x2 - x1));
        PointF2[] endPoints = new PointF2[]{ new PointF2(x1, y1), new PointF2(x2, y2) };
        byte concentrationParam = 0;
        byte leftOffset = 0;
        this.drawCapsAtEnds(dc, canvas, startCloseCap, endCloseCap, startOpenCap, endOpenCap, startLineAngle, endLineAngle, startCap, endCap, concentrationParam, leftOffset, endPoints);
        // Drawn after the caps, between the pulled-back points.
        dc.drawLine(canvas, endPoints[0], endPoints[1]);
    }

    @Override
    public void drawCappedPath(DrawingCanvas dc, Canvas canvas, CapStyle startCap, CapStyle endCap, GeometryPath path) {
        int concentrationParam = 0;
        int leftOffset = 0;
        if(path != null && 0 != path.getCount()) {
            PointF2[] endPoints = this.getPointsAfterClose(path);
            if(endPoints != null && endPoints.length >= 2) {
                GeometryPath startCloseCap = this.createClosedCapPath(startCap, canvas);
                GeometryPath endCloseCap = this.createClosedCapPath(endCap, canvas);
                GeometryPath startOpenCap = this.createOpenCapPath(startCap, canvas);
                GeometryPath endOpenCap = this.createOpenCapPath(endCap, canvas);
                double startLineAngle = 0.0D;
                double endLineAngle = 0.0D;
                // Two points use the same angles as drawCappedSegment. With three or more points,
                // computeCapAngle also looks at the third point from each end, to handle a first
                // or last segment that is zero-length or shorter than the cap.
                if(2 == endPoints.length) {
                    startLineAngle = Math.atan2((double)(endPoints[0].getY() - endPoints[1].getY()), (double)(endPoints[0].getX() - endPoints[1].getX()));
                    endLineAngle = Math.atan2((double)(endPoints[1].getY() - endPoints[0].getY()), (double)(endPoints[1].getX() - endPoints[0].getX()));
                    concentrationParam = 0;
                    leftOffset = 0;
                    this.drawCapsAtEnds(dc, canvas, startCloseCap, endCloseCap, startOpenCap, endOpenCap, startLineAngle, endLineAngle, startCap, endCap, concentrationParam, leftOffset, endPoints);
                } else {
                    double[] startCapAngle = new double[]{ 0.0D };
                    int[] concentrationParamRef = new int[]{ 0 };
                    this.computeCapAngle(canvas, endPoints[0], endPoints[1], endPoints[2], startCap, startCapAngle, concentrationParamRef);
                    startLineAngle = startCapAngle[0];
                    concentrationParam = concentrationParamRef[0];
                    int endPath1Length = endPoints.length - 1;
                    double[] endCapAngle = new double[]{ 0.0D };
                    int[] leftOffsetRef = new int[]{ 0 };
                    // Mirrors the start case from the tail (last point, its neighbour, the one
                    // before). leftOffset receives the end cap's pull-back mode.
                    this.computeCapAngle(canvas, endPoints[endPath1Length], endPoints[endPath1Length - 1], endPoints[endPath1Length - 2], endCap, endCapAngle, leftOffsetRef);
                    endLineAngle = endCapAngle[0];
                    leftOffset = leftOffsetRef[0];
                    this.drawCapsAtEnds(dc, canvas, startCloseCap, endCloseCap, startOpenCap, endOpenCap, startLineAngle, endLineAngle, startCap, endCap, concentrationParam, leftOffset, endPoints);
                }

                // The adjusted figure points overwrite the tail of the point array. This lines up
                // because getPointsAfterClose returns the trailing points, or all of them. The
                // original types are reused, so the path keeps its segment structure.
                PointF2[] pointsBuffer = path.getPoints();
                System.arraycopy(endPoints, 0, pointsBuffer, pointsBuffer.length - endPoints.length, endPoints.length);
                GeometryPath path1 = new GeometryPath(pointsBuffer, path.getTypes());
                dc.drawPath(canvas, path1);
            } else {
                dc.drawPath(canvas, path);
            }

        }
    }

    /**
     * Chooses the cap direction at endPoint0 and writes a pull-back mode to recalculatePoint[0]
     * for drawCap. The mode is 3 when the end segment has zero length, 1 when it is vertical and
     * shorter than the cap, and 2 when it is horizontal and shorter. Otherwise the mode keeps the
     * caller's value and the angle is plain atan2. capLength is the pen width plus twice the
     * ArcCap height, the pen width for a ShapePair, else 0.
     */
    private void computeCapAngle(Canvas canvas, PointF2 endPoint0, PointF2 endPoint1, PointF2 endOffsetPoint, CapStyle cap, double[] angle, int[] recalculatePoint) {
        double lineDx = (double)(endPoint0.getX() - endPoint1.getX());
        double lineDy = (double)(endPoint0.getY() - endPoint1.getY());
        float capLength = 0.0F;
        if(cap instanceof ArcCap) {
            float distanceBetweenEndPoints = ((ArcCap)cap).getHeight();
            capLength = canvas.getPenWidth() + distanceBetweenEndPoints * 2.0F;
        } else if(cap instanceof ShapePair) {
            capLength = canvas.getPenWidth();
        }

        // For a zero-length end segment, the direction comes from the next segment, but only when
        // that segment is axis-aligned. A diagonal next segment leaves angle[0] at its incoming
        // value. Both horizontal cases give 0.
        if(0.0D == lineDx && 0.0D == lineDy) {
            if(endPoint1.getX() == endOffsetPoint.getX() && endPoint1.getY() < endOffsetPoint.getY()) {
                angle[0] = -1.5707963267948966D;
            } else if(endPoint1.getX() == endOffsetPoint.getX() && endPoint1.getY() > endOffsetPoint.getY()) {
                angle[0] = 1.5707963267948966D;
            } else if(endPoint1.getY() == endOffsetPoint.getY() && endPoint1.getX() < endOffsetPoint.getX()) {
                angle[0] = 0.0D;
            } else if(endPoint1.getY() == endOffsetPoint.getY() && endPoint1.getX() > endOffsetPoint.getX()) {
                angle[0] = 0.0D;
            }

            recalculatePoint[0] = 3;
        } else if(0.0D == lineDx && 0.0D != lineDy && Math.abs(lineDy) < (double)capLength) {
            // Example: lineDy 3 and capLength 6 give asin(0.5), about 0.524 rad.
            angle[0] = Math.asin(lineDy / (double)capLength);
            recalculatePoint[0] = 1;
        } else if(0.0D == lineDy && Math.abs(lineDx) < (double)capLength) {
            // Reached only with lineDx nonzero, since the both-zero case is handled above.
            // Example: lineDx -3 and capLength 6 give acos(-0.5), about 2.094 rad.
            angle[0] = Math.acos(lineDx / (double)capLength);
            recalculatePoint[0] = 2;
        } else {
            angle[0] = Math.atan2(lineDy, lineDx);
        }

    }

    /**
     * Draws the start cap first, at endPoints[0] with endPoints[1] as neighbour, and writes the
     * results back. It then draws the end cap at the last point with the second-to-last as
     * neighbour. With only two points both caps share the same two slots, so the end cap sees any
     * change the start cap made to endPoints[1].
     */
    private void drawCapsAtEnds(DrawingCanvas dc, Canvas canvas, GeometryPath startCloseCap, GeometryPath endCloseCap, GeometryPath startOpenCap, GeometryPath endOpenCap, double startLineAngle, double endLineAngle, CapStyle startCap, CapStyle endCap, int startConcentrationParam, int endConcentrationParam, PointF2[] endPoints) {
        PointF2 startPoint = new PointF2();
        PointF2 endPoint = new PointF2();
        startPoint = endPoints[0];
        endPoint = endPoints[1];
        PointF2[] startPointOffsetRef = new PointF2[]{ startPoint };
        PointF2[] endPointOffsetRef = new PointF2[]{ endPoint };
        this.drawCap(dc, canvas, startCloseCap, startOpenCap, startLineAngle, startCap, startConcentrationParam, startPointOffsetRef, endPointOffsetRef);
        startPoint = startPointOffsetRef[0];
        endPoint = endPointOffsetRef[0];
        endPoints[0] = startPoint;
        endPoints[1] = endPoint;
        startPoint = endPoints[endPoints.length - 1];
        endPoint = endPoints[endPoints.length - 2];
        startPointOffsetRef[0] = startPoint;
        endPointOffsetRef[0] = endPoint;
        this.drawCap(dc, canvas, endCloseCap, endOpenCap, endLineAngle, endCap, endConcentrationParam, startPointOffsetRef, endPointOffsetRef);
        startPoint = startPointOffsetRef[0];
        endPoint = endPointOffsetRef[0];
        endPoints[endPoints.length - 1] = startPoint;
        endPoints[endPoints.length - 2] = endPoint;
    }

    /**
     * Draws one cap with its tip at endPoints[0], rotated by capAngle, then shortens the line
     * according to the mode in startConcentrationParam. offset is the pen width plus the ArcCap
     * height, the pen width for a ShapePair, else 0.
     */
    private void drawCap(DrawingCanvas dc, Canvas canvas, GeometryPath closeCapPath, GeometryPath openCapPath, double capAngle, CapStyle cap, int startConcentrationParam, PointF2[] endPoints, PointF2[] endOffsetPoint) {
        PointF2 firstPoint = endPoints[0];
        // Radians to degrees; the divisor is pi/180.
        double angle = capAngle / 0.017453292519943295D;
        float offset = 0.0F;
        if(cap instanceof ArcCap) {
            float clwd = ((ArcCap)cap).getHeight();
            offset = canvas.getPenWidth() + clwd;
        } else if(cap instanceof ShapePair) {
            offset = canvas.getPenWidth();
        }

        float extrudeValue = canvas.getPenWidth();
        // Cap shapes scale with the pen width but never below 1, so thin pens still get a visible
        // cap.
        if(canvas.getPenWidth() <= 1.0F) {
            extrudeValue = 1.0F;
        }

        if(closeCapPath != null) {
            // The path is scaled up by 1000 and the canvas scaled down by the same factor, with
            // the translation multiplied to match. The net placement is therefore extrudeValue
            // times the cap shape at firstPoint.
            float cacheValue = 1000.0F;
            Matrix2 transformMatrix = new Matrix2();
            transformMatrix.scale(extrudeValue * cacheValue, extrudeValue * cacheValue);
            transformMatrix.rotate((float)(-90.0D + angle));
            closeCapPath.transform(transformMatrix);
            dc.scale(1.0F / cacheValue, 1.0F / cacheValue);
            dc.translate(firstPoint.getX() * cacheValue, firstPoint.getY() * cacheValue);
            float savedPenWidth = canvas.getPenWidth();
            canvas.setPenWidth(1.0F);
            // The outline is stroked only at exactly 0 degrees; the fill is drawn at every angle.
            if(angle == 0.0D) {
                dc.drawPath(canvas, closeCapPath);
            }

            dc.fillPath(new SolidBrush2(canvas.getBrush()), closeCapPath);
            canvas.setPenWidth(savedPenWidth);
            // The translation is undone before the scale, the reverse of how they were applied, so
            // the canvas transform returns to its prior state.
            dc.translate(-firstPoint.getX() * cacheValue, -firstPoint.getY() * cacheValue);
            dc.scale(cacheValue, cacheValue);
        }

        if(openCapPath != null) {
            Matrix2 transformMatrix = new Matrix2();
            transformMatrix.scale(extrudeValue, extrudeValue);
            transformMatrix.rotate((float)(-90.0D + angle));
            openCapPath.transform(transformMatrix);
            dc.translate(firstPoint.getX(), firstPoint.getY());
            // X, Y and Z are saved so the cap's offsets and inset apply only to this stroke.
            int savedX = canvas.getX();
            int savedY = canvas.getY();
            int savedZ = canvas.getZ();
            if(cap != null) {
                int endConcentrationParam = 0;
                int endLeftOffset = 0;
                int[] concentrationParamRef = new int[]{ endConcentrationParam };
                int[] leftOffsetRef = new int[]{ endLeftOffset };
                // computeOffsets fills the two one-element arrays that serve as out-parameters.
                cap.computeOffsets(concentrationParamRef, leftOffsetRef);
                int concentrationParam = concentrationParamRef[0];
                int leftOffset = leftOffsetRef[0];
                canvas.setX(concentrationParam);
                canvas.setY(leftOffset);
                canvas.setZ(cap.getInset());
            }

            dc.drawPath(canvas, openCapPath);
            canvas.setX(savedX);
            canvas.setY(savedY);
            canvas.setZ(savedZ);
            dc.translate(-firstPoint.getX(), -firstPoint.getY());
        }

        // Pull the line end back by the cap size so the line does not overlap the cap
        switch(startConcentrationParam) {
        case 0:
        case 3:
            // Modes 0 and 3 move the tip back along the cap angle; for example, tip (0,0), angle
            // pi and offset 2 give (2,0). Mode 3 then makes the neighbour the same point object,
            // so a zero-length segment stays collapsed.
            endPoints[0].setX((float)((double)endPoints[0].getX() - (double)offset * Math.cos(capAngle)));
            endPoints[0].setY((float)((double)endPoints[0].getY() - (double)offset * Math.sin(capAngle)));
            if(3 == startConcentrationParam) {
                endOffsetPoint[0] = endPoints[0];
            }
            break;
        case 1:
            // Modes 1 and 2 move only the neighbour's x or y and then make the neighbour the tip,
            // replacing the old tip in the caller's array.
            endOffsetPoint[0].setX((float)((double)endOffsetPoint[0].getX() - (double)offset * Math.cos(capAngle)));
            endPoints[0] = endOffsetPoint[0];
            break;
        case 2:
            endOffsetPoint[0].setY((float)((double)endOffsetPoint[0].getY() - (double)offset * Math.sin(capAngle)));
            endPoints[0] = endOffsetPoint[0];
        }

    }

    /**
     * Returns the filled part of a cap. A closed ArcCap gives a triangle with its tip at the
     * origin and base corners at (±width/2, -height), or a notched shape when its offset is
     * nonzero. A ShapePair gives its first path. A null cap or an open ArcCap gives null, and any
     * other cap type throws IllegalArgumentException.
     */
    private GeometryPath createClosedCapPath(CapStyle cap, Canvas canvas) {
        if(cap == null) {
            return null;
        } else if(cap instanceof ArcCap) {
            ArcCap arcCap = (ArcCap)cap;
            if(arcCap.isClosed()) {
                GeometryPath e = new GeometryPath();
                if((double)arcCap.getOffset() == 0.0D) {
                    PointF2[] cosOfWidthAngle = new PointF2[]{ new PointF2(-arcCap.getWidth() / 2.0F, -arcCap.getHeight()), new PointF2(arcCap.getWidth() / 2.0F, -arcCap.getHeight()), new PointF2(0.0F, 0.0F) };
                    e.setPoints(cosOfWidthAngle);
                } else {
                    // The notch half-width is fixed at 0.5, and insetOffset reduces to (width/2 -
                    // 0.5) * offset / (width/2). Example: width 4, height 3 and offset 1 give
                    // insetLength 2.25, insetOffset 0.75 and notch points at (±0.5, -2.25).
                    double halfWidthAngle = Math.atan2((double)arcCap.getWidth() / 2.0D, (double)arcCap.getHeight());
                    double insetLength = ((double)arcCap.getWidth() / 2.0D - 0.5D) / Math.tan(halfWidthAngle);
                    double insetOffset = insetLength * (double)arcCap.getOffset() / (double)arcCap.getHeight();
                    PointF2[] capPoints = new PointF2[]{ new PointF2(-arcCap.getWidth() / 2.0F, -arcCap.getHeight()), new PointF2(-0.5F, (float)((double)(-arcCap.getHeight()) + insetOffset)), new PointF2(0.5F, (float)((double)(-arcCap.getHeight()) + insetOffset)), new PointF2(arcCap.getWidth() / 2.0F, -arcCap.getHeight()), new PointF2(0.0F, 0.0F) };
                    e.setPoints(capPoints);
                }

                // For pen widths up to 1, the shape is doubled on top of the minimum scale of 1
                // that drawCap applies.
                if(canvas.getPenWidth() <= 1.0F) {
                    e.transform(new Matrix2(2.0F, 0.0F, 0.0F, 2.0F, 0.0F, 0.0F));
                }

                return e;
            } else {
                return null;
            }
        } else if(cap instanceof ShapePair) {
            return ((ShapePair)cap).getFirst();
        } else {
            throw new IllegalArgumentException("You should use ApsCustomLineCap instead of CustomLineCap");
        }
    }

    /**
     * Returns the stroked part of a cap. An open ArcCap gives two lines from (±width/2, -height)
     * to the origin, and a ShapePair gives its second path. A null cap or a closed ArcCap gives
     * null, and other types throw. An ArcCap thus yields exactly one of the closed or open paths.
     */
    private GeometryPath createOpenCapPath(CapStyle cap, Canvas canvas) {
        if(cap == null) {
            return null;
        } else if(cap instanceof ArcCap) {
            ArcCap arcCap = (ArcCap)cap;
            if(arcCap.isClosed()) {
                return null;
            } else {
                GeometryPath e = new GeometryPath();
                PointF2 v = new PointF2(arcCap.getWidth() / 2.0F, -arcCap.getHeight());
                e.addLine(v, new PointF2(0.0F, 0.0F));
                PointF2 vNew = new PointF2(-arcCap.getWidth() / 2.0F, -arcCap.getHeight());
                e.addLine(vNew, new PointF2(0.0F, 0.0F));
                if(canvas.getPenWidth() <= 1.0F) {
                    e.transform(new Matrix2(2.0F, 0.0F, 0.0F, 2.0F, 0.0F, 0.0F));
                }

                return e;
            }
        } else if(cap instanceof ShapePair) {
            return ((ShapePair)cap).getSecond();
        } else {
            throw new IllegalArgumentException("You should use ApsCustomLineCap instead of CustomLineCap");
        }
    }

    // Returns the points after the last closing point type, or all points if there is none
    private PointF2[] getPointsAfterClose(GeometryPath shape) {
        PointF2[] path = shape.getPoints();

        // Scans types from the end down to index 1. A type byte with both bits of mask 129 set
        // marks the split. If that is the last point, the result is empty and drawCappedPath draws
        // the path unchanged.
        for(int i = shape.getCount() - 1; i > 0; --i) {
            if(129 == (shape.getTypes()[i] & 255 & 129)) {
                int segmentsCount = shape.getCount() - 1 - i;
                path = new PointF2[segmentsCount];
                PointF2[] points = shape.getPoints();
                System.arraycopy(points, i + 1, path, 0, segmentsCount);
                break;
            }
        }

        return path;
    }
}
