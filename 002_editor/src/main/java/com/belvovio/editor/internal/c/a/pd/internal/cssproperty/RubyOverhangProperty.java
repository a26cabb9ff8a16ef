/*
 * Describes the ruby-overhang CSS property to the style engine as a keyword-only property. It
 * reports the property's name, its type tag, that it is inherited, its initial value and the fixed
 * table of keywords it accepts. No parsing method is overridden here, so turning declared text
 * into a value is left to the inherited IdentifierManager behaviour. This class supplies that
 * behaviour with its keyword table through getIdentifiers.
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

@DocReference("T:Aspose.Html.Dom.Css.Engine.Property.RubyOverhangProperty")
@ApiType
public class RubyOverhangProperty extends IdentifierManager {

    /**
     * Keyword table shared by all instances. The static block below fills it once, at class load,
     * keyed by the keyword text and mapping to the shared keyword constants.
     */
    @ApiField
    @ApiStatic
    @DocReference("F:Aspose.Html.Dom.Css.Engine.Property.RubyOverhangProperty.values")
    private static IdentifierMap<CSSValue> values = new IdentifierMap<CSSValue>(CSSValue.class);

    static {
        // The table holds exactly these four entries, so supporting another keyword for this
        // property means adding a put here.
        values.put("auto", CSSKeywords.AUTO);
        values.put("start", CSSKeywords.START);
        values.put("end", CSSKeywords.END);
        values.put("none", CSSKeywords.NONE);
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference("P:Aspose.Html.Dom.Css.Engine.Property.RubyOverhangProperty.IsInheritedProperty")
    public boolean isInheritedProperty() {
        // Returning true marks the property as inherited, so under the CSS cascade an element
        // without its own declaration takes its parent's computed value.
        return true;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference("P:Aspose.Html.Dom.Css.Engine.Property.RubyOverhangProperty.PropertyName")
    public String getPropertyName() {
        return "ruby-overhang";
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference("P:Aspose.Html.Dom.Css.Engine.Property.RubyOverhangProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.RUBY_OVERHANG;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference("M:Aspose.Html.Dom.Css.Engine.Property.RubyOverhangProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        // NONE is the initial value and is also an entry in the keyword table, so the default
        // stays one of the values a declaration can set.
        return CSSKeywords.NONE;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference("M:Aspose.Html.Dom.Css.Engine.Property.RubyOverhangProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers() {
        // Returns the static table itself, not a copy, so anything put through this reference
        // changes the accepted keywords for every instance.
        return values;
    }
}
