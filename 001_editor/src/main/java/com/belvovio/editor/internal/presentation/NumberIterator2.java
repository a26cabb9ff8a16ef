package com.belvovio.editor.internal.presentation;

class NumberIterator2 implements NumberIterator
{
    private double current;
     private FormulaValue sequence = new FormulaValue();
    private Operand source;
    private boolean exhausted;

    private void setCurrent(double value)
    {
        this.current = value;
    }

    /**
     * The sequence is copied into this iterator's own FormulaValue.
     */
    public NumberIterator2(FormulaValue seq, Operand src)
    {
        reset();
        seq.copyTo(this.sequence);
        this.source = src;
    }

    /**
     * Yields exactly one value. The first call evaluates the sequence against the source and
     * returns true; later calls return false and set the current value to NaN until reset.
     */
    @Override
    public final boolean hasNext()
    {
        if (this.exhausted)
        {
            setCurrent(Double.NaN);
            return false;
        }
        setCurrent(this.sequence.asDouble(this.source));
        this.exhausted = true;
        return true;
    }

    @Override
    public final void reset()
    {
        setCurrent(Double.NaN);
        this.exhausted = false;
    }

    /**
     Gets the element in the collection at the current position of the iterator.
     
   @return The element in the collection at the current position of the iterator.*/
    public Double getCurrent()
    {
        // NaN before the first hasNext and after exhaustion.
        return current;
    }

    @Override
    public final void dispose()
    {
    }

    @Override
    public Object next()
    {
        return getCurrent();
    }
}
