/*
 * Describes the CSS break-after property: a property that is not inherited, takes only keywords
 * and defaults to auto. The IdentifierManager base class does the parsing and computing, using the
 * keyword table, name, type and default supplied here, so supporting a new keyword only needs a
 * new entry in the static block.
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
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.IdentifierManager;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;

/**
 * This class supports the break-after property
 */
@DocReference(name = "T:Aspose.Html.Dom.Css.Engine.Property.BreakAfterProperty")
@ApiType
public class BreakAfterProperty extends IdentifierManager {
    /**
     * Shared by every instance and filled once when the class loads; after the static block it
     * holds thirteen entries.
     */
    @ApiField
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Dom.Css.Engine.Property.BreakAfterProperty.values")
    private static IdentifierMap<CSSValue> keywords = new IdentifierMap<>(CSSValue.class);

    static {
        // Each key is the keyword's lowercase spelling and maps to its matching constant; a key
        // that is put twice would keep only the later value.
        keywords.put("auto", CssKeywords.CSSKeywords.AUTO);
        keywords.put("avoid", CssKeywords.CSSKeywords.AVOID);
        keywords.put("always", CssKeywords.CSSKeywords.ALWAYS);
        keywords.put("page", CssKeywords.CSSKeywords.PAGE);
        keywords.put("left", CssKeywords.CSSKeywords.LEFT);
        keywords.put("right", CssKeywords.CSSKeywords.RIGHT);
        keywords.put("recto", CssKeywords.CSSKeywords.RECTO);
        keywords.put("verso", CssKeywords.CSSKeywords.VERSO);
        keywords.put("column", CssKeywords.CSSKeywords.COLUMN);
        keywords.put("region", CssKeywords.CSSKeywords.REGION);
        // The hyphenated avoid forms are stored as separate keys alongside avoid.
        keywords.put("avoid-page", CssKeywords.CSSKeywords.AVOID_PAGE);
        keywords.put("avoid-column", CssKeywords.CSSKeywords.AVOID_COLUMN);
        keywords.put("avoid-region", CssKeywords.CSSKeywords.AVOID_REGION);
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Dom.Css.Engine.Property.BreakAfterProperty.IsInheritedProperty")
    public boolean isInheritedProperty() {
        // This is not an inherited property
        return false;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Dom.Css.Engine.Property.BreakAfterProperty.PropertyName")
    public String getPropertyName() {
        // Lowercase hyphenated name, matching the spelling used in style sheets.
        return "break-after";
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Dom.Css.Engine.Property.BreakAfterProperty.PropertyType")
    public PropertyType getPropertyType() {
        // Identifier type: no lengths or numbers are accepted, only entries from the keyword
        // table.
        return PropertyType.IDENTIFIER;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Property.BreakAfterProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        // The same object stored under auto, so the default and a parsed auto are the identical
        // constant.
        return CssKeywords.CSSKeywords.AUTO;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Property.BreakAfterProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers() {
        // Returns the shared static map itself, so any change made through it affects all
        // instances.
        return keywords;
    }
}
