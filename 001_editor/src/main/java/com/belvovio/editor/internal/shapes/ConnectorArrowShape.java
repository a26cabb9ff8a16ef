/*
 * Draws a connector as one straight line across the shape's bounds. Either end is shortened by 0.6
 * times the line weight when that end's arrowhead style is 5. A zero-width shape gives a vertical
 * line, a zero-height shape a horizontal one, and any other size a diagonal between two opposite
 * corners that shape.direction chooses. In every case the head trim lands on the first point
 * passed to drawLine and the tail trim on the second. Only the diagonal case writes its trimmed
 * endpoints back to the shape.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.office.spreadsheet.shapes.pdf.content.Canvas;

/**
 * Arrow shape renderer
 */
class ConnectorArrowShape extends BaseGeometry {

    ConnectorArrowShape(DrawingCanvas grp, float x, float y, ShapeOptions sh) {
        super(grp, x, y, sh);
    }

    @Override
    void draw() {
        // With no line, nothing is drawn and the shape's stored endpoints are left as they were.
        if (shape.getLine().isNone()) {
            return;
        }

        Canvas pen = ShapeRenderer5.getConnectorBounds(shape.getLine());
        double size = shape.getLine().getWeight();
        // Only style 5 trims the start; styles 1 to 4 and any other value leave the trim at zero.
        // For a weight of 2 the trim is 1.2.
        double headReduce = 0;
        switch (shape.getLine().getBeginArrowheadStyle()) {
            case 1:
                headReduce = 0;
                break;
            case 2:
                headReduce = 0;
                break;
            case 3:
                headReduce = 0;
                break;
            case 4:
                headReduce = 0;
                break;
            case 5:
                headReduce = size * 0.6f;
                break;
        }

        // The end of the line is trimmed by the same rule, using the end arrowhead style.
        double tailReduce = 0;
        switch (shape.getLine().getEndArrowheadStyle()) {
            case 1:
                tailReduce = 0;
                break;
            case 2:
                tailReduce = 0;
                break;
            case 3:
                tailReduce = 0;
                break;
            case 4:
                tailReduce = 0;
                break;
            case 5:
                tailReduce = size * 0.6f;
                break;
        }

        // Vertical case: the line runs at the bounds' horizontal center, from the bounds' top to
        // the outer bounds' bottom.
        if (shape.getWidth() == 0) {
            PointF2 start = new PointF2(shape.getBounds().getX() + shape.getBounds().getWidth() / 2, shape.getBounds().getY());
            PointF2 end = new PointF2(shape.getBounds().getX() + shape.getBounds().getWidth() / 2, shape.getOuterBounds().getBottom());

            // Directions 1 and 4 draw top to bottom with the head trim at the top; other
            // directions move the head trim to the bottom and draw upward.
            if ((shape.direction == 1) | (shape.direction == 4)) {
                start.setY(start.getY() + (float) headReduce);
                end.setY(end.getY() - (float) tailReduce);
                graphics.drawLine(pen, start, end);
            } else {
                end.setY(end.getY() - (float) headReduce);
                start.setY(start.getY() + (float) tailReduce);
                graphics.drawLine(pen, end, start);
            }

        } else {
            // Horizontal case: the line spans getLeft to getLeft plus width, at half the bounds
            // height below the top.
            if (shape.getHeight() == 0) {
                PointF2 start = new PointF2(shape.getLeft(), shape.getTop() + shape.getBounds().getHeight() / 2);
                PointF2 end = new PointF2(shape.getLeft() + shape.getWidth(), shape.getTop() + shape.getBounds().getHeight() / 2);

                // Directions 1 and 2 draw left to right; other directions swap which end gets the
                // head trim and draw right to left.
                if ((shape.direction == 1) | (shape.direction == 2)) {
                    start.setX(start.getX() + (float) headReduce);
                    end.setX(end.getX() - (float) tailReduce);
                    graphics.drawLine(pen, start, end);
                } else {
                    end.setX(end.getX() - (float) headReduce);
                    start.setX(start.getX() + (float) tailReduce);
                    graphics.drawLine(pen, end, start);
                }
            } else {
                // Each trim is split across the axes in proportion to width and height over the
                // diagonal, so the endpoint moves along the line by exactly the trim. For a 3 by 4
                // box the diagonal is 5, and a 1.2 head trim becomes 0.72 in x and 0.96 in y.
                double diagonalLength = Math.sqrt(Math.pow(shape.getWidth(), 2) + Math.pow(shape.getHeight(), 2));
                double headRatioX = shape.getWidth() * headReduce / diagonalLength;
                double headRatioY = shape.getHeight() * headReduce / diagonalLength;
                double tailRatioX = shape.getWidth() * tailReduce / diagonalLength;
                double tailRatioY = shape.getHeight() * tailReduce / diagonalLength;

                PointF2 leftTop = new PointF2(
                        shape.getBounds().getX(),
                        shape.getBounds().getY());

                PointF2 leftBottom = new PointF2(
                        shape.getBounds().getX(),
                        shape.getBounds().getY() + shape.getHeight());

                PointF2 rightBottom = new PointF2(
                        shape.getBounds().getX() + shape.getWidth(),
                        shape.getBounds().getY() + shape.getHeight());

                PointF2 rightTop = new PointF2(
                        shape.getBounds().getX() + shape.getWidth(),
                        shape.getBounds().getY());

                // Direction 1 runs top-left to bottom-right, 2 bottom-left to top-right, 3
                // bottom-right to top-left, and any other value top-right to bottom-left; each
                // trim moves its corner toward the opposite corner.
                if (shape.direction == 1) {
                    leftTop.setX(leftTop.getX() + (float) headRatioX);
                    leftTop.setY(leftTop.getY() + (float) headRatioY);
                    rightBottom.setX(rightBottom.getX() - (float) tailRatioX);
                    rightBottom.setY(rightBottom.getY() - (float) tailRatioY);
                    graphics.drawLine(pen, leftTop, rightBottom);

                    // The trimmed points, not the box corners, are stored as the shape's
                    // endpoints.
                    shape.startPoint = leftTop;
                    shape.endPoint = rightBottom;
                } else if (shape.direction == 2) {
                    leftBottom.setX(leftBottom.getX() + (float) headRatioX);
                    leftBottom.setY(leftBottom.getY() - (float) headRatioY);
                    rightTop.setX(rightTop.getX() - (float) tailRatioX);
                    rightTop.setY(rightTop.getY() + (float) tailRatioY);
                    graphics.drawLine(pen, leftBottom, rightTop);

                    shape.startPoint = leftBottom;
                    shape.endPoint = rightTop;
                } else if (shape.direction == 3) {
                    rightBottom.setX(rightBottom.getX() - (float) headRatioX);
                    rightBottom.setY(rightBottom.getY() - (float) headRatioY);
                    leftTop.setX(leftTop.getX() + (float) tailRatioX);
                    leftTop.setY(leftTop.getY() + (float) tailRatioY);
                    graphics.drawLine(pen, rightBottom, leftTop);

                    shape.startPoint = rightBottom;
                    shape.endPoint = leftTop;
                } else {
                    rightTop.setX(rightTop.getX() - (float) headRatioX);
                    rightTop.setY(rightTop.getY() + (float) headRatioY);
                    leftBottom.setX(leftBottom.getX() + (float) tailRatioX);
                    leftBottom.setY(leftBottom.getY() - (float) tailRatioY);
                    graphics.drawLine(pen, rightTop, leftBottom);

                    shape.startPoint = rightTop;
                    shape.endPoint = leftBottom;
                }
            }
        }
    }
}
