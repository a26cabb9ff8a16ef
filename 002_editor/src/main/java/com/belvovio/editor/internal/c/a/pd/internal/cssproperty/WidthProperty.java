/*
 * Manages the width CSS property. createValue first tries createUnitlessLength, falls back to the
 * LengthOrIdentifierManager parse when that gives null, and then rejects a negative IntValue or
 * CssPercentageValue. The rejection uses the parser's invalid-property-value exception, carrying
 * the value's CSS text. Identifiers come from a static one-entry table that maps auto to
 * CssKeywords.AUTO, which is also the default, and the property is not inherited.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexicalUnit;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssParserUtils;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.LengthOrIdentifierManager;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.AbstractCSSPrimitiveValue;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.CssPercentageValue;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.IntValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Represents <strong>width</strong> value manager.
 *
 */
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.WidthProperty")
@ApiType
public class WidthProperty extends LengthOrIdentifierManager {
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.WidthProperty.IsInheritedProperty")
    public boolean isInherited() {
        return false;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.WidthProperty.PropertyName")
    public String getPropertyName() {
        return "width";
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.WidthProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.WIDTH;
    }

    /**
     * Trace: a percentage of -10 is an AbstractCSSPrimitiveValue and a CssPercentageValue whose
     * float value is -10, so it throws; 10 is returned, and 0 also passes because the test is
     * strictly below zero.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.WidthProperty.CreateValue(ICSSLexicalUnit,CSSEngine)")
    public CSSValue createValue(CssLexicalUnit unit, CssEngine engine) {
        // Order matters: the unitless-length attempt runs first, and only a null result hands the
        // unit to the base class parse.
        CSSValue value = createUnitlessLength(unit, engine);
        if (value == null) {
            value = super.createValue(unit, engine);
        }

        // Negative numeric widths are rejected
        AbstractCSSPrimitiveValue primitive = TypeHelper.<AbstractCSSPrimitiveValue>tryCast(value,
                AbstractCSSPrimitiveValue.class);
        // The sign test applies only to IntValue and CssPercentageValue instances; any other value
        // skips it and is returned as built. The number is read in the value's own primitive type,
        // so no unit conversion happens before the comparison with zero.
        if (primitive != null && (TypeHelper.isInstance(primitive,
                IntValue.class)
                || TypeHelper.isInstance(primitive,
                CssPercentageValue.class))
                && primitive.getFloatValue(primitive.getPrimitiveType()) < 0) {
            // The exception message carries the offending value's CSS text, and nothing is
            // returned for it.
            throw CssParserUtils.createInvalidPropertyValueException(primitive.getCSSText());
        }

        // Either the unitless-length result or the base class result, unchanged, once it has
        // passed the sign test.
        return value;
    }

    @ApiField
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.WidthProperty.values")
    private static IdentifierMap<CSSValue> values = new IdentifierMap<CSSValue>(CSSValue.class);

    static {
        // auto is the only entry in this table, and its constant is the same object
        // getDefaultValue returns.
        values.put("auto", CssKeywords.AUTO);
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.WidthProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        // Returns the shared AUTO constant rather than a new value.
        return CssKeywords.AUTO;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.WidthProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers() {
        // Returns the static map itself, shared by every WidthProperty instance.
        return values;
    }
}
