/*
 * Wraps CellFunctions.evaluate with a fixed scale as a function of x, returning its numeric result
 * or 0.0 when the result is not numeric.
 */
package com.belvovio.editor.internal.shapes;

class ScaledValueFunction extends FirstOrderOdeSystem
{
    private double scale;
    
    public ScaledValueFunction(final double scale) {
        this.scale = scale;
    }
    
    @Override
    protected double evaluate(final double x) {
        double u = 0.0;
        final CellValue value = CellFunctions.evaluate(x, this.scale);
        if (value.isNumeric()) {
            u = ((NumberValue2)value).getDouble();
        }
        return u;
    }
}
