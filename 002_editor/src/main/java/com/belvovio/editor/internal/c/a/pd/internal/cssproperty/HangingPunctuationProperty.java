/*
 * Declares hanging-punctuation as an inherited property whose keyword values come from a static
 * map of five entries, with NONE as the initial value. It extends StringOrIdentifierManager and
 * supplies only the property's name, type, default and keyword table through overrides. No other
 * behaviour is overridden here.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.StringOrIdentifierManager;

@DocReference(value="T:Aspose.Html.Dom.Css.Engine.Property.HangingPunctuationProperty")	
@ApiType
public class HangingPunctuationProperty extends StringOrIdentifierManager
{
	/**
	 * Shared by all instances and filled once by the static block below; getIdentifiers returns
	 * this object itself, so changes to it reach every caller.
	 */
	@ApiField
	@ApiStatic
	@DocReference(value="F:Aspose.Html.Dom.Css.Engine.Property.HangingPunctuationProperty.values")
	private static IdentifierMap<CSSValue> values = new IdentifierMap(CSSValue.class);
	
	/**
	 * Keys are lowercase keyword text, and each maps to the CSSKeywords constant of the same name.
	 */
	static 
	{
		HangingPunctuationProperty.values.put("none", CssKeywords.CSSKeywords.NONE);
		HangingPunctuationProperty.values.put("first", CssKeywords.CSSKeywords.FIRST);
		HangingPunctuationProperty.values.put("last", CssKeywords.CSSKeywords.LAST);
		HangingPunctuationProperty.values.put("allow-end", CssKeywords.CSSKeywords.ALLOW_END);
		HangingPunctuationProperty.values.put("force-end", CssKeywords.CSSKeywords.FORCE_END);
	}


	
	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference(value="P:Aspose.Html.Dom.Css.Engine.Property.HangingPunctuationProperty.IsInheritedProperty")
	public  boolean isInherited()
	{
		return true;
	}
	
	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference(value="P:Aspose.Html.Dom.Css.Engine.Property.HangingPunctuationProperty.PropertyName")
	public  String getPropertyName()
	{
		return "hanging-punctuation";
	}
	
	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference(value="P:Aspose.Html.Dom.Css.Engine.Property.HangingPunctuationProperty.PropertyType")
	public  PropertyType getPropertyType()
	{
		return PropertyType.HANGING_PUNCTUATION;
	}
	
	/**
	 * NONE is also the value stored under "none", so an explicit none and the default are the same
	 * constant.
	 */
	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value="M:Aspose.Html.Dom.Css.Engine.Property.HangingPunctuationProperty.GetDefaultValue()")
	public  CSSValue getDefaultValue()
	{
		return CssKeywords.CSSKeywords.NONE;
	}

	
	/**
	 * Returns the shared static map itself, not a copy.
	 */
	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value="M:Aspose.Html.Dom.Css.Engine.Property.HangingPunctuationProperty.GetIdentifiers()")
	public  IdentifierMap<CSSValue> getIdentifiers()
	{
		return HangingPunctuationProperty.values;
	}

}
