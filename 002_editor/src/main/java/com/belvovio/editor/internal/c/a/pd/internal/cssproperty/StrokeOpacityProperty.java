/*
 * Manages the inherited "stroke-opacity" property. createValue turns an integer, real or
 * percentage into a CssPercentageValue: numbers are stored with primitive type 1 and percentages
 * with type 2, after dividing by 100. computeValue reads the value computed by the base manager
 * and clamps it to the range zero to one. It returns the shared NUMBER_ZERO or NUMBER_ONE
 * constants when out of range. NUMBER_ONE is also the default.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.CssPercentageValue;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSStyleDeclaration;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexicalUnit;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssParserUtils;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.LengthManager;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords;

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.StrokeOpacityProperty")
@ApiType
public class StrokeOpacityProperty extends LengthManager {
    public StrokeOpacityProperty() {
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.StrokeOpacityProperty.IsInheritedProperty")
    public boolean isInherited() {
        return true;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.StrokeOpacityProperty.PropertyName")
    public String getPropertyName() {
        return "stroke-opacity";
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.StrokeOpacityProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.STROKE_OPACITY;
    }

    /**
     * Computes the value and clamps the opacity to the range from zero to one.
     *
     * @param element       the specified element.
     * @param engine        the associated CSS engine.
     * @param pseudoElement the pseudo-element.
     * @param style         the style.
     * @param value         the value.
     * @param valueIndex    the value index.
     * @return the computed value.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.StrokeOpacityProperty.ComputeValue(Element,CSSEngine,string,CSSStyleDeclaration,CSSValue,int)")

    public CSSValue computeValue(Element element, CssEngine engine, java.lang.String pseudoElement, CSSStyleDeclaration style, CSSValue value, int valueIndex) {
        // The cast assumes the base manager returns a CssPercentageValue; any other value type
        // fails here with a ClassCastException.
        CssPercentageValue percentValue = (CssPercentageValue) super.computeValue(element, engine, pseudoElement, style, value, valueIndex);

        // The value is read in its own primitive type; because percentages were divided by 100
        // when parsed, 50% reads as 0.5.
        float opacity = percentValue.getFloatValue(percentValue.getPrimitiveType());
        // For example, -0.2 returns NUMBER_ZERO, 1.5 returns NUMBER_ONE and 0.4 returns the
        // computed value unchanged; NaN fails both comparisons and is also returned unchanged.
        if (opacity < 0f)
            return CssKeywords.CSSKeywords.NUMBER_ZERO;
        else if (opacity > 1f)
            return CssKeywords.CSSKeywords.NUMBER_ONE;

        return percentValue;
    }

    /**
     * Accepts a number or a percentage; a percentage is stored divided by 100.
     *
     * @param lu     the lexical unit (current must not be NULL).
     * @param engine the associated CSS engine.
     * @return the new CSS value.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.StrokeOpacityProperty.CreateValue(ICSSLexicalUnit,CSSEngine)")

    public CSSValue createValue(CssLexicalUnit lu, CssEngine engine) {
        CssPercentageValue value;

        // Only integer, real and percentage units are accepted; keywords and other units throw.
        switch (lu.getLexicalUnitType()) {
            case 13: // integer
                // No range check happens while parsing; an integer such as 2 is stored as 2.0 and
                // is clamped only by computeValue.
                value = new CssPercentageValue(lu.getIntegerValue(), 1);
                break;
            case 14: // real
                value = new CssPercentageValue(lu.getFloatValue(), 1);
                break;
            case 23: // percentage
                // Divided in floating point, so 50% is stored as 0.5 with primitive type 2.
                value = new CssPercentageValue(lu.getFloatValue() / 100, 2);
                break;
            default:
                throw CssParserUtils.createInvalidLexicalUnitException(lu.getLexicalUnitType());
        }

        return value;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.StrokeOpacityProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        // The same constant that computeValue returns for values above one.
        return CssKeywords.CSSKeywords.NUMBER_ONE;
    }
}
