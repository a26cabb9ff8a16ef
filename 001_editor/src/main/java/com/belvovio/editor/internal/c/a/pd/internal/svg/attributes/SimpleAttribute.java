package com.belvovio.editor.internal.c.a.pd.internal.svg.attributes;

import com.belvovio.editor.internal.c.a.pd.internal.delegates.ResultDelegate;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedValue;

/**
 * Attribute holding a single animated value built from the parsed value.
 */
public abstract class SimpleAttribute<TProperty extends SVGAnimatedValue<TValue>, TValue> extends ParsedAttribute {
    /**
     Initializes a new instance of the SimpleAttribute class.

     @param element The element that owns the attribute.
     @param attributeName Name of the attribute.
     @param defaultValue The default value of the attribute.
     */
    protected SimpleAttribute(SVGElement element, String attributeName, String defaultValue) {
        this(element, attributeName, defaultValue, 0);
    }

    /**
     Initializes a new instance of the SimpleAttribute class.

     @param element The element that owns the attribute.
     @param attributeName Name of the attribute.
     @param defaultValue The default value of the attribute.
     */
    protected SimpleAttribute(SVGElement element, String attributeName, String defaultValue, final int attributeIndex) {
        super(element, attributeName, defaultValue, attributeIndex);
    }

    /**
     Initializes a new instance of the SimpleAttribute class.

     @param element The element that owns the attribute.
     @param attributeName Name of the attribute.
     @param defaultValue The default value of the attribute.
     */
    protected SimpleAttribute(SVGElement element, String attributeName, String defaultValue, String attributeName2, final int attributeIndex) {
        super(element, attributeName, defaultValue, attributeName2, attributeIndex);
    }

    protected TProperty createValue(TValue value) {
        // The converter comes from createValueConverter and gives the read-only form of a value.
        return this.createProperty(value, this.<TValue>createValueConverter());
    }

    protected abstract TProperty createProperty(TValue value, ResultDelegate<TValue, TValue> baseVal);

    /**
     * Only the base value of the given property is used; the rest of it is ignored.
     */
    protected void setProperty(TProperty value) {
        this.setBaseValue(value.getBaseVal());
    }

    /**
     * Does nothing here. Unless a subclass overrides it, a re-parse through assignValue leaves the
     * cached property unchanged.
     */
    protected void setBaseValue(TValue value) {
    }

    @Override
    protected Object toProperty(Object rawValue) {
        // The cast is unchecked under erasure; the parser must return a TValue.
        return this.createValue((TValue)rawValue);
    }

    @Override
    protected void assignValue(Object value) {
        this.setProperty((TProperty)(SVGAnimatedValue)value);
    }
}
