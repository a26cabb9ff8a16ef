/*
 * Converts a length property, handling primitive type 1 values itself and passing all other values
 * to the inherited dimension conversion.
 */
package com.belvovio.editor.internal.c.a.pd.internal.css.mapping;

import com.belvovio.editor.internal.c.a.pd.internal.converters3.DimensionValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.cssresolve.PropertyResolver;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSPrimitiveValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.layout.LayoutContainer;
import com.belvovio.editor.internal.c.a.pd.internal.layout.LayoutItem;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.values.BorderSpec;
import com.belvovio.editor.internal.c.a.pd.internal.values.LengthValue;
import com.belvovio.editor.internal.c.a.pd.internal.values.Measure;

public class LengthValueMapper extends DimensionValueConverter {
    public LengthValueMapper(int propertyId) {
	super(propertyId);
    }

    @Override
    protected LengthValue convertValue(CSSValue cssValue, PropertyResolver resolver) {
	if (cssValue.getCSSValueType() == 1) {
	    CSSPrimitiveValue primitiveValue = TypeHelper.cast(cssValue, CSSPrimitiveValue.class);
	    if (primitiveValue.getPrimitiveType() == 1) {
		// The owner is cast to LayoutContainer, so getPropertyOwner must return one for this
		// branch.
		LayoutItem dim = ((LayoutContainer) getPropertyOwner(resolver)).getLayoutItem();
		LengthValue result;
		// With a fixed layout item the number is scaled at once; for example, 1.5 with a scale of
		// 10 gives a Measure of 15. Otherwise a BorderSpec keeps the raw number together with the
		// owner.
		if (dim != null && dim.hasFixedValue()) {
		    result = Measure.of(primitiveValue.getFloatValue(1) * dim.getScale());
		} else {
		    result = new BorderSpec(primitiveValue.getFloatValue(1), getPropertyOwner(resolver));
		}
		// Both branches record the original CSS value on the result.
		result.setSourceValue(cssValue);
		return result;
	    }
	}
	return super.convertValue(cssValue, resolver);
    }
}
