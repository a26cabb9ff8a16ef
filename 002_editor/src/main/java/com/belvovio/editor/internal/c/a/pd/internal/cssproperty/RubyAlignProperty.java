/*
 * Describes the inherited ruby-align property as an identifier-only value manager. It supplies the
 * property name, its PropertyType, the AUTO default and a fixed table of seven accepted keywords.
 * Parsing and computing are left to the IdentifierManager superclass; this class only answers its
 * overridden queries. The keyword table is a static map built once when the class is loaded and
 * shared by every instance.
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

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.RubyAlignProperty")
@ApiType
public class RubyAlignProperty extends IdentifierManager {

    /**
     * Keyword-to-value table shared by all instances; it is assigned only in the static
     * initializer below, so it is filled before any instance method can read it.
     */
    @ApiField
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.RubyAlignProperty.values")
    private static IdentifierMap<CSSValue> identifiers;

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.RubyAlignProperty.IsInheritedProperty")
    public boolean isInherited() {
        // Constant answer: each instance reports ruby-align as inherited, regardless of element or
        // value.
        return true;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.RubyAlignProperty.PropertyName")
    public String getPropertyName() {
        return "ruby-align";
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.RubyAlignProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.RUBY_ALIGN;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.RubyAlignProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        // The default is the same AUTO constant that the table maps "auto" to, so the default
        // value and a parsed "auto" are the same object.
        return CSSKeywords.AUTO;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.RubyAlignProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers() {
        // Returns the shared static map itself rather than a copy, so a change made through the
        // result affects every instance.
        return identifiers;
    }

    static {
        // Keys are lower-case keyword spellings, each mapped to its CSSKeywords constant; all
        // seven entries, "auto" among them, are put here once at class load.
        identifiers = new IdentifierMap<CSSValue>(CSSValue.class);
        identifiers.put("auto", CSSKeywords.AUTO);
        identifiers.put("left", CSSKeywords.LEFT);
        identifiers.put("center", CSSKeywords.CENTER);
        identifiers.put("right", CSSKeywords.RIGHT);
        identifiers.put("distribute-letter", CSSKeywords.DISTRIBUTE_LETTER);
        identifiers.put("distribute-space", CSSKeywords.DISTRIBUTE_SPACE);
        identifiers.put("line-edge", CSSKeywords.LINE_EDGE);
    }
}
