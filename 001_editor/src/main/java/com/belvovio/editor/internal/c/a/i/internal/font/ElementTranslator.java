/*
 * Moves or linearly transforms, in place, the points of the shape elements held by the ElementList
 * supplied at construction. Both operations walk container.getElements() and dispatch on four
 * element kinds: DoublePoint, PathPoint and ClosePath2 carry one X/Y pair, while CubicCommand
 * carries three pairs (X1/Y1 to X3/Y3). An element that matches none of these four checks is left
 * untouched. Coordinates are overwritten on the elements themselves, so every holder of the same
 * list sees the change.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class ElementTranslator implements ElementHandler {
    /**
     * The handler reads and mutates this list's elements directly; nothing is copied into the
     * translator.
     */
    private ElementList container;

    public ElementTranslator(ElementList container) {
        this.container = container;
    }

    @Override
    public ElementList getContainer() {
        return this.container;
    }

    @Override
    public void translate(double x, double y) {
        // Adds (x, y) to every coordinate pair; for example, a PathPoint at (3, 4) translated by
        // (1, -2) ends at (4, 2). For a CubicCommand both control points and the end point shift
        // by the same amount, so the curve keeps its shape.
        for (Element2 element : container.getElements()) {
            DoublePoint point;
            if ((point = TypeHelper.tryCast(element, DoublePoint.class)) != null) {
                point.setX(point.getX() + x);
                point.setY(point.getY() + y);
            } else {
                PathPoint segment;
                if ((segment = TypeHelper.tryCast(element, PathPoint.class)) != null) {
                    segment.setX(segment.getX() + x);
                    segment.setY(segment.getY() + y);
                } else {
                    CubicCommand curve;
                    if ((curve = TypeHelper.tryCast(element, CubicCommand.class)) != null) {
                        curve.setX1(curve.getX1() + x);
                        curve.setY1(curve.getY1() + y);
                        curve.setX2(curve.getX2() + x);
                        curve.setY2(curve.getY2() + y);
                        curve.setX3(curve.getX3() + x);
                        curve.setY3(curve.getY3() + y);
                    } else {
                        ClosePath2 commands;
                        if ((commands = TypeHelper.tryCast(element, ClosePath2.class)) != null) {
                            commands.setX(commands.getX() + x);
                            commands.setY(commands.getY() + y);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void transform(Matrix2 matrix) {
        // Maps each coordinate pair through transformPoint and writes the result back. The x and y
        // locals only seed the one-element out arrays, and transformPoint overwrites those slots,
        // so the seed values never affect the result.
        for (Element2 element : container.getElements()) {
            double x = 0;
            double y = 0;
            DoublePoint point;
            if ((point = TypeHelper.tryCast(element, DoublePoint.class)) != null) {
                double[] newX = new double[]{x};
                double[] newY = new double[]{y};
                transformPoint(point.getX(), point.getY(), matrix, newX, newY);
                x = newX[0];
                y = newY[0];
                point.setX(x);
                point.setY(y);
            } else {
                PathPoint segment;
                if ((segment = TypeHelper.tryCast(element, PathPoint.class)) != null) {
                    double[] newX = new double[]{x};
                    double[] newY = new double[]{y};
                    transformPoint(segment.getX(), segment.getY(), matrix, newX, newY);
                    x = newX[0];
                    y = newY[0];
                    segment.setX(x);
                    segment.setY(y);
                } else {
                    CubicCommand curve;
                    if ((curve = TypeHelper.tryCast(element, CubicCommand.class)) != null) {
                        // The curve's three pairs are transformed independently. The arrays are
                        // rebuilt for each pair, and the previous result is reused only as a seed
                        // that gets overwritten.
                        double[] newX = new double[]{x};
                        double[] newY = new double[]{y};
                        transformPoint(curve.getX1(), curve.getY1(), matrix, newX, newY);
                        x = newX[0];
                        y = newY[0];
                        curve.setX1(x);
                        curve.setY1(y);
                        newX = new double[]{x};
                        newY = new double[]{y};
                        transformPoint(curve.getX2(), curve.getY2(), matrix, newX, newY);
                        x = newX[0];
                        y = newY[0];
                        curve.setX2(x);
                        curve.setY2(y);
                        newX = new double[]{x};
                        newY = new double[]{y};
                        transformPoint(curve.getX3(), curve.getY3(), matrix, newX, newY);
                        x = newX[0];
                        y = newY[0];
                        curve.setX3(x);
                        curve.setY3(y);
                    } else {
                        ClosePath2 commands;
                        if ((commands = TypeHelper.tryCast(element, ClosePath2.class)) != null) {
                            double[] newX = new double[]{x};
                            double[] newY = new double[]{y};
                            transformPoint(commands.getX(), commands.getY(), matrix, newX, newY);
                            x = newX[0];
                            y = newY[0];
                            commands.setX(x);
                            commands.setY(y);
                        }
                    }
                }
            }
        }
    }

    /**
     * Applies the specified transformation matrix to the specified coordinates.
     *
     * @param px the x-coordinate of the point to transform.
     * @param py the y-coordinate of the point to transform.
     * @param mx the new x-coordinate of the point.
     * @param my the new y-coordinate of the point.
     */
    private static void transformPoint(double px, double py, Matrix2 matrix, double[] mx, double[] my) {
        // Only the linear part of the matrix is applied, because the offsets are not read. With
        // M11=2, M12=1, M21=0 and M22=3, the point (1, 2) becomes (2*1 + 1*2, 0*1 + 3*2) = (4, 6).
        // Both outputs use the original px and py, so writing mx before my does not change the
        // result.
        mx[0] = px * matrix.getM11() + py * matrix.getM12();
        my[0] = px * matrix.getM21() + py * matrix.getM22();
    }
}
