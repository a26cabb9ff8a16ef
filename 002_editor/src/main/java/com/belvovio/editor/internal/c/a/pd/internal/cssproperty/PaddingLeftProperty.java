/*
 * Implements padding-left as a non-inherited length property, defaulting to ZERO, that is tied to
 * the logical inline padding properties. createValue parses through LengthManager and rejects
 * negative integer or percentage values. computeValue uses the base computation only when
 * padding-left itself was cascaded. Otherwise it returns the computed padding-inline-start or
 * padding-inline-end, chosen by the direction found in the same computed style.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSStyleDeclaration;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexicalUnit;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssParserUtils;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.LengthManager;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.AbstractCSSPrimitiveValue;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.CssPercentageValue;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.IntValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.html.dom.Element;

@DocReference(name = "T:Aspose.Html.Dom.Css.Engine.Property.PaddingLeftProperty")
@ApiType
public class PaddingLeftProperty extends LengthManager {
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Dom.Css.Engine.Property.PaddingLeftProperty.IsInheritedProperty")
    public boolean isInherited() {
        return false;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Dom.Css.Engine.Property.PaddingLeftProperty.PropertyName")
    public String getPropertyName() {
        return "padding-left";
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Dom.Css.Engine.Property.PaddingLeftProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.PADDING_LEFT;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Property.PaddingLeftProperty.ComputeValue(Element,CSSEngine,string,CSSStyleDeclaration,CSSValue,int)")
    public CSSValue computeValue(Element element, CssEngine cssEngine, String pseudo,
                                 CSSStyleDeclaration computedStyle, CSSValue result, int resultIndex) {
        // resultIndex is the slot for padding-left in computedStyle. The CSSProperty stored at
        // that slot reports whether the value there was cascaded, and a null property is treated
        // the same as a non-cascaded one.
        CSSProperty p = computedStyle.getProperty(resultIndex);
        if (p != null && p.isCascaded()) {
            return super.computeValue(element, cssEngine, pseudo,
                    computedStyle, result, resultIndex);
        } else {
            // Not cascaded: use the computed value of the corresponding logical property.
            PropertyType prop;
            // Direction is read from the same computed style, so the choice depends on what that
            // declaration holds for direction when this runs. Example: ltr maps padding-left to
            // padding-inline-start, while rtl, or any other value not equal to LTR, maps it to
            // padding-inline-end.
            if (CSSValue.op_Equality(computedStyle.getPropertyCSSValue(PropertyType.DIRECTION),
                    CSSKeywords.LTR))
                prop = PropertyType.PADDING_INLINE_START;
            else
                prop = PropertyType.PADDING_INLINE_END;
            // The logical property's computed value is returned as is, so a padding-left that was
            // never set mirrors the matching inline padding.
            return cssEngine.getComputedValue(element, pseudo, cssEngine.getPropertyId(prop));
        }
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Property.PaddingLeftProperty.CreateValue(ICSSLexicalUnit,CSSEngine)")
    public CSSValue createValue(CssLexicalUnit lunit, CssEngine engine) {
        // LengthManager parses the unit directly; unlike min-height, there is no unitless-length
        // attempt before it.
        CSSValue result = super.createValue(lunit, engine);

        AbstractCSSPrimitiveValue r = TypeHelper.castOrNull(result,
                AbstractCSSPrimitiveValue.class);
        // An IntValue or CssPercentageValue below zero (for example -3) throws the
        // invalid-property-value exception with the value's CSS text. Zero, positive values and
        // non-primitive results are returned unchanged.
        if (r != null
                && (TypeHelper.isInstanceOf(r, IntValue.class) || TypeHelper.isInstanceOf(r,
                CssPercentageValue.class))
                && r.getFloatValue(r.getPrimitiveType()) < 0) {
            throw CssParserUtils.createInvalidPropertyValueException(r
                    .getCSSText());
        }

        return result;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Property.PaddingLeftProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        return CSSKeywords.ZERO;
    }
}
