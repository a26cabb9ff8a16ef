/*
 * Holds up to three optional color layers. deepClone produces an independent holder in which each
 * present layer is replaced by that layer's copy().
 */
package com.belvovio.editor.internal.layout4;

final class StyleTriple2 implements Cloneable
{
    /**
     * Object.clone first copies all three references, then each non-null layer is swapped for its
     * copy(). Null layers stay null in the clone.
     */
    final StyleTriple2 deepClone()
    {
        StyleTriple2 clone = (StyleTriple2)memberwiseClone();
        if (firstLayer != null)
        {
            clone.firstLayer = firstLayer.copy();
        }

        if (secondLayer != null)
        {
            clone.secondLayer = secondLayer.copy();
        }

        if (thirdLayer != null)
        {
            clone.thirdLayer = thirdLayer.copy();
        }

        return clone;
    }

    private ColorValue firstLayer;
    private ColorValue secondLayer;
    private ColorValue thirdLayer;

    final ColorValue getFirstLayer()
    {
        return firstLayer;
    }

    final void setFirstLayer(ColorValue value)
    {
        firstLayer = value;
    }

    final ColorValue getSecondLayer()
    {
        return secondLayer;
    }

    final void setSecondLayer(ColorValue value)
    {
        secondLayer = value;
    }

    final ColorValue getThirdLayer()
    {
        return thirdLayer;
    }

    final void setThirdLayer(ColorValue value)
    {
        thirdLayer = value;
    }

    /**
     * True only when all three layers are null; a single set layer makes it false.
     */
    public final boolean isEmpty()
    {
        if (firstLayer == null && secondLayer == null && thirdLayer == null)
        {
            return true;
        }

        return false;
    }

    /**
     * The class implements Cloneable, so clone() succeeds here; the checked exception is still
     * wrapped as IllegalStateException to satisfy the compiler.
     */
    private Object memberwiseClone()
    {
        try
        {
            return clone();
        }
        catch (CloneNotSupportedException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
