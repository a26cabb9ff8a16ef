/*
 * Maps the FLOAT keyword to a side value using two other resolved properties, and leaves every
 * other keyword to the inherited keyword mapping.
 */
package com.belvovio.editor.internal.c.a.pd.internal.css.mapping;

import com.belvovio.editor.internal.c.a.pd.internal.converters.KeywordValueMapper;
import com.belvovio.editor.internal.c.a.pd.internal.cssresolve.PropertyResolver;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CssValues;
import com.belvovio.editor.internal.c.a.pd.internal.values.Differences;
import com.belvovio.editor.internal.c.a.pd.internal.values.LengthValue;

public class FloatSideMapper extends KeywordValueMapper
{
	public FloatSideMapper(int propertyId)
	{
		super(propertyId);
	}

	@Override
	public LengthValue lookupValueMap(CSSValue cssValue, PropertyResolver resolver)
	{
		if (CSSValue.op_Equality(cssValue, CssValues.CssValueConstants.FLOAT))
		{
			resolver.resolve(189);
			LengthValue baseWidthProperty = resolver.resolve(189);
			// Property 61 decides the side only when property 189 resolves to type 70: type 80
			// gives LEFT and any other type gives RIGHT. Otherwise the property 189 value is
			// returned as it is.
			if (baseWidthProperty.getType() == 70)
			{
				LengthValue directionProperty = resolver.resolve(61);
				if (directionProperty.getType() == 80)
				{
					return Differences.of(73, "LEFT");
				} else
				{
					return Differences.of(120, "RIGHT");
				}
			}
			return baseWidthProperty;
		}
		return super.lookupValueMap(cssValue, resolver);
	}
}
