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
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.LengthOrIdentifierManager;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.html.dom.Element;

/**
 * Describes the CSS {@code column-rule-width} property.
 */
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.ColumnRuleWidthProperty")
@ApiType 
public class ColumnRuleWidthProperty extends LengthOrIdentifierManager
{
    /**
     * Specifies identifiers supported by ColumnRuleWidth property.
     */
    @ApiField 
    @ApiStatic   
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.ColumnRuleWidthProperty.values")
    private static IdentifierMap<CSSValue> identifiers = new IdentifierMap<CSSValue>(CSSValue.class);

	/**
     * Indicates whether the property is inherited by child elements.
     * 
     * 
     * @return A boolean value indicating whether the property is inherited.
     */
    @Override
    @ApiOverride 
    @ApiMethod 
    @ApiMember 
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.ColumnRuleWidthProperty.IsInheritedProperty")
    public boolean isInherited()
    {
        return false;
    }

	/**
     * Specifies the name of CSS property.
     * 
     * 
     * @return A String value representing the name of CSS property.
     */
    @Override
    @ApiOverride 
    @ApiMethod 
    @ApiMember 
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.ColumnRuleWidthProperty.PropertyName")
    public String getPropertyName()
    {
        return "column-rule-width";
    }

	/**
     * Specifies the type of CSS property.
     * 
     * 
     * @return A PropertyType value representing the type of CSS property.
     */
    @Override
    @ApiOverride 
    @ApiMethod 
    @ApiMember 
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.ColumnRuleWidthProperty.PropertyType")
    public PropertyType getPropertyType()
    {
        return PropertyType.COLUMN_RULE_WIDTH;
    }

	/**
     * Computes a CSS property value for element position.
     * A rule whose style computes to none or hidden gets the zero value.
     * 
     * @param e the element
     * @param engine the CSS engine
     * @param propertyName the property name
     * @param style the style declaration
     * @param inheritedValue the inherited value
     * @param position the position
     * 
     * @return A CSSValue value.
     */
    @Override
    @ApiMethod 
    @ApiMember 
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.ColumnRuleWidthProperty.ComputeValue(Element,CSSEngine,string,CSSStyleDeclaration,CSSValue,int)")
    public CSSValue computeValue(Element e, CssEngine engine, String propertyName, CSSStyleDeclaration style, CSSValue inheritedValue, int position)
    {
     	// The width depends on this element's computed column-rule-style, so that style is looked
     	// up through the engine by its property id before the width itself is resolved.
     	CSSValue value = engine.getComputedValue(e, propertyName, engine.getPropertyId(PropertyType.COLUMN_RULE_STYLE));
     	
        // A style of none or hidden overrides any declared or inherited width. For example,
        // column-rule-width: thick with column-rule-style: none computes to ZERO.
        if (CSSValue.op_Equality(CSSKeywords.NONE, value) || CSSValue.op_Equality(CSSKeywords.HIDDEN, value))
        {
            // Returned before the base computation runs, so neither the style declaration nor the
            // inherited value is consulted here.
            return CSSKeywords.ZERO;
        }

        // Any other style, such as solid or dotted, falls through to the generic
        // length-or-identifier computation with the same arguments.
        return super.computeValue(e, engine, propertyName, style, inheritedValue, position);
    }

	/**
     * Returns the default value of CSS property.
     * 
     * 
     * @return A CSSValue value representing the default value of CSS property.
     */
    @Override
    @ApiMethod 
    @ApiMember 
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.ColumnRuleWidthProperty.GetDefaultValue()")
    public CSSValue getDefaultValue()
    {
    	// MEDIUM is the same constant mapped under "medium" below, so the default matches a
    	// declared "medium".
    	return CSSKeywords.MEDIUM; 
	}

	/**
     * Returns supported identifiers of CSS property.
     * 
     * 
     * @return The map of identifiers supported by the CSS property.
     */
    @Override
    @ApiMethod 
    @ApiMember 
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.ColumnRuleWidthProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers()
    {
        return identifiers;
    }
    
    /**
     * Fills the shared map once, when the class is initialized; it runs after the field
     * initializer because it appears later.
     */
    static
    {
        // Only the three named widths are keywords here; other values are not resolved through
        // this map.
        identifiers.put("thin", CSSKeywords.THIN);
        identifiers.put("medium", CSSKeywords.MEDIUM);
        identifiers.put("thick", CSSKeywords.THICK);
    }
}
