/*
 * Describes the speak-numeral CSS property as an inherited property that accepts only the keywords
 * digits and continuous, with continuous as the initial value. The class overrides no parsing.
 * Reading a declaration is left to the inherited IdentifierManager behaviour, which receives the
 * two-entry table from getIdentifiers. The remaining methods report the property's name and type
 * tag to the engine.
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

@DocReference("T:Aspose.Html.Dom.Css.Engine.Property.SpeakNumeralProperty")
@ApiType
public class SpeakNumeralProperty extends IdentifierManager {

    /**
     * Static table of the accepted keywords, shared by every instance and filled once when the
     * class loads. It maps CSS keyword text to the shared keyword constants.
     */
    @ApiField
    @ApiStatic
    @DocReference("F:Aspose.Html.Dom.Css.Engine.Property.SpeakNumeralProperty.values")
    private static IdentifierMap<CSSValue> values = new IdentifierMap<CSSValue>(CSSValue.class);

    static {
        values.put("digits", CSSKeywords.DIGITS);
        // Only these two entries exist, so any new keyword for this property must be added here.
        values.put("continuous", CSSKeywords.CONTINUOUS);
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference("P:Aspose.Html.Dom.Css.Engine.Property.SpeakNumeralProperty.IsInheritedProperty")
    public boolean isInheritedProperty() {
        // true marks the property as inherited, so under the cascade child elements without their
        // own declaration take the parent's computed value.
        return true;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference("P:Aspose.Html.Dom.Css.Engine.Property.SpeakNumeralProperty.PropertyName")
    public String getPropertyName() {
        return "speak-numeral";
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference("P:Aspose.Html.Dom.Css.Engine.Property.SpeakNumeralProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.SPEAK_NUMERAL;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference("M:Aspose.Html.Dom.Css.Engine.Property.SpeakNumeralProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        // CONTINUOUS is the initial value and is also present in the table, keeping the default a
        // declarable keyword.
        return CSSKeywords.CONTINUOUS;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference("M:Aspose.Html.Dom.Css.Engine.Property.SpeakNumeralProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers() {
        // Returns the live static map, not a copy, so modifying it changes the accepted keywords
        // everywhere.
        return values;
    }
}
