/*
 * Handles the rx property, whose value is parsed by the LengthOrIdentifierManager base class, with
 * auto as its only keyword. createValue lets the base class parse first and then checks the
 * result's range, rejecting negative values, so any change to what the base accepts still passes
 * through that check. The property is not inherited and defaults to AUTO. Its one-entry keyword
 * table is a static final IdentifierMap filled when the class loads.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexicalUnit;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssParserUtils;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.AbstractCSSPrimitiveValue;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.IntValue;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.CssPercentageValue;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.LengthOrIdentifierManager;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.RxProperty")
@ApiType
public class RxProperty extends LengthOrIdentifierManager {
    /**
     * Final, so the reference cannot be replaced once the static block below has filled it. The
     * declaration must come before that block because static initializers run in source order.
     */
    @ApiField
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.RxProperty.Values")
    private static final IdentifierMap<CSSValue> keywords = new IdentifierMap<>(CSSValue.class);

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.RxProperty.IsInheritedProperty")
    public boolean isInherited() {
        return false;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.RxProperty.PropertyName")
    public String getPropertyName() {
        return "rx";
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.RxProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.RX;
    }

    /**
     * Works in two steps: the base class turns the lexical unit into a value, then that value's
     * sign is tested. If the cast yields null, the test is skipped and the base result comes back
     * unchanged.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.RxProperty.CreateValue(ICSSLexicalUnit,CSSEngine)")
    public CSSValue createValue(CssLexicalUnit value, CssEngine engine) {
        CSSValue result = super.createValue(value, engine);
        AbstractCSSPrimitiveValue pValue = TypeHelper.cast(result, AbstractCSSPrimitiveValue.class);
        // Negative numeric and percentage radii are rejected
        if (pValue != null && (TypeHelper.isInstance(pValue, IntValue.class) || TypeHelper.isInstance(pValue, CssPercentageValue.class)) && pValue.getFloatValue(pValue.getPrimitiveType()) < 0.0F) {
            // Example: an IntValue reading -5 gives -5.0F, which is below 0.0F, so the exception
            // is built from that value's CSS text. A value of 0 passes because the test is
            // strictly less than zero.
            throw CssParserUtils.createInvalidPropertyValueException(pValue.getCSSText());
        } else {
            // Only IntValue and CssPercentageValue instances reach the sign test; any other value
            // class is returned as the base produced it.
            return result;
        }
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.RxProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        return CssKeywords.CSSKeywords.AUTO;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.RxProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers() {
        return keywords;
    }

    // Keywords accepted by this property
    static {
        keywords.put("auto", CssKeywords.CSSKeywords.AUTO);
    }
}
