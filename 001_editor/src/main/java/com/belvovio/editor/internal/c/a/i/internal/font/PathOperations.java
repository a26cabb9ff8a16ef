/*
 * Turns path operators into segments on the font state's current graphics state: each call updates
 * the current point, kept through get/setFillMode in untransformed coordinates, maps the new
 * points through the state's matrix, and appends the resulting segment to the style's segment
 * list. Because segments hold transformed coordinates while the current point does not, relative
 * operators must read the current point before it is replaced.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

class PathOperations
{
    /**
     * Moves the current point by the offset, so from (10, 20) an offset (5, -5) gives (15, 15)
     * before transformation; the returned MoveToSegment is what closePath later searches for.
     */
    public static MoveToSegment relativeMoveTo(Interpreter processor, double offsetX, double offsetY)
    {
        GraphicsState graphicsState = processor.getFontState().getCurrent();

        double x = offsetX;
        double y = offsetY;

        double xTransformed = 0;
        double yTransformed = 0;

        graphicsState.setFillMode(
            new Point2(graphicsState.getFillMode().getX() + x, graphicsState.getFillMode().getY() + y));

        double[] resultX = new double[] {xTransformed};
        double[] resultY = new double[] {yTransformed};
        // transform reports its result through the one-element arrays, which are read back just
        // below.
        graphicsState.getMatrix().transform(graphicsState.getFillMode().getX(), graphicsState.getFillMode().getY(), resultX, resultY);

        xTransformed = resultX[0];
        yTransformed = resultY[0];

        //Create a new MoveTo                                            
        MoveToSegment result = new MoveToSegment(xTransformed, yTransformed);
        graphicsState.getStyle().getSegments().add(result);
        return result;
    }

    /**
     * Absolute line: the given point replaces the current point outright, whereas relativeLineTo
     * adds to it.
     */
    public static LineToSegment lineTo(Interpreter processor, double xx, double yy)
    {
        GraphicsState graphicsState = processor.getFontState().getCurrent();
        double x = xx;
        double y = yy;
        double xTransformed = 0;
        double yTransformed = 0;
        graphicsState.setFillMode(new Point2(x, y));
        double[] resultX = new double[] {xTransformed};
        double[] resultY = new double[] {yTransformed};
        graphicsState.getMatrix()
            .transform(graphicsState.getFillMode().getX(), graphicsState.getFillMode().getY(), resultX, resultY);
        xTransformed = resultX[0];
        yTransformed = resultY[0];
        LineToSegment result = new LineToSegment(xTransformed, yTransformed);
        graphicsState.getStyle().getSegments().add(result);
        return result;
    }

    public static LineToSegment relativeLineTo(Interpreter processor, double xx, double yy)
    {
        GraphicsState graphicsState = processor.getFontState().getCurrent();
        double x = xx;
        double y = yy;
        double xTransformed = 0;
        double yTransformed = 0;
        graphicsState.setFillMode(
            new Point2(graphicsState.getFillMode().getX() + x, graphicsState.getFillMode().getY() + y));
        double[] resultX = new double[] {xTransformed};
        double[] resultY = new double[] {yTransformed};
        graphicsState.getMatrix()
            .transform(graphicsState.getFillMode().getX(), graphicsState.getFillMode().getY(), resultX, resultY);
        xTransformed = resultX[0];
        yTransformed = resultY[0];
        LineToSegment result = new LineToSegment(xTransformed, yTransformed);
        graphicsState.getStyle().getSegments().add(result);
        return result;
    }

    /**
     * Each control point is relative to the one before it, not to the start: from (10, 10) with
     * deltas (5, 0), (5, 5), (0, 5) the points are (15, 10), (20, 15) and (20, 20).
     */
    public static CurveSegment curveTo(Interpreter processor, double x1, double y1,
        double x2, double y2, double x3, double y3)
    {
        GraphicsState graphicsState = processor.getFontState().getCurrent();

        double startX = graphicsState.getFillMode().getX();
        double startY = graphicsState.getFillMode().getY();

        double point1x = startX + x1;
        double point1y = startY + y1;
        double point2x = point1x + x2;
        double point2y = point1y + y2;
        double point3x = point2x + x3;
        double point3y = point2y + y3;

        double point1xTransformed = 0;
        double point1yTransformed = 0;

        double point2xTransformed = 0;
        double point2yTransformed = 0;

        double point3xTransformed = 0;
        double point3yTransformed = 0;

        // The untransformed end point becomes the current point, so the next relative operator
        // continues from the curve's end.
        graphicsState.setFillMode(new Point2(point3x, point3y));

        double[] resultX = new double[] {point1xTransformed};
        double[] resultY = new double[] {point1yTransformed};
        graphicsState.getMatrix().transform(point1x, point1y, resultX, resultY);
        point1xTransformed = resultX[0];
        point1yTransformed = resultY[0];

        resultX = new double[] {point2xTransformed};
        resultY = new double[] {point2yTransformed};
        graphicsState.getMatrix().transform(point2x, point2y, resultX, resultY);
        point2xTransformed = resultX[0];
        point2yTransformed = resultY[0];

        resultX = new double[] {point3xTransformed};
        resultY = new double[] {point3yTransformed};
        graphicsState.getMatrix().transform(point3x, point3y, resultX, resultY);
        point3xTransformed = resultX[0];
        point3yTransformed = resultY[0];

        CurveSegment result = new CurveSegment(
            point1xTransformed, point1yTransformed, point2xTransformed, point2yTransformed,
            point3xTransformed, point3yTransformed);

        graphicsState.getStyle().getSegments().add(result);
        return result;
    }

    /**
     * Walks the segment list from the end to find the latest MoveToSegment and appends a
     * ClosePathSegment at its already transformed coordinates. If none exists, nothing is added
     * and null is returned; the current point is left unchanged in every case.
     */
    static ClosePathSegment closePath(Interpreter interpreter)
    {
        GraphicsState graphicsState = interpreter.getFontState().getCurrent();

        ClosePathSegment closePath = null;

        for (int i = graphicsState.getStyle().getSegments().size() - 1; i >= 0; i--)
        {
            if (graphicsState.getStyle().getSegments().get_Item(i) instanceof MoveToSegment)
            {
                MoveToSegment moveToSegment = (MoveToSegment)graphicsState.getStyle().getSegments().get_Item(i);
                closePath = new ClosePathSegment(moveToSegment.getX(), moveToSegment.getY());
                graphicsState.getStyle().getSegments().add(closePath);
                break;
            }
        }
        return closePath;
    }
}
