/*
 * Describes the page-break-after CSS property to the style engine by giving the IdentifierManager
 * base a name, a PropertyType tag, a non-inherited flag, a default of auto and a keyword table.
 * The table maps each accepted identifier text to its shared CSSKeywords constant. It is a static
 * field filled once when the class loads, so every instance hands the same map to the base through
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
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.PageBreakAfterProperty")
@ApiType
public class PageBreakAfterProperty extends IdentifierManager {

    /**
     * One map is shared by all instances and is not final, so reassigning it would change what
     * every instance reports.
     */
    @ApiField
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.PageBreakAfterProperty.values")
    private static IdentifierMap<CSSValue> values = new IdentifierMap<>(CSSValue.class);

    static {
        // Five texts are registered here. What happens to an identifier missing from this table is
        // decided by the IdentifierManager base, not by this class.
        values.add("auto", CSSKeywords.AUTO);
        values.add("always", CSSKeywords.ALWAYS);
        values.add("avoid", CSSKeywords.AVOID);
        values.add("left", CSSKeywords.LEFT);
        values.add("right", CSSKeywords.RIGHT);
    }

    @Override
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.PageBreakAfterProperty.IsInheritedProperty")
    @ApiMethod
    @ApiMember
    @ApiOverride
    public boolean isInherited() {
        // False tells the engine not to take the parent's value for this property when no
        // declaration applies.
        return false;
    }

    @Override
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.PageBreakAfterProperty.PropertyName")
    @ApiMethod
    @ApiMember
    @ApiOverride
    public String getPropertyName() {
        return "page-break-after";
    }

    @Override
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.PageBreakAfterProperty.PropertyType")
    @ApiMethod
    @ApiMember
    @ApiOverride
    public PropertyType getPropertyType() {
        return PropertyType.PAGE_BREAK_AFTER;
    }

    @Override
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.PageBreakAfterProperty.GetDefaultValue()")
    @ApiMethod
    @ApiMember
    public CSSValue getDefaultValue() {
        // This is the same AUTO constant registered under "auto", so the default and an explicitly
        // written auto resolve to one object.
        return CSSKeywords.AUTO;
    }

    @Override
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.PageBreakAfterProperty.GetIdentifiers()")
    @ApiMethod
    @ApiMember
    public IdentifierMap<CSSValue> getIdentifiers() {
        // Returns the static map itself, so any entry a caller adds becomes an accepted keyword
        // for every instance.
        return values;
    }
}
