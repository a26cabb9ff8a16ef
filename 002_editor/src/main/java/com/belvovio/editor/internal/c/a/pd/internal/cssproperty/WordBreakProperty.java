/*
 * Defines the CSS "word-break" property as a pure keyword property. The inherited identifier
 * manager handles the values, and this class supplies the property name, the type tag, the
 * inheritance flag, the default and the four allowed keywords. The value is inherited and starts
 * as normal when nothing sets it.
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
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords;

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.WordBreakProperty")
@ApiType
public class WordBreakProperty extends IdentifierManager {
    /**
     * Static map filled once at class load and shared by all instances. getIdentifiers returns it
     * directly, so any edit to it applies to every word-break property.
     */
    @ApiField
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.WordBreakProperty.values")
    private static IdentifierMap<CSSValue> identifiers = new IdentifierMap<CSSValue>(CSSValue.class);

    static {
        // Only these four spellings are registered; any other keyword has no entry in the table
        // this class reports.
        identifiers.put("normal", CssKeywords.NORMAL);
        identifiers.put("keep-all", CssKeywords.KEEP_ALL);
        identifiers.put("break-all", CssKeywords.BREAK_ALL);
        identifiers.put("break-word", CssKeywords.BREAK_WORD);
    }

    /**
     * True, so a child without its own word-break takes its parent's keyword.
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.WordBreakProperty.IsInheritedProperty")
    public boolean isInherited() {
        return true;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.WordBreakProperty.PropertyName")
    public String getPropertyName() {
        return "word-break";
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.WordBreakProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.WORD_BREAK;
    }

    /**
     * Normal is the value used when no rule sets the property, and it is also one of the
     * registered keywords.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.WordBreakProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        return CssKeywords.NORMAL;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.WordBreakProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers() {
        return identifiers;
    }
}
