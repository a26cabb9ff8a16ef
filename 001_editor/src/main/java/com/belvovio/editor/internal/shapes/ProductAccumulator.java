/*
 * Multiplies numeric arguments into a running product starting at 1.0 and reports zero when
 * nothing was added. Once any factor is zero, the product stays zero and isTerminated reports
 * true.
 */
package com.belvovio.editor.internal.shapes;

/**
 * Implements accumulator for data of type Double.
 */
/*package*/ class ProductAccumulator
    extends BaseAccumulator
{
    private double value; //accumulated product
    private boolean zeroed; //product is zero when multiplied by zero
    private boolean touched; //false means no arguments are added to the product

    public ProductAccumulator(boolean propagateError)
    {
        super(/*multiplyReference=*/false, /*sumReference=*/false, propagateError);

        this.value = 1.0;
        this.zeroed = false;
        this.touched = false;
    }

    @Override
    public CellValue getResult()
    {
        // touched separates an empty product, reported as 0, from one whose factors really give 1.
        return (this.touched ? (CellValue)new NumberValue2(value) : NumberValue2.ZERO);
    }

    @Override
    protected boolean isTerminated()
    {
        return zeroed;
    }

    @Override
    protected CellValue setZero()
    {
        this.touched = true;

        this.zeroed = true;
        this.value = 0.0;

        return BoolArrayItem.TRUE;
    }

    @Override
    protected CellValue setZeroFromInt(int errorCode)
    {
        this.touched = true;

        this.zeroed = true;
        this.value = 0.0;

        return BoolArrayItem.TRUE;
    }

    @Override
    protected CellValue multiplyBy(double operand, boolean isFactorPositive)
    {
        this.touched = true;

        // After zeroing, further factors are ignored and TRUE is returned; a nonzero factor
        // returns null.
        if (this.zeroed)
        {
            return BoolArrayItem.TRUE;
        }

        if (operand == 0.0)
        {
            this.zeroed = true;
            this.value = 0.0;
            return BoolArrayItem.TRUE;
        }

        this.value *= operand;

        return null;
    }

    @Override
    protected CellValue multiplyPow(double operand, int pow)
    {
        this.touched = true;

        if (this.zeroed)
        {
            return BoolArrayItem.TRUE;
        }

        // A zero base zeroes the product whatever pow is; otherwise multiplyBy(3) followed by
        // multiplyPow(2, 3) gives 24.
        if (operand == 0.0)
        {
            this.zeroed = true;
            this.value = 0.0;
            return BoolArrayItem.TRUE;
        }

        this.value *= Math.pow(operand, pow);

        return null;
    }
}
