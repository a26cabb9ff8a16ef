/*
 * Abstract hooks to combine two doubles and write one into a BezierPath point.
 */
package com.belvovio.editor.internal.opentype;

abstract class BinaryDoubleOperation
{
    public abstract double combine(double v1, double v2);

    public abstract void writeValue(BezierPath path, int index, double value);
}
