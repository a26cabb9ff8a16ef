/*
 * Mirrors positions against a total. Add maps current c to total minus twice (total minus c); for
 * example, total 10 and current 8 give 6. Divide gives twice (divSize minus div).
 */
package com.belvovio.editor.internal.layout4;

final class AxisMirrorMode extends FloatOperator
{
    public AxisMirrorMode(boolean enabled) {
        super(enabled);
    }

    @Override
    protected final float computeAdd(float current, float total)
    {
        return total - (total - current) * 2.0F;
    }

    @Override
    protected final float computeSubtract(float div, float divSize)
    {
        return div;
    }

    @Override
    protected final float computeMultiply(float div, float divSize)
    {
        return divSize;
    }

    @Override
    protected final float computeDivide(float div, float divSize)
    {
        return (divSize - div) * 2.0F;
    }
}
