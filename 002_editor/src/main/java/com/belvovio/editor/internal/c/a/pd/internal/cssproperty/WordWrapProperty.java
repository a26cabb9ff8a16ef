/*
 * Describes word-wrap to the style engine as an inherited property whose keywords are "normal" and
 * "break-word", with "normal" as the default. All parsing and value computation come from
 * StringOrIdentifierManager, which reads this class's keyword table through getIdentifiers.
 * Because no computation step is overridden, "initial" and every other value are handled entirely
 * by the superclass.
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
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.StringOrIdentifierManager;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;

/**
 * Supplies only the property's metadata and keyword table; all behaviour comes from
 * StringOrIdentifierManager.
 */
@ApiType
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.WordWrapProperty")
public class WordWrapProperty extends StringOrIdentifierManager{
    /**
     * Static two-entry table shared by all instances, created at its declaration so the static
     * block can fill it.
     */
    @ApiField
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.WordWrapProperty.values")
    private static IdentifierMap<CSSValue> values = new IdentifierMap<>(CSSValue.class);

    static{
        values.put("normal", CssKeywords.CSSKeywords.NORMAL);
        // Keys are the lowercase keyword text, as in the other property tables.
        values.put("break-word", CssKeywords.CSSKeywords.BREAK_WORD);
    }

    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.WordWrapProperty.IsInheritedProperty")
    @Override
    public boolean isInherited() {
        // Inherited, as CSS defines word-wrap.
        return true;
    }
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.WordWrapProperty.PropertyName")
    @Override
    public String getPropertyName() {
        return "word-wrap";
    }
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.WordWrapProperty.PropertyType")
    @Override
    public PropertyType getPropertyType() {
        return PropertyType.WORD_WRAP;
    }

    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.WordWrapProperty.GetDefaultValue()")
    @Override
    public CSSValue getDefaultValue() { return CssKeywords.CSSKeywords.NORMAL; }

    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.WordWrapProperty.GetIdentifiers()")
    @Override
    public IdentifierMap<CSSValue> getIdentifiers() {
        // Returns the shared static map itself rather than a copy.
        return values;
    }
}
