/*
 * Converts a rect value into a RectValue by computing each of its four edges separately with a
 * plain dimension converter. Values of any other kind produce null, and a value of type 9 after
 * conversion is replaced by an empty RectValue.
 */
package com.belvovio.editor.internal.c.a.pd.internal.css.mapping;

import com.belvovio.editor.internal.c.a.pd.internal.converters3.DimensionValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.cssresolve.PropertyResolver;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSPrimitiveValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.Rect;
import com.belvovio.editor.internal.c.a.pd.internal.layout.LookupTable;
import com.belvovio.editor.internal.c.a.pd.internal.values.LengthValue;
import com.belvovio.editor.internal.c.a.pd.internal.values.RectValue;

public class RectValueMapper extends DimensionValueConverter {
    public RectValueMapper(int propertyId) {
        super(propertyId);
    }

    @Override
    protected LengthValue convertValue(CSSValue cssValue, PropertyResolver resolver) {
	// A fresh converter with property id 0 is created on each call, so the edges get plain
	// dimension handling rather than this property's own conversion.
	DimensionValueConverter valueConverter = new DimensionValueConverter(0);
	if (cssValue.getCSSValueType() == 1) {
	    CSSPrimitiveValue primitiveValue = (CSSPrimitiveValue) cssValue;
	    if (primitiveValue.getPrimitiveType() == 26) {
		Rect rect = primitiveValue.getRectValue();
		// Edges are passed in top, right, bottom, left order, and each one is computed against the
		// resolver's current context.
		return new RectValue(new LookupTable(valueConverter.computeValue(resolver, rect.getTop(), resolver.getContext()).getLayoutItem(), valueConverter.computeValue(resolver, rect.getRight(), resolver.getContext()).getLayoutItem(), valueConverter.computeValue(resolver, rect.getBottom(), resolver.getContext()).getLayoutItem(), valueConverter.computeValue(resolver, rect.getLeft(), resolver.getContext()).getLayoutItem()));
	    }
	}
	// Only primitive type 26 is handled; lists and other primitives return null.
	return null;
    }

    @Override
    protected LengthValue postProcess(LengthValue value, PropertyResolver resolver) {
	if (value.getType() == 9) {
	    return new RectValue();
	}
	return value;
    }
}
