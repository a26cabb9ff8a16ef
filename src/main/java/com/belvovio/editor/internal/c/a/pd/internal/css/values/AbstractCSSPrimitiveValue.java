package com.belvovio.editor.internal.c.a.pd.internal.css.values;

import com.belvovio.editor.internal.c.a.pd.internal.cssvalue2.AbstractPrimitiveValue;

/**
 * Base of this package's primitive values (IntValue, DimensionValue, CounterValue, ...): the same
 * class as cssvalue2.AbstractPrimitiveValue, under the name these values import.
 */
public abstract class AbstractCSSPrimitiveValue extends AbstractPrimitiveValue {
    protected AbstractCSSPrimitiveValue(int primitiveType) {
        super(primitiveType);
    }
}
