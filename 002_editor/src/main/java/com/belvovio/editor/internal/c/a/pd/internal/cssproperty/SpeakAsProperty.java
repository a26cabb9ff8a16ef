/*
 * Describes the inherited speak-as property as a LengthOrIdentifierManager subclass with NORMAL as
 * its default. Its accepted keywords are five identifiers held in a static map, built once when
 * the class loads and shared by every instance. The class only answers the name, type, default and
 * keyword queries it overrides, and leaves parsing and computing to the superclass.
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
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.LengthOrIdentifierManager;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;

@ApiType
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.SpeakAsProperty")
public class SpeakAsProperty extends LengthOrIdentifierManager {

    /**
     * Shared keyword table, assigned only in the static initializer, so it is filled before any
     * instance method reads it.
     */
    @ApiField
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.SpeakAsProperty.values")
    private static IdentifierMap<CSSValue> identifiers;

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.SpeakAsProperty.IsInheritedProperty")
    public boolean isInherited() {
        // Constant answer: each instance reports speak-as as inherited.
        return true;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.SpeakAsProperty.PropertyName")
    public String getPropertyName() {
        return "speak-as";
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.SpeakAsProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.SPEAK_AS;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.SpeakAsProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        // NORMAL is also the value the table maps "normal" to, so the default and a parsed
        // "normal" are the same constant.
        return CSSKeywords.NORMAL;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.SpeakAsProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers() {
        // Returns the shared map itself rather than a copy, so a change made through the result
        // reaches every instance.
        return identifiers;
    }

    static {
        // Five lower-case keyword spellings, each mapped to its CSSKeywords constant; "normal" is
        // among them, matching the default.
        identifiers = new IdentifierMap<CSSValue>(CSSValue.class);
        identifiers.put("normal", CSSKeywords.NORMAL);
        identifiers.put("spell-out", CSSKeywords.SPELL_OUT);
        identifiers.put("digits", CSSKeywords.DIGITS);
        identifiers.put("literal-punctuation", CSSKeywords.LITERAL_PUNCTUATION);
        identifiers.put("no-punctuation", CSSKeywords.NO_PUNCTUATION);
    }
}
