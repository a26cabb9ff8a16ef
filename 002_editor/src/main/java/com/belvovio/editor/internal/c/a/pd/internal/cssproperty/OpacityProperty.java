/*
 * Handles the non-inherited opacity property as a number. createValue turns a parsed numeric unit
 * into a CssPercentageValue. computeValue runs the inherited LengthManager computation and then
 * keeps the result within 0 to 1, and the default is CssKeywords.ONE. Values inside that range
 * keep the computed object, while values outside it are swapped for a shared keyword.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSStyleDeclaration;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexicalUnit;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssParserUtils;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.CssPercentageValue;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.LengthManager;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords;

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.OpacityProperty")
@ApiType
public class OpacityProperty extends LengthManager {
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.OpacityProperty.IsInheritedProperty")
    public boolean isInherited() {
        return false;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.OpacityProperty.PropertyName")
    public String getPropertyName() {
        return "opacity";
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.OpacityProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.NUMBER;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.OpacityProperty.ComputeValue(Element,CSSEngine,string,CSSStyleDeclaration,CSSValue,int)")
    public CSSValue computeValue(Element element, CssEngine engine, String pseudoElement, CSSStyleDeclaration style, CSSValue value, int idx) {
        // The cast assumes the base computation returns a CssPercentageValue, the type createValue
        // builds, and any other value type throws ClassCastException here.
        CssPercentageValue computed = (CssPercentageValue)super.computeValue(element, engine, pseudoElement, style, value, idx);
        // The number is read in its own primitive type, so no unit conversion happens before the
        // range checks.
        float floatValue = computed.getFloatValue(computed.getPrimitiveType());
        // Opacity is clamped to the range [0, 1]
        if (floatValue < 0.0F) {
            // Example: a computed -0.5 returns CssKeywords.ZERO instead of the computed object.
            return CssKeywords.ZERO;
        } else {
            // Example: 1.5 yields CssKeywords.ONE, while 0.4 or exactly 1.0 return the computed
            // value unchanged. NaN fails both comparisons, so it also passes through unchanged.
            return floatValue > 1.0F ? CssKeywords.ONE : computed;
        }
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.OpacityProperty.CreateValue(ICSSLexicalUnit,CSSEngine)")
    public CSSValue createValue(CssLexicalUnit value, CssEngine engine) {
        // Only two lexical unit types are accepted. Both are wrapped in a CssPercentageValue with
        // the same second argument and differ only in whether the number is read through
        // getIntegerValue or getFloatValue.
        switch(value.getLexicalUnitType()) {
            case 13:
                return new CssPercentageValue(value.getIntegerValue(), 1);
            case 14:
                return new CssPercentageValue(value.getFloatValue(), 1);
            default:
                // Any other unit type makes this method throw the exception built by
                // CssParserUtils, so the caller gets an exception instead of a value.
                throw CssParserUtils.createInvalidLexicalUnitException(value.getLexicalUnitType());
        }
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.OpacityProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        // Full opacity is the default, and it is the same keyword computeValue returns for any
        // computed number above 1.
        return CssKeywords.ONE;
    }
}
