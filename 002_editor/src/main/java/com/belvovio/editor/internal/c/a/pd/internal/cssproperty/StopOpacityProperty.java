/*
 * Defines the non-inherited "stop-opacity" property on top of LengthManager, with the ONE keyword
 * as its initial value. createValue accepts only two lexical unit types, turning each into a
 * CssPercentageValue built with a second argument of 1, and rejects everything else. computeValue
 * takes LengthManager's computed result and clamps it into the range 0 to 1. Clamping happens only
 * at compute time, so a parsed value such as 1.5 is kept as written until the engine computes it.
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
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.StopOpacityProperty")
@ApiType
public class StopOpacityProperty extends LengthManager {
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.StopOpacityProperty.IsInheritedProperty")
    @Override
    public boolean isInheritedProperty() {
        return false;
    }

    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.StopOpacityProperty.PropertyName")
    @Override
    public String getPropertyName() {
        return "stop-opacity";
    }

    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.StopOpacityProperty.PropertyType")
    @Override
    public PropertyType getPropertyType() {
        return PropertyType.STOP_OPACITY;
    }

    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.StopOpacityProperty.ComputeValue(Element,CSSEngine,string,CSSStyleDeclaration,CSSValue,int)")
    @Override
    public CSSValue computeValue(Element element, CssEngine engine, String pseudoElement, CSSStyleDeclaration style, CSSValue value, int idx) {
        // The computed value is read back as a float in its own primitive type, so the comparisons
        // below use the number as stored, with no unit conversion first.
        CssPercentageValue v = (CssPercentageValue) super.computeValue(element, engine, pseudoElement, style, value, idx);
        float opacity = v.getFloatValue(v.getPrimitiveType());
        // clamp to [0, 1]
        if (opacity < 0) {
            return CssKeywords.CSSKeywords.ZERO;
        }
        if (opacity > 1) {
            return CssKeywords.CSSKeywords.ONE;
        }
        return v;
    }

    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.StopOpacityProperty.CreateValue(ICSSLexicalUnit,CSSEngine)")
    @Override
    public CSSValue createValue(CssLexicalUnit lu, CssEngine engine) {
        // Only two lexical unit types are accepted: type 13 is read through getIntegerValue and
        // type 14 through getFloatValue. Only the unit passed in is examined; following units in
        // the chain are never read here.
        switch (lu.getLexicalUnitType()) {
            case 13:
                return new CssPercentageValue(lu.getIntegerValue(), 1);
            case 14:
                return new CssPercentageValue(lu.getFloatValue(), 1);
        }
        // Every other lexical unit type throws the parser's invalid lexical unit exception, so
        // such a declaration fails at parse time rather than at compute time.
        throw CssParserUtils.createInvalidLexicalUnitException(lu.getLexicalUnitType());
    }

    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.StopOpacityProperty.GetDefaultValue()")
    @Override
    public CSSValue getDefaultValue() {
        return CssKeywords.CSSKeywords.ONE;
    }
}
