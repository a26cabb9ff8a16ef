/*
 * Defines the border-bottom-color property: non-inherited, of COLOR type, defaulting to the
 * currentColor keyword. Its computeValue handles the three inputs that carry no colour of their
 * own, a null value, currentColor and inherit, by returning the engine's computed value for the
 * same element and pseudo-element under the property id registered for PropertyType.DEFAULT. Every
 * other value goes unchanged to BaseProperty.computeValue.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSStyleDeclaration;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.BaseProperty;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;

/**
 * * < summary >
 * * Represents the border-bottom-color property.
 * * < /summary >
 * * 

*/
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.BorderBottomColorProperty")
@ApiType
public class BorderBottomColorProperty extends BaseProperty 
{
	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BorderBottomColorProperty.IsInheritedProperty")	
	public boolean isInherited()
	{
		return false;
	}

	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BorderBottomColorProperty.PropertyName")	
	public String getPropertyName()
	{
		return "border-bottom-color";
	}

	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BorderBottomColorProperty.PropertyType")	
	public PropertyType getPropertyType()
	{
		return PropertyType.COLOR;
	}
	
	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.BorderBottomColorProperty.ComputeValue(Element,CSSEngine,string,CSSStyleDeclaration,CSSValue,int)")
	public CSSValue computeValue(Element elem, CssEngine engine, String pseudo, CSSStyleDeclaration style, CSSValue value, int childPosition)
	{
		// Because the OR short-circuits, a null value returns before either keyword comparison
		// runs.
		if (value == null || CSSValue.op_Equality(CSSKeywords.CURRENT_COLOR, value) || CSSValue.op_Equality(CSSKeywords.INHERIT, value))
		{
			// A missing value, currentColor or inherit is resolved through the engine.
			return engine.getComputedValue(elem, pseudo, engine.getPropertyId(PropertyType.DEFAULT));
		}
		
		// All other values, such as an explicit colour, are computed by BaseProperty with the same
		// arguments.
		return super.computeValue(elem, engine, pseudo, style, value, childPosition);
	}
	
	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.BorderBottomColorProperty.GetDefaultValue()")	
	public CSSValue getDefaultValue()
	{
		// Because the default is currentColor, a default value passed into computeValue takes the
		// engine lookup branch rather than the BaseProperty path.
		return CSSKeywords.CURRENT_COLOR;
	}

}
