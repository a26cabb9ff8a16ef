package com.belvovio.editor.internal.c.a.pd.internal.svg.attributes;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMError;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.ErrorService;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElement;
import com.belvovio.editor.internal.c.a.pd.internal.parsing.ValueParser;
import com.belvovio.editor.internal.c.a.pd.internal.services.ServiceContainer;
import com.belvovio.editor.internal.c.a.pd.internal.services.TypeKey;

/**
 * Parses the text into a TValue, then converts it with toProperty into the cached value.
 */
public abstract class ParsedAttribute<TProperty, TValue> extends CachedAttribute<TProperty> {
    /**
     * Set once the CachedAttribute constructor returns. Index 1 of the nearest parameterized
     * superclass; for lists this is the list type.
     */
    private Class valueType = getTypeArgument(1);

    /**
     Initializes a new instance of the ParsedAttribute class.

     @param element The element that owns the attribute.
     @param attributeName Name of the attribute.
     @param defaultValue The default value of the attribute.
     */
    protected ParsedAttribute(SVGElement element, String attributeName, String defaultValue, final int attributeIndex) {
        super(element, attributeName, defaultValue, attributeIndex);
    }

    /**
     Initializes a new instance of the ParsedAttribute class.

     @param element The element that owns the attribute.
     @param attributeName Name of the attribute.
     @param defaultValue The default value of the attribute.
     */
    protected ParsedAttribute(SVGElement element, String attributeName, String defaultValue, String attributeName2, final int attributeIndex) {
        super(element, attributeName, defaultValue, attributeName2, attributeIndex);
    }

    // An unparsable value is reported as a warning and replaced by the default value.
    @Override
    public TProperty parseValue(String raw) {
        // Only the DOM Error type is caught here. Other exceptions propagate, unlike
        // CachedAttribute.parseValue, which catches every RuntimeException.
        ValueParser parser = this.getContext().getService(ServiceContainer.class).getParser(this.getParseKey());
        TValue val;
        try {
            String rawValue = raw;
            if (rawValue == null) {
                rawValue = this.getDefaultValue();
            }

            Object tmp = parser.parse(this.getContext(), rawValue);
            val = (TValue)tmp;
        }
        catch (com.belvovio.editor.internal.c.a.pd.internal.html.dom.Error ex) {
            ErrorService es = this.getContext().getService(ErrorService.class);
            // Without an error service, the failure is replaced by the default silently.
            if (es != null) {
                DOMError error = new DOMError(
                        (byte) 2,
                        StringUtil.format("Unexpected value \"{0}\" during \"{1}\" attribute parsing.", new Object[]{raw, this.getAttributeName()}),
                        ex.getName(),
                        ex,
                        null,
                        null);
                es.report(error);
            }

            // The default must parse; a failure here propagates and is not reported.
            val = (TValue)parser.parse(this.getContext(), this.getDefaultValue());
        }

        // The fallback value goes through toProperty like a parsed one.
        return toProperty(val);
    }

    protected abstract TProperty toProperty(TValue value);

    @Override
    protected TypeKey createParseKey() {
        return TypeKey.of(valueType);
    }
}
