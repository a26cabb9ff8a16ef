/*
 * Manages the "speech-rate" property by letting the length-or-identifier base class parse the
 * value and then checking the result. The seven speech-rate keywords live in one static identifier
 * map, filled once by the static initializer and handed to the base class through getIdentifiers.
 * createValue keeps a percentage-class result only when its primitive type is 1. The property is
 * not inherited and defaults to the MEDIUM keyword constant.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexicalUnit;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssParserUtils;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.LengthOrIdentifierManager;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.CssPercentageValue;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSPrimitiveValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords;

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.SpeechRateProperty")
@ApiType
public class SpeechRateProperty extends LengthOrIdentifierManager {
    @ApiField
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.SpeechRateProperty.values")
    private static IdentifierMap<CSSValue> identifiers = new IdentifierMap<CSSValue>(CSSValue.class);

    public SpeechRateProperty() {
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.SpeechRateProperty.IsInheritedProperty")
    public boolean isInherited() {
        return false;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.SpeechRateProperty.PropertyName")
    public String getPropertyName() {
        return "speech-rate";
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.SpeechRateProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.SPEECH_RATE;
    }

    /**
     * Creates the value and rejects numeric values that are not plain numbers.
     *
     * @param lu     the lexical unit (current must not be NULL).
     * @param engine the associated CSS engine.
     * @return the new CSS value.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.SpeechRateProperty.CreateValue(Parser.ICSSLexicalUnit,CSSEngine)")

    public CSSValue createValue(CssLexicalUnit lu,
                                CssEngine engine) {
        // The base manager builds the value first, including any keyword lookup; this method only
        // filters its result.
        CSSValue value = super.createValue(lu, engine);
        // Only percentage-class values are checked, so keyword values from the identifier map pass
        // through unchanged.
        if (TypeHelper.isInstanceOf(value, CssPercentageValue.class)) {
            // Only the low 16 bits of the primitive type are compared; a value stored with type 2
            // fails here and throws, reporting the lexical unit's type.
            if ((((CSSPrimitiveValue) value).getPrimitiveType() & 0xFFFF) != 1)
                throw CssParserUtils.createInvalidLexicalUnitException(lu.getLexicalUnitType());
        }

        return value;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.SpeechRateProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        // The same constant that "medium" is mapped to below, so the default and a parsed "medium"
        // are the same object.
        return CssKeywords.CSSKeywords.MEDIUM;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.SpeechRateProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers() {
        return identifiers;
    }

    static {
        // Runs once when the class loads, before any instance can call getIdentifiers; each name
        // maps to a shared keyword constant.
        identifiers.createIdent("x-slow", CssKeywords.CSSKeywords.X_SLOW);
        identifiers.createIdent("slow", CssKeywords.CSSKeywords.SLOW);
        identifiers.createIdent("medium", CssKeywords.CSSKeywords.MEDIUM);
        identifiers.createIdent("fast", CssKeywords.CSSKeywords.FAST);
        identifiers.createIdent("x-fast", CssKeywords.CSSKeywords.X_FAST);
        identifiers.createIdent("faster", CssKeywords.CSSKeywords.FASTER);
        identifiers.createIdent("slower", CssKeywords.CSSKeywords.SLOWER);
    }
}
