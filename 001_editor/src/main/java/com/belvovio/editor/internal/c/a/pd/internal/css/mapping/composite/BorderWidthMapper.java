/*
 * Builds a BorderWidthValue from sub mappers. For properties 10 and 96 it replaces any negative
 * component width with Measure.AUTO.
 */
package com.belvovio.editor.internal.c.a.pd.internal.css.mapping.composite;

import com.belvovio.editor.internal.c.a.pd.internal.property.CssProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssresolve.PropertyResolver;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.layout.LayoutItem;
import com.belvovio.editor.internal.c.a.pd.internal.layout.MarkupRule;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.values.BorderSpec;
import com.belvovio.editor.internal.c.a.pd.internal.values.BorderWidthValue;
import com.belvovio.editor.internal.c.a.pd.internal.values.LengthValue;
import com.belvovio.editor.internal.c.a.pd.internal.values.Measure;

public class BorderWidthMapper extends CompositeValueMapper {
	public BorderWidthMapper(int propertyId) {
		super(propertyId);
	}

	private static boolean isNegative(LayoutItem width) {
		// A width counts as negative if it is a BorderSpec with a width below zero or a fixed
		// value below zero.
		return TypeHelper.isInstance(width, BorderSpec.class) && ((BorderSpec)width).getWidth() < 0.0D || width.hasFixedValue() && width.getValue() < 0;
	}

	@Override
	public LengthValue newInitialValue() {
		return new BorderWidthValue();
	}

	@Override
	protected void applyValue(CSSValue cssValue, MarkupRule resultValue, PropertyResolver resolver, CssProperty child) {
		LengthValue subValue = child.computeValue(resolver, cssValue, resolver.getContext());
		MarkupRule css = resultValue;
		if (propertyId == 10 || propertyId == 96) {
			LayoutItem sub = subValue.getLayoutItem();
			if (sub != null) {
				if (isNegative(sub)) {
					// The mask -512 equals ~0x1FF. It strips this composite's id from the child id
					// to leave the component key, the same key the base class uses.
					css.add(child.getPropertyId() & -512, Measure.AUTO, false);
					return;
				}
			}
		}

		// Unlike the base applyValue, this stores a null result as well.
		css.add(child.getPropertyId() & -512, subValue, false);
	}
}
