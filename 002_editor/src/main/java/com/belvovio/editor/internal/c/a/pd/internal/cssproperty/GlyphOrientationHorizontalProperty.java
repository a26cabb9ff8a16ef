/*
 * Declares glyph-orientation-horizontal for AngleOrIdentifierManager: inherited, typed as a plain
 * ANGLE, with one shared 0deg initial value and an identifier table handed out through
 * getIdentifiers.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.CssPercentageValue;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.AngleOrIdentifierManager;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSPrimitiveValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;

/**
 * The SVG glyph-orientation-horizontal property: an angle, initially 0deg, inherited; unlike
 * glyph-orientation-vertical it has no keyword.
 */
public class GlyphOrientationHorizontalProperty extends AngleOrIdentifierManager
{
	/**
	 * Built with a raw constructor call, and nothing is ever put into it here, so getIdentifiers
	 * returns an empty table.
	 */
	private static IdentifierMap<CSSValue> values = new IdentifierMap(CSSValue.class);

	/**
	 * One shared instance holding 0 in CSS_DEG units; every element without a specified value
	 * receives this same object.
	 */
	private static final CSSValue ZERO_DEGREES = new CssPercentageValue(0, CSSPrimitiveValue.CSS_DEG);

	public boolean isInherited()
	{
		return true;
	}

	public String getPropertyName()
	{
		return "glyph-orientation-horizontal";
	}

	public PropertyType getPropertyType()
	{
		// Reports the generic ANGLE type rather than a property-specific one.
		return PropertyType.ANGLE;
	}

	public CSSValue getDefaultValue()
	{
		return ZERO_DEGREES;
	}

	public IdentifierMap<CSSValue> getIdentifiers()
	{
		return values;
	}
}
