/*
 * Converts an angle-related property value into a TransformValue, choosing the conversion by the
 * property id fixed at construction. Several ids read a CSSValue stored earlier through
 * setCssValue instead of the argument passed to convertValue, so for those ids that setter has to
 * be called before conversion. Ids not handled in the switch fall back to the inherited dimension
 * conversion and wrap its layout item.
 */
package com.belvovio.editor.internal.c.a.pd.internal.css.mapping;

import com.belvovio.editor.internal.c.a.pd.internal.converters3.DimensionValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.cssresolve.PropertyResolver;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSPrimitiveValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValueList;
import com.belvovio.editor.internal.c.a.pd.internal.values.CodeMap;
import com.belvovio.editor.internal.c.a.pd.internal.values.LengthValue;
import com.belvovio.editor.internal.c.a.pd.internal.values.TransformValue;

public class AngleValueMapper extends DimensionValueConverter
{
	/**
	 * Copy of the constructor's property id, used as the switch key in convertValue.
	 */
	private final int propertyId2;
	private CSSValue cssValue;
	public AngleValueMapper(int propertyId)
	{
		super(propertyId);
		this.propertyId2 = propertyId;
	}

	public CSSValue getCssValue()
	{
		return cssValue;
	}

	public void setCssValue(CSSValue value)
	{ this.cssValue = value; }
	@Override
	protected LengthValue convertValue(CSSValue cssValue, PropertyResolver resolver) {
		switch (propertyId2) {
			case 243:
			case 246:
			case 247:
				// Degrees are computed from the value stored through setCssValue; a value that is
				// not a primitive angle yields 0.
				return new TransformValue(toDegrees(getCssValue()), propertyId2);
			case 244:
			case 245:
				float value = ((CSSPrimitiveValue)cssValue).getFloatValue(1);
				CodeMap point = CodeMap.of(value);
				return new TransformValue(point, propertyId2);
			case 278:
				return new TransformValue((CSSValueList)getCssValue(), propertyId2);
		}
		// Any id not listed takes the superclass result and keeps only its layout item.
		return new TransformValue(super.convertValue(cssValue, resolver).getLayoutItem(), propertyId2);
	}
	/**
	 * Returns 0 for anything that is not a primitive in degrees, radians or grads. For example,
	 * 1.5707964 radians times 180 over pi gives 90 degrees.
	 */
	private float toDegrees(CSSValue val) {
		float degrees = 0.0F;
		if (val.getCSSValueType() == 1) {
			CSSPrimitiveValue primitiveVal = (CSSPrimitiveValue) val;
			switch (primitiveVal.getPrimitiveType())
			{
				case 11:
					degrees = primitiveVal.getFloatValue(11);
					break;
				case 12:
					float rad = primitiveVal.getFloatValue(12);
					degrees = (float)((double)rad * 180.0D / 3.141592653589793D);
					break;
				case 13:
					float grad = primitiveVal.getFloatValue(13);
					degrees = (float)((double)grad / 0.9D);
					break;
			}
		} return degrees;
	}
}
