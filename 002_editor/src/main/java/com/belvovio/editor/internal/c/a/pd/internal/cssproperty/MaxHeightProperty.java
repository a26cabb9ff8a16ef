/*
 * Defines the CSS max-height property: it is not inherited, defaults to the none keyword, and
 * accepts only that one identifier. createValue first tries a unitless length and, when that
 * yields null, falls back to the length-or-identifier parsing of the base manager. It then rejects
 * negative integer and percentage results. Identifier lookup goes through a single static keyword
 * map that every instance shares.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexicalUnit;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.AbstractCSSPrimitiveValue;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.CssPercentageValue;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.IntValue;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords;

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.MaxHeightProperty")
@ApiType
public class MaxHeightProperty extends com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.LengthOrIdentifierManager {
    /**
     * Static map shared by every instance; "none" is the only identifier registered here, so any
     * other keyword is left to the base manager's handling.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.MaxHeightProperty.values")
    @ApiStatic
    private static IdentifierMap<CSSValue> keywords = new IdentifierMap<>(CSSValue.class);

    static {
        keywords.put("none", CssKeywords.CSSKeywords.NONE);
    }

    @Override
    @ApiOverride
    @ApiMember
    @ApiMethod
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.MaxHeightProperty.IsInheritedProperty")
    public boolean isInheritedProperty() {
        // Reports max-height as a non-inherited property.
        return false;
    }

    @Override
    @ApiOverride
    @ApiMember
    @ApiMethod
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.MaxHeightProperty.PropertyName")
    public String getPropertyName() {
        return "max-height";
    }

    @Override
    @ApiOverride
    @ApiMember
    @ApiMethod
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.MaxHeightProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.LENGTH_OR_IDENTIFIER;
    }

    @Override
    @ApiMember
    @ApiMethod
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.MaxHeightProperty.CreateValue(ICSSLexicalUnit,CSSEngine)")
    public CSSValue createValue(CssLexicalUnit value, com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine engine) {
        // A null result means the unit was not accepted as a unitless length, so the general
        // length-or-identifier parsing is tried next.
        CSSValue result = createUnitlessLength(value, engine);
        if (result == null) {
            result = super.createValue(value, engine);
        }
        // A null cast result, such as for a keyword value, skips the sign check below.
        AbstractCSSPrimitiveValue primitiveValue = TypeHelper.as(result, AbstractCSSPrimitiveValue.class);
        // negative lengths and percentages are not allowed
        if (primitiveValue != null && ((TypeHelper.is(primitiveValue, IntValue.class) || TypeHelper.is(primitiveValue, CssPercentageValue.class)) && primitiveValue.getFloatValue(primitiveValue.getPrimitiveType()) < 0.0f)) {
            // The test is strictly below zero, so 0 and 0% are kept, while a percentage of -10 has
            // a float value of -10 and is rejected with its CSS text in the exception.
            throw com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssParserUtils.createInvalidPropertyValueException(primitiveValue.getCSSText());
        }
        return result;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.MaxHeightProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        // The default is the same none keyword that the identifier map registers.
        return CssKeywords.CSSKeywords.NONE;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.MaxHeightProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers() {
        // Returns the static map itself, so any change to it is seen by all instances.
        return keywords;
    }
}
