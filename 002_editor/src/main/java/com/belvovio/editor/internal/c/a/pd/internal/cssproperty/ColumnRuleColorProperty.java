/*
 * Describes the 'column-rule-color' CSS property, which is not inherited and defaults to
 * currentColor. computeValue resolves currentColor, or a missing value, by asking the engine for
 * the computed 'color' of the same element and pseudo-element, so the rule color follows that
 * property. Every other value is computed by BaseProperty as usual.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSStyleDeclaration;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.BaseProperty;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;

/**
 The 'column-rule-color' property
*/
@DocReference(name = "T:Aspose.Html.Dom.Css.Engine.Property.ColumnRuleColorProperty")
@ApiType
public class ColumnRuleColorProperty extends BaseProperty
{
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Dom.Css.Engine.Property.ColumnRuleColorProperty.IsInheritedProperty")
	public boolean isInherited()
	{
		return false;
	}

	@Override
	@ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Dom.Css.Engine.Property.ColumnRuleColorProperty.PropertyName")
	public String getPropertyName()
	{
		return "column-rule-color";
	}

	@Override
	@ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Dom.Css.Engine.Property.ColumnRuleColorProperty.PropertyType")
	public PropertyType getPropertyType()
	{
		return PropertyType.COLUMN_RULE_COLOR;
	}

	@Override
	@ApiMethod
	@ApiMember
	@DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Property.ColumnRuleColorProperty.ComputeValue(Element,CSSEngine,string,CSSStyleDeclaration,CSSValue,int)")
	public CSSValue computeValue(Element elt, CssEngine eng, String pseudo, CSSStyleDeclaration decl, CSSValue value, int idx)
	{
		// The null test comes first, so a missing value short-circuits before the equality call
		// runs. For example, if the element computes 'color' to red and value is currentColor, the
		// result is that computed red. On this branch decl and idx are not used, and the property
		// id for 'color' is looked up from the engine on each call.
		if (value == null || CSSValue.op_Equality(CSSKeywords.CURRENT_COLOR, value)) {
			// Fall back to the computed value of the 'color' property
			return eng.getComputedValue(elt, pseudo, eng.getPropertyId(PropertyType.COLOR));
		} else {
			// A concrete color goes to the base computation with every argument passed through
			// unchanged.
			return super.computeValue(elt, eng, pseudo, decl, value, idx);
		}
	}

	@Override
	@ApiMethod
	@ApiMember
	@DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Property.ColumnRuleColorProperty.GetDefaultValue()")
	public CSSValue getDefaultValue()
	{
		// If this CURRENT_COLOR default is passed to computeValue, it is resolved there through
		// the element's computed 'color', like an explicit currentColor.
		return CSSKeywords.CURRENT_COLOR;
	}
}
