/*
 * Mutable holder for a mode, a value, a scale and start and end FieldSpec objects. A new instance
 * has mode 0, value 0.0, scale 1.0 and fresh FieldSpecs. The getters return the held FieldSpec
 * objects themselves, and the setters replace them.
 */
package com.belvovio.editor.internal.layout4;

final class ScaledRange implements Cloneable
{
    private int mode;
    private double value;
    private double scale;
    private FieldSpec start;
    private FieldSpec end;

    ScaledRange()
    {
        mode = 0;
        value = 0.0;
        scale = 1.0;
        start = new FieldSpec();
        end = new FieldSpec();
    }

    final int getMode()
    {
        return mode;
    }

    final void setMode(int value)
    {
        mode = value;
    }

    final double getValue()
    {
        return value;
    }

    final void setValue(double value)
    {
        this.value = value;
    }

    final double getScale()
    {
        return scale;
    }

    final void setScale(double value)
    {
        scale = value;
    }

    final FieldSpec getStart()
    {
        return start;
    }

    final void setStart(FieldSpec value)
    {
        start = value;
    }

    final FieldSpec getEnd()
    {
        return end;
    }

    final void setEnd(FieldSpec value)
    {
        end = value;
    }
}
