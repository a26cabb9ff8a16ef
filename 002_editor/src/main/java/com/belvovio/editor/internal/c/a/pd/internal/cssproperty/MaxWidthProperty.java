/*
 * Parses and describes the 'max-width' property for the style engine. A lexical unit first goes
 * through the unitless-length conversion, then falls back to the inherited length-or-identifier
 * parsing, and the result is rejected if it is a negative integer or percentage value. The
 * identifier table holds the single keyword "none", which is also the default, so a declared
 * "none" and an unset property yield the same keyword. The property is not inherited, so an
 * element with no declaration takes the default rather than its parent's value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.AbstractCSSPrimitiveValue;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.CssPercentageValue;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.IntValue;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexicalUnit;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssParserUtils;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.LengthOrIdentifierManager;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords;

/**
 * The 'max-width' CSS property value manager.
 */
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.MaxWidthProperty")
@ApiType
public class MaxWidthProperty extends LengthOrIdentifierManager
{
    /**
     * Shared by every instance and filled once by the static block below. getIdentifiers hands it
     * to the base manager, which looks up keyword text here.
     */
    @ApiField @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.MaxWidthProperty.values")
    private static IdentifierMap<CSSValue> values = new IdentifierMap(CSSValue.class);

    static
    {
        // The only entry in the table, so "none" is the sole keyword this property maps.
        values.put("none", CssKeywords.CSSKeywords.NONE);
    }

    @Override
    @ApiOverride @ApiMethod @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.MaxWidthProperty.IsInheritedProperty")
    public boolean isInherited()
    {
        // An element with no declaration takes getDefaultValue instead of copying its parent's
        // value.
        return false;
    }

    @Override
    @ApiOverride @ApiMethod @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.MaxWidthProperty.PropertyName")
    public String getPropertyName()
    {
        return "max-width";
    }

    @Override
    @ApiOverride @ApiMethod @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.MaxWidthProperty.PropertyType")
    public PropertyType getPropertyType()
    {
        // A dedicated type for this property, unlike the generic identifier type used by
        // keyword-only properties.
        return PropertyType.MAX_WIDTH;
    }

    /**
     * Creates a property value based on the supplied CSS primitive value.
     * @param lunit The lexical unit.
     * @param engine The Engine object.
     */
    @Override
    @ApiMethod @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.MaxWidthProperty.CreateValue(ICSSLexicalUnit,CSSEngine)")
    public CSSValue createValue(CssLexicalUnit lunit, CssEngine engine)
    {
        CSSValue value;

        // A null result means createUnitlessLength did not turn the unit into a value. The
        // superclass then parses it as a regular length or as a keyword from getIdentifiers.
        if ((value = createUnitlessLength(lunit, engine)) == null)
            value = super.createValue(lunit, engine);

        // tryCast yields null when value is not an AbstractCSSPrimitiveValue, and the range check
        // below is then skipped.
        AbstractCSSPrimitiveValue primitive = TypeHelper.tryCast(value, AbstractCSSPrimitiveValue.class);
        // Only IntValue and CssPercentageValue results are range-checked, each read in its own
        // primitive type. The test is strictly below zero, so a value of -10 throws while 0
        // passes.
        if ((primitive != null) && (TypeHelper.isInstance(primitive, IntValue.class)
                || TypeHelper.isInstance(primitive, CssPercentageValue.class))
                && primitive.getFloatValue(primitive.getPrimitiveType()) < 0)
            throw CssParserUtils.createInvalidPropertyValueException(primitive.getCSSText());

        return value;
    }

    @Override
    @ApiMethod @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.MaxWidthProperty.GetDefaultValue()")
    public CSSValue getDefaultValue()
    {
        // The same keyword as the table's "none" entry.
        return CssKeywords.CSSKeywords.NONE;
    }

    @Override
    @ApiMethod @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.MaxWidthProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers()
    {
        return values;
    }
}
