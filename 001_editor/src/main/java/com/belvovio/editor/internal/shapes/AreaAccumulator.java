/*
 * Adds angle² + radius² for each pair into a running total, multiplying by positiveProportion in
 * the three-argument form; createBlank wraps that total in a NumberValue2 and createDefault gives
 * ErrorValue.GENERAL.
 */
package com.belvovio.editor.internal.shapes;

/**
 * Accumulates the sum of squares of the processed value pairs.
 */
class AreaAccumulator extends ShapeFactory {
    private double sum = 0;

    @Override
    public CellValue createPoint(double angle, double radius) {
        sum += (angle * angle) + (radius * radius);
        return null;
    }

    @Override
    public CellValue createPoint(double angle, double radius, int positiveProportion) {
        // Two zero inputs add nothing and return BoolArrayItem.EMPTY instead of null; for example
        // (0, 3) with proportion 2 adds 18.
        if (angle == 0) {
            if (radius == 0) {
                return BoolArrayItem.EMPTY;
            } else {
                sum += radius * radius * positiveProportion;
            }
        } else if (radius == 0) {
            sum += angle * angle * positiveProportion;
        } else {
            sum += (angle * angle + radius * radius) * positiveProportion;
        }
        return null;
    }

    @Override
    public CellValue createBlank() {
        return new NumberValue2(sum);
    }

    @Override
    public CellValue createDefault() {
        return ErrorValue.GENERAL;
    }
}
