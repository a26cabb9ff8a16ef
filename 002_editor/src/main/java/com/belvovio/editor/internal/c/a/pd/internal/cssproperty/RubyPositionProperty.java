/*
 * Describes the ruby-position CSS property as an inherited, keyword-only property. It gives the
 * property's name and type tag, the initial value BEFORE and the four keywords a declaration may
 * use. The class overrides no parsing, so reading a declaration is done by the inherited
 * IdentifierManager behaviour. That behaviour gets this class's keyword table through
 * getIdentifiers.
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

@DocReference("T:Aspose.Html.Dom.Css.Engine.Property.RubyPositionProperty")
@ApiType
public class RubyPositionProperty extends IdentifierManager {

    /**
     * Static keyword table shared across instances and populated once in the static block that
     * follows. Keys are the keyword text as written in CSS, and values are the shared keyword
     * constants.
     */
    @ApiField
    @ApiStatic
    @DocReference("F:Aspose.Html.Dom.Css.Engine.Property.RubyPositionProperty.values")
    private static IdentifierMap<CSSValue> values = new IdentifierMap<CSSValue>(CSSValue.class);

    static {
        values.put("before", CSSKeywords.BEFORE);
        values.put("after", CSSKeywords.AFTER);
        // The hyphenated key inter-character maps to the underscore-named constant
        // INTER_CHARACTER, so the CSS spelling and the constant name differ here.
        values.put("inter-character", CSSKeywords.INTER_CHARACTER);
        values.put("inline", CSSKeywords.INLINE);
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference("P:Aspose.Html.Dom.Css.Engine.Property.RubyPositionProperty.IsInheritedProperty")
    public boolean isInheritedProperty() {
        // true makes the property inherited under the cascade, so nested elements without their
        // own ruby-position take the parent's computed value.
        return true;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference("P:Aspose.Html.Dom.Css.Engine.Property.RubyPositionProperty.PropertyName")
    public String getPropertyName() {
        return "ruby-position";
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference("P:Aspose.Html.Dom.Css.Engine.Property.RubyPositionProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.RUBY_POSITION;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference("M:Aspose.Html.Dom.Css.Engine.Property.RubyPositionProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        // BEFORE is both the initial value and a key in the table, which keeps the default within
        // the set of declarable keywords.
        return CSSKeywords.BEFORE;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference("M:Aspose.Html.Dom.Css.Engine.Property.RubyPositionProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers() {
        // Hands out the live static map rather than a copy; an entry added through it affects
        // every instance of this property.
        return values;
    }
}
