/*
 * Defines the ry CSS property, a non-inherited property that takes either a length-or-number style
 * value or the auto keyword, with auto as its initial value. Parsing is delegated to
 * LengthOrIdentifierManager. createValue then adds one check to the parsed result: integer and
 * percentage values below zero make the declaration fail with an invalid-value exception. The
 * one-entry keyword table supplies the identifier side of the base class through getIdentifiers.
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
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexicalUnit;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssParserUtils;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.LengthOrIdentifierManager;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.AbstractCSSPrimitiveValue;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.CssPercentageValue;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.IntValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;

@DocReference("T:Aspose.Html.Dom.Css.Engine.Property.RyProperty")
@ApiType
public class RyProperty extends LengthOrIdentifierManager {

    /**
     * Holds the only identifier this property accepts. The reference is final, but the map's
     * contents are set afterwards in the static block.
     */
    @ApiField
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Dom.Css.Engine.Property.RyProperty.Values")
    private static final IdentifierMap<CSSValue> values = new IdentifierMap<CSSValue>(CSSValue.class);

    static {
        // auto is the sole entry, so it is the one keyword this table offers the base class.
        values.put("auto", CSSKeywords.AUTO);
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference("P:Aspose.Html.Dom.Css.Engine.Property.RyProperty.IsInheritedProperty")
    public boolean isInheritedProperty() {
        // false means the property is not inherited, so under the cascade an element without its
        // own ry declaration uses the initial value AUTO rather than its parent's value.
        return false;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference("P:Aspose.Html.Dom.Css.Engine.Property.RyProperty.PropertyName")
    public String getPropertyName() {
        return "ry";
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference("P:Aspose.Html.Dom.Css.Engine.Property.RyProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.RY;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference("M:Aspose.Html.Dom.Css.Engine.Property.RyProperty.CreateValue(ICSSLexicalUnit,CSSEngine)")
    public CSSValue createValue(CssLexicalUnit reader, CssEngine engine) {
        // The base class parses first. This method then only inspects the finished value and does
        // not re-read the lexical unit.
        CSSValue value = super.createValue(reader, engine);

        // Negative values of these kinds are rejected for this property.
        AbstractCSSPrimitiveValue primitive = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.tryCast(value, AbstractCSSPrimitiveValue.class);
        // A null result from tryCast skips the check, and only IntValue and CssPercentageValue
        // results are tested. The number is read in the value's own primitive type, so -5% gives
        // -5 and is rejected while 0 gives 0 and is kept; any other primitive kind is returned as
        // parsed.
        if (primitive != null
                && (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstance(primitive, IntValue.class) || com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstance(primitive, CssPercentageValue.class))
                && primitive.getFloatValue(primitive.getPrimitiveType()) < 0) {
            // The exception is built from the parsed value's CSS text, for example -5%, and thrown
            // instead of returning a value.
            throw CssParserUtils.createInvalidPropertyValueException(primitive.getCSSText());
        }

        // Anything that passed the check, including every non-negative integer or percentage, is
        // returned exactly as the base class produced it.
        return value;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference("M:Aspose.Html.Dom.Css.Engine.Property.RyProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        // AUTO is the initial value and matches the single entry in the keyword table.
        return CSSKeywords.AUTO;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference("M:Aspose.Html.Dom.Css.Engine.Property.RyProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers() {
        // Returns the shared static map itself, so changes made through it apply to all instances.
        return values;
    }
}
