/*
 * Maps the MEDIUM keyword to a zero pixel value when the parent's computed style records ZERO in
 * computedParent. Every other case, including a context with no parent, uses the inherited keyword
 * mapping.
 */
package com.belvovio.editor.internal.c.a.pd.internal.css.mapping;

import com.belvovio.editor.internal.c.a.pd.internal.converters.KeywordValueMapper;
import com.belvovio.editor.internal.c.a.pd.internal.cssresolve.PropertyResolver;
import com.belvovio.editor.internal.c.a.pd.internal.decorators.XslFoConstants;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CssValues;

public class InheritedValueMapper extends KeywordValueMapper {
    public InheritedValueMapper(int propertyId) {
	super(propertyId);
    }

    @Override
    public CSSValue mapKeyword(CSSValue cssValue, PropertyResolver resolver) {
	// The parent null check comes first, so a context without a parent never reaches the
	// computed-style lookup.
	if (resolver.getContext().getParent() != null && CSSValue.op_Equality(cssValue, CssValues.CssValueConstants.MEDIUM)) {
	    if (CSSValue.op_Equality(resolver.getContext().getParent().getComputedStyle().computedParent, CssValues.CssValueConstants.ZERO)) {
		return ((XslFoConstants.PrimitiveValues) null).zeroPx;
	    }
	}
	return super.mapKeyword(cssValue, resolver);
    }
}
