/*
 * Defines the baseline-shift property as a non-inherited length-or-identifier property whose
 * keyword choices are baseline, sub and super, with baseline as the default. Only the name, type,
 * inheritance flag, keyword map and default value are set here; parsing and computation are the
 * inherited LengthOrIdentifierManager methods, none of which is overridden.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.LengthOrIdentifierManager;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;

/**
 * * < summary >
 * * Represents the Baseline-shift property.
 * * < /summary >
 * * 

*/
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.BaselineShiftProperty")
@ApiType
public class BaselineShiftProperty extends LengthOrIdentifierManager 
{
	/**
	 * Static and shared by all instances; the static block fills it once when the class loads, and
	 * getIdentifiers returns this same map object.
	 */
	@ApiField
	@ApiStatic
	@DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.BaselineShiftProperty.values")
	private static IdentifierMap<CSSValue> keywordValues = new IdentifierMap<CSSValue>(CSSValue.class);
	
	static
	{
		keywordValues.add("baseline", CSSKeywords.BASELINE);
		keywordValues.add("sub", CSSKeywords.SUB);
		keywordValues.add("super", CSSKeywords.SUPER);
	}
	
	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BaselineShiftProperty.IsInheritedProperty")	
	public boolean isInherited()
	{
		return false;
	}

	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BaselineShiftProperty.PropertyName")	
	public String getPropertyName()
	{
		return "baseline-shift";
	}

	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BaselineShiftProperty.PropertyType")	
	public PropertyType getPropertyType()
	{
		// LENGTH_OR_IDENTIFIER marks that a value may be a length as well as one of the three
		// keywords held in keywordValues.
		return PropertyType.LENGTH_OR_IDENTIFIER;
	}
	
	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.BaselineShiftProperty.GetDefaultValue()")
	public CSSValue getDefaultValue()
	{
		// The default is the bare keyword constant, not a one-item list as in background-repeat.
		return CSSKeywords.BASELINE;
	}
	
	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.BaselineShiftProperty.GetIdentifiers()")		
	public IdentifierMap<CSSValue> getIdentifiers()
	{
		// The map is only read here, and it holds the same three entries for every instance.
		return keywordValues;
	}
}
