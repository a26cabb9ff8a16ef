/*
 * Describes border-top-color over a color parser base, with currentColor as its default. When the
 * value is computed, a missing, currentColor or INITIAL term is replaced by the component's
 * resolved COLOR property.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;
import com.belvovio.editor.internal.css.CssComponent;
import com.belvovio.editor.internal.css.CssConstants.Keywords;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.color.ColorParser;
import com.belvovio.editor.internal.c.a.i.internal.css3.PropertySet;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;

public class BorderTopColorProperty extends ColorParser
{
	@Override
	public String getName()
	{
		return "border-top-color";
	}

	@Override
	public PropertyId getType()
	{
		return PropertyId.BORDER_TOP_COLOR;
	}

	@Override
	public boolean isComplex()
	{
		return false;
	}

	@Override
	public CssValue getDefault()
	{
		return Keywords.currentColor;
	}

	@Override
	public CssValue withDefault(CssComponent newComponent, final StyleResolver resolver, final String styleName, final PropertySet style,
		CssValue term, final int specificity)
	{
		// In all three cases the border colour follows COLOR, resolved for the same component and
		// style name. Any other term goes to the base colour handling.
		if (term == null || Keywords.currentColor == term || Keywords.INITIAL == term)
		{
			return resolver.resolveProperty(newComponent, styleName, resolver.getIndexByKey(PropertyId.COLOR));
		}

		return super.withDefault(newComponent, resolver, styleName, style, term, specificity);
	}
}
