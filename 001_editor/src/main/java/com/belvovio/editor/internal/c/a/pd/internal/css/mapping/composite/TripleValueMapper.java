/*
 * Expands a single primitive into three copies, so the composite conversion gives the same value
 * to up to three sub mappers. Conversion starts from an empty LengthSpec.
 */
package com.belvovio.editor.internal.c.a.pd.internal.css.mapping.composite;

import com.belvovio.editor.internal.c.a.pd.internal.cssresolve.PropertyResolver;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValueList;
import com.belvovio.editor.internal.c.a.pd.internal.values.LengthSpec;
import com.belvovio.editor.internal.c.a.pd.internal.values.LengthValue;

public class TripleValueMapper extends CompositeValueMapper
{
	public TripleValueMapper(int propertyId)
	{
		super(propertyId);
	}

	@Override
	protected LengthValue convertValue(CSSValue cssValue, PropertyResolver resolver)
	{
		if (cssValue.getCSSValueType() == 1)
		{
			// Unlike PairValueMapper, a one-item list is not expanded here; it reaches the base
			// conversion as a list.
			CSSValueList threeValues = new CSSValueList(new CSSValue[]{cssValue, cssValue, cssValue});
			return super.convertValue(threeValues, resolver);
		}
		return super.convertValue(cssValue, resolver);
	}

	@Override
	public LengthValue newInitialValue()
	{
		return new LengthSpec();
	}
}
