/*
 * Holds three spacing amounts for a line or block. merge keeps the largest of each amount, so
 * repeated merging gives the maximum over all the merged items, and reset zeroes them before a new
 * measurement.
 */
package com.belvovio.editor.internal.c.a.pd.internal.textlayout6;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;

public class Spacing implements SpacingMetrics
{
    private double first;

    public Spacing()
    {
    }

    public Spacing(double first, double second, double third)
    {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    private double second;
    private double third;

    /**
     * E.g. (3, 1, 2) merged with (2, 4, 1) becomes (3, 4, 2).
     */
    public void merge(SpacingMetrics spacing)
    {
        this.first = MathUtil.max(first, spacing.getFirst());
        this.second = MathUtil.max(second, spacing.getSecond());
        this.third = MathUtil.max(third, spacing.getThird());
    }
    
    public void reset() 
    {
        this.first = 0;
        this.second = 0;
        this.third = 0;
    }

    public double getFirst()
    {
        return first;
    }

    public void setFirst(double value)
    {
        first = value;
    }

    public double getThird()
    {
        return third;
    }

    public void setThird(double value)
    {
        third = value;
    }

    public double getSecond()
    {
        return second;
    }

    public void setSecond(double value)
    {
        second = value;
    }

    /**
     * BlockStacker uses this sum to decide whether a block runs past its limit.
     */
    public double sumFirstSecond()
    {
        return first + second;
    }
}
