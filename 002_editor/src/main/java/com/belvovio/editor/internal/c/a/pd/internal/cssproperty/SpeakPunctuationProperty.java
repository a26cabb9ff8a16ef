/*
 * Describes the inherited speak-punctuation property as an identifier-only value manager with NONE
 * as its default. It accepts exactly two keywords, code and none, from a static map built once at
 * class load and shared by all instances. Parsing and computing stay in the IdentifierManager
 * superclass; this class only supplies the name, type, default and keyword table it overrides.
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
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.IdentifierManager;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.SpeakPunctuationProperty")
@ApiType
public class SpeakPunctuationProperty extends IdentifierManager {

    /**
     * Shared keyword table, set only by the static initializer below and returned unchanged by
     * getIdentifiers.
     */
    @ApiField
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.SpeakPunctuationProperty.values")
    private static IdentifierMap<CSSValue> identifiers;

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.SpeakPunctuationProperty.IsInheritedProperty")
    public boolean isInherited() {
        // Constant answer: each instance reports speak-punctuation as inherited.
        return true;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.SpeakPunctuationProperty.PropertyName")
    public String getPropertyName() {
        return "speak-punctuation";
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.SpeakPunctuationProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.SPEAK_PUNCTUATION;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.SpeakPunctuationProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        // NONE is the same constant the table maps "none" to, so the default matches a parsed
        // "none".
        return CSSKeywords.NONE;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.SpeakPunctuationProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers() {
        // Hands out the shared static map rather than a copy, so a change made through it affects
        // every instance.
        return identifiers;
    }

    static {
        // Two entries only, "code" and "none", each mapped to its CSSKeywords constant.
        identifiers = new IdentifierMap<CSSValue>(CSSValue.class);
        identifiers.put("code", CSSKeywords.CODE);
        identifiers.put("none", CSSKeywords.NONE);
    }
}
