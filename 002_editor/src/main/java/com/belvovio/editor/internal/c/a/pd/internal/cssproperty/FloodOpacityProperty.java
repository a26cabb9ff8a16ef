/*
 * Describes the flood-opacity CSS property for the style engine. It is not inherited, it is
 * reported as a number, and it defaults to the ONE keyword. createValue turns a parsed lexical
 * unit of one of two accepted types into a CssPercentageValue, and any other unit type raises the
 * parser's invalid-unit exception. computeValue lets the LengthManager base compute the value
 * first. It then replaces anything below 0 or above 1 with the ZERO or ONE keyword, so the
 * computed opacity stays within [0, 1].
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSStyleDeclaration;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexicalUnit;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssParserUtils;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.CssPercentageValue;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.LengthManager;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;

/**
 * The 'flood-opacity' property.
 */
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.FloodOpacityProperty")
@ApiType
public class FloodOpacityProperty extends LengthManager {

    /**
     * Reported as non-inheriting, so a child does not receive its parent's flood-opacity through
     * this flag.
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.FloodOpacityProperty.IsInheritedProperty")
    public boolean isInherited() {
        return false;
    }

    /**
     * The property name exactly as written in CSS, returned as a fixed lowercase string.
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.FloodOpacityProperty.PropertyName")
    public String getPropertyName() {
        return "flood-opacity";
    }

    /**
     * Reported as NUMBER even though the class builds on LengthManager. Both createValue and
     * computeValue below treat the value as a plain number with no unit.
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.FloodOpacityProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.NUMBER;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.FloodOpacityProperty.ComputeValue(Element,CSSEngine,string,CSSStyleDeclaration,CSSValue,int)")
    public CSSValue computeValue(Element elt, CssEngine eng, String pn, CSSStyleDeclaration decl, CSSValue value, int idx) {
        // The base computation must yield a CssPercentageValue, or this cast throws
        // ClassCastException. The number is read in its own primitive type, so no unit conversion
        // happens here.
        CssPercentageValue result = (CssPercentageValue) super.computeValue(elt, eng, pn, decl, value, idx);
        float v = result.getFloatValue(result.getPrimitiveType());
        // Clamp the computed opacity to the range [0, 1].
        if (v < 0.0f) return CSSKeywords.ZERO;
        // Example: a computed 1.5 returns the ONE keyword and -0.2 returns ZERO, while 0.4 falls
        // through and the base result is returned unchanged. Exactly 0 and exactly 1 also pass
        // through, because both comparisons are strict.
        if (v > 1.0f) return CSSKeywords.ONE;
        return result;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.FloodOpacityProperty.CreateValue(ICSSLexicalUnit,CSSEngine)")
    public CSSValue createValue(CssLexicalUnit u, CssEngine eng) {
        // Only two lexical unit types are accepted. Both are wrapped with the same second
        // constructor argument and differ only in whether the number is read as an integer or as a
        // float.
        switch (u.getLexicalUnitType()) {
            case 13:
                return new CssPercentageValue(u.getIntegerValue(), 1);
            case 14:
                return new CssPercentageValue(u.getFloatValue(), 1);
            default:
                // Every other unit type is rejected here with the parser's exception instead of
                // falling back to the default.
                throw CssParserUtils.createInvalidLexicalUnitException(u.getLexicalUnitType());
        }
    }

    /**
     * The default is the ONE keyword, the upper bound of the clamp above, so an unset
     * flood-opacity is fully opaque.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.FloodOpacityProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        return CSSKeywords.ONE;
    }
}
