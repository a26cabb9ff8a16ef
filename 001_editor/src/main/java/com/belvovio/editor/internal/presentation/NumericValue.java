package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;

/**
 * The numeric guide value
 */
class NumericValue implements TextResolver {

    /**
     * Set once in the constructor; the instance never changes.
     */
    private final double _value;

    /**
     * Gets the value
     */
    public final double getValue() {
        return _value;
    }
    
    /**
     * Initializes a new instance of the {@link NumericValue} class.
     * 
     * @param value     A value.
     */
    public NumericValue(double value) {
        _value = value;
    }

    /**
     * Gets the value.
     * 
     * @param slide The slide.
     * @return Returns value of guide.
     */
    @Override
    public final FormulaValue resolveStyle (ShapeOwner slide) {
        // Wraps the stored number; the slide argument is not used.
        return new FormulaValue(getValue());
    }
    
    /**
     * Gets the string representation of the value
     * 
     * @param slide     A context slide
     * @return returns converted string result.
     */
    @Override
    public final String resolveText(CellAddress slide) {
        // The cell argument is not used; this returns the same text as toString.
        return toString();
    }
    
    /**
     * Returns the string representation for this instance
     * @return String representation for this instance
     */
    @Override
    public String toString() {
        // Invariant formatting keeps the decimal separator independent of the machine locale.
        return DoubleUtils.toStringWithProvider(getValue(), BindingContext.getInvariant());
    }
}
