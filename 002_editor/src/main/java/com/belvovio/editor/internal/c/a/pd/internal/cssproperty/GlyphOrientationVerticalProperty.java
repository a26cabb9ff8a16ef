/*
 * Defines glyph-orientation-vertical as an inherited property that accepts an angle or the single
 * keyword "auto", with AUTO as its initial value. When the value is computed, a missing value or
 * AUTO is swapped for the AUTO_GLYPH_ORIENTATION constant. The rest of the work is left to
 * AngleOrIdentifierManager.computeValue, so "auto" never reaches the superclass as a keyword.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSStyleDeclaration;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.AngleOrIdentifierManager;

@DocReference(value="T:Aspose.Html.Dom.Css.Engine.Property.GlyphOrientationVerticalProperty")
@ApiType
public class GlyphOrientationVerticalProperty extends AngleOrIdentifierManager
{
	/**
	 * Holds only the "auto" entry, so any other keyword is absent from this map.
	 */
	@ApiField
	@ApiStatic
	@DocReference(value="F:Aspose.Html.Dom.Css.Engine.Property.GlyphOrientationVerticalProperty.values")
	private static IdentifierMap<CSSValue> values = new IdentifierMap(CSSValue.class);
	
	static
	{
		GlyphOrientationVerticalProperty.values.put("auto", CssKeywords.CSSKeywords.AUTO);
	}


	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference(value="P:Aspose.Html.Dom.Css.Engine.Property.GlyphOrientationVerticalProperty.IsInheritedProperty")
	public  boolean isInherited()
	{
		return true;
	}
	
	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference(value="P:Aspose.Html.Dom.Css.Engine.Property.GlyphOrientationVerticalProperty.PropertyName")
	public  String getPropertyName()
	{
		return "glyph-orientation-vertical";
	}
	
	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference(value="P:Aspose.Html.Dom.Css.Engine.Property.GlyphOrientationVerticalProperty.PropertyType")
	public  PropertyType getPropertyType()
	{
		return PropertyType.GLYPH_ORIENTATION_VERTICAL;
	}
	
	
	/**
	 * Rewrites only the value to compute before delegating; every other argument is passed through
	 * unchanged. An angle value skips the branch and reaches the superclass as given.
	 */
	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value="M:Aspose.Html.Dom.Css.Engine.Property.GlyphOrientationVerticalProperty.ComputeValue(Element,CSSEngine,string,CSSStyleDeclaration,CSSValue,int)")
	public  CSSValue computeValue(Element elt, CssEngine engine, String pname, CSSStyleDeclaration cStyle, CSSValue val, int idx)
	{
		// A missing or "auto" value is computed from a fixed replacement value.
		if(val == null || CSSValue.op_Equality(CssKeywords.CSSKeywords.AUTO, val))
		{
			// The null test comes first, so op_Equality is only called with a non-null value. Both
			// cases assign to the local parameter, leaving the caller's reference untouched.
			val = CssKeywords.CSSKeywords.AUTO_GLYPH_ORIENTATION;
		}

		return super.computeValue(elt, engine, pname, cStyle, val, idx);
	}

	/**
	 * Returns the same AUTO constant that computeValue replaces, so this default is computed
	 * through the same substitution as an explicit "auto".
	 */
	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value="M:Aspose.Html.Dom.Css.Engine.Property.GlyphOrientationVerticalProperty.GetDefaultValue()")
	public  CSSValue getDefaultValue()
	{
		return CssKeywords.CSSKeywords.AUTO;
	}

	/**
	 * Returns the shared static map itself, not a copy.
	 */
	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value="M:Aspose.Html.Dom.Css.Engine.Property.GlyphOrientationVerticalProperty.GetIdentifiers()")
	public  IdentifierMap<CSSValue> getIdentifiers()
	{
		return GlyphOrientationVerticalProperty.values;
	}

}
