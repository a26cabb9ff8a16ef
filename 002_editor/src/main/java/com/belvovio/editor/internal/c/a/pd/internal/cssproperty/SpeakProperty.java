/*
 * Describes the speak CSS property as an inherited, keyword-only property whose accepted values
 * are normal, none and spell-out, with normal as the initial value. Because the class overrides no
 * parsing, turning declared text into a value is left to the inherited IdentifierManager
 * behaviour. That behaviour receives the three-entry table from getIdentifiers. The other methods
 * supply the property's name and type tag.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.IdentifierManager;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;

@DocReference("T:Aspose.Html.Dom.Css.Engine.Property.SpeakProperty")
@ApiType
public class SpeakProperty extends IdentifierManager {

    /**
     * Shared static keyword table, populated once by the following static block when the class
     * loads. Each key is the keyword as written in CSS and maps to the shared keyword constant.
     */
    @ApiField
    @ApiStatic
    @DocReference("F:Aspose.Html.Dom.Css.Engine.Property.SpeakProperty.values")
    private static IdentifierMap<CSSValue> values = new IdentifierMap<CSSValue>(CSSValue.class);

    static {
        values.put("normal", CSSKeywords.NORMAL);
        values.put("none", CSSKeywords.NONE);
        // The hyphenated key spell-out maps to SPELL_OUT; the table holds exactly these three
        // entries.
        values.put("spell-out", CSSKeywords.SPELL_OUT);
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference("P:Aspose.Html.Dom.Css.Engine.Property.SpeakProperty.IsInheritedProperty")
    public boolean isInheritedProperty() {
        // true makes the property inherited under the cascade, so an element with no speak
        // declaration of its own takes its parent's computed value.
        return true;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference("P:Aspose.Html.Dom.Css.Engine.Property.SpeakProperty.PropertyName")
    public String getPropertyName() {
        return "speak";
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference("P:Aspose.Html.Dom.Css.Engine.Property.SpeakProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.SPEAK;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference("M:Aspose.Html.Dom.Css.Engine.Property.SpeakProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        // NORMAL is the initial value and is also the first entry in the table, so the default
        // remains a keyword a declaration could set.
        return CSSKeywords.NORMAL;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference("M:Aspose.Html.Dom.Css.Engine.Property.SpeakProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers() {
        // Returns the static table itself rather than a copy; entries added through this reference
        // affect all instances.
        return values;
    }
}
