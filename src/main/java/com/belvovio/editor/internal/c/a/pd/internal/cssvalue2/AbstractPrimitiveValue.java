/*
 * Base class for the value types in this package. Every typed getter and setter of
 * CSSPrimitiveValue is overridden to throw an invalid-access DOM error. Subclasses pass their
 * primitive type code to the constructor and override only the accessors their kind of value
 * supports, such as getFloatValue in LengthValue and ResolutionValue or getCounterValue in the
 * counter values. An accessor a subclass does not override fails instead of returning a default,
 * so callers must know the concrete kind before asking for a typed value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssvalue2;

import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSPrimitiveValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.Counter;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.RGBColor;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.Rect;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions2.DOMExceptionFactory;

public abstract class AbstractPrimitiveValue extends CSSPrimitiveValue {

    protected AbstractPrimitiveValue(int primitiveType) {
        // The code is handed to CSSPrimitiveValue unchanged. LengthValue passes its unit here,
        // while ColorValue, CounterValue, CountersValue and ResolutionValue pass fixed codes.
        super(primitiveType);
    }

    @Override
    public int getIntValue(int unitType) {
        throw DOMExceptionFactory.createInvalidAccessError();
    }

    @Override
    public float getFloatValue(int unitType) {
        throw DOMExceptionFactory.createInvalidAccessError();
    }

    @Override
    public Counter getCounterValue() {
        throw DOMExceptionFactory.createInvalidAccessError();
    }

    @Override
    public Rect getRectValue() {
        throw DOMExceptionFactory.createInvalidAccessError();
    }

    @Override
    public RGBColor getRGBColorValue() {
        throw DOMExceptionFactory.createInvalidAccessError();
    }

    @Override
    public String getStringValue() {
        throw DOMExceptionFactory.createInvalidAccessError();
    }

    @Override
    public void setIntValue(int unitType, int floatValue) {
        // The setters throw as well, so a value built on this class cannot be changed through them
        // after construction.
        throw DOMExceptionFactory.createInvalidAccessError();
    }

    @Override
    public void setFloatValue(int unitType, float floatValue) {
        throw DOMExceptionFactory.createInvalidAccessError();
    }

    @Override
    public void setStringValue(int unitType, String stringValue) {
        throw DOMExceptionFactory.createInvalidAccessError();
    }
}
