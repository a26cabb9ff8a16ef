/*
 * Holds a point as two operand codes, horizontal and vertical, set by the constructor and read
 * through getX and getY; toString renders them as "X:{0}, Y:{1}" using each operand's text, so
 * both must be non-null.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.StringFormatter;

final class PointPair
{

    PointPair(OperandCode x, OperandCode y)
    {
        this.horizontal = x;
        this.vertical = y;
    }

    final OperandCode getX()
    {
        return this.horizontal;
    }

    final OperandCode getY()
    {
        return this.vertical;
    }

    @Override
    public final String toString()
    {
        Object[] args = new Object[2];
        Object[] values = new Object[]{this.horizontal.toString(), this.vertical.toString()};
        args = values;
        return StringFormatter.format("X:{0}, Y:{1}", args);
    }

    private OperandCode vertical;
    private OperandCode horizontal;
}
