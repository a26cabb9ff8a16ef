/*
 * Normalizes two-part values before the inherited list conversion: a single primitive or a
 * one-item list is doubled, so one value sets both parts.
 */
package com.belvovio.editor.internal.c.a.pd.internal.css.mapping.composite;

import com.belvovio.editor.internal.c.a.pd.internal.cssresolve.PropertyResolver;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValueList;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSValueList;
import com.belvovio.editor.internal.c.a.pd.internal.values.LengthValue;

/** 
 The pair value provider.
*/
public class PairValueMapper extends ListValueMapper
{
	/** 
	 Initializes a new instance of the PairValueMapper class.
	 
	 @param propertyId The property id.
	*/
	public PairValueMapper(int propertyId)
	{
		super(propertyId);
	}

	@Override
	protected LengthValue convertValue(CSSValue cssValue, PropertyResolver resolver)
	{
		if (cssValue.getCSSValueType() == 2)
		{
			ICSSValueList valueList = (ICSSValueList) cssValue;
			if (valueList.getLength() == 1)
			{
				// For example, a list containing only 5px becomes 5px 5px.
				CSSValueList doubledValue = new CSSValueList(new CSSValue[]{valueList.get_Item(0), valueList.get_Item(0)});
				return super.convertValue(doubledValue, resolver);
			}
		}
		if (cssValue.getCSSValueType() == 1)
		{
			// A bare primitive gets the same doubling as a one-item list.
			CSSValueList doubledValue = new CSSValueList(new CSSValue[]{cssValue, cssValue});
			return super.convertValue(doubledValue, resolver);
		}
		// Lists of two or more items and other value types pass through unchanged; longer lists
		// are not trimmed here.
		return super.convertValue(cssValue, resolver);
	}
}
